/*
 * Keeps ad state in statics shared across the app: two flags, the full-screen ad, and the
 * Chartboost instance that initChartboost stores.
 */
package com.AdMobX;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class AdMobXBridge {

    public static boolean isNxtPeer = false;
    public static boolean nowShowFScreen = false;
    public static MoPubInterstitial interstitial;

    private static Chartboost cb;

    public static void initChartboost(Chartboost chartboost) {
        cb = chartboost;
    }

    public static void initRevMobX(Activity activity, MoPubView adView) {
        adView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        adView.loadAd();

        // interstitial stays null until this line runs, so code that calls interstitial.show()
        // needs initRevMobX to have run first.
        interstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        interstitial.load();
    }
}
