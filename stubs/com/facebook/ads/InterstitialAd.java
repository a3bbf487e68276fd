package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial. There is no ad server, so a load
 * succeeds by itself on the main looper; showing opens a plain dialog naming the placement.
 */
public class InterstitialAd implements Ad {

    private final Context context;

    private final String placementId;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Loads the interstitial.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /**
     * Whether the interstitial is loaded.
     */
    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded interstitial.
     */
    public void show() {
        // Unlike the SDK's full-screen ad, this opens a plain Dialog, and it does so even before
        // any load has finished.
        final Dialog dialog = new Dialog(context);
        final TextView placement = new TextView(context);
        placement.setText(placementId);
        dialog.setContentView(placement);
        dialog.show();
    }
}
