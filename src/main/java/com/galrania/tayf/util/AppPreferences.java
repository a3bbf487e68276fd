/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each key. Every
 * setter writes through apply, which updates the in-memory values at once and saves to disk in the
 * background, so a get right after a set already sees the new value. A key that was never set
 * reads as 0 or false.
 */
package com.galrania.tayf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the launch count, the rotation index of the Facebook interstitials
 * and the chosen text size of the video screen.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_INTERSTITIAL_INDEX = "interstitial_index";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    /**
     * Every instance built from any Context of the app opens the same named file, so values set
     * through one instance are seen by all others; the splash test relies on this when it counts
     * launches.
     */
    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }

    public int getInterstitialIndex() {
        return preferences.getInt(KEY_INTERSTITIAL_INDEX, 0);
    }

    public void setInterstitialIndex(int interstitialIndex) {
        preferences.edit().putInt(KEY_INTERSTITIAL_INDEX, interstitialIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(KEY_LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
