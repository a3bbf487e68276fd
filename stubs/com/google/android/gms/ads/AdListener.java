package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener; every callback does nothing unless
 * overridden.
 */
public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad has loaded. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The ad was clicked. */
    public void d() {
    }

    /** The user left the app through the ad. */
    public void e() {
    }
}
