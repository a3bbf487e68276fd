package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad listener.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    /** The ad has loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad was shown. */
    void c(Ad ad);
}
