package home;

import com.obrorix.grademathapp.HomeActivity;

/**
 * Enables again the four menu buttons that disableButtonsTemporarily disabled.
 */
public class DelayedButtonTask implements Runnable {

    public HomeActivity homeActivity;

    public DelayedButtonTask(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        HomeActivity.tutorialButton.setEnabled(true);
        HomeActivity.quizButton.setEnabled(true);
        HomeActivity.activityButton.setEnabled(true);
        HomeActivity.settingButton.setEnabled(true);
    }
}
