/*
 * Checks the screens built from the XML lists. Each index shows the titles of its file with one
 * icon per row. A tap opens the screen for that list and row, passing the row's position and title
 * as extras. The more-apps list opens a row's address in a viewer, and the image quiz screen is
 * checked only by what it prints. The device is put online before every test.
 */
package com.obrorix.grademathapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.obrorix.grade2math.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void online() {
        AppHost.goOnline();
    }

    /**
     * The file argument is the list's base name, the same value the home menu sends as
     * XMLFileName.
     */
    private static IndexActivity index(String heading, String file) {
        return AppHost.start(IndexActivity.class, "Page_Heading", heading, "XMLFileName", file);
    }

    /**
     * Each row is a map whose icon is stored as the decimal string of its resource id, so it is
     * compared through Integer.toString. A row count different from titles.length fails before any
     * row is read.
     */
    private static void assertRows(Activity screen, int listId, int[] icons, String... titles) {
        ListView list = screen.findViewById(listId);
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            assertEquals(titles[i], row.get("listview_title"));
            assertEquals(Integer.toString(icons[i]), row.get("listview_image"));
        }
    }

    /**
     * The item click runs the list's listener; the intent it started, or null if none, is read
     * back from the shadow.
     */
    private static Intent tap(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        shadowOf(list).performItemClick(position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachIndexListsTheTitlesOfItsFileWithItsIcon() {
        int tutorial = R.drawable.tutorialssymbol, quiz = R.drawable.quizsymbol, sheet = R.drawable.activitysymbol;
        assertRows(index("Tutorial Index", "tutorial"), R.id.listView_Index,
                new int[] {tutorial, tutorial}, "Place Value", "Adding Tens");
        assertRows(index("Quiz Index", "quiz"), R.id.listView_Index,
                new int[] {quiz, quiz, quiz}, "Numbers up to 100", "Shapes and Blocks", "Word Problems");
        IndexActivity worksheets = index("Activity Index", "activity");
        assertRows(worksheets, R.id.listView_Index,
                new int[] {sheet, sheet}, "Add and Subtract", "Draw the Shapes");

        // Row 1 is the second worksheet, so its position goes as the string "1" and its title as
        // ChapterName.
        Intent worksheet = tap(worksheets, R.id.listView_Index, 1);
        assertEquals(WorksheetActivity.class.getName(), worksheet.getComponent().getClassName());
        assertEquals("1", worksheet.getStringExtra("ChapterName_Index"));
        assertEquals("Draw the Shapes", worksheet.getStringExtra("ChapterName"));
    }

    @Test
    public void tappingTheSecondTutorialOpensItOnItsFirstPage() {
        Intent intent = tap(index("Tutorial Index", "tutorial"), R.id.listView_Index, 1);
        assertEquals(TutorialPageBasedActivity.class.getName(), intent.getComponent().getClassName());

        // The tapped intent is replayed into a real activity, which is expected to load the first
        // page of the second tutorial.
        TutorialPageBasedActivity tutorial =
                Robolectric.buildActivity(TutorialPageBasedActivity.class, intent).setup().get();
        assertEquals("Adding Tens", tutorial.title);
        assertEquals("file:///android_asset/Tutorials/adding_tens_1.html",
                shadowOf(tutorial.webView).getLastLoadedUrl());
    }

    @Test
    public void eachQuizTypeOpensItsScreen() {
        IndexActivity quizzes = index("Quiz Index", "quiz");
        // Row 0 opens the text-option screen, while rows 1 and 2 both open the regular screen.
        Class<?>[] screens = {QuizOptionTextBasedActivity.class, QuizRegularActivity.class, QuizRegularActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = tap(quizzes, R.id.listView_Index, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(Integer.toString(i), intent.getStringExtra("ChapterName_Index"));
            // titles is the index's own field, so each extra is checked against what the screen
            // itself read.
            assertEquals(quizzes.titles.get(i), intent.getStringExtra("ChapterName"));
        }
    }

    @Test
    public void moreAppsListsTheAppsAndARowTapOpensItsAddress() {
        MoreAppsActivity moreApps = AppHost.start(MoreAppsActivity.class);
        assertRows(moreApps, R.id.listView_MoreApps,
                new int[] {R.drawable.app_number_games, R.drawable.app_shapes_fun}, "Number Games", "Shapes Fun");
        Intent view = tap(moreApps, R.id.listView_MoreApps, 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/apps/shapes-fun"), view.getData());
    }

    @Test
    public void theImageQuizScreenPrintsTheQuizEntries() {
        // Standard output is swapped for a buffer around the start and restored in finally, so a
        // failed start cannot leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AppHost.start(QuizOptionImageBasedActivity.class, "ChapterName", "Shapes and Blocks", "FileIndex", "1");
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The quiz file's whole list is expected to be printed after a mylist prefix, with each
        // row a map showing its title and quiz type.
        assertTrue(text, text.contains("mylist:[{"));
        for (String entry : new String[] {"Title=Numbers up to 100", "QuizType=OptionBased",
                "Title=Shapes and Blocks", "QuizType=ImageBased", "Title=Word Problems", "QuizType=TextBased"}) {
            assertTrue(text, text.contains(entry));
        }
    }
}
