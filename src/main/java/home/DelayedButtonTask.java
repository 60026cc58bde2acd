package home;

import com.obrorix.grademathapp.HomeActivity;

/**
 * Enables again the four menu buttons that disableButtonsTemporarily disabled.
 */
public class DelayedButtonTask implements Runnable {

    /** The buttons are HomeActivity's static ones, so the activity itself is not kept. */
    public DelayedButtonTask(HomeActivity homeActivity) {
    }

    @Override
    public void run() {
        HomeActivity.tutorialButton.setEnabled(true);
        HomeActivity.quizButton.setEnabled(true);
        HomeActivity.activityButton.setEnabled(true);
        HomeActivity.moreAppsButton.setEnabled(true);
    }
}
