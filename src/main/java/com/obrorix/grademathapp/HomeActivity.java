/*
 * Home screen with four buttons leading to the tutorial, quiz and activity indexes and to the
 * more-apps list. On creation it checks for a network connection and starts loading a banner ad
 * and an interstitial ad. The buttons start hidden behind a progress bar, and the static
 * revealButtons shows them again and hides the bar. The buttons are static fields set by onCreate,
 * so both static methods act on the buttons of the most recently created instance and need
 * onCreate to have run first. Each click disables all four buttons and posts a DelayedButtonTask
 * to run 2000 ms later.
 */
package com.obrorix.grademathapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obrorix.grade2math.R;

import base.BaseActivity;

import home.DelayedButtonTask;
import home.InterstitialLoadCallback;
import home.NoConnectionDialogListener;

public class HomeActivity extends BaseActivity {



    /**
     * Shown while the buttons are hidden; revealButtons hides it.
     */
    public ProgressBar progressBar;

    //buttons reference
    public static Button tutorialButton;
    /**
     * All four button fields are static, so the static helpers can reach them without an instance;
     * each onCreate overwrites them.
     */
    public static Button quizButton;
    public static Button activityButton;
    public static Button moreAppsButton;
    public AdView adView;
    public InterstitialAd interstitialAd;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; this is set before the content view is attached.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);
        
        //Checking for internet connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        boolean available = false;

        // a network type the device lacks has no NetworkInfo
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Counts as online when either mobile or Wi-Fi reports CONNECTED; for example, Wi-Fi
        // connected with mobile data off counts. No other network type is checked.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

            available = true;
        }

        if (!available) {
            // The dialog cannot be dismissed by back or by an outside touch, so its Ok button,
            // handled by NoConnectionDialogListener, is the way out. onCreate keeps running the
            // rest of the setup while the dialog shows.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Alert! No Internet Connection Found.");
            alertDialog.setMessage("This app requires an internet connection on. Please enable WIFI or mobile data to continue...");
            alertDialog.setPositiveButton("Ok",
                            new NoConnectionDialogListener(this));

            alertDialog.show();
        }

        // The interstitial is requested only after the ads SDK reports that initialization is
        // complete, and InterstitialLoadCallback is given this activity.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                // The ad unit id comes from the admob_interstitial_id string resource.
                InterstitialAd.load(HomeActivity.this, getString(R.string.admob_interstitial_id),
                        interstitialRequest, new InterstitialLoadCallback(HomeActivity.this));
            }
        });

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent without waiting for SDK initialization.
        adView.loadAd(adRequest);
        // Every callback is empty, so load failures, clicks and other ad events change nothing on
        // this screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        //setup button listener for Tutorial Activity
        tutorialButton = (Button) findViewById(R.id.btn_tutorial);
        tutorialButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				disableButtonsTemporarily(HomeActivity.this);
                // The two extras tell IndexActivity which heading to show and which XML file to
                // list. The quiz and activity buttons below follow the same pattern with their own
                // values.
                Intent i = new Intent(getApplicationContext(), IndexActivity.class);
                i.putExtra("Page_Heading", "Tutorial Index");
                i.putExtra("XMLFileName", "tutorial");
				startActivity(i);
			}
		});
        
      //setup button listener for Quiz Activity
        quizButton = (Button) findViewById(R.id.btn_quiz);
        quizButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				disableButtonsTemporarily(HomeActivity.this);
                Intent i = new Intent(getApplicationContext(), IndexActivity.class);
                i.putExtra("Page_Heading", "Quiz Index");
                i.putExtra("XMLFileName", "quiz");
				startActivity(i);
			}
		});
        
      //setup button listener for Activity Activity
        activityButton = (Button) findViewById(R.id.btn_activity);
        activityButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				disableButtonsTemporarily(HomeActivity.this);
                Intent i = new Intent(getApplicationContext(), IndexActivity.class);
                i.putExtra("Page_Heading", "Activity Index");
                i.putExtra("XMLFileName", "activity");
				startActivity(i);
			}
		});
        
      //setup button listener for More Apps Activity
        moreAppsButton = (Button) findViewById(R.id.btn_setting);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				disableButtonsTemporarily(HomeActivity.this);
                // MoreAppsActivity is started without extras.
                Intent i = new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(i);
			}
		});


        // The buttons stay hidden, with the progress bar shown, until revealButtons is called.
        tutorialButton.setVisibility(View.INVISIBLE);
        quizButton.setVisibility(View.INVISIBLE);
        activityButton.setVisibility(View.INVISIBLE);
        moreAppsButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        CharSequence text = "Please Wait! The app is Loading ...";
        int duration = Toast.LENGTH_LONG;

        // This toast asks the user to wait while the buttons are hidden.
        Toast toast = Toast.makeText(HomeActivity.this, text, duration);
        toast.show();


    }

    //function to display four button
    public static void revealButtons(HomeActivity homeActivity){
        // The activity is passed only for its progressBar; the buttons come from the static
        // fields.
        tutorialButton.setVisibility(View.VISIBLE);
        quizButton.setVisibility(View.VISIBLE);
        activityButton.setVisibility(View.VISIBLE);
        moreAppsButton.setVisibility(View.VISIBLE);
        homeActivity.progressBar.setVisibility(View.INVISIBLE);
    }



    //function to disable Buttons temporarily
    public static void disableButtonsTemporarily(HomeActivity homeActivity){
        // Disabling all four buttons keeps a repeated tap from starting a second activity before
        // the DelayedButtonTask runs.
        tutorialButton.setEnabled(false);
        quizButton.setEnabled(false);
        activityButton.setEnabled(false);
        moreAppsButton.setEnabled(false);

        // A Handler built without a looper argument binds to the calling thread's looper, which is
        // the main thread when called from a click. The task receives the activity and runs after
        // 2000 ms.
        new Handler().postDelayed(new DelayedButtonTask(homeActivity),2000);
    }
    
    
    @Override
    public void onDestroy() {
        // The banner follows the activity lifecycle: it is destroyed before super.onDestroy,
        // paused before super.onPause and resumed after super.onResume. The null checks cover a
        // call made before adView was assigned.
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
