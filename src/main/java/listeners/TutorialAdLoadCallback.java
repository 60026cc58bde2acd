/*
 * Handles the result of loading the tutorial's interstitial. A loaded ad is stored on the activity
 * and shown at once, and a failed load clears the stored ad. Neither branch reveals or enables
 * anything else, so a failed load only leaves the field null.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obrorix.grademathapp.TutorialPageBasedActivity;

/**
 * Keeps and shows the tutorial's interstitial.
 */
public class TutorialAdLoadCallback extends InterstitialAdLoadCallback {

    public TutorialPageBasedActivity tutorialActivity;

    public TutorialAdLoadCallback(TutorialPageBasedActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        tutorialActivity.interstitialAd = interstitialAd;
        interstitialAd.show(tutorialActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        tutorialActivity.interstitialAd = null;
    }
}
