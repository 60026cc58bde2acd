/*
 * Handles the result of loading the home screen's interstitial. On success it stores the ad on the
 * activity and shows it, and on failure it clears the stored ad. Either way it then calls
 * revealButtons, so the menu appears whether or not an ad arrived.
 */
package home;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obrorix.grademathapp.HomeActivity;

/**
 * Keeps and shows the home screen's interstitial; loaded or not, the menu is then revealed.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public HomeActivity homeActivity;

    public InterstitialLoadCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        homeActivity.interstitialAd = interstitialAd;
        interstitialAd.show(homeActivity);
        // This runs as soon as show has been called, not when the ad is later closed.
        HomeActivity.revealButtons(homeActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        homeActivity.interstitialAd = null;
        HomeActivity.revealButtons(homeActivity);
    }
}
