/*
 * Drives the regular quiz screen under Robolectric and reads it through the activity's static
 * fields, which the static import exposes directly: the answer buttons, option lists, answers,
 * counters and views. Each test starts the screen through AppHost with a chapter and an index,
 * picks a right or wrong button with option and clicks it. It then advances the main looper by set
 * amounts to catch the delayed steps. A right answer moves on after 4000 ms and a wrong one opens
 * the solution popup after 2000 ms. Finishing the quiz, or a confirmed stop, opens the report card
 * with the tallies as string extras.
 */
package com.obrorix.grademathapp;

import static com.obrorix.grademathapp.QuizRegularActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obrorix.grade2math.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizRegularActivityTest {

    /**
     * The four answer buttons and their option lists share one order, so an index from option
     * addresses both; start refills them for each screen.
     */
    private Button[] options;
    private List<List<String>> texts;

    @Before
    public void online() {
        AppHost.goOnline();
    }

    /**
     * The arrays are built only after the activity starts because they copy the static fields at
     * that moment; built earlier, they would hold an earlier screen's views and lists or nothing.
     */
    private QuizRegularActivity start(String index) {
        QuizRegularActivity quiz = AppHost.start(QuizRegularActivity.class, "ChapterName", "Quiz", "ChapterName_Index", index);
        options = new Button[] {option1Button, option2Button, option3Button, option4Button};
        texts = List.of(options1, options2, options3, options4);
        return quiz;
    }

    /**
     * Returns an index into options for question q, one the quiz counts as correct when right is
     * true and otherwise a wrong one, as AppHost.option picks it from texts and answers; "None" is
     * the same marker assertUnusedHidden takes.
     */
    private int option(int q, boolean right) {
        return AppHost.option(texts, answers, "None", q, right);
    }

    /**
     * Reads the HTML last handed to the question WebView through loadDataWithBaseURL, which is
     * where the question text and its picture file names end up.
     */
    private static String shownQuestion(QuizRegularActivity quiz) {
        return shadowOf(quiz.questionWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pictureQuestionsAreReadCountRightAnswersAndTheLastOpensTheReportCard() {
        QuizRegularActivity quiz = start("1");
        // Index "1" gives three picture questions; for q = 0 the counter reads "1 Of 3" and both
        // the spoken and the shown text are questionTexts.get(0).
        for (int q = 0; q < 3; q++) {
            assertEquals((q + 1) + " Of 3", countingView.getText().toString());
            assertEquals(questionTexts.get(q), shadowOf(quiz.textToSpeech).getLastSpokenText());
            assertTrue(shownQuestion(quiz).contains(questionTexts.get(q)));
            assertTrue(shownQuestion(quiz).contains(questionImages.get(q) + ".png"));
            AppHost.assertUnusedHidden(options, texts, "None", q);
            int right = option(q, true);
            options[right].performClick();
            assertEquals(q + 1, correctCount);
            assertEquals(R.drawable.border_green, AppHost.background(options[right]));
            // At 3900 ms the screen must still be on the same question, and the extra 100 ms makes
            // 4000 ms, when the next pass expects the following question, so the delay is pinned
            // between those two points.
            AppHost.idleFor(3900);
            assertEquals((q + 1) + " Of 3", countingView.getText().toString());
            assertEquals(questionTexts.get(q), shadowOf(quiz.textToSpeech).getLastSpokenText());
            AppHost.idleFor(100);
        }
        // Three right answers give the extras "3", "3" and "0".
        Intent report = AppHost.nextStarted(quiz, ReportCardActivity.class);
        assertEquals("3", report.getStringExtra("AttemptedQuiz"));
        assertEquals("3", report.getStringExtra("CorrectAns"));
        assertEquals("0", report.getStringExtra("WrongAns"));
    }

    @Test
    public void aWrongAnswerOpensTheSolutionWithTheQuestionsPictures() {
        QuizRegularActivity quiz = start("1");
        int wrong = option(0, false);
        options[wrong].performClick();
        assertEquals(1, wrongCount);
        assertEquals(R.drawable.border_red, AppHost.background(options[wrong]));
        // At 1900 ms nothing has appeared yet; the solution popup and the next button show only
        // once 2000 ms have passed.
        AppHost.idleFor(1900);
        assertEquals(View.INVISIBLE, nextButton.getVisibility());
        AppHost.idleFor(100);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String solution = shadowOf(quiz.solutionWebView).getLastLoadDataWithBaseURL().data;
        // The solution page carries both the question's picture and its own, and the page is
        // passed as the failure message so a miss prints it.
        assertTrue(solution, solution.contains(questionImages.get(0) + ".png"));
        assertTrue(solution, solution.contains(solutionImages.get(0) + ".png"));
        assertEquals(View.VISIBLE, nextButton.getVisibility());
        assertEquals(View.VISIBLE, showSolutionButton.getVisibility());

        // Closing the popup does not move on; only the next button does, and the info line then
        // reports the one wrong answer out of three.
        popup.getContentView().findViewById(R.id.btn_close_solution).performClick();
        assertFalse(popup.isShowing());
        nextButton.performClick();
        assertEquals("2 Of 3", countingView.getText().toString());
        assertEquals("Correct Answer: 0, Wrong Answer: 1, Out of 3", correctInfoView.getText().toString());

        // Stopping after one answered question and confirming reports one attempt, not three.
        stopButton.performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", AppHost.nextStarted(quiz, ReportCardActivity.class).getStringExtra("AttemptedQuiz"));
    }

    @Test
    public void questionsAreReadAloudAfterAPauseAndTheBlinkingEndsWithTheScreen() {
        ActivityController<QuizRegularActivity> screen = AppHost.open(QuizRegularActivity.class,
                "ChapterName", "Quiz", "ChapterName_Index", "2");
        // A pause and resume before answering must not keep the next question from being read
        // aloud.
        screen.pause().resume();
        option1Button.performClick();
        AppHost.idleFor(4000);
        nextButton.performClick();
        assertEquals(questionTexts.get(1), shadowOf(screen.get().textToSpeech).getLastSpokenText());

        // After destroy, AppHost.assertBackgroundStays expects the sound button's background to
        // stop changing.
        screen.destroy();
        AppHost.assertBackgroundStays(soundButton);
    }

    @Test
    public void wordProblemsShowNoPictureAndStopWithNothingAnsweredCloses() {
        QuizRegularActivity quiz = start("2");
        assertTrue(shownQuestion(quiz).contains(questionTexts.get(0)));
        // Index "2" gives word problems, whose question page has no img tag at all.
        assertFalse(shownQuestion(quiz).contains("<img"));

        // Back with nothing answered asks first, and confirming finishes the screen.
        quiz.onBackPressed();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }
}
