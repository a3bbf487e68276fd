package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad error; there is no ad server here, so no
 * load fails.
 */
public class AdError {
}
