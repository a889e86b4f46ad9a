package com.nextpeer.android;

/** Stand-in for Nextpeer's listener: the tournament callbacks into the app. */
public interface NextpeerListener {

    void onTournamentStart(NextpeerTournamentStartData startData);

    void onTournamentEnd(NextpeerTournamentEndData endData);

    void onNextpeerDisappear();
}
