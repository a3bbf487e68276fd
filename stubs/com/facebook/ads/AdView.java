package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network SDK's banner: a small view naming its placement.
 * There is no ad server, so a load succeeds by itself on the main looper unless the banner has
 * been destroyed.
 */
public class AdView extends TextView implements Ad {

    private AdListener adListener;

    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText(placementId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the banner.
     */
    public void loadAd() {
        // No network request is made here, and unlike the SDK, onError is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /**
     * Destroys the banner.
     */
    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
