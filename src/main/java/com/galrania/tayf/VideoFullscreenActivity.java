package com.galrania.tayf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Plays MainActivity.currentVideo without title or status bar, starting at the saved position;
 * Back leads to VideoActivity rather than closing the screen.
 */
public class VideoFullscreenActivity extends AppCompatActivity {


    static {
        //To support old devices can't handle vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * All Used Variables in all Class scope
     */
    private VideoView videoPlayer;

    private InterstitialAd interstitialAd;

    /**
     * Limits the completion interstitial to one per instance.
     */
    private boolean interstitialShown = false;

    /**
     * Clears the current video and goes back to the Main Activity
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;

        final Intent main = new Intent(VideoFullscreenActivity.this, MainActivity.class);
        startActivity(main);
        finish();
    }

    /**
     * Return to VideoActivity
     * and close this one
     */
    private void openVideoActivity() {
        final Intent video = new Intent(VideoFullscreenActivity.this, VideoActivity.class);
        startActivity(video);
        finish();

    }


    /**
     * Override the Built in onBackPressed functionality for Activity To handle soft Keys
     * if video not null save the current playing Position
     * Call openVideoActivity()
     */
    @Override
    public void onBackPressed() {
        if (MainActivity.currentVideo != null && videoPlayer != null) {
            // Saved so that VideoActivity's onPrepared resumes at the same point.
            MainActivity.currentVideo.setPosition(videoPlayer.getCurrentPosition());
        }

        // super.onBackPressed is not called; leaving goes only through openVideoActivity, which
        // starts a new VideoActivity.
        openVideoActivity();
    }


    /**
     * Initialize the contents of the Activity's
     * - Play the video that came from the main Activity in full Screen
     *   from the saved video Position, with the same Listeners as VideoActivity
     * - if no video --> return to the Main Activity
     * - do the initialization of the adMob interstitial
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_fullscreen);

        // Keeps the display on while this window is visible, so a screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoPlayer = (VideoView) findViewById(R.id.vvPlayer);

        if (MainActivity.currentVideo != null) {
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
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        // Returning true marks the error as handled, so no completion callback and
                        // no interstitial follow it.
                        return true;
                    }
                });

                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Checked again because returnToMain can clear the current video before
                        // this callback runs.
                        if (MainActivity.currentVideo != null) {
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
            // finish() does not end onCreate, so the interstitial setup below still runs.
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

}
