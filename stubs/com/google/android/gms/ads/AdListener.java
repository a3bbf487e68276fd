package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener; every callback does nothing unless
 * overridden.
 */
public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The user left the app through the ad. */
    public void onAdLeftApplication() {
    }
}
