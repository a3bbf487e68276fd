package com.galrania.tayf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.galrania.tayf.util.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen: plays the button intro, loads the ads for the next screen, and decides whether the
 * start button may open MainActivity at all.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Whether the app runs under its original package name
     * (<code>true</code>) or as a renamed copy.
     */

    public static boolean isOriginalVersion = false;

    private static boolean initialized = false;
    /**
     * All Used Variables in all the Class scope
     */
    private ImageButton startButton, sendButton, legalButton;

    private com.google.android.gms.ads.InterstitialAd adMobInterstitialAd;

    private AdView facebookBannerAd;

    private InterstitialAd facebookInterstitialAd;

    private ConsentForm consentForm;

    private AppPreferences preferences;

    static {
        //To support old devices can't handle vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * This Method to show form for GDPR ( personalized or not personalized Ads )
     */
    private void showConsentForm() {

        // Stays null if the URL cannot be parsed, and the builder then receives null.
        URL privacyUrl = null;
        try {

            privacyUrl = new URL("http://policy.example/privacy.html");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The listener reads the consentForm field, not a local, so it relies on the field being
        // assigned before any callback fires; the field is set only when this builder chain
        // returns.
        consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormError(String error) {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was Closed.
            }

            @Override
            public void onConsentFormOpened() {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    /**
     * Test about Internet connections of the phone
     *
     * @return boolean if Network is available or not
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no default network, so that counts as
        // offline, as does a network that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Open the mainActivity Screen
     */
    private void openMainActivity() {

        final Intent main = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(main);
        // Finishing removes the splash screen from the back stack, so Back in MainActivity does
        // not return here.
        finish();

    }


    /**
     * Runs from 0 to 1 without changing any view;
     * played after the bounce animation.
     *
     * @return ValueAnimator (Fade Animator)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeAnimator() {
        // Its listener changes nothing, so in the sequence it only keeps the set running for its
        // duration after the bounce ends.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        return va;
    }

    /**
     * Interpolates values between 0 and 1 with a bounce
     * Scales and fades in the buttons as the animation goes on - Bounce animation
     *
     * @return ValueAnimator (Bounce Animator)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        BounceInterpolator customBounce = new BounceInterpolator();
        va.setInterpolator(customBounce);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same interpolated fraction drives scale and alpha of all three buttons, so
                // they start at size 0 and invisible and end at full size and opacity, bouncing
                // near the end.
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());
                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());
                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });

        return va;
    }

    /**
     * Handle The click events to Open Main activity and share or GDPR Form
     * using <code> if </code> Statement
     *
     * @param v reference to the Clicke View
     */
    @Override
    public void onClick(View v) {

        // If This the Start button --> Open the mainActivity Screen
        if (v == startButton) {
            // Without the expected package name the button only shows the fake_version toast and
            // never opens MainActivity.
            if (SplashActivity.isOriginalVersion) {
                if (isNetworkAvailable()) {
                    // The interstitial below is shown after MainActivity has been started and this
                    // activity finished.
                    openMainActivity();

                    // Alternate between the Facebook and the AdMob interstitial on each launch
                    if (preferences.getLaunchCount() % 2 == 0) {
                        if (facebookInterstitialAd != null) {
                            if (facebookInterstitialAd.isAdLoaded()) {
                                facebookInterstitialAd.show();
                            }
                        }
                    } else {
                        if (adMobInterstitialAd != null) {
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                        }
                    }
                } else {
                    // Offline, MainActivity opens with no interstitial attempt.
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }

        }
        // if this is The Send Button --> Open custom Dialog Box to share the app
        else if (v == sendButton) {

            final Dialog dialog = new Dialog(this);
            // The feature must be requested before setContentView on the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable: Back and outside taps do nothing, so only btnExit or btnConfirm
            // closes it.
            dialog.setCancelable(false);
            // Transparent window so only the dialog_send layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_send);
            Button btnExit = (Button) dialog.findViewById(R.id.btnExit);
            Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);

            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Canceled
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.galrania.tayf");

                    // The chooser asks the user for the receiving app each time instead of reusing
                    // a default.
                    Intent chooserIntent = Intent.createChooser(share, getString(R.string.send_title));
                    startActivity(chooserIntent);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        // ELSE this is the GDPR Button --> Open GDPR Consent Form
        else if (v == legalButton) {

            // The form opens from this button only for a request from the EEA or an unknown
            // location; otherwise only the gdpr_error toast appears.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Initialize the contents of the Activity's
     * all widgets , and other variables.
     * - Handle the click listeners on Buttons
     * - Set The content view using the xml activity_splash layout
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);


        preferences = new AppPreferences(this);
        // Incremented on every onCreate; onClick uses its parity to pick which interstitial to
        // show.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);


        if (!"YOUR_ADMOB_APP_ID".equals("")) {
            MobileAds.initialize(this.getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        final TextView copyright = (TextView) findViewById(R.id.tvCopyright);
        startButton = (ImageButton) findViewById(R.id.ibStart);
        sendButton = (ImageButton) findViewById(R.id.ibSend);
        legalButton = (ImageButton) findViewById(R.id.ibLegal);


        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The build counts as original only under the expected package name
        if (new StringBuilder("fyatmuossormoc").reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            isOriginalVersion = true;
            copyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            isOriginalVersion = false;
            copyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        if (isOriginalVersion == true) {

            if (!"YOUR_FB_INTERSTITIAL_ID_1".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_2".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_2".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_3".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_3".equals("")) {

                // Swapping Between All The InterstitialAds
                switch (preferences.getInterstitialIndex()) {
                    case 2:
                        preferences.setInterstitialIndex(3);
                        facebookInterstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 3:
                        preferences.setInterstitialIndex(4);
                        facebookInterstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 4:
                        preferences.setInterstitialIndex(5);
                        facebookInterstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    case 5:
                        preferences.setInterstitialIndex(1);
                        facebookInterstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    default:
                        preferences.setInterstitialIndex(2);
                        facebookInterstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                }

                List<String> devices = new ArrayList<String>();
                for (int i = 0; i < com.galrania.tayf.config.TestDevices.DEVICE_IDS.length; i++) {
                    devices.add(com.galrania.tayf.config.TestDevices.DEVICE_IDS[i]);
                }

                AdSettings.addTestDevices(devices);

                facebookInterstitialAd.loadAd();

            }

            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                adMobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                AdRequest adRequest;
                // "npa" set to "1" asks AdMob for non-personalized ads; only the NON_PERSONALIZED
                // status in the EEA or an unknown location adds it; every other case sends a plain
                // request.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

                } else {
                    adRequest = new AdRequest.Builder().build();
                }

                adMobInterstitialAd.loadAd(adRequest);
            }


            // An empty placement id means no banner ad for the user
            if (!"YOUR_FB_BANNER_ID".equals("")) {

                final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.containerAds);

                facebookBannerAd = new AdView(this, "YOUR_FB_BANNER_ID", AdSize.BANNER_HEIGHT_50);

                adContainer.addView(facebookBannerAd);

                List<String> devices = new ArrayList<String>();
                for (int i = 0; i < com.galrania.tayf.config.TestDevices.DEVICE_IDS.length; i++) {
                    devices.add(com.galrania.tayf.config.TestDevices.DEVICE_IDS[i]);
                }

                AdSettings.addTestDevices(devices);


                facebookBannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container becomes visible only here, so while no ad has arrived it
                        // keeps its layout-defined visibility.
                        adContainer.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                });

                facebookBannerAd.loadAd();

            }

        }


        // The form opens by itself only while the status is UNKNOWN; once a status is stored it
        // opens only from the legal button.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }


    /**
     * Called When Activity destroyed; destroys the banner Ad if there was one
     */
    @Override
    protected void onDestroy() {

        if (facebookBannerAd != null) {
            // The banner is released before super.onDestroy, while the activity still exists.
            facebookBannerAd.destroy();
        }
        super.onDestroy();

    }

    /**
     * When The Screen gains focus the system builds an AnimatorSet
     * and runs the included Animations one after the other
     * - Using Two ValueAnimator
     * - Assigning a duration for each one
     * assign two Animation in one Animation Sequentially
     *
     * @param hasFocus boolean to know if this screen has a focus or not
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // This runs on every focus gain, so the intro replays whenever the window regains focus,
        // for example after the send dialog closes.
        if (hasFocus) {
            // The animator methods are marked for API 16, so below it no animation runs and the
            // buttons keep their layout state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ValueAnimator bounceAnim = createBounceAnimator();
                ValueAnimator fadeAnim = createFadeAnimator();

                bounceAnim.setDuration(800);
                fadeAnim.setDuration(1000);

                AnimatorSet animatorSet = new AnimatorSet();
                // They play back to back: 800 ms of bounce, then 1000 ms with no visible change,
                // 1800 ms in total.
                animatorSet.playSequentially(bounceAnim, fadeAnim);


                animatorSet.start();
            }
        }
    }


}
