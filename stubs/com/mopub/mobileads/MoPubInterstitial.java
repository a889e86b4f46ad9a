package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the MoPub full-screen ad (the ad service is not here): it logs its load and show. */
public class MoPubInterstitial {

    private final String mAdUnitId;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void load() {
        Log.d("MoPub", "interstitial loaded: " + mAdUnitId);
    }

    public void show() {
        Log.d("MoPub", "interstitial shown: " + mAdUnitId);
    }
}
