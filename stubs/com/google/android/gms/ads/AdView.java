package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's banner: a small view naming its ad unit. There is no
 * ad server, so a load succeeds by itself on the main looper, never inside loadAd, unless the banner
 * has been destroyed.
 */
public class AdView extends TextView {

    private AdListener adListener;

    private AdRequest adRequest;

    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        setText(adUnitId);
    }

    /**
     * The size is ignored here; the Mobile Ads SDK keeps it and refuses to load until both a size
     * and an ad unit id are set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request of the last load, with the extras it carries.
     */
    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
