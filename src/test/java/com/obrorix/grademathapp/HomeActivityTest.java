/*
 * Checks the home screen under a simulated host. Online, the screen hides the menu behind a
 * progress bar until the ad result arrives. Offline, it shows an alert whose Ok ends the app. Each
 * menu button opens its screen while all four buttons stay disabled for two seconds. The helpers
 * read the menu through HomeActivity's static button fields, so they see whichever activity set
 * those fields last.
 */
package com.obrorix.grademathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import home.InterstitialLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * This order matches the targets table in the menu test: tutorial, quiz, activity, more apps.
     */
    private static Button[] menu() {
        return new Button[] {HomeActivity.tutorialButton, HomeActivity.quizButton,
                HomeActivity.activityButton, HomeActivity.moreAppsButton};
    }

    /**
     * While loading, the buttons are invisible rather than gone and the progress bar is visible;
     * once the menu is shown, the two swap.
     */
    private static void assertMenuShown(HomeActivity home, boolean shown) {
        for (Button button : menu()) {
            assertEquals(shown ? View.VISIBLE : View.INVISIBLE, button.getVisibility());
        }
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, home.progressBar.getVisibility());
    }

    @Test
    public void startWaitsForTheAdThenShowsTheMenu() {
        AppHost.goOnline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertMenuShown(home, false);
        assertEquals("Please Wait! The app is Loading ...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // In this test the ad result only arrives once the main looper's pending work runs; before
        // that the menu stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertMenuShown(home, true);
        assertNotNull(home.interstitialAd);
    }

    @Test
    public void aFailedAdLoadStillShowsTheMenu() {
        AppHost.goOnline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // This calls the failure branch directly, so the menu must show and the stored ad stay
        // null without any idling.
        new InterstitialLoadCallback(home).onAdFailedToLoad(new LoadAdError());
        assertMenuShown(home, true);
        assertEquals(null, home.interstitialAd);
    }

    @Test
    public void offlineAlertCannotBeCancelledItsOkClosesTheAppAndOtherScreensGoHome() {
        AppHost.goOffline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The alert is not cancelable, so back or a tap outside it cannot dismiss it.
        assertFalse(shadowOf(alert).isCancelable());
        assertEquals("Alert! No Internet Connection Found.", shadowOf(alert).getTitle().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        // A later screen started while still offline is expected to send the user home with
        // FLAG_ACTIVITY_CLEAR_TASK, which drops the screens beneath it.
        IndexActivity index = AppHost.start(IndexActivity.class, "Page_Heading", "Quiz Index", "XMLFileName", "quiz");
        Intent back = AppHost.nextStarted(index, HomeActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void eachMenuTapOpensItsScreenAndPausesTheMenuForTwoSeconds() {
        AppHost.goOnline();
        HomeActivity home = AppHost.start(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A null entry marks the fourth button, which opens MoreAppsActivity instead of an index
        // with a heading and file.
        String[][] targets = {{"Tutorial Index", "tutorial"}, {"Quiz Index", "quiz"},
                {"Activity Index", "activity"}, null};
        for (int b = 0; b < 4; b++) {
            menu()[b].performClick();
            for (Button button : menu()) {
                assertFalse(button.isEnabled());
            }
            if (targets[b] == null) {
                AppHost.nextStarted(home, MoreAppsActivity.class);
            } else {
                Intent index = AppHost.nextStarted(home, IndexActivity.class);
                assertEquals(targets[b][0], index.getStringExtra("Page_Heading"));
                assertEquals(targets[b][1], index.getStringExtra("XMLFileName"));
            }
            // At 1900 ms the tapped button is still off, and at 2000 ms all four are on again, so
            // the delay is over 1900 ms and at most 2000 ms.
            AppHost.idleFor(1900);
            assertFalse(menu()[b].isEnabled());
            AppHost.idleFor(100);
            for (Button button : menu()) {
                assertTrue(button.isEnabled());
            }
        }
        assertEquals("More Apps", HomeActivity.moreAppsButton.getText().toString());
    }
}
