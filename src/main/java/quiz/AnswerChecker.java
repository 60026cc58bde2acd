package quiz;

import java.util.List;

/**
 * Tells whether an option is the answer of one question.
 */
public class AnswerChecker {

    public static boolean isCorrect(int index, List<String> answers, String option) {
        return answers.get(index).equals(option);
    }
}
