/*
 * Drives VideoActivity and VideoFullscreenActivity under Robolectric around the static
 * MainActivity.currentVideo, which pickVideo sets afresh before each test. The tests check that
 * the screens show the video's texts and start playback at the stored position once prepared. They
 * check that the position is written back on pause and when moving between the two screens, and
 * that the text size toggles and persists. They also check that back, a player error or a missing
 * video returns to MainActivity with currentVideo cleared. Ads are checked through the stub SDKs.
 */
package com.galrania.tayf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static final String URL = "http://videos.example/spectrum.mp4";

    /**
     * The screens set currentVideo to null when they leave, and the static value would otherwise
     * carry over between tests, so each test starts from a new Video.
     */
    @Before
    public void pickVideo() {
        MainActivity.currentVideo = new Video("Spectrum", "How light splits", URL);
    }

    /**
     * Both screens use a VideoView with id vvPlayer. Its shadow exposes the listeners the screen
     * registered, the URI that was set and the play state.
     */
    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    /**
     * This is the shared check for every exit path: MainActivity is the next started activity, the
     * screen is finishing and currentVideo has been cleared.
     */
    private static void assertOpensMainWithNoVideo(Activity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(MainActivity.currentVideo);
    }

    @Test
    public void playsTheVideoFromTheSavedPositionAndSavesItOnPause() {
        // The saved 1500 must be applied once the player is prepared. The test calls the shadow's
        // onPrepared listener by hand, and after that the player is started and reports 1500 as
        // its position.
        MainActivity.currentVideo.setPosition(1500);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity video = controller.get();
        assertEquals("Spectrum", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("How light splits", ((TextView) video.findViewById(R.id.tvContent)).getText().toString());
        ShadowVideoView player = player(video);
        assertEquals(URL, player.getVideoURIString());

        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(1500, ((VideoView) video.findViewById(R.id.vvPlayer)).getCurrentPosition());

        ((VideoView) video.findViewById(R.id.vvPlayer)).seekTo(4000);
        // Pausing copies the player's position, 4000 after the seek, into currentVideo and pauses
        // the player.
        controller.pause();
        assertEquals(4000, MainActivity.currentVideo.getPosition());
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

        // An empty content string hides tvContent entirely instead of showing an empty view.
        MainActivity.currentVideo = new Video("River", "", URL);
        video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(View.GONE, video.findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void formatButtonTogglesAndStoresTheTextSize() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TextView content = video.findViewById(R.id.tvContent);
        // The content text starts at 18sp, and each click on ibFormat flips it between 18sp and
        // 22sp. Sizes are compared in pixels with a small tolerance.
        assertEquals(sp(video, 18), content.getTextSize(), 0.01f);
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(sp(video, 22), content.getTextSize(), 0.01f);

        // A new activity reads the stored choice from AppPreferences, so it opens at 22sp. A click
        // there flips the size back to 18sp and stores that choice.
        VideoActivity reopened = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TextView reopenedContent = reopened.findViewById(R.id.tvContent);
        assertEquals(sp(video, 22), reopenedContent.getTextSize(), 0.01f);
        reopened.findViewById(R.id.ibFormat).performClick();
        assertEquals(sp(video, 18), reopenedContent.getTextSize(), 0.01f);
    }

    /**
     * applyDimension multiplies by the scaled density, so at a scaled density of 1.5, 18sp gives
     * 27 pixels and 22sp gives 33.
     */
    private static float sp(Activity activity, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void fullscreenCarriesThePositionThereAndBack() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ((VideoView) video.findViewById(R.id.vvPlayer)).seekTo(3000);
        // The fullscreen button saves the current position, 3000 after the seek, into currentVideo
        // and finishes. The started intent then opens VideoFullscreenActivity, which resumes at
        // 3000 once prepared.
        video.findViewById(R.id.ibFullscreen).performClick();
        assertTrue(video.isFinishing());
        assertEquals(3000, MainActivity.currentVideo.getPosition());

        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class,
                shadowOf(video).getNextStartedActivity()).setup().get();
        player(fullscreen).getOnPreparedListener().onPrepared(null);
        VideoView fullscreenPlayer = fullscreen.findViewById(R.id.vvPlayer);
        assertEquals(3000, fullscreenPlayer.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(fullscreen).getCurrentVideoState());

        fullscreenPlayer.seekTo(5000);
        // Back from fullscreen saves the new position, 5000, and explicitly starts VideoActivity,
        // because that screen already finished when fullscreen opened.
        fullscreen.onBackPressed();
        assertEquals(VideoActivity.class.getName(), shadowOf(fullscreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fullscreen.isFinishing());
        assertEquals(5000, MainActivity.currentVideo.getPosition());
    }

    @Test
    public void playerErrorOnEitherScreenReturnsToMain() {
        // Both screens must handle errors the same way. pickVideo runs on each pass because the
        // error path clears currentVideo.
        for (Class<? extends Activity> screen : new Class[] {VideoActivity.class, VideoFullscreenActivity.class}) {
            pickVideo();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // onError returns true, which tells VideoView the error is handled so it skips its own
            // error handling. The screen then stops playback, shows the video_player_error_online
            // toast and returns to MainActivity.
            assertTrue(player(activity).getOnErrorListener().onError(null, 1, 0));
            assertEquals(ShadowVideoView.STOP, player(activity).getCurrentVideoState());
            assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
            assertOpensMainWithNoVideo(activity);
            // Pressing back after the error exit must not throw, even though currentVideo is
            // already null.
            activity.onBackPressed();

            // A null URL is reported as the same error during setup, before any player callback
            // runs.
            MainActivity.currentVideo = new Video("Spectrum", "", null);
            activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
            assertOpensMainWithNoVideo(activity);
        }

        pickVideo();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // After the error has cleared currentVideo, the fullscreen button must still not throw.
        player(video).getOnErrorListener().onError(null, 1, 0);
        video.findViewById(R.id.ibFullscreen).performClick();
    }

    @Test
    public void backOrNoCurrentVideoReturnsToMain() {
        // The first back press clears currentVideo, so the second build runs with no video and
        // must exit to MainActivity as well.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        video.onBackPressed();
        assertOpensMainWithNoVideo(video);

        assertOpensMainWithNoVideo(Robolectric.buildActivity(VideoActivity.class).setup().get());
    }

    @Test
    public void bannerShowsOnceLoadedAndCompletionShowsOneInterstitial() {
        // Only create runs first, so the container is seen hidden before the banner has reported a
        // load. After the remaining lifecycle steps, the stub's posted onAdLoaded has run and the
        // container is shown.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).create();
        VideoActivity video = controller.get();
        assertEquals(View.GONE, video.findViewById(R.id.containerAds).getVisibility());
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, video.findViewById(R.id.containerAds).getVisibility());

        // The latest dialog is kept so that the interstitial dialog opened on completion can be
        // told apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        player(video).getOnCompletionListener().onCompletion(null);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotEquals(before, interstitial);
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();

        // A second completion on the same screen opens no new dialog.
        player(video).getOnCompletionListener().onCompletion(null);
        assertSame(interstitial, ShadowDialog.getLatestDialog());

        // Destroying the screen destroys the banner before its posted load runs. Destroy clears
        // the stub's listener, so onAdLoaded never arrives and the container stays gone after the
        // looper idles.
        video = Robolectric.buildActivity(VideoActivity.class).create().destroy().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, video.findViewById(R.id.containerAds).getVisibility());
    }
}
