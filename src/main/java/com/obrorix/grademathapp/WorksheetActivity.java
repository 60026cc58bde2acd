/*
 * Shows a chapter's worksheet pages as question images, with a DrawingView on which the user
 * writes answers, an eraser toggle, a colour and brush-size popup, and a popup holding the answer
 * image for the current page. onCreate reads the chapter index and name from the intent. It fills
 * the two static lists from the content source "activity_<index>", so page n shows the n-th
 * question image and its answer popup shows the n-th answer image. The controls start hidden
 * behind a progress bar until the static showControls reveals them. A Timer posts blinkTask each
 * second to swap the arrow images, and onDestroy cancels it. Each page change and each screen
 * start runs checkNetwork, which opens HomeActivity with a cleared task when no connection is
 * found.
 */
package com.obrorix.grademathapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorix.grade2math.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import base.BaseActivity;

import listeners.BrushSizeChangeListener;
import listeners.WorksheetAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import content.ContentDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class WorksheetActivity extends BaseActivity implements View.OnClickListener {
	
	public DrawingView drawingView;
	/**
	 * Starting brush width; it is reapplied to the canvas after every reset and is also the seek
	 * bar's starting position.
	 */
	public int brushSize = 8;
	public ImageButton colorBox, showAnsButton;
	public Button brushButton, clearAllButton, nextButton, prevButton;
	public PopupWindow colorPopup,answerPopup;
	public SeekBar brushSizeSeekBar = null;
	public String color = "0xFFDC143C";
	/**
	 * The lists are static, so they outlive any one activity; onCreate clears them before
	 * refilling.
	 */
	public static ArrayList<String> questionImages = new ArrayList<String>();
	public static ArrayList<String> answerImages = new ArrayList<String>();
	/**
	 * pageIndex is 1-based and runs from 1 to pageCount; pageCount is the number of question
	 * images read.
	 */
	public int pageIndex=1;
	public int pageCount=0;
	public TextView imgIndexText;
	public ProgressBar loadingBar;
	public String chapterIndex,chapterName;
	/**
	 * onCreate appends the chapter index, for example "activity_3". With no extras, chapterIndex
	 * is null and the key becomes "activity_null".
	 */
	public String pageKeyPrefix="activity_";
	/**
	 * True while drawing and false while erasing. While drawing, the brush button shows the eraser
	 * icon, the mode a tap would switch to.
	 */
	public boolean brushMode = true;
	/**
	 * Chooses which of the two arrow image sets the next blink tick shows.
	 */
	public boolean blinking = true;
	public WebView questionWebView,answerWebView;
	public InterstitialAd interstitialAd;
	public Timer timer;

	public static void showControls(WorksheetActivity activity){
		// Reverses the hiding done at the end of onCreate. The previous button is left alone
		// because the worksheet opens on page 1.
		activity.loadingBar.setVisibility(View.INVISIBLE);

		// A worksheet of one page has no next page.
		if(activity.pageCount > 1)
			activity.nextButton.setVisibility(View.VISIBLE);


		activity.showAnsButton.setVisibility(View.VISIBLE);
		activity.imgIndexText.setVisibility(View.VISIBLE);
		activity.questionWebView.setVisibility(View.VISIBLE);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_worksheet);

		 // checkNetwork does not return early or finish the activity, so the rest of onCreate
		 // still runs when offline.
		 checkNetwork();

		MobileAds.initialize(this, new OnInitializationCompleteListener(){
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// The interstitial is requested only after SDK initialisation completes; the
				// result is handed to WorksheetActivity's load callback.
				AdRequest adRequest = new AdRequest.Builder().build();
				String interstitialId = getString(R.string.admob_interstitial_id);
				InterstitialAd.load(WorksheetActivity.this, interstitialId, adRequest, new WorksheetAdLoadCallback(WorksheetActivity.this));
			}
		});


		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chapterIndex = bundle.getString("ChapterName_Index");
			chapterName = bundle.getString("ChapterName");
		}
		questionWebView = (WebView)findViewById(R.id.webview_ActivityQuestionSheet);
		// Appended only once per onCreate, because the field starts from "activity_" each time the
		// activity is created.
		pageKeyPrefix = pageKeyPrefix+chapterIndex;

		//get drawing view
		drawingView = (DrawingView)findViewById(R.id.drawing);

		// Without clearing, images from a worksheet opened earlier would stay at the front of the
		// static lists, and page numbers would point at the wrong images.
		questionImages.clear();
		answerImages.clear();

		//set initial brush size
		drawingView.setBrushSize(brushSize);

		// Fires at once and then every 1000 ms on the timer thread. Only the UI thread may touch
		// views, so the work goes through runOnUiThread. Each tick swaps the arrow images, so one
		// blink cycle takes 2 seconds. onDestroy cancels it.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The first tick posts before nextButton and prevButton are assigned. The posted
				// task still runs only after onCreate returns, because the UI thread is busy until
				// then.
				runOnUiThread(blinkTask);
			}
		}, 0, 1000);

		ContentDatabase db = new ContentDatabase(WorksheetActivity.this);
		List<HashMap<String,String>> listItem = db.readXmlFile(pageKeyPrefix);
		for(int j=0;j<listItem.size();j++) {
			HashMap<String, String> map = listItem.get(j);

			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = map.get(key);
				// Rows are read in order, so each list keeps its images in row order. A row
				// without an AnsImage shifts every later answer onto an earlier page.
				if(key.equals("QImage"))
					questionImages.add(value);
				else if(key.equals("AnsImage"))
					answerImages.add(value);
				// Removing through the iterator empties each map as it is read without a
				// ConcurrentModificationException.
				iterator.remove();
			}
		}

		// loadQuestionPage reads questionImages at pageIndex-1, so at least one QImage entry is
		// needed here.
		pageCount = questionImages.size();
		imgIndexText = (TextView)findViewById(R.id.txt_ImgIndex);
		// For example, "1/5" on the first of five pages.
		imgIndexText.setText(""+pageIndex+"/"+pageCount);

		TextView txt = (TextView)findViewById(R.id.txt_ChapterName);
		txt.setText(chapterName);

		loadQuestionPage();

		prevButton = (Button)findViewById(R.id.btn_previous);
		prevButton.setVisibility(View.INVISIBLE);

		nextButton = (Button)findViewById(R.id.btn_next);
		if(pageCount <= 1)
			nextButton.setVisibility(View.INVISIBLE);

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The previous and next handlers run the same steps: load the new page, wipe the
				// canvas, and return to drawing mode with the eraser icon, so no drawing carries
				// over between pages.
				onPause();
				pageIndex--;
				loadQuestionPage();
				nextButton.setVisibility(View.VISIBLE);

				drawingView.clearCanvas();
				drawingView.setBrushSize(brushSize);
				drawingView.setErase(false);
				brushMode = true;
				brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));

				// With 5 pages, going back from page 2 reaches page 1 and hides previous.
				if(pageIndex==1)
					prevButton.setVisibility(View.INVISIBLE);
				else
					prevButton.setVisibility(View.VISIBLE);

			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onPause();
				pageIndex++;
				loadQuestionPage();
				prevButton.setVisibility(View.VISIBLE);

				drawingView.clearCanvas();
				drawingView.setBrushSize(brushSize);
				drawingView.setErase(false);
				brushMode = true;
				brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));

				// With 4 pages, going forward from page 3 reaches page 4 and hides next.
				if(pageIndex==pageCount)
					nextButton.setVisibility(View.INVISIBLE);
				else
					nextButton.setVisibility(View.VISIBLE);

			}

		});

		Button backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		Button btnHome = (Button)findViewById(R.id.btn_home);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(WorksheetActivity.this, HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});


		//get brush button reference
		brushButton = (Button)findViewById(R.id.btn_brush);
		// The screen starts in drawing mode, so the button shows the eraser icon.
		brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));
		brushMode = true;

		//get color box
		colorBox = (ImageButton)findViewById(R.id.btn_colorBox);
		// This matches the starting value of the color field.
		colorBox.setBackgroundColor(0xFFDC143C);


		//get clear all button reference
		clearAllButton = (Button)findViewById(R.id.btn_clearAll);

		showAnsButton = (ImageButton)findViewById(R.id.btn_ShowAnsSheet);

		
		//set onclick listeners
		showAnsButton.setOnClickListener(this);
		// These four buttons share the activity's onClick, which branches on the view id.
		brushButton.setOnClickListener(this);
		colorBox.setOnClickListener(this);
		clearAllButton.setOnClickListener(this);

		loadingBar = (ProgressBar)findViewById(R.id.progressBar);
		loadingBar.setVisibility(ProgressBar.VISIBLE);

		 //Hide the Control of the Question Page..
		nextButton.setVisibility(View.INVISIBLE);
		showAnsButton.setVisibility(View.INVISIBLE);
		imgIndexText.setVisibility(View.INVISIBLE);
		questionWebView.setVisibility(View.INVISIBLE);


		 Toast.makeText(WorksheetActivity.this, "Please Wait! The Worksheets are Loading ...", Toast.LENGTH_LONG).show();


	}

	public void checkNetwork()
	{
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A network type the device lacks, such as mobile on a Wi-Fi-only tablet, has no NetworkInfo.
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isMobileConn = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
		boolean isConnected = isMobileConn || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
		// Unlike the tutorial screen, there is no speech to stop before leaving.
		if (!isConnected) {
			Intent intent = new Intent(WorksheetActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public Runnable blinkTask = new Runnable() {
		@Override
		public void run() {
			// The value alternates on each tick. When true, the first image pair is set and the
			// flag is cleared; on the next tick, the second pair is set and the flag is set again.
			if(blinking) {
				nextButton.setBackground(getResources().getDrawable(R.drawable.next_50x100));
				prevButton.setBackground(getResources().getDrawable(R.drawable.previous_50x100));
				blinking = false;
			}
			else {
				nextButton.setBackground(getResources().getDrawable(R.drawable.next1_50x100));
				prevButton.setBackground(getResources().getDrawable(R.drawable.previous1_50x100));
				blinking = true;
			}
		}
	};

	public final void loadQuestionPage(){

		// The counter and the network check are refreshed on every page load, including the first
		// one from onCreate.
		imgIndexText.setText(""+pageIndex+"/"+pageCount);

		checkNetwork();
		questionWebView.loadUrl("about:blank");
		questionWebView.setVisibility(View.VISIBLE);
		questionWebView.getSettings().setBuiltInZoomControls(true);
		questionWebView.getSettings().setJavaScriptEnabled(true);

		questionWebView.getSettings().setUseWideViewPort(true);
		questionWebView.getSettings().setLoadWithOverviewMode(true);
		questionWebView.getSettings().setSupportZoom(false);

		questionWebView.setVerticalScrollBarEnabled(false);
		questionWebView.setHorizontalScrollBarEnabled(false);

		String imageToLoad = questionImages.get(pageIndex-1)+".png";
		String html = "<body style=\"margin: 0; padding: 0\">" + "<img src=\" "+imageToLoad+" \"" +
				"width=\"100%\"/></body>";
		questionWebView.loadDataWithBaseURL("file:///android_asset/Activity/", html, "text/html", "utf-8", null);

	}



	public void paintClicked(View view){
		// The colour box itself also reaches this method and is ignored. Only a swatch, whose tag
		// holds a colour string, changes the colour.
		if(view!=colorBox){
			//update color
			color=view.getTag().toString();
			drawingView.setColor(color);
			// The tag must be a format that Color.parseColor accepts, or this line throws
			// IllegalArgumentException.
			colorBox.setBackgroundColor(Color.parseColor(color));
			drawingView.setBrushSize(brushSize);
			drawingView.setErase(false);
			brushMode = true;
			brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));
			// Choosing a colour always returns to drawing mode and closes the picker.
			colorPopup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {

		if(view.getId()==R.id.btn_clearAll){
			AlertDialog.Builder clearAllDialog = new AlertDialog.Builder(this);
			clearAllDialog.setTitle("Clear all drawing");
			clearAllDialog.setMessage("Start new drawing (you will lose the current drawing)?");
			// Yes wipes the canvas and returns to drawing mode; Cancel leaves the drawing as it
			// is.
			clearAllDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					drawingView.clearCanvas();
					drawingView.setBrushSize(brushSize);
					drawingView.setErase(false);
					brushMode = true;
					brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));
					dialog.dismiss();
				}
			});
			clearAllDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.cancel();
				}
			});
			clearAllDialog.show();
		}

		else if(view.getId()==R.id.btn_brush){
			// When false (erasing), the tap selects drawing and shows the eraser icon. When true
			// (drawing), it selects erasing and shows the brush icon.
			if(!brushMode) {
				brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));
				drawingView.setBrushSize(brushSize);
				drawingView.setErase(false);
				brushMode = true;
			}
			else {
				brushButton.setBackground(getResources().getDrawable(R.drawable.brush));
				drawingView.setBrushSize(brushSize);
				drawingView.setErase(true);
				brushMode = false;
			}

		}
		else if(view.getId()==R.id.btn_colorBox){

			try {
				//show color picker dialog

				LayoutInflater colorLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// A new popup and a new layout are inflated on each tap. Any exception in this
				// block is printed and the screen stays as it was.
				View ColorLayout = colorLayoutInflater.inflate(R.layout.activity_drawing_setting, (ViewGroup) findViewById(R.id.popup_element));
				colorPopup = new PopupWindow(ColorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				colorPopup.showAtLocation(ColorLayout, Gravity.CENTER, 0, 0);
				colorPopup.setAnimationStyle(R.style.popup_window_animation);
				colorPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				colorPopup.setFocusable(true);
				colorPopup.setOutsideTouchable(true);
				colorPopup.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				colorPopup.showAtLocation(ColorLayout, Gravity.BOTTOM, 0, 0);

				ImageButton close = (ImageButton) ColorLayout.findViewById(R.id.btn_close_popup);
				close.setOnClickListener(colorPopupCloseListener);
				brushSizeSeekBar = (SeekBar) ColorLayout.findViewById(R.id.seekbar);
				// The seek bar starts at the current brush size, and size changes go to
				// BrushSizeChangeListener, which is given this activity.
				brushSizeSeekBar.setProgress(brushSize);
				brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(view.getId()==R.id.btn_ShowAnsSheet){
			try {

				LayoutInflater answerLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View AnswerLayout = answerLayoutInflater.inflate(R.layout.activity_viewanssheet, (ViewGroup) findViewById(R.id.popup_viewans_element));
				answerPopup = new PopupWindow(AnswerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				answerPopup.showAtLocation(AnswerLayout, Gravity.CENTER, 0, 0);
				answerPopup.setAnimationStyle(R.style.popup_window_animation);
				answerPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				answerPopup.setFocusable(true);
				answerPopup.setOutsideTouchable(true);
				answerPopup.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				answerPopup.showAtLocation(AnswerLayout, Gravity.BOTTOM, 0, 0);

				ImageButton close = (ImageButton) AnswerLayout.findViewById(R.id.close_viewanspopup_btn);
				close.setOnClickListener(answerPopupCloseListener);

				 answerWebView = (WebView) AnswerLayout.findViewById(R.id.webview_ActivityAnsSheet);

				answerWebView.loadUrl("about:blank");
				answerWebView.setVisibility(View.VISIBLE);
				answerWebView.getSettings().setBuiltInZoomControls(true);
				answerWebView.getSettings().setJavaScriptEnabled(true);

				answerWebView.getSettings().setUseWideViewPort(true);
				answerWebView.getSettings().setLoadWithOverviewMode(true);
				answerWebView.getSettings().setSupportZoom(false);

				answerWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				answerWebView.setScrollbarFadingEnabled(false);
				// The answer matches the page shown. If there are fewer answer images than pages,
				// this throws IndexOutOfBoundsException, and the catch below prints it.
				String imageToLoad = answerImages.get(pageIndex-1)+".png";
				System.out.println("Morgan :"+imageToLoad);
				String html = "<body style=\"margin: 0; padding: 0\">" + "<img src=\" "+imageToLoad+" \"" +
						"width=\"100%\"/></body>";
				answerWebView.loadDataWithBaseURL("file:///android_asset/Activity/", html, "text/html", "utf-8", null);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public View.OnClickListener colorPopupCloseListener = new View.OnClickListener() {
		public void onClick(View v) {
				// Closing the picker also forces drawing mode, the same as picking a colour.
				drawingView.setBrushSize(brushSize);
				drawingView.setErase(false);
				brushMode = true;
				brushButton.setBackground(getResources().getDrawable(R.drawable.eraser));
				colorPopup.dismiss();
		}
	};

	public View.OnClickListener answerPopupCloseListener = new View.OnClickListener() {
		public void onClick(View v) {
			answerPopup.dismiss();
		}
	};

	@Override
	public void onDestroy() {
		// The Timer thread keeps running after the screen closes unless it is cancelled here, and
		// it would go on posting blinkTask every second.
		timer.cancel();
		super.onDestroy();
	}

}
