/*
 * Runs a multiple-choice quiz for one chapter. onCreate loads the chapter's question records from
 * ContentDatabase into six parallel static lists, shuffles them and shows the first question. Each
 * question puts up to four option texts on buttons and speaks a "Tap on the number" prompt through
 * TextToSpeech, while a long CountDownTimer makes the sound button blink. A tap on an option is
 * judged by AnswerChecker, counted, and marked red or green. After a right answer the quiz moves
 * on by itself; after a wrong one it shows a Next button. When the last question is answered, or
 * the player confirms exit after at least one answer, the counts go to ReportCardActivity.
 */
package com.obrorix.grademathapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorix.grade2math.R;

import base.BaseActivity;

import quiz.AnswerChecker;
import util.ListShuffler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import content.ContentDatabase;

/**
 * The four option buttons share this class's onClick, which tells them apart by view id; Next,
 * Sound and Stop get their own anonymous listeners in onCreate.
 */
public class QuizOptionTextBasedActivity extends BaseActivity implements View.OnClickListener {
    public TextToSpeech textToSpeech;
    public static TextView txt_correctInfo, txt_quizCounting;
    public static Button Btn_opt1, Btn_opt2, Btn_opt3, Btn_opt4;
    /**
     * These lists are read in parallel: index i of each option list, of Ns_Ans and of Sound_Name
     * belongs to the same question.
     */
    public static ArrayList<String> Ns_Opt1 = new ArrayList<>();
    public static ArrayList<String> Ns_Opt2 = new ArrayList<>();
    public static ArrayList<String> Ns_Opt3 = new ArrayList<>();
    public static ArrayList<String> Ns_Opt4 = new ArrayList<>();
    public static  ArrayList<String> Ns_Ans = new ArrayList<>();
    public static  ArrayList<String> Sound_Name=new ArrayList<>();
    /**
     * Question_No is the index of the question on screen. Once an answer is counted it also equals
     * the number of questions attempted, which is the value the report card receives.
     */
    public Integer Question_No=0;
    public static int TotalQes=0,CorrectNumber=0,WrongNumber=0;
    public String ChapterName;
    public Integer ChapterName_Index;
    public static Button Btn_Next, Btn_Sound, Btn_Stop;
    /**
     * Set on every option tap; it decides between the automatic advance after a right answer and
     * the Next button after a wrong one.
     */
    public Boolean Answerstatus=true;
    public static MediaPlayer mpmusic;
    /**
     * Toggles between 0 and 1 on each timer tick and picks which of the two drawables the tick
     * sets.
     */
    public Integer Player_Status = 0;
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_option_text_based);

        // The quiz counts as online when either the mobile or the Wi-Fi network reports CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network type the device lacks, such as mobile on a Wi-Fi-only tablet, has no NetworkInfo.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));

                if (!connected) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    // With NEW_TASK and CLEAR_TASK the current task is cleared before HomeActivity
                    // starts, so the quiz is not left on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

        // The lists are static and outlive any one instance, so they are emptied before loading;
        // otherwise a second quiz would append to the first one's questions.
        Ns_Opt1.clear();
        Ns_Opt2.clear();
        Ns_Opt3.clear();
        Ns_Opt4.clear();
        Ns_Ans.clear();
        Sound_Name.clear();

        Btn_opt1=(Button)findViewById(R.id.btn_Opt1);
        Btn_opt2=(Button)findViewById(R.id.btn_Opt2);
        Btn_opt3=(Button)findViewById(R.id.btn_Opt3);
        Btn_opt4=(Button)findViewById(R.id.btn_Opt4);
        Btn_Next=(Button)findViewById(R.id.btn_next);
        Btn_Sound=(Button)findViewById(R.id.btn_soundQuiz);
        Btn_Stop=(Button)findViewById(R.id.btn_stop);
        Btn_opt1.setOnClickListener(this);
        Btn_opt2.setOnClickListener(this);
        Btn_opt3.setOnClickListener(this);
        Btn_opt4.setOnClickListener(this);

        txt_correctInfo=(TextView)findViewById(R.id.txt_noOf_correct_info);
        txt_quizCounting=(TextView) findViewById(R.id.txt_quizCounting);

        Btn_Next.setVisibility(View.INVISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ChapterName = extras.getString("ChapterName");
            try {
                // The index arrives as a string extra. If it is missing or not a number, the
                // exception is swallowed and ChapterName_Index keeps its previous value, null on a
                // fresh instance.
                ChapterName_Index = Integer.parseInt(extras.getString("ChapterName_Index"));
            } catch (NumberFormatException e) {
            }
        }
        TextView textViewChapterName = (TextView)findViewById(R.id.textview_ChapterName);
        textViewChapterName.setText(ChapterName);

        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set to US English only when initialisation did not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        Btn_Sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The prompt reads the current question's answer; for an answer of "7" it speaks
                // "Tap on the number 7". QUEUE_FLUSH drops any prompt still being spoken.
                String toSpeak = "Tap on the number " + Ns_Ans.get(Question_No);
                textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        ContentDatabase db_chap = new ContentDatabase(QuizOptionTextBasedActivity.this);

        int counter;
        // The resource name is built from the chapter index; index 3 gives "quiz_3".
        ArrayList<HashMap<String, String>> userList = db_chap.readXmlFile("quiz_" + ChapterName_Index);

        // Each record is one question, and each known key sends its value to its own list. The
        // lists line up by index only when every record carries each key exactly once.
        for (counter = 0; counter < userList.size(); counter++) {
            HashMap<String, String> anitem = userList.get(counter);
            Iterator<String> iterator = anitem.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = anitem.get(key);

                    if (key.equals("Op1")) {
                        Ns_Opt1.add(value);
                    } else if (key.equals("Op2")) {
                        Ns_Opt2.add(value);
                    } else if (key.equals("Op3")) {
                        Ns_Opt3.add(value);
                    } else if (key.equals("Op4")) {
                        Ns_Opt4.add(value);
                    } else if (key.equals("Answer")) {
                        Ns_Ans.add(value);
                    } else if (key.equals("Sound")) {
                        Sound_Name.add(value);
                    }
                    // Each entry is removed right after it is read, so every record map is empty
                    // when the loop ends.
                    iterator.remove();
                }
        }
        // Every list is shuffled with the same seed
        long Time_Seed = System.nanoTime();
        ListShuffler.shuffle(Time_Seed, Ns_Opt1);
        ListShuffler.shuffle(Time_Seed, Ns_Opt2);
        ListShuffler.shuffle(Time_Seed, Ns_Opt3);
        ListShuffler.shuffle(Time_Seed, Ns_Opt4);
        ListShuffler.shuffle(Time_Seed, Sound_Name);
        Collections.shuffle(Ns_Ans, new Random(Time_Seed));

        Question_No = 0;
        TotalQes=0;
        CorrectNumber= 0;
        WrongNumber= 0;

        // The number of answers sets the question count used for the progress text and for the
        // end-of-quiz check.
        TotalQes=Ns_Ans.size();

        // At least one question must be loaded, since showNextQuestion reads index 0 of every
        // list.
        showNextQuestion();

        final Handler handler = new Handler();
        // TextToSpeech starts up asynchronously, so the prompt spoken from showNextQuestion may
        // come before onInit; the prompt is spoken again after 2 s, unless the first question has
        // been answered by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Question_No == 0)
                    Btn_Sound.performClick();
            }
        }, 2000);

        // 999999999 ms is about 11.6 days, so the timer lasts the whole quiz, until onDestroy
        // cancels it; each 1 s tick swaps the drawable, which makes the sound button blink with a
        // 2 s cycle.
        timer= new CountDownTimer(999999999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick switches to the other drawable and flips Player_Status, so two ticks
                // make one blink cycle.
                if(Player_Status==0) {
                    Btn_Sound.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
                    Player_Status=1;
                }
                else {
                    Btn_Sound.setBackground(getResources().getDrawable(R.drawable.option_based_q_s_btn));
                    Player_Status=0;
                }
            }
            @Override
            public void onFinish() {
                // Restores the first drawable if the countdown ever runs out.
                Btn_Sound.setBackground(getResources().getDrawable(R.drawable.option_based_q_q_btn));
            }
        };
        timer.start();

        Btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextQuestion();
            }
        });

        Btn_Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Exiting before any question is answered just closes the quiz.
                                // Once at least one has been answered, the report card opens with
                                // the counts so far.
                                if(Question_No < 1)
                                {
                                    finish();
                                }
                                else {
                                    openReportCard();
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizOptionTextBasedActivity.this);
                builder.setMessage("Are you sure, you want to exit from quiz?").setPositiveButton("Exit", dialogClickListener)
                        .setNegativeButton("Resume", dialogClickListener).show();
            }
        });
    }
    /**
     * Shows the custom right-answer layout as a centred toast with the default short duration;
     * showWrongAnswerToast does the same with the wrong-answer layout.
     */
    public final void showRightAnswerToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_right_ans, (ViewGroup)findViewById(R.id.linearLayout_right_ans));

        Toast toast = new Toast(QuizOptionTextBasedActivity.this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }
    public final void showWrongAnswerToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_for_wrong_ans, (ViewGroup)findViewById(R.id.linearLayout_wrong_ans));

        Toast toast = new Toast(QuizOptionTextBasedActivity.this);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }
    /**
     * The totals go as string extras. AttemptedQuiz is Question_No, so an exit after three answers
     * reports 3. finish() removes the quiz, so Back from the report card does not return to it.
     */
    public final void openReportCard(){
        Intent TextQuizToReport = new Intent(getApplicationContext(), ReportCardActivity.class);
        TextQuizToReport.putExtra("ChapterName",ChapterName);
        TextQuizToReport.putExtra("TotalQuiz",Integer.toString(TotalQes));
        TextQuizToReport.putExtra("AttemptedQuiz",Integer.toString(Question_No));
        TextQuizToReport.putExtra("CorrectAns",Integer.toString(CorrectNumber));
        TextQuizToReport.putExtra("WrongAns",Integer.toString(WrongNumber));
        startActivity(TextQuizToReport);
        finish();
    }
    public final void showNextQuestion() {
        // Question_No is zero-based and the counter is one-based: index 0 of 10 questions shows "1
        // Of 10".
        txt_correctInfo.setText("Correct Answer: "+ CorrectNumber+", Wrong Answer: "+WrongNumber+", Out of " + TotalQes);
        txt_quizCounting.setText((Question_No+1)+" Of "+TotalQes);
        // Options are re-enabled and reset to the white border, undoing the disabling and red or
        // green marks left by the previous answer.
        Btn_opt1.setEnabled(true);
        Btn_opt2.setEnabled(true);
        Btn_opt3.setEnabled(true);
        Btn_opt4.setEnabled(true);
        Btn_Next.setVisibility(View.INVISIBLE);
        Btn_Sound.setVisibility(View.VISIBLE);

        Btn_opt1.setBackground(getResources().getDrawable(R.drawable.border_white));
        Btn_opt2.setBackground(getResources().getDrawable(R.drawable.border_white));
        Btn_opt3.setBackground(getResources().getDrawable(R.drawable.border_white));
        Btn_opt4.setBackground(getResources().getDrawable(R.drawable.border_white));

        Btn_opt1.setText(Ns_Opt1.get(Question_No));
        Btn_opt2.setText(Ns_Opt2.get(Question_No));
        Btn_opt3.setText(Ns_Opt3.get(Question_No));
        Btn_opt4.setText(Ns_Opt4.get(Question_No));
        // An option stored as the text "null" hides its button (GONE), which lets a question offer
        // fewer than four choices.
        if (Ns_Opt1.get(Question_No).equals("null"))
            Btn_opt1.setVisibility(View.GONE);
        else Btn_opt1.setVisibility(View.VISIBLE);
        if (Ns_Opt2.get(Question_No).equals("null"))
            Btn_opt2.setVisibility(View.GONE);
        else Btn_opt2.setVisibility(View.VISIBLE);
        if (Ns_Opt3.get(Question_No).equals("null"))
            Btn_opt3.setVisibility(View.GONE);
        else Btn_opt3.setVisibility(View.VISIBLE);
        if (Ns_Opt4.get(Question_No).equals("null"))
            Btn_opt4.setVisibility(View.GONE);
        else Btn_opt4.setVisibility(View.VISIBLE);

        // Each new question speaks its own prompt by firing the sound button's listener.
        Btn_Sound.performClick();
    }
    @Override
    public void onBackPressed() {
        // Back opens the same exit dialog as the Stop button, so leaving always asks for
        // confirmation.
        Btn_Stop.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The blinking timer would otherwise keep ticking after the activity is gone; TextToSpeech
        // is stopped and shut down to free the engine.
        timer.cancel();
        if (textToSpeech !=null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onPause() {
        // Speech only stops here; the engine is kept for the questions after a resume and shut
        // down in onDestroy.
        if (textToSpeech !=null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The tapped option's text is checked against the current question. A right answer adds to
        // CorrectNumber and loads the right-answer sound. A wrong answer adds to WrongNumber,
        // loads the wrong-answer sound and turns the tapped button red.
        switch (v.getId()) {
            case R.id.btn_Opt1:
                if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt1.get(Question_No))){
                    showRightAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                    Answerstatus = true;
                    CorrectNumber+=1;
                }
                else{
                    showWrongAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                    Btn_opt1.setBackground(getResources().getDrawable(R.drawable.border_red));
                    WrongNumber+=1;
                    Answerstatus = false;
                }
                break;
            case R.id.btn_Opt2:
                if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt2.get(Question_No))){
                    showRightAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                    Answerstatus = true;
                    CorrectNumber+=1;
                }
                else{
                    showWrongAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                    Btn_opt2.setBackground(getResources().getDrawable(R.drawable.border_red));
                    WrongNumber+=1;
                    Answerstatus = false;
                }
                break;
            case R.id.btn_Opt3:
                if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt3.get(Question_No))){
                    showRightAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                    Answerstatus = true;
                    CorrectNumber+=1;
                }
                else{
                    showWrongAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                    Btn_opt3.setBackground(getResources().getDrawable(R.drawable.border_red));
                    WrongNumber+=1;
                    Answerstatus = false;
                }
                break;
            case R.id.btn_Opt4:
                if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt4.get(Question_No))){
                    showRightAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.right_ans);
                    Answerstatus = true;
                    CorrectNumber+=1;
                }
                else{
                    showWrongAnswerToast();
                    mpmusic = MediaPlayer.create(QuizOptionTextBasedActivity.this, R.raw.wrong_ans);
                    Btn_opt4.setBackground(getResources().getDrawable(R.drawable.border_red));
                    WrongNumber+=1;
                    Answerstatus = false;
                }
                break;
            default:
                break;
        }

        // Whatever was tapped, the first option that AnswerChecker accepts is given a green border
        // to show the answer. This must run before Question_No is incremented, because it reads
        // the current question's options.
        if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt1.get(Question_No)))
            Btn_opt1.setBackground(getResources().getDrawable(R.drawable.border_green));
            else if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt2.get(Question_No)))
                Btn_opt2.setBackground(getResources().getDrawable(R.drawable.border_green));
            else if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt3.get(Question_No)))
                Btn_opt3.setBackground(getResources().getDrawable(R.drawable.border_green));
            else if(AnswerChecker.isCorrect(Question_No,Ns_Ans,Ns_Opt4.get(Question_No)))
                Btn_opt4.setBackground(getResources().getDrawable(R.drawable.border_green));

        // From here Question_No points at the next question and counts the one just answered.
        Question_No+=1;
        // The player releases itself when the sound finishes, so the MediaPlayer created for each
        // tap does not outlive its clip.
        mpmusic.setOnCompletionListener(MediaPlayer::release);
        mpmusic.start();
        Btn_Sound.setVisibility(View.INVISIBLE);

        // All options are disabled so a question can be answered only once; showNextQuestion
        // enables them again.
        Btn_opt1.setEnabled(false);
        Btn_opt2.setEnabled(false);
        Btn_opt3.setEnabled(false);
        Btn_opt4.setEnabled(false);

        // With 10 questions, the tenth answer raises Question_No from 9 to 10, which meets
        // TotalQes and opens the report card. Otherwise a right answer moves on after 4 s, and a
        // wrong one waits for Next.
        if(Question_No>=TotalQes) {
            openReportCard();
        }
        else if(Answerstatus){
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNextQuestion();
                }
            }, 4000);
        }
        else {
            Btn_Next.setVisibility(View.VISIBLE);
            }
    }
}
