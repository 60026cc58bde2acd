/*
 * Checks the page-based tutorial screen for the Place Value chapter: each page is an HTML file
 * from the app's assets, the previous and next buttons hide at the two ends, and each page's text
 * is spoken. Page turns and the sound button act within the same screen, and a lifecycle callback
 * that counts pauses confirms it.
 */
package com.obrorix.grademathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.obrorix.grade2math.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialPageBasedActivityTest {

    /**
     * There are two pages, so previous hides on page 1 and next on page 2. The helper reports
     * SUCCESS by hand to the init listener the screen gave TextToSpeech before it reads the last
     * spoken text.
     */
    private static void assertPage(TutorialPageBasedActivity tutorial, int page, String spoken) {
        assertEquals("file:///android_asset/Tutorials/place_value_" + page + ".html",
                shadowOf(tutorial.webView).getLastLoadedUrl());
        assertEquals(page == 1 ? View.INVISIBLE : View.VISIBLE, tutorial.findViewById(R.id.btn_previous).getVisibility());
        assertEquals(page == 2 ? View.INVISIBLE : View.VISIBLE, tutorial.findViewById(R.id.btn_next).getVisibility());
        shadowOf(tutorial.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(spoken, shadowOf(tutorial.tts).getLastSpokenText());
    }

    @Test
    public void pagesTurnBothWaysAndEachPageIsReadAloud() {
        AppHost.goOnline();
        TutorialPageBasedActivity tutorial = AppHost.start(TutorialPageBasedActivity.class,
                "ChapterName", "Place Value", "selectedRow_For_Tutorial", "0");
        // Counts the pauses that the screen reports to its lifecycle callbacks: turning a page
        // pauses nothing.
        int[] pauses = {0};
        // The proxy answers every callback method, but only onActivityPaused changes anything; the
        // value it returns is dropped because the method is void.
        tutorial.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                Application.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> method.getName().equals("onActivityPaused") ? pauses[0]++ : null));
        String first = "A two digit number has tens and ones. Twenty three is two tens and three ones.";
        assertPage(tutorial, 1, first);

        tutorial.findViewById(R.id.btn_next).performClick();
        assertPage(tutorial, 2, "Forty five is four tens and five ones.");

        tutorial.findViewById(R.id.btn_previous).performClick();
        assertPage(tutorial, 1, first);

        // Speech after the sound button is checked the same way, so SUCCESS is reported again
        // before the first page's text is expected once more.
        tutorial.findViewById(R.id.btn_sound).performClick();
        shadowOf(tutorial.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(first, shadowOf(tutorial.tts).getLastSpokenText());
        assertEquals(0, pauses[0]);
    }

    @Test
    public void aWifiOnlyDeviceOpensTheTutorial() {
        AppHost.goOnline();
        // With no mobile radio, the screen must still open in place, start no other activity and
        // load page 1.
        AppHost.dropMobileRadio();
        TutorialPageBasedActivity tutorial = AppHost.start(TutorialPageBasedActivity.class,
                "ChapterName", "Place Value", "selectedRow_For_Tutorial", "0");
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        assertEquals("file:///android_asset/Tutorials/place_value_1.html", shadowOf(tutorial.webView).getLastLoadedUrl());
    }
}
