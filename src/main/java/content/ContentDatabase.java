package content;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the app's lists and tables: each is res/xml/NAME.xml, a series of dict elements holding
 * key and string pairs.
 */
public class ContentDatabase {

    public static Context context;
    public static XmlResourceParser parser;

    public ContentDatabase(Context context) {
        ContentDatabase.context = context;
    }

    /**
     * Returns one map per dict element of res/xml/NAME.xml, from each key to the string after it.
     */
    public static ArrayList<HashMap<String, String>> readXmlFile(String name) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> row = new HashMap<String, String>();
        String key = null;
        try {
            parser = context.getAssets().openXmlResourceParser("res/xml/" + name + ".xml");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("string")) {
                    row.put(key, parser.nextText());
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("dict")) {
                    rows.add(row);
                    row = new HashMap<String, String>();
                }
            }
            parser.close();
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return rows;
    }
}
