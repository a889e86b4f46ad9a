package com.nextpeer.android;

/** Stand-in for Nextpeer's data on a starting tournament; the app reads none of it. */
public class NextpeerTournamentStartData {
}
