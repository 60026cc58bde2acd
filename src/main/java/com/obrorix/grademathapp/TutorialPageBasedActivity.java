/*
 * Shows a multi-page tutorial with one local HTML asset per page, plus page buttons, speech, a
 * banner ad and an interstitial ad. onCreate reads the chosen row index from the intent and fills
 * title, fileName, numberOfPages and soundText for that row through loadTutorialData. It then
 * calls loadPage, which loads the current page into the WebView and builds a new TextToSpeech
 * engine. The page buttons change pageNumber and call loadPage again, always calling stopSpeech
 * first so that only one engine is live. checkNetwork sends the user to HomeActivity on a cleared
 * task whenever neither mobile data nor Wi-Fi is connected.
 */
package com.obrorix.grademathapp;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obrorix.grade2math.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import base.BaseActivity;

import listeners.TtsInitListener;
import listeners.TutorialAdLoadCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import content.ContentDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TutorialPageBasedActivity extends BaseActivity {

    public TextToSpeech tts;
    public String soundText,pendingText;

    /**
     * pageNumber is 1-based and runs from 1 to totalPages; totalPages is parsed from numberOfPages
     * in onCreate.
     */
    public Integer pageNumber = 1,totalPages;
    /**
     * Index into the rows returned by readXmlFile("tutorial"). It stays 0 when the extra is
     * missing or is not an integer.
     */
    public Integer selectedRow=0;
    public String baseFileName,fileName,title,numberOfPages;
    public WebView webView;

    public AdView adView;
    public InterstitialAd interstitialAd;


    public void loadPage(){

        // fileName is set only by loadTutorialData, so that method must run before the first page
        // load.
        baseFileName = fileName;
        webView = (WebView)
                findViewById(R.id.webView);
        String link = "file:///android_asset/"+"Tutorials/"+baseFileName+ "_"+pageNumber+".html";
        // Here specify the location of the
        // html file
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.loadUrl(link);


        // A new engine is built on every page load. The button handlers stop and shut down the
        // previous one through stopSpeech first.
        tts = new TextToSpeech(this,new TtsInitListener(this));

        // If the device is offline, checkNetwork calls stopSpeech, which shuts down the engine
        // just built, and then opens HomeActivity.
        checkNetwork();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is first drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial_page_based);

        checkNetwork();

        // Initialize the MobileAds SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The interstitial is requested only after the SDK reports that it has
                // initialised; the loaded ad is handed to TutorialAdLoadCallback.
                AdRequest adRequest = new AdRequest.Builder().build();
                String interstitialId = getString(R.string.admob_interstitial_id);
                InterstitialAd.load(TutorialPageBasedActivity.this, interstitialId, adRequest, new TutorialAdLoadCallback(TutorialPageBasedActivity.this));
            }
        });

// Find the banner AdView in the layout
        adView = findViewById(R.id.adView);

// Build and load a banner ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String tutorialName = bundle.getString("ChapterName");
            try {
                // Integer.parseInt also throws NumberFormatException on a null string, so a
                // missing extra falls into the same empty catch and selectedRow keeps 0.
                selectedRow = Integer.parseInt(bundle.getString("selectedRow_For_Tutorial"));
            } catch (NumberFormatException nfe)
            {
            }
        }

        loadTutorialData();
        // The parse reads numberOfPages, which loadTutorialData must fill first; a row with no
        // NumberOfPages entry leaves it null and this parse throws.
        totalPages = Integer.parseInt(numberOfPages);
        TextView txt = (TextView) findViewById(R.id.textview_ChapterName);
        txt.setText(title);
        loadPage();

        final Button previousButton = (Button)findViewById(R.id.btn_previous);
        // The tutorial always opens on page 1, so there is no earlier page to go back to.
        previousButton.setVisibility(View.INVISIBLE);

        final Button nextButton = (Button)findViewById(R.id.btn_next);
        // With only one page, the next button never shows.
        if(totalPages <= 1)
            nextButton.setVisibility(View.INVISIBLE);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopSpeech();
                // With 3 pages, pressing previous on page 2 loads page 1, hides previous and shows
                // next.
                pageNumber = pageNumber-1;
                loadPage();
                nextButton.setVisibility(View.VISIBLE);
                if(pageNumber==1)
                    previousButton.setVisibility(View.INVISIBLE);
                else
                    previousButton.setVisibility(View.VISIBLE);

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopSpeech();
                // With 3 pages, pressing next on page 2 loads page 3, shows previous and hides
                // next.
                pageNumber = pageNumber+1;
                loadPage();
                previousButton.setVisibility(View.VISIBLE);
                if(pageNumber==totalPages)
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

        Button btnStop = (Button)findViewById(R.id.btn_stop);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TutorialPageBasedActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // HomeActivity becomes the only screen on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        Button btnSound = (Button)findViewById(R.id.btn_sound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopSpeech();
                // Replays speech by building a fresh engine after stopSpeech has shut down the old
                // one.
                tts = new TextToSpeech(TutorialPageBasedActivity.this,new TtsInitListener(TutorialPageBasedActivity.this));


            }

        });




    }

    public void checkNetwork()
    {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A network type the device lacks, such as mobile on a Wi-Fi-only tablet, has no NetworkInfo.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isMobileConn = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
        // The device counts as online when either the mobile or the Wi-Fi network is in the
        // CONNECTED state.
        boolean isConnected = isMobileConn || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        if (!isConnected) {
            stopSpeech();
            Intent intent = new Intent(TutorialPageBasedActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }



    /**
     * Keeps values only from row selectedRow: its Title, File Name, NumberOfPages and SoundText
     * for the current pageNumber, for example "SoundText_1" on page 1. Rows before and after it
     * are walked but ignored.
     */
    public final void loadTutorialData(){
        ContentDatabase db = new ContentDatabase(TutorialPageBasedActivity.this);

        List<HashMap<String,String>> listItem = db.readXmlFile("tutorial");

        for(int j=0;j<listItem.size();j++) {

            HashMap<String, String> map = listItem.get(j);
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                if(key.equals("Title"))
                {
                    if(j==selectedRow)
                        title=value;
                }
                else if(key.equals("File Name"))
                {
                    if(j==selectedRow)
                        fileName=value;
                }
                else if(key.equals("NumberOfPages"))
                {
                    if(j==selectedRow)
                        numberOfPages=value;
                }else if(key.equals("SoundText_"+pageNumber)) {
                    if (j == selectedRow)
                        soundText = value;
                }




                // Removing through the iterator empties each map as it is read without a
                // ConcurrentModificationException, so these lists hold empty maps afterwards.
                iterator.remove();
            }



        }




    }

    /**
     * Stops and shuts down the page's speech, and nothing else of the screen's.
     */
    public void stopSpeech() {
        // tts is still null when onCreate calls checkNetwork before the first loadPage, which is
        // why the check is needed.
        if(tts!=null) {

            tts.stop();
            // After shutdown this engine cannot speak again; a new one comes only from loadPage or
            // the sound button.
            tts.shutdown();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity is torn down.
        if(adView != null)
            adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Speech is shut down, not paused, so onResume does not bring it back.
        stopSpeech();
        if(adView!=null)
        {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(adView != null)
            adView.resume();
    }

}
