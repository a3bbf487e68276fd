/*
 * Shows its dialog whether or not a load has finished, unlike the SDK's interstitial, which shows
 * nothing until an ad is loaded.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial. There is no ad server, so a load
 * succeeds by itself on the main looper; showing opens a plain dialog naming the ad unit.
 */
public class InterstitialAd {

    private final Context context;

    private String adUnitId;

    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /**
     * Whether an ad is loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        final TextView unit = new TextView(context);
        unit.setText(adUnitId);
        dialog.setContentView(unit);
        dialog.show();
    }
}
