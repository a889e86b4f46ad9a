/*
 * Acts as a static bridge the native game calls to reach Android: each method posts work to the UI
 * thread of the activity stored by initWrapper, then talks to Nextpeer, the billing helper owned
 * by PZPlayer, or a dialog. The activity is held weakly and read with get() on every call, so
 * initWrapper, called from PZPlayer.onResume, must have run before any other method. The
 * ad-removal flow chains asynchronous billing callbacks and reports success back to the game
 * through removeAdsSucess. The native declarations at the end are the Java-to-game direction;
 * startGame is invoked from PZPlayer's Nextpeer listener.
 */
package com.wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.priviren.google.gamefromstar.PZPlayer;
import com.nextpeer.android.Nextpeer;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Wrapper {

    private static final String TAG = "Wrapper";
    /**
     * Weak so this static field does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private static WeakReference<Cocos2dxActivity> s_activity;
    private static WeakReference<Activity> s_activityInfo = null;
    public static Boolean isAllowedToDisplayAd = true;

    
    /**
     * Called on each resume; it replaces the stored activity and clears s_activityInfo.
     */
    public static void initWrapper(Cocos2dxActivity activity) {
        Log.v(TAG, "initWrapper");
        s_activity = new WeakReference<Cocos2dxActivity>(activity);
        s_activityInfo = null;
    }
    
    public static void launchNPDashboard() {
    	
           	// Posted to the UI thread of the stored activity rather than run on the caller's
           	// thread, as are the other Nextpeer calls below.
           	s_activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                
                	Nextpeer.launch();
                	
                }
            });	
    }
    
    
    /**
     * Ends a controlled tournament with the final score; outside a tournament the posted task does
     * nothing.
     */
    public static void reportScoreNPGameOver(final int score) {
    	
    	s_activity.get().runOnUiThread(new Runnable() {
    		 @Override
             public void run() {
    	
    			 	if (Nextpeer.isCurrentlyInTournament()) 
    			 		
		                 Nextpeer.reportControlledTournamentOverWithScore(score); 
		    
    		 }	 
    		 
    	 });	     
    }
    
    public static void reportScoreNP(final int score) {
    	
    	// Sends an in-progress score with the same tournament check, so calls made outside a
    	// tournament are dropped.
    	s_activity.get().runOnUiThread(new Runnable() {
    		 @Override
             public void run() {
                // Sends a score update for the tournament in progress
    	
    			 if(Nextpeer.isCurrentlyInTournament())
    			 Nextpeer.reportScoreForCurrentTournament(score);
    			 
    		 }	 
    		 
    	 });	     
    }
    
    public static void reportForfeitNP() {
    	
    	 // Forfeits only while a tournament is running; otherwise nothing is reported.
    	 s_activity.get().runOnUiThread(new Runnable() {
    		 @Override
             public void run() {      		
	    		 if(Nextpeer.isCurrentlyInTournament())
	    		 Nextpeer.reportForfeitForCurrentTournament();
    		
    		 }	 
    		 
    	 });		
    }
    
    
    /**
     * Two inventory queries run in sequence: the first asks for details of the ad-removal product,
     * and only on success does the second check ownership. If the product is owned,
     * removeAdsSucess fires at once; otherwise a purchase flow starts, its result returns through
     * PZPlayer.onActivityResult to mPurchaseFinishedListener, and that calls removeAdsSucess only
     * when the purchased SKU matches.
     */
    public static void removeAds() {

    	s_activity.get().runOnUiThread(new Runnable() {
	    	    @Override
	    	    public void run() {  
			    	// listener that's called when we finish querying the items and subscriptions we own
			        IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
			            public void onQueryInventoryFinished(IabResult result, Inventory inventory)
			            {
			                if (result.isFailure()) {
			            	    Log.w("INAPP", "INAPP not retrieved" +result);
			                    return;
			                }

			            	// The same code PZPlayer.onActivityResult sees when the purchase
			            	// screen returns; the helper matches the result against it.
			            	int requestCode = 10001;
			                String devPayload = "";
			                
	
			            	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			            	    public void onQueryInventoryFinished(IabResult result,
			            	        Inventory inventory) {
			            	      // A failed ownership query ends the flow with no purchase and no
			            	      // callback to the game.
			            	      if (result.isFailure()) {
			            	        // errors are ignored
			            	      }
			            	      else {
			            	        // does the user already own the ad removal?
			            	        
			            	        if (inventory.hasPurchase(PZPlayer.inAppProductID)) {
			            	          // if yes - remove ads
			            	            removeAdsSucess();
			            	        } else {
			            	          // if not -- listener that's called when we finish purchasing
					                     IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
					                         public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
					                         {
					                             if (result.isFailure()) {
					                                 Log.d("INAPP", "Error purchasing: " + result);
					                                 return;
					                             }
					                             else if (purchase.getSku().equals(PZPlayer.inAppProductID)) {
					                                 removeAdsSucess();
					                             }
					                         }
									 	 };
									 	 
			            	        	// get user to buy the ad removal
			            	        	 PZPlayer.mHelper.launchPurchaseFlow(s_activity.get(), PZPlayer.inAppProductID, requestCode,
			            	        			 mPurchaseFinishedListener, devPayload);
			            	        }
			            	      }
			            	    }
			            	  };
			            	  // Started from inside the first query's callback, so ownership is
			            	  // only checked after the details query has succeeded.
			            	  PZPlayer.mHelper.queryInventoryAsync(mGotInventoryListener);
			                
			            }
			            
			        };
			        
			        //current in-app purchase items 
			        List<String> additionalSkuList = new ArrayList<String>();
			                // The list holds only the ad-removal product, and the true argument
			                // asks for its details as well as owned items.
			                additionalSkuList.add(PZPlayer.inAppProductID);
			                
			        // query item details as well
			        PZPlayer.mHelper.queryInventoryAsync(true, additionalSkuList,mQueryFinishedListener);	   	
	    	    }
    		
    	});	  	
    }
    
    
    
    /**
     * Shown on the UI thread and not cancelable, so only one of the two buttons can close it; No
     * closes it and does nothing else.
     */
    public static void rateMePopup() {
    	
    	s_activity.get().runOnUiThread(new Runnable() {
    	    @Override
    	    public void run() {
    	        new AlertDialog.Builder(new ContextThemeWrapper(s_activity.get(),android.R.style.Theme_Holo_Dialog))
    	                .setTitle("Rate Me")
    	                .setInverseBackgroundForced(true)
    	                .setCancelable(false)
    	                .setMessage("Would you like to rate our App?")
    	                .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	                        @Override
    	                        public void onClick(DialogInterface dialog, int which) {
    	                            return;
    	                        }
    	                    })
    	                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	                        @Override
    	                        public void onClick(DialogInterface dialog,int which) {
    	
    	                        	// The Yes handler posts to the GL thread of the Cocos2dx
    	                        	// activity, which builds a store URI from this package name
    	                        	// and starts a view intent for it; if no app handles it,
    	                        	// ActivityNotFoundException is caught and logged instead of
    	                        	// propagating.
    	                        	s_activity.get().runOnGLThread(new Runnable() {
        	                            @Override
        	                            public void run() {
    	                            		String appName = s_activity.get().getApplicationContext().getPackageName();
            	                            try {
            	                            s_activity.get().startActivity(new Intent(Intent.ACTION_VIEW,
            	                            		    Uri.parse("amzn://apps/android?s=" + appName)));
            	                            } catch (ActivityNotFoundException e) {
            	                            	Log.w(TAG, "No store app to rate in", e);
            	                            }
            								
            									}
            								
            								});
    	                        
    	                        }
    	                    }).show();
    	    }
    	});
    	
    }
    
    // Native callbacks into the game
    public static native void removeAdsSucess();
    public static native void showCoinShop();
    public static native void setInAppPrices(String s1,String s2, String s3);
    /**
     * Called from PZPlayer when a Nextpeer tournament starts.
     */
    public static native void startGame();

}
