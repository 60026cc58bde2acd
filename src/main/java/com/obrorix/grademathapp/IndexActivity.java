/*
 * Lists the entries of one XML content file and opens the matching screen when a row is tapped.
 * The "XMLFileName" extra names the file handed to ContentDatabase.readXmlFile. The "Page_Heading"
 * extra decides which keys are collected, which drawable appears beside every row and which
 * activity a click starts. Values go into the parallel lists titles, fileNames and quizTypes, and
 * the click handler looks them up by row position, so row n and element n of each list must
 * describe the same entry. The screen also checks connectivity and shows a banner ad tied to the
 * activity lifecycle.
 */
package com.obrorix.grademathapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obrorix.grade2math.R;

import content.ContentDatabase;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IndexActivity extends BaseActivity {
	
	/**
	 * These parallel lists are filled in file order, and only the lists used by the current
	 * heading receive values.
	 */
	public ArrayList<String> titles = new ArrayList<String>();
	public ArrayList<String> fileNames = new ArrayList<String>();

	public AdView adView;

	public String pageHeading;
    public String xmlFileName;
	public Integer symbolResId;
	
	/**
	 * Filled only for "Quiz Index"; its values pick the quiz activity when a row is clicked.
	 */
	public ArrayList<String> quizTypes= new ArrayList<String>();
	public String quizType;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_index);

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
			// Without a connection, HomeActivity is started on a cleared task, and the rest of
			// onCreate still runs.
			Intent i = new Intent(this, HomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		}

		// The callback is empty, and the banner below is requested without waiting for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {

			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		if (getIntent().getExtras() != null) {
	        Intent intent = getIntent();
	        // Every step below compares pageHeading, so without extras it stays null and the first
	        // equals call throws NullPointerException.
	        pageHeading = intent.getStringExtra("Page_Heading");
	        xmlFileName= intent.getStringExtra("XMLFileName");
		}
	    
		if(pageHeading.equals("Tutorial Index")){
	        
		}
		else if(pageHeading.equals("Quiz Index")){
	        
		}
		else if(pageHeading.equals("Activity Index")){
	        
		}
		
	    //Displaying the current activity Name  
        TextView textView = (TextView)findViewById(R.id.textview_IndexName);
        textView.setText(pageHeading);

        //setup Back Button 
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//Close the current Index Activity
				finish();
			}
		});
        
		//Read XML File
		ContentDatabase contentDatabase = new ContentDatabase(IndexActivity.this);
		
		// readXmlFile returns one map per entry.
		List<HashMap<String,String>> mylist= contentDatabase.readXmlFile(xmlFileName);

		//Filling the fields from the xml feed
		for(int c=0; c< mylist.size(); c++ ){
			HashMap<String,String> hmlist= mylist.get(c);
			Set<String> keys = hmlist.keySet(); //get all keys
			// Keys are visited in HashMap order, not file order. Each entry adds at most one value
			// per list, so positions line up only when every entry has every key its heading
			// collects. For example, a tutorial entry without "File Name" shifts every later file
			// name up by one row.
			for(Iterator<String> i = keys.iterator(); i.hasNext();) {
			    String key = i.next();
			    String value = hmlist.get(key);
			    if(pageHeading.equals("Tutorial Index")){
			    	if(key.equals("Title")){
				    	titles.add(value);
				    }
				    else if(key.equals("File Name")){
				    	fileNames.add(value);
				    }
			    }
			    else if(pageHeading.equals("Quiz Index")){
			    	if(key.equals("Title")){
				    	titles.add(value);
				    }
				    else if(key.equals("QuizType")){
				    	quizTypes.add(value);
				    }
			    }
			    else if(pageHeading.equals("Activity Index")){
			    	if(key.equals("Title")){
				    	titles.add(value);
				    }
			    }

			    // Each key is removed after use, so the maps returned by readXmlFile are empty
			    // once this loop ends.
			    i.remove();
			}
		}

//		Displaying parsed List items
		ArrayList<HashMap<String,String>> listItem_hashMap_list= new ArrayList<HashMap<String,String>>();
		if(pageHeading.equals("Tutorial Index")){
			// getIdentifier returns 0 when no drawable has that name. The row loop below needs one
			// of these three branches to have set symbolResId.
			symbolResId= getResources().getIdentifier("tutorialssymbol", "drawable", getPackageName());
		}
	    else if(pageHeading.equals("Quiz Index")){
	    	symbolResId= getResources().getIdentifier("quizsymbol", "drawable", getPackageName());
	    }
	    else if(pageHeading.equals("Activity Index")){
	    	symbolResId= getResources().getIdentifier("activitysymbol", "drawable", getPackageName());
	    }


		for(int i1 = 0; i1 < titles.size(); i1++){
			final HashMap<String,String> hashMap = new HashMap<String,String>();
			hashMap.put("listview_title", titles.get(i1));
			// Every row shows the same icon. The id is stored as text because the row data is a
			// string map, and SimpleAdapter turns that text back into an image resource for the
			// ImageView.
			hashMap.put("listview_image", Integer.toString(symbolResId));
			listItem_hashMap_list.add(hashMap);
		}
		
		String[] from = {"listview_image", "listview_title"};
		// from[k] is bound to view to[k]: the image key goes to img_index and the title key to
		// txtTitle in list_row.
		int[] to = {R.id.img_index, R.id.txtTitle};
		SimpleAdapter listadapter = new SimpleAdapter(getBaseContext(), listItem_hashMap_list, R.layout.list_row, from, to);
		ListView listView = (ListView)findViewById(R.id.listView_Index);
		listView.setAdapter(listadapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (pageHeading.equals("Tutorial Index")) {
					String chapterName = titles.get(position);
					String fileName = fileNames.get(position);
					Intent intent = new Intent(getApplicationContext(), TutorialPageBasedActivity.class);
					intent.putExtra("File_Name", fileName);
					intent.putExtra("ChapterName", chapterName);
					// The row position is passed as text, so the third row sends "2".
					intent.putExtra("selectedRow_For_Tutorial", Integer.toString(position));
					startActivity(intent);
				} else if (pageHeading.equals("Quiz Index")) {
					quizType = quizTypes.get(position);
					String fileIndex = Integer.toString(position);
					Intent intent;

					// ImageBased and TextBased both open QuizRegularActivity, and any other type
					// opens nothing.
					if(quizType.equals("OptionBased")){
						intent = new Intent(getApplicationContext(), QuizOptionTextBasedActivity.class);
					}
					else if(quizType.equals("ImageBased")){
						intent = new Intent(getApplicationContext(), QuizRegularActivity.class);
					}
					else if(quizType.equals("TextBased")){
						intent = new Intent(getApplicationContext(), QuizRegularActivity.class);
					}
					else {
						return;
					}

					// ChapterName_Index is the zero-based row position as text; no file name is
					// sent for quizzes.
					intent.putExtra("ChapterName_Index", fileIndex);
					intent.putExtra("ChapterName", titles.get(position));
					startActivity(intent);
				} else if (pageHeading.equals("Activity Index")) {
					String fileIndex = Integer.toString(position);
					Intent intent;
					// Activity rows always open WorksheetActivity with the same two extras that
					// quizzes send.
					intent = new Intent(getApplicationContext(), WorksheetActivity.class);
					intent.putExtra("ChapterName_Index", fileIndex);
					intent.putExtra("ChapterName", titles.get(position));
					startActivity(intent);
				} else {
					// Couldn't match name
					return;
				}

			}
		});
	}


    /**
     * The banner is destroyed before super.onDestroy, paused before super.onPause and resumed
     * after super.onResume.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
