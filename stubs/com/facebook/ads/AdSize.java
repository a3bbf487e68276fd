package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's banner sizes.
 */
public final class AdSize {

    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    /**
     * Carries no width or height here, unlike the SDK's sizes.
     */
    private AdSize() {
    }
}
