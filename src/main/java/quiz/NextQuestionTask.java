package quiz;

import com.obrorix.grademathapp.QuizRegularActivity;

/**
 * Runs after a wrong answer: it opens the solution and shows the Next and Show-solution buttons.
 */
public class NextQuestionTask implements Runnable {

    public QuizRegularActivity quizActivity;

    public NextQuestionTask(QuizRegularActivity quizActivity) {
        this.quizActivity = quizActivity;
    }

    @Override
    public void run() {
        QuizRegularActivity.showSolution(quizActivity);
    }
}
