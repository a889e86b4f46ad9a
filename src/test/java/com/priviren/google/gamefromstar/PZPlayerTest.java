/*
 * Drives the game activity under Robolectric and checks its behaviour through the Android log,
 * counting entries written by the service stubs and the game's callbacks. Each test gets a fresh
 * activity that has already been resumed. It then calls the static Wrapper entry points or
 * lifecycle methods. It asserts on log counts, on the AdMobXBridge flags, and on the dialogs and
 * activities that were started.
 */
package com.priviren.google.gamefromstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.AdMobX.AdMobXBridge;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.wrapper.Wrapper;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PZPlayerTest {

    private ActivityController<PZPlayer> controller;
    private PZPlayer player;

    @Before
    public void start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // every side effect of onCreate and onResume is logged before a test body runs.
        controller = Robolectric.buildActivity(PZPlayer.class).setup();
        player = controller.get();
    }

    /**
     * Counts entries whose tag equals tag and whose message starts with msg. For example,
     * logged("Nextpeer", "score") matches "score 5" but not "session started". Matching on a
     * prefix lets expectations ignore ad unit ids and other trailing text.
     */
    private static int logged(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals(tag) && item.msg.startsWith(msg)) n++;
        return n;
    }

    @Test
    public void launchShowsTheGameAndStartsTheServices() {
        assertTrue(player.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
        assertTrue(player.findViewById(R.id.mopubview).getBackground() instanceof ColorDrawable);
        assertEquals(1, logged("MoPub", "banner loaded"));
        assertEquals(1, logged(PZPlayer.TAG, "Setup finished."));
        assertEquals(1, logged(PZPlayer.TAG, "Setup successful."));
        assertEquals(1, logged("Nextpeer", "session started"));
        assertEquals(1, logged("Chartboost", "session started"));
        assertEquals(1, logged("FlurryAgent", "session started"));
        assertEquals(1, logged("Wrapper", "initWrapper"));
    }

    @Test
    public void backFinishesAndLeavingEndsTheSessions() {
        player.onBackPressed();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, logged("Chartboost", "onStop: session ended"));
        assertEquals(1, logged("Chartboost", "onDestroy"));
        assertEquals(1, logged("FlurryAgent", "session ended"));
    }

    @Test
    public void rateMeYesOpensTheStoreAndNoCloses() throws Exception {
        Wrapper.rateMePopup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(player).getNextStartedActivity());

        Wrapper.rateMePopup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = null;
        // Polls for up to five seconds (5_000_000_000 ns), since the store may be started after
        // the click returns. If nothing starts, store stays null and store.getAction() fails the
        // test with a NullPointerException.
        for (long end = System.nanoTime() + 5_000_000_000L; store == null && System.nanoTime() < end; )
            store = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("amzn://apps/android?s=com.priviren.google.gamefromstar"), store.getData());

        // no store app on the device: the game's GL thread goes on
        shadowOf(player.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when starting
        // an intent that no activity resolves, so this store intent cannot start.
        Wrapper.rateMePopup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // await returns false after five seconds if the runnable queued on the GL thread never
        // ran, and the test then fails.
        CountDownLatch next = new CountDownLatch(1);
        player.runOnGLThread(next::countDown);
        assertTrue(next.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void chartboostCallsReachTheDelegate() throws Exception {
        // Goes through the delegate that the player gave the Chartboost stub in onCreate. The stub
        // asks shouldRequestInterstitial and, if it returns true, calls didCacheInterstitial, both
        // of which the delegate is expected to log.
        Chartboost.sharedChartboost().cacheInterstitial("Default");
        assertEquals(1, logged("Chartboost", "SHOULD REQUEST INSTERSTITIAL 'Default'?"));
        assertEquals(1, logged("Chartboost", "INTERSTITIAL 'Default' CACHED"));

        // Reads the private delegate by its field name, so renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = PZPlayer.class.getDeclaredField("chartBoostDelegate");
        field.setAccessible(true);
        ((ChartboostDelegate) field.get(player)).didDismissInterstitial("Level");
        assertEquals(1, logged("Chartboost", "INTERSTITIAL 'Level' CACHED"));
        assertEquals(1, logged("Chartboost", "INTERSTITIAL 'Level' DISMISSED"));
    }

    @Test
    public void tournamentStartsTheGameAndShowsTheInterstitialAfterGameOver() {
        // The Nextpeer stub's launch starts a tournament at once and calls onTournamentStart. That
        // callback is expected to start the game through the shadowed native call and to set
        // isNxtPeer.
        Wrapper.launchNPDashboard();
        assertEquals(1, logged("libgame", "startGame"));
        assertTrue(AdMobXBridge.isNxtPeer);

        Wrapper.reportScoreNP(5);
        assertEquals(1, logged("Nextpeer", "score 5"));
        // The stub's game-over calls onTournamentEnd and then onNextpeerDisappear. Between them
        // they must show the interstitial once and clear both flags.
        Wrapper.reportScoreNPGameOver(7);
        assertEquals(1, logged("Nextpeer", "tournament over, final score 7"));
        assertEquals(1, logged("MoPub", "interstitial shown"));
        assertFalse(AdMobXBridge.nowShowFScreen);
        assertFalse(AdMobXBridge.isNxtPeer);

        Wrapper.reportScoreNPGameOver(8);
        assertEquals(1, logged("MoPub", "interstitial shown"));
    }

    @Test
    public void reportsOutsideATournamentAreIgnoredAndAForfeitLeavesIt() {
        Wrapper.reportScoreNP(5);
        Wrapper.reportScoreNPGameOver(6);
        Wrapper.reportForfeitNP();
        // The Nextpeer stub logs every report it receives, whatever its tournament state, so zero
        // entries mean these calls never reached it.
        assertEquals(0, logged("Nextpeer", "score"));
        assertEquals(0, logged("Nextpeer", "tournament over"));
        assertEquals(0, logged("Nextpeer", "forfeit"));

        Wrapper.launchNPDashboard();
        Wrapper.reportForfeitNP();
        assertEquals(1, logged("Nextpeer", "forfeit"));
        // A forfeit calls only onNextpeerDisappear, not onTournamentEnd, and no interstitial is
        // expected after it. The score reported afterwards is ignored, like the scores sent before
        // the tournament.
        Wrapper.reportScoreNP(5);
        assertEquals(0, logged("Nextpeer", "score"));
        assertEquals(0, logged("MoPub", "interstitial shown"));
    }

    @Test
    public void removeAdsCancelledIsNotPaid() {
        Wrapper.removeAds();
        IntentForResult buy = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(10001, buy.requestCode);
        // A cancel with null data takes the billing stub's failure branch. The player is expected
        // to log that under INAPP as Error purchasing, with no success callback to the game.
        shadowOf(player).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, logged("INAPP", "Error purchasing"));
        assertEquals(0, logged("libgame", "removeAdsSucess"));
    }

    @Test
    public void removeAdsPaidTellsTheGameAndIsOwnedAfter() {
        Wrapper.removeAds();
        IntentForResult buy = shadowOf(player).getNextStartedActivityForResult();
        // Request code 1 is not the purchase's 10001, so the billing stub declines the result
        // without calling the listener.
        shadowOf(player).callOnActivityResult(1, Activity.RESULT_OK, buy.intent);
        assertEquals(0, logged("libgame", "removeAdsSucess"));

        // receiveResult replies with the request code under which buy's intent was started. That
        // intent carries the sku extra the billing stub compares, so the purchase is paid and
        // recorded in its inventory.
        shadowOf(player).receiveResult(buy.intent, Activity.RESULT_OK, buy.intent);
        assertEquals(1, logged("libgame", "removeAdsSucess"));

        // Once the product is owned, removeAds is expected to report success straight away. The
        // count reaches 2 and no buy screen is opened.
        Wrapper.removeAds();
        assertEquals(2, logged("libgame", "removeAdsSucess"));
        assertNull(shadowOf(player).getNextStartedActivityForResult());
    }
}
