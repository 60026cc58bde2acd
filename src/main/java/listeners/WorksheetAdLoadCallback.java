/*
 * Handles the result of loading the worksheet's interstitial and stores it on the activity: the ad
 * on success, null on failure. Both branches then call showControls, so the worksheet's controls
 * appear whether or not an ad loaded. On success they appear right after show is called, not when
 * the ad is closed.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obrorix.grademathapp.WorksheetActivity;

/**
 * Keeps and shows the worksheet's interstitial; loaded or not, the controls are then shown.
 */
public class WorksheetAdLoadCallback extends InterstitialAdLoadCallback {

    public WorksheetActivity worksheetActivity;

    public WorksheetAdLoadCallback(WorksheetActivity worksheetActivity) {
        this.worksheetActivity = worksheetActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        worksheetActivity.interstitialAd = interstitialAd;
        interstitialAd.show(worksheetActivity);
        WorksheetActivity.showControls(worksheetActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        worksheetActivity.interstitialAd = null;
        WorksheetActivity.showControls(worksheetActivity);
    }
}
