/*
 * Runs a multiple-choice quiz for one chapter. onCreate reads the chapter's question records
 * through ContentDatabase and splits each record's fields into parallel static lists. It shuffles
 * all of them with one seed so that position k still describes one question, then shows the first
 * question. loadNextQuestion renders the question at quizIndex into a WebView, puts its options on
 * four buttons and speaks the text; onClick grades the pressed option with AnswerChecker, updates
 * the counters, advances quizIndex and schedules the next load. When quizIndex reaches the
 * question count, or the user confirms Exit after answering, openReportCard hands the totals to
 * ReportCardActivity.
 */
package com.obrorix.grademathapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorix.grade2math.R;

import base.BaseActivity;

import quiz.AnswerChecker;
import quiz.NextQuestionTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import content.ContentDatabase;

/**
 * The lists, buttons and counters are static, so they outlive one instance of the activity;
 * onCreate clears the lists and zeroes the counters before each new quiz so nothing carries over.
 */
public class QuizRegularActivity extends BaseActivity implements View.OnClickListener
{


    /**
     * Position of the current question in the shuffled lists; onClick raises it by one as soon as
     * an option is graded, so between an answer and the next load it already points at the
     * following question.
     */
    public Integer quizIndex = 0;

    public String chapterName;
    public Integer chapterIndex;
    /**
     * Created anew by each showSolution call and dismissed by closeSolutionListener.
     */
    public PopupWindow solutionPopup;

    public TextToSpeech textToSpeech;
    public WebView solutionWebView, questionWebView;

    /**
     * Records whether the last graded option was right; onClick reads it to choose the delay
     * before moving on.
     */
    public Boolean answeredCorrectly = true;

    /**
     * Parallel lists with one entry per question, filled in record order and then shuffled
     * together; every reader indexes them with the same quizIndex, so they must all have the same
     * length.
     */
    public static ArrayList<String> options1 = new ArrayList<>(),
            options2 = new ArrayList<>(),
            options3 = new ArrayList<>(),
            options4 = new ArrayList<>(),
            answers = new ArrayList<>(),
            questionTexts = new ArrayList<>(),
            questionImages = new ArrayList<>(),
            solutionImages = new ArrayList<>(),
            questionNumbers = new ArrayList<>();

    public static TextView correctInfoView, countingView;
    public static Button option1Button, option2Button, option3Button, option4Button,
            nextButton, stopButton, soundButton, roughPadButton, showSolutionButton;

    public static MediaPlayer player;
    /**
     * totalQuestions is the size of answers after loading; the two counts grow by one for each
     * graded click.
     */
    public static int totalQuestions = 0, correctCount = 0, wrongCount = 0;

