package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Chartboost ad service (not to be had here): it keeps the delegate and opens no ad view. */
public class Chartboost {

    private static final String TAG = "Chartboost";
    private static Chartboost sharedChartboost;
    private ChartboostDelegate delegate;

    public static Chartboost sharedChartboost() {
        if (sharedChartboost == null)
            sharedChartboost = new Chartboost();
        return sharedChartboost;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
        Log.d(TAG, "onCreate " + appId);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void startSession() {
        Log.d(TAG, "session started");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop: session ended");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /** Closes an open Chartboost view and says so; this stand-in opens none. */
    public boolean onBackPressed() {
        return false;
    }

    public void cacheInterstitial(String location) {
        if (delegate != null && delegate.shouldRequestInterstitial(location))
            delegate.didCacheInterstitial(location);
    }
}
