package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Google consent SDK's consent information, one per app. The user's choice is
 * kept in SharedPreferences, so it lasts across starts.
 */
public class ConsentInformation {

    private static final String PREFERENCES_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        final Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the user is in the EEA or the location is unknown. There is no location service
     * here, so the location stays unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /**
     * The stored consent status, UNKNOWN until the user has chosen.
     */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /**
     * Package-private here, unlike the consent SDK's public setConsentStatus, so in this stub app
     * code cannot set the status directly.
     */
    void setConsentStatus(ConsentStatus status) {
        preferences().edit().putString(KEY_STATUS, status.name()).apply();
    }
}
