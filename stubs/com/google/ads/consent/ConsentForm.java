/*
 * Unlike the consent SDK, whose form is a web page fetched over the network that can report
 * onConsentFormError, this stub's load always succeeds on a later main-looper pass. The privacy
 * URL is ignored, and show builds a local Dialog of plain buttons. Closing the form always reports
 * false for the ad-free preference.
 */
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.net.URL;

/**
 * Stand-in for the Google consent SDK's consent form: a plain dialog with a button for each
 * offered choice. Loading succeeds by itself on the main looper; a choice is stored in
 * ConsentInformation.
 */
public class ConsentForm {

    private final Context context;

    private final ConsentFormListener listener;

    private final boolean personalizedOffered, nonPersonalizedOffered;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedOffered = builder.personalizedOffered;
        nonPersonalizedOffered = builder.nonPersonalizedOffered;
    }

    /**
     * Loads the form, then tells the listener it has loaded.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsentFormLoaded();
                }
            }
        });
    }

    /**
     * Shows the loaded form.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        final LinearLayout choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        if (personalizedOffered) {
            choices.addView(choiceButton(dialog, "Personalized ads", ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOffered) {
            choices.addView(choiceButton(dialog, "Non-personalized ads", ConsentStatus.NON_PERSONALIZED));
        }
        dialog.setContentView(choices);
        dialog.show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    private Button choiceButton(final Dialog dialog, String label, final ConsentStatus status) {
        final Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                dialog.dismiss();
                if (listener != null) {
                    listener.onConsentFormClosed(status, false);
                }
            }
        });
        return button;
    }

    public static class Builder {

        private final Context context;

        private ConsentFormListener listener;

        private boolean personalizedOffered, nonPersonalizedOffered;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Offers the personalized choice.
         */
        public Builder withPersonalizedAdsOption() {
            personalizedOffered = true;
            return this;
        }

        /**
         * Offers the non-personalized choice.
         */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOffered = true;
            return this;
        }

        /**
         * Builds the form.
         */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
