/*
 * Checks the text-option quiz on its first chapter, which has three questions, reading the
 * activity's static buttons, counters and option lists through a static import. Each test opens a
 * fresh screen and keeps its controller, so it can pause or destroy the screen. Options are picked
 * through AppHost.option, where the string "null" marks an unused option slot. Right answers move
 * on by themselves after a delay, wrong ones wait for Next, and Stop asks before it closes the
 * quiz or opens the report card.
 */
package com.obrorix.grademathapp;

import static com.obrorix.grademathapp.QuizOptionTextBasedActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorix.grade2math.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizOptionTextBasedActivityTest {

    private ActivityController<QuizOptionTextBasedActivity> screen;
    private QuizOptionTextBasedActivity quiz;
    private Button[] options;
    private List<List<String>> texts;

    @Before
    public void startTheNumbersQuiz() {
        AppHost.goOnline();
        screen = AppHost.open(QuizOptionTextBasedActivity.class, "ChapterName", "Numbers up to 100", "ChapterName_Index", "0");
        quiz = screen.get();
        options = new Button[] {Btn_opt1, Btn_opt2, Btn_opt3, Btn_opt4};
        // Element i of texts holds, for each question, the text that button i shows.
        texts = List.of(Ns_Opt1, Ns_Opt2, Ns_Opt3, Ns_Opt4);
    }

    private int option(int q, boolean right) {
        return AppHost.option(texts, Ns_Ans, "null", q, right);
    }

    @Test
    public void rightAnswersCountTurnGreenMoveOnAndTheLastOpensTheReportCard() {
        assertEquals(3, TotalQes);
        for (int q = 0; q < 3; q++) {
            assertEquals((q + 1) + " Of 3", txt_quizCounting.getText().toString());
            // Each question is expected to be spoken when it appears; the shadow records the last
            // text passed to the speech engine.
            assertEquals("Tap on the number " + Ns_Ans.get(q), shadowOf(quiz.textToSpeech).getLastSpokenText());
            AppHost.assertUnusedHidden(options, texts, "null", q);
            int right = option(q, true);
            options[right].performClick();
            assertEquals(q + 1, CorrectNumber);
            assertEquals(R.drawable.border_green, AppHost.background(options[right]));
            assertFalse(options[right].isEnabled());
            if (q < 2) {
                // At 3900 ms after a right answer the counter still shows the same question, and
                // the next pass expects the following one 100 ms later, so the move happens after
                // more than 3900 ms and by 4000 ms.
                AppHost.idleFor(3900);
                assertEquals((q + 1) + " Of 3", txt_quizCounting.getText().toString());
                assertEquals("Tap on the number " + Ns_Ans.get(q), shadowOf(quiz.textToSpeech).getLastSpokenText());
                AppHost.idleFor(100);
            }
        }
        // The third right answer opens the report card at once, with all three attempted and
        // correct, and the quiz finishes.
        Intent report = AppHost.nextStarted(quiz, ReportCardActivity.class);
        assertEquals("3", report.getStringExtra("AttemptedQuiz"));
        assertEquals("3", report.getStringExtra("CorrectAns"));
        assertEquals("0", report.getStringExtra("WrongAns"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aWrongAnswerCountsTurnsRedAndWaitsForNextThenStopOpensTheReportCard() {
        // On a wrong answer the chosen option turns red, the right one turns green, and Next
        // appears instead of an automatic move.
        int wrong = option(0, false);
        options[wrong].performClick();
        assertEquals(1, WrongNumber);
        assertEquals(R.drawable.border_red, AppHost.background(options[wrong]));
        assertEquals(R.drawable.border_green, AppHost.background(options[option(0, true)]));
        assertEquals(View.VISIBLE, Btn_Next.getVisibility());
        // Five seconds later the counter still shows question 1, so nothing advances on its own
        // after a wrong answer.
        AppHost.idleFor(5000);
        assertEquals("1 Of 3", txt_quizCounting.getText().toString());

        Btn_Next.performClick();
        assertEquals("2 Of 3", txt_quizCounting.getText().toString());
        assertEquals("Correct Answer: 0, Wrong Answer: 1, Out of 3", txt_correctInfo.getText().toString());

        // Back asks first as well; Yes opens the report card with the counts so far, here one
        // attempted and one wrong.
        quiz.onBackPressed();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent intent = AppHost.nextStarted(quiz, ReportCardActivity.class);
        ReportCardActivity report = Robolectric.buildActivity(ReportCardActivity.class, intent).setup().get();
        String[] shown = {"Numbers up to 100", "Total Questions: 3", "Attempted: 1", "Correct Answer: 0", "Wrong Answer: 1"};
        int[] ids = {R.id.txt_ChapterName, R.id.txt_totalQuiz, R.id.txt_attemptedQuiz, R.id.txt_correctAns, R.id.txt_wrongAns};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) report.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void aWifiOnlyDeviceOpensTheQuiz() {
        // With no mobile network entry at all, the quiz must open without redirecting and show its
        // first question.
        AppHost.dropMobileRadio();
        QuizOptionTextBasedActivity wifiOnly = AppHost.start(QuizOptionTextBasedActivity.class,
                "ChapterName", "Numbers up to 100", "ChapterName_Index", "0");
        assertNull(shadowOf(wifiOnly).getNextStartedActivity());
        assertEquals("1 Of 3", txt_quizCounting.getText().toString());
    }

    @Test
    public void questionsAreReadAloudAfterAPauseAndTheBlinkingEndsWithTheScreen() {
        // A pause and resume before any answer must not stop later questions from being read
        // aloud.
        screen.pause().resume();
        options[option(0, false)].performClick();
        Btn_Next.performClick();
        assertEquals("Tap on the number " + Ns_Ans.get(1), shadowOf(quiz.textToSpeech).getLastSpokenText());

        // After destroy, the sound button's background must stop changing, so any blinking ends
        // with the screen.
        screen.destroy();
        AppHost.assertBackgroundStays(Btn_Sound);
    }

    @Test
    public void stopAsksFirstAndWithNothingAnsweredClosesTheQuiz() {
        Btn_Stop.performClick();
        // The negative answer keeps the quiz open; the positive answer, with nothing answered yet,
        // closes it without starting a report card.
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());

        Btn_Stop.performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }
}
