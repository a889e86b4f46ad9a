package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for the MoPub banner view (the ad service is not here): a loaded banner is a plain solid placeholder. */
public class MoPubView extends FrameLayout {

    private String mAdUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd() {
        setBackgroundColor(Color.rgb(255, 140, 0));
        Log.d("MoPub", "banner loaded: " + mAdUnitId);
    }
}
