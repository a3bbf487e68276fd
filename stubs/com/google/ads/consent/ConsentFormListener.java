package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK's consent form listener; every callback does nothing unless
 * overridden.
 */
public abstract class ConsentFormListener {

    /** The form has loaded. */
    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String error) {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form has opened. */
    public void onConsentFormOpened() {
    }
}
