/*
 * Hosts the Cocos2d-x game activity: it loads the native "game" library, builds the GL surface
 * from the layout, and wires in Nextpeer tournaments, in-app billing, Chartboost, Flurry and the
 * AdMobXBridge ads. onCreate creates the static billing helper and the Chartboost instance, and
 * onStart, onStop, onDestroy and onBackPressed all dereference that instance, so they depend on
 * onCreate having run. onResume hands the activity to Wrapper and AdMobXBridge, which the native
 * game then reaches Android through. The Nextpeer listener and AdMobXBridge flags together decide
 * when a full-screen interstitial appears after a tournament.
 */
package com.priviren.google.gamefromstar;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.AdMobX.AdMobXBridge;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;
import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerTournamentEndData;
import com.nextpeer.android.NextpeerTournamentStartData;
import com.util.IabHelper;
import com.util.IabResult;
import com.wrapper.Wrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class PZPlayer extends Cocos2dxActivity {

	static {
		// Runs once when the class is first loaded, so the native library is present before the
		// renderer or Wrapper's native methods are used.
		System.loadLibrary("game");
	}
	
	/**
	 * Static so Wrapper can reach the same helper for inventory queries and purchase flows; a new
	 * helper replaces it on every onCreate.
	 */
	public static IabHelper mHelper ;
	/**
	 * Used both when querying ownership and when launching the purchase in Wrapper.removeAds, and
	 * compared with the SKU of a finished purchase.
	 */
	public static String inAppProductID = "com.priviren.google.gamefromstar.removeads";
	
	static final String TAG = "GameFromTheStar";
	
    private Chartboost cb;
	
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The GLES 2 client version is set before the renderer is attached, and the edit text
        // gives the engine a view for keyboard input.
        mGLSurfaceView = findViewById(R.id.game_gl_surfaceview);
        
        mGLSurfaceView.setEGLContextClientVersion(2);
        
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        
        mGLSurfaceView.setCocos2dxEditText(findViewById(R.id.textField));
        
        Nextpeer.initialize(this, "YOUR_NEXTPEER_GAME_KEY", _nextpeerListener);
        
        // In-app billing setup
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        
        // Setup is asynchronous; on failure the callback just returns, and the null check covers
        // the helper being cleared before the callback arrives. No inventory is queried here;
        // Wrapper.removeAds does that later.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    // There was a problem setting up in-app billing.
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
                Log.d(TAG, "Setup successful. Querying inventory.");
                
            }
        });

        
        
        
        // Configure Chartboost
        this.cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

        // The delegate passed here is the one below, whose should-methods all return true.
        cb.onCreate(this, appId, appSignature, chartBoostDelegate);
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            
    	
    	// Purchases launched by Wrapper.removeAds with request code 10001 come back here; the
    	// helper consumes results it recognises and every other result goes to the base activity.
    	if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }  	
    	
    }
    
    
    @Override
    protected void onStart() {
            super.onStart();

            // Nextpeer is started first, then Chartboost gets onStart, the bridge receives the
            // instance, and only then does the Chartboost session begin.
            Nextpeer.onStart();
            
            //Start Chartboost session
            
            cb.onStart(this);
            // The bridge is given the Chartboost instance again on every start, after cb.onStart
            // and before the session starts.
            AdMobXBridge.initChartboost(cb);
            
            cb.startSession();
            
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
            
    }
    
    @Override
    protected void onStop() {
            super.onStop();
            
            // Stops Chartboost and ends the Flurry session opened in onStart; Nextpeer gets no
            // matching stop call here.
            cb.onStop(this);
            FlurryAgent.onEndSession(this);
    }
    
    @Override
    protected void onDestroy() {
            super.onDestroy();
            
            cb.onDestroy(this);
    }
    
    @Override
    public void onBackPressed() {
    		
    		
            // Chartboost returns true when it closed one of its own views, in which case the back
            // press does not reach the activity.
            if (cb.onBackPressed())
                    // If a Chartboost view exists, close it and return
                    return;
            else
                    // If no Chartboost view exists, continue as normal
                    super.onBackPressed();
    }
    
    
    /**
     * Tournament start runs the native game and marks the bridge as in Nextpeer mode; tournament
     * end only sets a flag, and the interstitial is shown later when the Nextpeer UI disappears,
     * so the ad appears after that UI has gone.
     */
    private NextpeerListener _nextpeerListener = new NextpeerListener() {

        @Override
        public void onTournamentStart(NextpeerTournamentStartData startData) {

        	Wrapper.startGame();
        	AdMobXBridge.isNxtPeer = true;
        	
        }

        @Override
        public void onTournamentEnd(NextpeerTournamentEndData endData) {
        	 
        	AdMobXBridge.nowShowFScreen = true;
        }

		@Override
		public void onNextpeerDisappear() {
			
			// Both flags are cleared before showing, so a later disappear event without a new
			// tournament end shows nothing; if no interstitial is loaded the flag is still
			// consumed.
			if (AdMobXBridge.nowShowFScreen) {
				
        		Log.d(TAG, "nxtpeer");

	        	AdMobXBridge.nowShowFScreen = false;
	        	AdMobXBridge.isNxtPeer  = false ;
	        	
	        	if (AdMobXBridge.interstitial != null)
	        		AdMobXBridge.interstitial.show();
			}
		}
    };
	
    
    /**
     * Every location is allowed to request and display interstitials and more-apps screens, and
     * most callbacks only log.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
		return true;
	}
	
	@Override
	public boolean shouldRequestInterstitial(String location) {
		Log.i("Chartboost", "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
		return true;
	}
	
	@Override
	public void didCacheInterstitial(String location) {
		Log.i("Chartboost", "INTERSTITIAL '" + location + "' CACHED");
	}
	
	@Override
	public void didFailToLoadInterstitial(String location) {
		Log.i("Chartboost", "INTERSTITIAL '" + location + "' REQUEST FAILED");
	}
	
	// After a dismissal the same location is cached again, so the next show there has an
	// interstitial ready.
	@Override
	public void didDismissInterstitial(String location) {
		// refill the cache
		cb.cacheInterstitial(location);
		Log.i("Chartboost", "INTERSTITIAL '" + location + "' DISMISSED");
	}
	
	@Override
	public void didCloseInterstitial(String location) {
		Log.i("Chartboost", "INSTERSTITIAL '" + location + "' CLOSED");
	}
	
	@Override
	public void didClickInterstitial(String location) {
		Log.i("Chartboost", "DID CLICK INTERSTITIAL '" + location + "'");
	}
	
	@Override
	public void didShowInterstitial(String location) {
		Log.i("Chartboost", "INTERSTITIAL '" + location + "' SHOWN");
	}
	
	@Override
	public void didFailToLoadUrl(String url) {
		Log.i("Chartboost", "URL '" + url + "' REQUEST FAILED");
	}
	
	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}
	
	@Override
	public boolean shouldRequestMoreApps() {
		return true;
	}
	
	@Override
	public boolean shouldDisplayMoreApps() {
		Log.i("Chartboost", "SHOULD DISPLAY MORE APPS?");
		return true;
	}
	
	@Override
	public void didFailToLoadMoreApps() {
		Log.i("Chartboost", "MORE APPS REQUEST FAILED");
	}
	
	@Override
	public void didCacheMoreApps() {
		Log.i("Chartboost", "MORE APPS CACHED");
	}
	
	@Override
	public void didDismissMoreApps() {
		Log.i("Chartboost", "MORE APPS DISMISSED");
	}
	
	@Override
	public void didCloseMoreApps() {
		Log.i("Chartboost", "MORE APPS CLOSED");
	}
	
	@Override
	public void didClickMoreApps() {
		Log.i("Chartboost", "MORE APPS CLICKED");
	}
	
	@Override
	public void didShowMoreApps() {
		Log.i("Chartboost", "MORE APPS SHOWED");
	}
	
	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

};
	
    /**
     * Runs on every resume, so the bridge and Wrapper get this activity and the current MoPub view
     * each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
            super.onResume();
            
            // Mopub Initialisation
            
            MoPubView adView = findViewById(R.id.mopubview);
        	AdMobXBridge.initRevMobX(this,adView);
        	Wrapper.initWrapper(this);
    }
    
    
          
}
