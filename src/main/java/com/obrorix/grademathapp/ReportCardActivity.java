/*
 * Shows the report card of a finished quiz. It goes full screen, sets its layout, then copies five
 * string extras from the starting intent into five text views, with a label before each count. A
 * count sent as an int instead of a string reads back as null and is shown as the word null after
 * its label.
 */
package com.obrorix.grademathapp;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrorix.grade2math.R;

import base.BaseActivity;

/**
 * Report card of a finished quiz: the chapter and its total, attempted, right and wrong counts,
 * all received as strings.
 */
public class ReportCardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The findViewById calls below can only find the text views once this layout is set.
        setContentView(R.layout.activity_report_card);

        // The starting intent must carry extras, because every line below reads from this bundle.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.txt_ChapterName)).setText(extras.getString("ChapterName"));
        ((TextView) findViewById(R.id.txt_totalQuiz)).setText("Total Questions: " + extras.getString("TotalQuiz"));
        ((TextView) findViewById(R.id.txt_attemptedQuiz)).setText("Attempted: " + extras.getString("AttemptedQuiz"));
        ((TextView) findViewById(R.id.txt_correctAns)).setText("Correct Answer: " + extras.getString("CorrectAns"));
        ((TextView) findViewById(R.id.txt_wrongAns)).setText("Wrong Answer: " + extras.getString("WrongAns"));
    }
}
