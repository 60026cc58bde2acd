/*
 * Shows a list of other apps read from the "moreapps" XML file through ContentDatabase, and opens
 * a tapped app's URL in whichever app handles it. Each entry's Title, Icon and URL go into the
 * parallel lists titles, iconIds and urls, and a row's position indexes all three. Every entry
 * therefore needs all three keys for the rows to match. A back button closes this screen, and a
 * home button restarts HomeActivity on a fresh task.
 */
package com.obrorix.grademathapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obrorix.grade2math.R;

import content.ContentDatabase;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MoreAppsActivity extends BaseActivity {

	public ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Drawable ids looked up by the Icon names; getIdentifier gives 0 for a name with no matching
	 * drawable.
	 */
	public ArrayList<Integer> iconIds= new ArrayList<Integer>();
	public ArrayList<String> urls = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_more_apps);
		 //setup Back Button 
        Button btnBack = (Button) findViewById(R.id.btn_back_MoreApps);
        btnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//Close the current Index Activity
				finish();
			}
		});
		
        //setup GoToHome Button 
        Button btnGoToHome = (Button) findViewById(R.id.btn_GoToHome);
        btnGoToHome.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MoreAppsActivity.this, HomeActivity.class);
				// These flags clear the whole task, so HomeActivity becomes the only activity and
				// its onCreate runs again.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | 
		                Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
        
		//Read XML File
		ContentDatabase contentDatabase = new ContentDatabase(this);
		List<HashMap<String,String>> mylist= contentDatabase.readXmlFile("moreapps");
		//Filling the fields from the xml feed
		for(int c=0; c< mylist.size(); c++ ){
			HashMap<String,String> hmlist= mylist.get(c);
			Set<String> keys = hmlist.keySet(); //get all keys
			// Keys come in HashMap order, and each one is removed after use, which leaves every
			// parsed map empty after the loop.
			for(Iterator<String> i = keys.iterator(); i.hasNext();) {
			    String key = i.next();
			    String value = hmlist.get(key);
			    if(key.equals("Title")){
			    	titles.add(value);
			    }
			    else if(key.equals("Icon")){
			    	int symbolResId= getResources().getIdentifier(value, "drawable", getPackageName());
			    	iconIds.add(symbolResId);
			    }
			    else if(key.equals("URL")){
			    	urls.add(value);
			    }
			    i.remove();
			}
		}

//		Displaying parsed List items
		ArrayList<HashMap<String,String>> listItem_hashMap_list= new ArrayList<HashMap<String,String>>();
		
		for(int i = 0; i < titles.size(); i++){
			final HashMap<String,String> hashMap = new HashMap<String,String>();
			hashMap.put("listview_title", titles.get(i));
			// The icon id is stored as text, and SimpleAdapter turns it back into an image
			// resource for img_index.
			hashMap.put("listview_image", Integer.toString(iconIds.get(i)));
			listItem_hashMap_list.add(hashMap);
		}
		
		String[] from = {"listview_image", "listview_title"};
		int[] to = {R.id.img_index, R.id.txtTitle};
		SimpleAdapter listadapter = new SimpleAdapter(getBaseContext(), listItem_hashMap_list, R.layout.list_row, from, to);
		ListView listView = (ListView)findViewById(R.id.listView_MoreApps);
		listView.setAdapter(listadapter);

// Click event for single list row
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	//URL
				
				Uri uri = Uri.parse(urls.get(position));
				// ACTION_VIEW lets the system pick a handler for the URL, and startActivity throws
				// ActivityNotFoundException if no app can handle it.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

}
