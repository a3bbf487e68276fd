package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad listener.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    /** The ad has loaded. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad was shown. */
    void onLoggingImpression(Ad ad);
}