    /**
     * Toggles between 0 and 1 on each blink tick to pick which of the two sound-button backgrounds
     * comes next.
     */
    public Integer blinkState = 0;
    public CountDownTimer blinkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_regular);

        // restrict if internet is not connected
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both networks are checked; the quiz goes on if either one reports CONNECTED, and a null
        // NetworkInfo counts as not connected.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (!((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED))) {
            // With no connection the home screen is started with clear-task flags; the rest of
            // onCreate still runs after this call.
            Intent intent = new Intent(QuizRegularActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The lists are static, so entries from an earlier quiz would otherwise stay at the front
        // and shift every index.
        options1.clear();
        options2.clear();
        options3.clear();
        options4.clear();
        answers.clear();
        questionTexts.clear();
        questionImages.clear();
        solutionImages.clear();
        questionNumbers.clear();

        option1Button = (Button) findViewById(R.id.btn_Opt1);
        option2Button = (Button) findViewById(R.id.btn_Opt2);
        option3Button = (Button) findViewById(R.id.btn_Opt3);
        option4Button = (Button) findViewById(R.id.btn_Opt4);
        nextButton = (Button) findViewById(R.id.btn_nextQuiz);
        soundButton = (Button) findViewById(R.id.btn_soundQuiz);
        roughPadButton = (Button) findViewById(R.id.btn_roughPad);
        stopButton = (Button) findViewById(R.id.btn_stop);
        showSolutionButton = (Button) findViewById(R.id.btn_show_solution);

        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);
        option3Button.setOnClickListener(this);
        option4Button.setOnClickListener(this);

        correctInfoView = (TextView) findViewById(R.id.txt_noOf_correct_info2);
        countingView = (TextView) findViewById(R.id.txt_quizCounting);

        questionWebView = findViewById(R.id.webView_QuizText);
        // Kept hidden until loadNextQuestion has content to show in it.
        questionWebView.setVisibility(View.GONE);

        // These controls stay hidden until an answer has been given; showSolution and
        // loadNextQuestion switch them.
        showSolutionButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);


        roughPadButton.setVisibility(View.INVISIBLE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // get chapter name from the intent extras
            chapterName = b.getString("ChapterName");
            try {
                // If the extra is missing or not a number, the exception is swallowed and
                // chapterIndex keeps its earlier value, null on a fresh instance, which turns the
                // file name built below into quiz_null.
                chapterIndex = Integer.parseInt(b.getString("ChapterName_Index"));
            } catch (NumberFormatException e) {
            }
        }
        TextView topTextView = (TextView) findViewById(R.id.txt_ChapterName);
        topTextView.setText(chapterName);

        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads quizIndex at click time, so it speaks whichever question is current;
                // loadNextQuestion hides this button once an answer has advanced the index.
                String toSpeak = questionTexts.get(quizIndex);
                textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // The instance is not kept; readXmlFile is called statically below.
        new ContentDatabase(this);
        // For chapterIndex 3 the readXmlFile argument is "quiz_3".
        List<HashMap<String, String>> data = ContentDatabase.readXmlFile("quiz_" + chapterIndex);

        //Massive error if this For-Loop starts from I=1
        for (int i = 0; i < data.size(); i++) {
            // A 1-based label for each record, shuffled along with the others so it keeps naming
            // the record's place in the file.
            questionNumbers.add(String.valueOf(i + 1));
            HashMap<String, String> datanum = data.get(i);

            // Each key is routed to its list by name; keys outside the eight handled ones are
            // dropped. Every record needs all eight keys, or the lists lose their alignment by
            // position.
            for (Iterator<String> iterator = datanum.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = datanum.get(key);

                if (key.equals("Op1")) {
                    options1.add(value);
                } else if (key.equals("Op2")) {
                    options2.add(value);
                } else if (key.equals("Op3")) {
                    options3.add(value);
                } else if (key.equals("Op4")) {
                    options4.add(value);
                } else if (key.equals("Answer")) {
                    answers.add(value);
                } else if (key.equals("QText")) {
                    questionTexts.add(value);
                } else if (key.equals("QImage")) {
                    questionImages.add(value);
                } else if (key.equals("SImage")) {
                    solutionImages.add(value);
                }
                // Removing each entry as it is read leaves the record's map empty after the inner
                // loop.
                iterator.remove();
            }

        }
        // shuffle all arrays by using same seed -------------------------------------------------------------------------
        long seed = System.nanoTime();

        Collections.shuffle(options1, new Random(seed));
        Collections.shuffle(options2, new Random(seed));
        Collections.shuffle(options3, new Random(seed));
        Collections.shuffle(options4, new Random(seed));
        Collections.shuffle(questionTexts, new Random(seed));
        Collections.shuffle(questionImages, new Random(seed));
        Collections.shuffle(solutionImages, new Random(seed));
        Collections.shuffle(questionNumbers, new Random(seed));
        Collections.shuffle(answers, new Random(seed));

        // The static counters may still hold values from a previous quiz, so they are reset before
        // the first question is loaded; totalQuestions then takes the answer count.
        quizIndex = 0;
        totalQuestions = 0;
        wrongCount = 0;
        correctCount = 0;
        totalQuestions = answers.size();

        // load the first question [with options]
        loadNextQuestion();

        // automatically start the question sound
        /*
         * Handler class is uses here to delay the execution of codes within "run"
         * method, i.e., we do not want to run the codes within "run" method right
         * now, instead re-call this main thread after expiry of some time
         * limit
         */
        new Handler().postDelayed(new Runnable() {
            // TextToSpeech initialises asynchronously, so the click made during the first load can
            // come before onInit; this click repeats the first question after 2000 ms, while it is
            // still on screen.
            public void run() {
                // Only repeats the speech if no answer has been given yet and the chapter has at
                // least one question.
                if (quizIndex == 0 && totalQuestions > 0)
                    soundButton.performClick();
            }
        }, 2000);

        // 999999999 ms is about 11.6 days, so the timer practically never finishes; onDestroy
        // cancels it. Each 1000 ms tick swaps the sound button background, giving a 2 s blink cycle.
        blinkTimer = new CountDownTimer(999999999, 1000) {

            public void onTick(long millisUntilFinished) {
                // play
                if (blinkState == 0) {
                    // The two drawables alternate every tick; onFinish puts back the first one.
                    soundButton.setBackground(QuizRegularActivity.this.getResources().getDrawable(R.drawable.option_based_q_q_btn));
                    blinkState = 1;
                }
                // pause
                else {
                    soundButton.setBackground(QuizRegularActivity.this.getResources().getDrawable(R.drawable.option_based_q_s_btn));
                    blinkState = 0;
                }
            }

            public void onFinish() {
                // reset button
                soundButton.setBackground(QuizRegularActivity.this.getResources().getDrawable(R.drawable.option_based_q_q_btn));
            }
        }.start();

        // show question solution
        showSolutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSolution(QuizRegularActivity.this);

            }
        });

        // show the next question
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextQuestion();

            }
        });

        // stop quiz and open report card
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit with no question answered (quizIndex 0) just closes the quiz; after
                        // at least one answer the report card opens with quizIndex as the
                        // attempted count. Resume only closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                // if not attempted
                                if (quizIndex < 1) {
                                    finish();
                                }
                                // if attempted
                                else{
                                    openReportCard();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizRegularActivity.this);
                // The same listener serves both buttons and tells them apart by the which
                // argument.
                builder.setMessage("Are you sure, you want to exit from quiz?").setPositiveButton("Exit", dialogClickListener)
                        .setNegativeButton("Resume", dialogClickListener).show();
            }
        });
    }

    /*
     Check whether user has clicked at correct answer or not
     Also display relevant message
     Then play a sound to inform user about his answer
    */
    @Override
    public void onClick(View view)
    {
        // get ID of that button that user has just clicked
        int id = view.getId();

        if(id == R.id.btn_Opt1) {
            // The pressed option's text at the current index is checked against answers by
            // AnswerChecker. A wrong choice gets a red border, bumps wrongCount and loads the
            // wrong-answer sound; a right one bumps correctCount and loads the right-answer sound.
            // The other three branches repeat this for their own button.
            if(!AnswerChecker.isCorrect(quizIndex, answers, options1.get(quizIndex)))
            {
                showWrongAnswerToast();
                player = MediaPlayer.create(this, R.raw.wrong_ans);
                option1Button.setBackground(getResources().getDrawable(R.drawable.border_red));
                wrongCount++;
                answeredCorrectly = false;
            }
            else {
                showRightAnswerToast();
                player = MediaPlayer.create(this, R.raw.right_ans);
                answeredCorrectly = true;
                correctCount++;
            }
        }
        else if(id == R.id.btn_Opt2) {
            if(!AnswerChecker.isCorrect(quizIndex, answers, options2.get(quizIndex)))
            {
                showWrongAnswerToast();
                player = MediaPlayer.create(this, R.raw.wrong_ans);
                option2Button.setBackground(getResources().getDrawable(R.drawable.border_red));
                wrongCount++;
                answeredCorrectly = false;
            }
            else {
                showRightAnswerToast();
                player = MediaPlayer.create(this, R.raw.right_ans);
                answeredCorrectly = true;
                correctCount++;

            }
        }
        else if(id == R.id.btn_Opt3) {
            if(!AnswerChecker.isCorrect(quizIndex, answers, options3.get(quizIndex)))
            {
                showWrongAnswerToast();
                player = MediaPlayer.create(this, R.raw.wrong_ans);
                option3Button.setBackground(getResources().getDrawable(R.drawable.border_red));
                wrongCount++;
                answeredCorrectly = false;
            }
            else {
                showRightAnswerToast();
                player = MediaPlayer.create(this, R.raw.right_ans);
                answeredCorrectly = true;
                correctCount++;

            }
        }
        else if(id == R.id.btn_Opt4) {
            if(!AnswerChecker.isCorrect(quizIndex, answers, options4.get(quizIndex)))
            {
                showWrongAnswerToast();
                player = MediaPlayer.create(this, R.raw.wrong_ans);
                option4Button.setBackground(getResources().getDrawable(R.drawable.border_red));
                wrongCount++;
                answeredCorrectly = false;
            }
            else {
                showRightAnswerToast();
                player = MediaPlayer.create(this, R.raw.right_ans);
                answeredCorrectly = true;
                correctCount++;

            }
        }

        // After any choice, the first option that AnswerChecker accepts gets a green border, so a
        // wrong pick shows red on the pick and green on the right answer; the else-if chain marks
        // at most one button.
        if (AnswerChecker.isCorrect(quizIndex, answers, options1.get(quizIndex)))
        {
            option1Button.setBackground(getResources().getDrawable(R.drawable.border_green));
        }
        else if (AnswerChecker.isCorrect(quizIndex, answers, options2.get(quizIndex)))
        {
            option2Button.setBackground(getResources().getDrawable(R.drawable.border_green));
        }
        else if (AnswerChecker.isCorrect(quizIndex, answers, options3.get(quizIndex)))
        {
            option3Button.setBackground(getResources().getDrawable(R.drawable.border_green));
        }
        else if (AnswerChecker.isCorrect(quizIndex, answers, options4.get(quizIndex)))
        {
            option4Button.setBackground(getResources().getDrawable(R.drawable.border_green));
        }


        /*
            Increment quizIndex by 1 towards the next question [towards next index in the
          array]
        */
        quizIndex = quizIndex + 1;
        // The player is released when its sound ends; each click creates a new one in the static
        // field.
        player.setOnCompletionListener(MediaPlayer::release);
        // onClick expects view to be one of the four option buttons, which are the only views
        // registered with this listener; player is set in every one of those branches.
        player.start();



        // hide the sound GIF icon after answering of any question
        soundButton.setVisibility(View.INVISIBLE);

        // disable button after one click
        option1Button.setEnabled(false);
        // All four options are disabled so one question can be graded only once; loadNextQuestion
        // enables them again.
        option2Button.setEnabled(false);
        option3Button.setEnabled(false);
        option4Button.setEnabled(false);


        // A right answer moves on by itself after 4000 ms; a wrong answer posts NextQuestionTask
        // after 2000 ms instead.
        if (answeredCorrectly) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run(){
                    // An Exit confirmed meanwhile has opened the report card already.
                    if (!isFinishing())
                        loadNextQuestion();
                }
            }, 4000);
        } else {
            new Handler().postDelayed(new NextQuestionTask(this), 2000);
        }

    }
    public final void showRightAnswerToast() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom right-answer layout and shows it as a toast centred horizontally;
        // showWrongAnswerToast does the same with the wrong-answer layout.
        View layout = inflater.inflate(R.layout.toast_for_right_ans,
                (ViewGroup) findViewById(R.id.linearLayout_right_ans));

        Toast toast = new Toast(this);

        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);

        // command to display this toast message on screen
        toast.show();


    }
    public final void showWrongAnswerToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_wrong_ans,
                (ViewGroup) findViewById(R.id.linearLayout_wrong_ans));

        Toast toast = new Toast(this);

        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        // command to display this toast message on screen
        toast.show();


    }
    /**
     * Static, so the activity is passed in to reach its instance fields. It reads the question
     * just answered at quizIndex - 1; if called before any answer that index is -1, get throws,
     * and the catch below only logs it.
     */
    public static void showSolution(QuizRegularActivity context) {
        try {
            // The next and solution buttons are made visible while the popup is up;
            // loadNextQuestion hides them again.
            nextButton.setVisibility(View.VISIBLE);
            showSolutionButton.setVisibility(View.VISIBLE);

        /*
         * Gets an instance of the LayoutInflater for this Context so that it can
         * retrieve and inflate a layout from an XML file
         */
        /*
         * Inflating passed view [XML] to an actual view that will be
         * displayed in a pop-up window
         *
         */

            LayoutInflater layoutInflater =
                    (LayoutInflater) context
                            .getSystemService(LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflater.inflate(R.layout.layout_show_solution,
                    (ViewGroup) context.findViewById(R.id.popup_quiz_solution));

            //set the view of pop up window
            context.solutionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The popup fills the screen; the last constructor argument makes it focusable.
            context.solutionPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            // After the first showing, the popup gets its animation, a white background and
            // outside-touch handling, is resized to full width and content height, and is shown
            // again anchored at the bottom.
            context.solutionPopup.setAnimationStyle(R.style.popup_window_animation);
            context.solutionPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            context.solutionPopup.setFocusable(true);
            context.solutionPopup.setOutsideTouchable(true);
            context.solutionPopup.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            context.solutionPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

            Button closeButton = (Button) popupView.findViewById(R.id.btn_close_solution);
            // The close button uses closeSolutionListener, which dismisses solutionPopup on the
            // same activity.
            closeButton.setOnClickListener(context.closeSolutionListener);

            context.solutionWebView = (WebView) popupView.findViewById(R.id.webview_solution);
            // Clears any earlier page before the settings are applied and new HTML is loaded.
            context.solutionWebView.loadUrl("about:blank");
            context.solutionWebView.setVisibility(View.VISIBLE);
            context.solutionWebView.getSettings().setBuiltInZoomControls(true);
            context.solutionWebView.getSettings().setJavaScriptEnabled(true);
            context.solutionWebView.getSettings().setUseWideViewPort(true);
            context.solutionWebView.getSettings().setLoadWithOverviewMode(true);
            context.solutionWebView.getSettings().setSupportZoom(false);
            context.solutionWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            context.solutionWebView.setScrollbarFadingEnabled(false);
            String questionText = questionTexts.get(context.quizIndex - 1);
            String questionImage = questionImages.get(context.quizIndex - 1) + ".png";
            String solutionImage = solutionImages.get(context.quizIndex - 1) + ".png";

            // The value None marks a question with no image; the page then holds only the question
            // text and the solution image, otherwise the question image comes between them.
            if (questionImages.get(context.quizIndex - 1).equals("None")) {
                String body = "<body style=\"margin: 0; padding: 0\"><p style=\"font-size: 50px;" +
                        "text-align: center; padding: 3px; margin-top: 5px;\">" +
                        "<span style=\"color:#ff0000\">Question</span>: " + questionText + "</p>" +
                        "<img src=\" " + solutionImage + " \"width=\"100%\"/></body>";
                context.solutionWebView.loadDataWithBaseURL("file:///android_asset/Quiz/", body, "text/html", "utf-8", null);
            } else {
                String body = "<body style=\"margin: 0; padding: 0\"><p style=\"font-size: 50px;" +
                        "text-align: center; padding: 3px; margin-top: 5px;\">" +
                        "<span style=\"color:#ff0000\">Question</span>: " + questionText + "</p>" +
                        "<img src=\" " + questionImage + " \" width=\"100%\"/> " +
                        " <img src=\" " + solutionImage + " \"width=\"100%\"/></body>";
                context.solutionWebView.loadDataWithBaseURL("file:///android_asset/Quiz/", body, "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the question at quizIndex, or opens the report card once quizIndex has reached
     * totalQuestions. For example, with 10 questions the tenth answer raises quizIndex to 10 and
     * this call ends the quiz; with no questions the first call from onCreate does so at once.
     */
    public final void loadNextQuestion(){

        questionWebView.loadUrl("about:blank");
        System.out.println("MaxLength:Robin: " + totalQuestions);
        System.out.println("int_quiz_index:Robin: " + quizIndex);
        if (quizIndex >= totalQuestions) {
            openReportCard();
        } else {
            // Counts shown here include the answer just given, since onClick updates them before
            // this runs.
            correctInfoView.setText("Correct Answer: " + correctCount + ", Wrong Answer: " + wrongCount + ", Out of " + totalQuestions);
            // quizIndex is 0-based, so for quizIndex 2 of 10 this reads 3 Of 10.
            countingView.setText((quizIndex+1) + " Of " + totalQuestions);
            // reset buttons text
            option1Button.setText("");
            option2Button.setText("");
            option3Button.setText("");
            option4Button.setText("");



            // Re-enabled here because onClick disabled all four after the previous answer.
            option1Button.setEnabled(true);
            option2Button.setEnabled(true);
            option3Button.setEnabled(true);
            option4Button.setEnabled(true);

            // SHOW CERTAIN BUTTON "INVISIBLE" VISIBILITY MODE
            nextButton.setVisibility(View.INVISIBLE);
            showSolutionButton.setVisibility(View.INVISIBLE);
            soundButton.setVisibility(View.VISIBLE);

            // reset button color
            option1Button.setBackground(getResources().getDrawable(R.drawable.border_white));
            option2Button.setBackground(getResources().getDrawable(R.drawable.border_white));
            option3Button.setBackground(getResources().getDrawable(R.drawable.border_white));
            option4Button.setBackground(getResources().getDrawable(R.drawable.border_white));

            /* Hide the undesired option fields for this question */
            if (options1.get(quizIndex).equals("None")) {
                option1Button.setVisibility(View.GONE);
            } else {
                option1Button.setVisibility(View.VISIBLE);
                option1Button.setText(options1.get(quizIndex));
            }

            if (options2.get(quizIndex).equals("None")) {
                option2Button.setVisibility(View.GONE);

            } else {
                option2Button.setVisibility(View.VISIBLE);
                option2Button.setText(options2.get(quizIndex));
            }

            if (options3.get(quizIndex).equals("None")) {
                option3Button.setVisibility(View.GONE);
            } else {
                option3Button.setVisibility(View.VISIBLE);
                option3Button.setText(options3.get(quizIndex));
            }
            if (options4.get(quizIndex).equals("None")) {
                option4Button.setVisibility(View.GONE);
            } else {
                option4Button.setVisibility(View.VISIBLE);
                option4Button.setText(options4.get(quizIndex));

            }


            ///----------------------------Start Question Text and Image

            questionWebView.loadUrl("about:blank");
            questionWebView.setVisibility(View.VISIBLE);
            questionWebView.getSettings().setBuiltInZoomControls(true);
            questionWebView.getSettings().setJavaScriptEnabled(true);
            questionWebView.getSettings().setUseWideViewPort(true);
            questionWebView.getSettings().setLoadWithOverviewMode(true);
            questionWebView.getSettings().setSupportZoom(false);
            questionWebView.setScrollbarFadingEnabled(false);
            questionWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            questionWebView.setWebViewClient(new WebViewClient());


            // Mixed content loading is allowed from Lollipop up; Kitkat and later use a hardware
            // layer, and older versions fall back to software rendering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                questionWebView.getSettings().setMixedContentMode(
                        android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                questionWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // chromium, enable hardware acceleration
                questionWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                // older android version, disable hardware acceleration
                questionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }


            String questionText = questionTexts.get(quizIndex);
            String questionImage = questionImages.get(quizIndex) + ".png";

            if (questionImages.get(quizIndex).equals("None")) {
                String body = "<body style=\"margin: 0; padding: 0\">" +
                        "<p style=\"font-size: 50px;text-align: center;" +
                        "padding: 3px; margin-top: 5px;\">"
                        + questionText + "</p></body>";
                questionWebView.loadDataWithBaseURL("file:///android_asset/Quiz/", body, "text/html", "utf-8", null);
            } else {
                String body = "<body style=\"margin: 0; padding: 0\">" +
                        "<p style=\"font-size: 50px;text-align: center;" +
                        "padding: 3px; margin-top: 5px;\">"
                        + questionText + "</p>" +
                        "<img src=\" " + questionImage + " \" width=\"100%\"/>" +
                        "</body>";
                questionWebView.loadDataWithBaseURL("file:///android_asset/Quiz/", body, "text/html", "utf-8", null);
            }

            // Speaks the new question through the sound button's listener, using the quizIndex
            // just shown.
            soundButton.performClick();
        }
    }

    /**
     * Back does not close the screen directly; it opens the same Exit or Resume dialog as the stop
     * button.
     */
    @Override
    public void onBackPressed() {
        // ask for confirmation before leaving the quiz
        stopButton.performClick();
    }

    @Override
    public void onPause() {
        // Speech is stopped on pause; the engine stays for the quiz after a resume, and onDestroy
        // shuts it down.
        if (textToSpeech != null) {
            // Stops any speech under way without releasing the engine.
            textToSpeech.stop();
        }
        super.onPause(); // always call after inner logic of pause() method
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the long-running blink timer so its ticks no longer touch the sound button once
        // the activity is gone; the speech engine is stopped and then shut down.
        blinkTimer.cancel();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
    // load report card for generated result
    public final void openReportCard()
    {
        // All figures travel as strings; AttemptedQuiz is quizIndex, which equals the number of
        // questions graded so far.
        Intent intent = new Intent(getApplicationContext(), ReportCardActivity.class);
        intent.putExtra("ChapterName", chapterName);
        intent.putExtra("TotalQuiz", Integer.toString(totalQuestions));
        intent.putExtra("AttemptedQuiz", Integer.toString(quizIndex));
        intent.putExtra("CorrectAns", Integer.toString(correctCount));
        intent.putExtra("WrongAns", Integer.toString(wrongCount));
        startActivity(intent);
        // Finishing here removes the quiz from the back stack, so Back from the report card does
        // not return to a finished quiz.
        finish();
    }

    /**
     * Closing the popup leaves the solution button visible so the solution can be opened again
     * before moving on.
     */
    public View.OnClickListener closeSolutionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showSolutionButton.setVisibility(View.VISIBLE);
            solutionPopup.dismiss();
        }
    };

}
