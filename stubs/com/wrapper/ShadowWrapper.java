package com.wrapper;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game library (libgame, not here): the callbacks into the game log their names. */
@Implements(Wrapper.class)
public class ShadowWrapper {

    private static final String TAG = "libgame";

    @Implementation
    protected static void startGame() {
        Log.d(TAG, "startGame");
    }

    @Implementation
    protected static void removeAdsSucess() {
        Log.d(TAG, "removeAdsSucess");
    }
}
