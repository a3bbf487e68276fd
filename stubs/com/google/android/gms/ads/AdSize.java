package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's banner sizes.
 */
public final class AdSize {

    /** The smart banner size. */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Carries no width or height here, unlike the SDK's sizes.
     */
    private AdSize() {
    }
}
