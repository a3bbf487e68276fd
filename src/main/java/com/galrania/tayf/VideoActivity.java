package com.galrania.tayf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galrania.tayf.util.AppPreferences;

/**
 * Plays MainActivity.currentVideo with its title and text, keeps the play position across pauses
 * and the switch to fullscreen, and shows one AdMob interstitial when playback completes.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {


    static {
        //To support old devices can't handle vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * All Used Variables in all Class scope
     */

    private AdView bannerAdView;

    private InterstitialAd interstitialAd;

    private VideoView videoPlayer;

    private AppPreferences textSizeSettings;

    private TextView contentText;

    private ImageButton fullscreenButton, formatButton;

    /**
     * Set after the first show, so a replay that completes again in the same instance shows no
     * further ad.
     */
    private boolean interstitialShown = false;

    /**
     * Creates the AdMob banner Ad-view inside the ads container,
     * loads it and shows the container once the ad has arrived
     */
    private void setupBannerAd() {
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.containerAds);

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(bannerAdView);

        // Request non-personalized ads when the consent status asks for them
        AdRequest adRequest;
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            adRequest = new AdRequest.Builder().build();
        }

        bannerAdView.loadAd(adRequest);


        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container becomes visible only from this callback; until then it keeps its
                // layout visibility.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Clears the current video and goes back to the Main Activity
     */
    private void returnToMain() {
        // Cleared before leaving; both video screens treat a null current video as nothing to play
        // and return here.
        MainActivity.currentVideo = null;

        final Intent main = new Intent(VideoActivity.this, MainActivity.class);
        startActivity(main);
        finish();
    }

    /**
     * Override the Built in onBackPressed functionality for Activity To handle soft Keys
     * Call the default onBackPressed, which closes this Activity
     * Call returnToMain() To navigate to the main Activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    /**
     * Handle the click events to Open fullScreen or Change the TextFormat
     * using <code> if </code> Statement
     *
     * @param v reference to the Clicked View
     */
    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            if (MainActivity.currentVideo != null && videoPlayer != null) {
                // Saved before switching, so VideoFullscreenActivity's onPrepared seeks to this
                // point.
                MainActivity.currentVideo.setPosition(videoPlayer.getCurrentPosition());
            }

            final Intent fullscreen = new Intent(VideoActivity.this, VideoFullscreenActivity.class);
            startActivity(fullscreen);
            finish();
        } else if (v == formatButton) {

            if (textSizeSettings.isLargeText()) {
                textSizeSettings.setLargeText(false);
                // Sizes are in sp, the TextView default: 18 normal, 22 large. The choice is
                // stored, so onCreate applies it on the next open.
                contentText.setTextSize(18);
            } else {
                textSizeSettings.setLargeText(true);
                contentText.setTextSize(22);
            }

        }
    }


    /**
     * Initialize the contents of the Activity's
     * - handle the video that come from the main Activity
     *   - if video - > open player and set the title and description of the video
     *   - if no video --> return to the Main Activity
     * - Set Video player Listeners for
     *   - OnPrepared (Seek to the saved Position and start playing)
     *   - OnCompletion (Putting a AdMob Interstitial AD when the video finished)
     *   - OnError (Return to the main Activity when video has some problems like IO )
     * - Init and configure the adMob Ads
     *   - only if there is an AdUnitID
     * - Display the video content using the VideoView
     * - Display the video Title and the video content text in their TextViews
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // Keeps the display on while this window is visible, so a screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        textSizeSettings = new AppPreferences(this);

        videoPlayer = (VideoView) findViewById(R.id.vvPlayer);
        fullscreenButton = (ImageButton) findViewById(R.id.ibFullscreen);
        formatButton = (ImageButton) findViewById(R.id.ibFormat);

        final Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        contentText = (TextView) findViewById(R.id.tvContent);
        final TextView titleText = (TextView) findViewById(R.id.tvTitle);

        setSupportActionBar(toolBar);

        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleText.setText(MainActivity.currentVideo.getTitle());


            // Apply the saved text size
            if (textSizeSettings.isLargeText()) {
                contentText.setTextSize(22);
            } else {
                contentText.setTextSize(18);
            }


            // Handle the Content of the Video / blogpost
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals("")) {
                contentText.setText(MainActivity.currentVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }

            try {
                final MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoPlayer);
                videoPlayer.setMediaController(mediaController);

                videoPlayer.setVideoURI(Uri.parse(MainActivity.currentVideo.getVideoUrl()));
                videoPlayer.requestFocus();


                // If the video cannot play, stop it and go back to the main screen
                videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoPlayer.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        // Returning true marks the error as handled, so the completion listener is
                        // not called for it and no interstitial follows a failure.
                        return true;
                    }
                });

                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Checked again because returnToMain can clear the current video before
                        // this callback runs.
                        if (MainActivity.currentVideo != null) {
                            // Resumes from the position saved by onPause or by the fullscreen
                            // screen.
                            videoPlayer.seekTo(MainActivity.currentVideo.getPosition());
                            videoPlayer.start();
                        }
                    }
                });

                videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!interstitialShown && interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialShown = true;
                        }
                    }
                });

            } catch (Exception e) {
                // A player that cannot be set up, e.g. for a video without a URL, is handled like a
                // playback error: back to the main screen.
                Toast.makeText(this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                returnToMain();
            }
        } else {
            // finish() does not end onCreate, so the ad setup below still runs after this call.
            returnToMain();
        }

        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

            // Request non-personalized ads when the consent status asks for them
            AdRequest adRequest;
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }

            interstitialAd.loadAd(adRequest);
        }

        // An empty ad unit id means no banner ad for the user
        if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
            setupBannerAd();
        }
    }

    /**
     * Handle Screen activity Pause event like: (Run in background, Swipe to next screen, phone call)
     * if the video is not null save the current video Position
     * And pause the playing of current Video
     */
    @Override
    public void onPause() {
        super.onPause();

        if (MainActivity.currentVideo != null && videoPlayer != null) {
            // Saved before pausing, so returning to this screen or to fullscreen resumes at the
            // same point.
            MainActivity.currentVideo.setPosition(videoPlayer.getCurrentPosition());
            videoPlayer.pause();
        }
    }

    /**
     * Handle Screen activity Resume event like: (Run in background, Swipe to next screen, phone call)
     * if the video is not null and has a saved Position
     * continue playing the video from that Position
     */
    @Override
    public void onResume() {
        super.onResume();

        // Position 0 is skipped, so a video that has not played yet is started by onPrepared
        // instead.
        if (MainActivity.currentVideo != null && videoPlayer != null && MainActivity.currentVideo.getPosition() != 0) {
            videoPlayer.seekTo(MainActivity.currentVideo.getPosition());
            videoPlayer.start();
        }
    }

    /**
     * Called When Activity destroyed; destroys the banner Ad if there was one
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
