package com.obrorix.grademathapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run: the device online, media known, screens started and time passed.
 */
final class AppHost {

    static void goOnline() {
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A Wi-Fi-only device, such as a tablet, has no mobile network at all. */
    static void dropMobileRadio() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static void goOffline() {
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
    }

    private static void setNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = NetworkInfo.DetailedState.valueOf(state.name());
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    /** Starts a screen with string extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        return open(screen, extras).get();
    }

    /** Starts a screen as start does, and hands back its lifecycle to pause or destroy it. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String... extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup();
    }

    static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** In question q, the option showing its answer, or else the first shown one that doesn't. */
    static int option(List<List<String>> options, List<String> answers, String unused, int q, boolean right) {
        for (int o = 0; o < options.size(); o++) {
            String text = options.get(o).get(q);
            if (!text.equals(unused) && text.equals(answers.get(q)) == right) {
                return o;
            }
        }
        throw new AssertionError("no such option in question " + q);
    }

    /** Each button of question q is shown, or gone where its option is unused. */
    static void assertUnusedHidden(Button[] buttons, List<List<String>> options, String unused, int q) {
        for (int o = 0; o < buttons.length; o++) {
            boolean hidden = options.get(o).get(q).equals(unused);
            org.junit.Assert.assertEquals(hidden ? View.GONE : View.VISIBLE, buttons[o].getVisibility());
        }
    }

    /** Nothing changes the view's background any more, however much time passes. */
    static void assertBackgroundStays(View view) {
        Drawable shown = view.getBackground();
        idleFor(3000);
        org.junit.Assert.assertSame(shown, view.getBackground());
    }

    /** The drawable resource that a view's background was made from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Answers the dialog last shown with one of its buttons. */
    static void answerDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity asked to start next, checked to be the given one. */
    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
