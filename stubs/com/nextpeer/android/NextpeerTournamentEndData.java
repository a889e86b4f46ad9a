package com.nextpeer.android;

/** Stand-in for Nextpeer's data on an ended tournament; the app reads none of it. */
public class NextpeerTournamentEndData {
}
