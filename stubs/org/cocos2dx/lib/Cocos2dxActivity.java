package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the cocos2d-x engine's activity (the engine is not here): it hosts the game's GL view. */
public class Cocos2dxActivity extends Activity {

    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Cocos2dxActivity", getClass().getSimpleName() + " resumed with the game view");
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }
}
