package com.nextpeer.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Nextpeer tournament service (its game server is not here): the dashboard that launch()
 * opens starts a tournament at once; scores are kept; game over or a forfeit ends it and closes the dashboard.
 */
public final class Nextpeer {

    private static final String TAG = "Nextpeer";
    private static NextpeerListener sListener;
    private static boolean sInTournament;
    private static int sScore;

    public static void initialize(Context context, String gameKey, NextpeerListener listener) {
        sListener = listener;
        sInTournament = false;
    }

    public static void onStart() {
        Log.d(TAG, "session started");
    }

    public static void launch() {
        Log.d(TAG, "dashboard opened, tournament started");
        sInTournament = true;
        sScore = 0;
        sListener.onTournamentStart(new NextpeerTournamentStartData());
    }

    public static boolean isCurrentlyInTournament() {
        return sInTournament;
    }

    public static void reportScoreForCurrentTournament(int score) {
        sScore = score;
        Log.d(TAG, "score " + score);
    }

    public static void reportControlledTournamentOverWithScore(int score) {
        sScore = score;
        sInTournament = false;
        Log.d(TAG, "tournament over, final score " + sScore);
        sListener.onTournamentEnd(new NextpeerTournamentEndData());
        sListener.onNextpeerDisappear();
    }

    public static void reportForfeitForCurrentTournament() {
        sInTournament = false;
        Log.d(TAG, "forfeit");
        sListener.onNextpeerDisappear();
    }
}
