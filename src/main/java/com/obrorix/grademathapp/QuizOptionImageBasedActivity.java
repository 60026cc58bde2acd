/*
 * Reads the quiz list from res/xml/quiz.xml into one string map per dict element and prints the
 * result; the screen itself shows only its layout. Parsing goes through the static
 * ContentDatabase.parser, which is replaced with a parser for that file, walked event by event and
 * closed at the end. Like the other screens, it first checks for a connection. When offline, it
 * restarts HomeActivity on a cleared task without stopping this onCreate.
 */
package com.obrorix.grademathapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.obrorix.grade2math.R;

import content.ContentDatabase;

import base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuizOptionImageBasedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_option_image_based);

        //Checking for internet connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        boolean available = false;

        // a network type the device lacks has no NetworkInfo
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

            available = true;
        }
        if (!available) {
            // HomeActivity is started on a cleared task, and parsing below still runs.
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        String ChapterName;
        String fileIndex = "0";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ChapterName = extras.getString("ChapterName");
            fileIndex = extras.getString("FileIndex");

            try {
                int fileIndexInt = Integer.parseInt(fileIndex);
            } catch (NumberFormatException e) {
            }

        }

        //Read XML File
        ContentDatabase contentDatabase = new ContentDatabase(this);

        // Each element maps key text to value text for one dict.
        List mylist = new ArrayList<HashMap<String, String>>();
        try {
            // This works through the static parser and context fields of ContentDatabase. If
            // opening fails, the loop below uses whatever parser was already set.
            ContentDatabase.parser = ContentDatabase.context.getAssets().openXmlResourceParser("res/xml/quiz.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Filling the fields from the xml feed
        String key = null;
        HashMap<String, String> hmlist = new HashMap<String, String>();
        try {
            int eventType = ContentDatabase.parser.getEventType();
            // inside a <key> element / inside a <string> element after a key
            boolean inKey = false;
            boolean inString = false;
            // Two flags pair the text events. A key start tag sets inKey and clears inString, and
            // a string start tag sets inString. Text seen inside a key becomes the current key,
            // and text seen once both flags are set is stored under that key, after which both
            // flags reset. For example, <dict><key>Title</key><string>Add</string></dict> yields
            // {Title=Add}.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (ContentDatabase.parser.getName().equals("key")) {
                        inKey = true;
                        inString = false;
                    }
                    if (ContentDatabase.parser.getName().equals("string")) {
                        inString = true;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Each closing dict adds the current map to the list and starts a new one, so
                    // pairs after the last closing dict are never added.
                    if (ContentDatabase.parser.getName().equals("dict")) {
                        mylist.add(hmlist);
                        hmlist = new HashMap<String, String>();
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if (inKey && !inString) {
                        key = ContentDatabase.parser.getText();
                    }
                    // A value needs a preceding key: a string with no key before it is skipped
                    // because inKey is false.
                    if (inString && inKey) {
                        hmlist.put(key, ContentDatabase.parser.getText());
                        inKey = false;
                        inString = false;
                    }
                }
                eventType = ContentDatabase.parser.next();
            }
            // The parser is closed only when parsing reaches the end of the document; an exception
            // skips the close.
            ContentDatabase.parser.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On Android, System.out output goes to logcat.
        System.out.println("mylist:" + mylist);
    }
}
