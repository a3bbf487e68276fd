package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter; the app only uses the class as the key of its
 * network extras.
 */
public class AdMobAdapter {
}
