/*
 * Exercises the worksheet screen under Robolectric with native graphics, so the drawing view's
 * bitmap holds real pixels that marked can count. Setup starts worksheet index 0, whose two pages
 * show ws0_q1 and ws0_q2, and some tests open another screen beside it. Touches go straight to the
 * drawing view with the current uptime, and popups are read back as the latest one the application
 * shadow recorded. The tests cover page turns and answer popups, the palette's colour and brush
 * size, erasing and clearing.
 */
package com.obrorix.grademathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.obrorix.grade2math.R;

import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksheetActivityTest {

    private WorksheetActivity sheet;

    @Before
    public void startTheFirstWorksheet() {
        AppHost.goOnline();
        sheet = AppHost.start(WorksheetActivity.class, "ChapterName", "Add and Subtract", "ChapterName_Index", "0");
    }

    private static String shown(android.webkit.WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Down time and event time are both now, and a meta state of 0 means no keys are held; a
     * stroke is one DOWN, then MOVEs, then one UP.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        sheet.drawingView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Counts every pixel of the canvas bitmap with non-zero alpha, so a blank page gives 0.
     */
    private int marked() {
        Bitmap bitmap = sheet.drawingView.canvasBitmap;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void controlsShowOnceTheAdAnswersAndPagesShowTheirQuestionAndAnswer() {
        // This copy is only created, never started, and still shows the loading bar with next
        // hidden; the setup's fully started sheet shows the controls and hides the bar.
        WorksheetActivity loading = Robolectric.buildActivity(WorksheetActivity.class,
                AppHost.intent(WorksheetActivity.class, "ChapterName_Index", "0")).create().get();
        assertEquals(View.INVISIBLE, loading.nextButton.getVisibility());
        assertEquals(View.VISIBLE, loading.loadingBar.getVisibility());

        assertEquals(View.VISIBLE, sheet.nextButton.getVisibility());
        assertEquals(View.VISIBLE, sheet.showAnsButton.getVisibility());
        assertEquals(View.INVISIBLE, sheet.loadingBar.getVisibility());
        // Page 1 of 2 shows the first question image.
        assertTrue(shown(sheet.questionWebView).contains("ws0_q1.png"));
        assertEquals("1/2", sheet.imgIndexText.getText().toString());

        sheet.nextButton.performClick();
        assertTrue(shown(sheet.questionWebView).contains("ws0_q2.png"));
        assertEquals("2/2", sheet.imgIndexText.getText().toString());
        // On the last page next hides and previous shows.
        assertEquals(View.INVISIBLE, sheet.nextButton.getVisibility());
        assertEquals(View.VISIBLE, sheet.prevButton.getVisibility());

        sheet.showAnsButton.performClick();
        assertTrue(popup().isShowing());
        // The answer popup shows the answer for the current page, here ws0_a2 for page 2.
        assertTrue(shown(sheet.answerWebView).contains("ws0_a2.png"));

        sheet.prevButton.performClick();
        assertTrue(shown(sheet.questionWebView).contains("ws0_q1.png"));
        assertEquals(View.INVISIBLE, sheet.prevButton.getVisibility());
    }

    @Test
    public void aOnePageWorksheetShowsNoNextButtonAndItsBlinkTimerEndsWithTheScreen() {
        ActivityController<WorksheetActivity> screen = AppHost.open(WorksheetActivity.class,
                "ChapterName", "Draw the Shapes", "ChapterName_Index", "1");
        WorksheetActivity single = screen.get();
        // Index 1 has one page, so next stays hidden while show answer is visible.
        assertEquals("1/1", single.imgIndexText.getText().toString());
        assertEquals(View.INVISIBLE, single.nextButton.getVisibility());
        assertEquals(View.VISIBLE, single.showAnsButton.getVisibility());

        screen.destroy();
        // Timer.schedule throws IllegalStateException once the timer is cancelled or its thread
        // has ended, so the throw shows the screen's destroy stopped its timer.
        assertThrows(IllegalStateException.class, () -> single.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void aWifiOnlyDeviceOpensTheWorksheet() {
        // Started with only the index extra and no mobile radio, the screen must start no other
        // activity and still show page 1.
        AppHost.dropMobileRadio();
        WorksheetActivity wifiOnly = AppHost.start(WorksheetActivity.class, "ChapterName_Index", "0");
        assertNull(shadowOf(wifiOnly).getNextStartedActivity());
        assertTrue(shown(wifiOnly.questionWebView).contains("ws0_q1.png"));
    }

    @Test
    public void thePopupSetsTheColourAndTheBrushSize() {
        sheet.colorBox.performClick();
        View palette = popup().getContentView();
        ((SeekBar) palette.findViewById(R.id.seekbar)).setProgress(20);
        assertEquals(20, sheet.brushSize);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, sheet.getResources().getDisplayMetrics());
        assertEquals(px, sheet.drawingView.drawPaint.getStrokeWidth(), 0.01f);

        // Swatches are found by their hex tag; picking one sets the paint colour and closes the
        // palette.
        palette.findViewWithTag("#1E88E5").performClick();
        assertEquals(Color.parseColor("#1E88E5"), sheet.drawingView.paintColor);
        assertFalse(popup().isShowing());
    }

    @Test
    public void strokesMarkThePageTheBrushButtonTogglesErasingAndClearAllAsksFirst() {
        assertEquals(0, marked());
        // A stroke from (20,20) through (60,40) to (100,80) must leave some marked pixels.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 60, 40);
        touch(MotionEvent.ACTION_MOVE, 100, 80);
        touch(MotionEvent.ACTION_UP, 100, 80);
        int drawn = marked();
        assertTrue(drawn > 0);

        // In erase mode the button shows the brush drawable and out of it the eraser drawable;
        // erasing over the start of the stroke changes the count.
        sheet.brushButton.performClick();
        assertTrue(sheet.drawingView.erasing);
        assertEquals(R.drawable.brush, AppHost.background(sheet.brushButton));
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 60, 40);
        touch(MotionEvent.ACTION_UP, 60, 40);
        assertNotEquals(drawn, marked());
        sheet.brushButton.performClick();
        assertFalse(sheet.drawingView.erasing);
        assertEquals(R.drawable.eraser, AppHost.background(sheet.brushButton));

        // Clear all asks first: the negative answer keeps the drawing, and the positive one
        // empties the canvas to 0 marked pixels.
        sheet.clearAllButton.performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(marked() > 0);
        sheet.clearAllButton.performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, marked());
    }
}
