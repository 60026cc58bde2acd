package com.obrorix.grademathapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.obrorix.grade2math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialPageBasedActivityTest {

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
        String first = "A two digit number has tens and ones. Twenty three is two tens and three ones.";
        assertPage(tutorial, 1, first);

        tutorial.findViewById(R.id.btn_next).performClick();
        assertPage(tutorial, 2, "Forty five is four tens and five ones.");

        tutorial.findViewById(R.id.btn_previous).performClick();
        assertPage(tutorial, 1, first);

        tutorial.findViewById(R.id.btn_sound).performClick();
        shadowOf(tutorial.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(first, shadowOf(tutorial.tts).getLastSpokenText());
    }
}
