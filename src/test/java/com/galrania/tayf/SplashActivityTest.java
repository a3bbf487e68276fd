package com.galrania.tayf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrania.tayf.util.AppPreferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity open() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void opensWithCopyrightLineBounceIntroAndCountsLaunches() {
        SplashActivity splash = open();

        String expected = String.format("%s ( %s )", splash.getString(R.string.copyright,
                splash.getString(R.string.app_name) + " " + splash.getString(R.string.version) + " 1.0"),
                splash.getString(R.string.fake_version));
        String shown = ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString();
        System.out.println("SplashActivity shows: " + shown);
        assertEquals(expected, shown);
        // Each Robolectric test starts with fresh app data, so the counter goes from 0 to 1 after
        // the first open.
        assertEquals(1, new AppPreferences(splash).getLaunchCount());

        // Window focus starts the intro. Right after it, ibLegal is still at scale 0. After two
        // seconds of main-looper time, ibStart must be fully opaque, so the animation has to
        // finish within that window.
        splash.onWindowFocusChanged(true);
        assertEquals(0f, splash.findViewById(R.id.ibLegal).getScaleX(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, splash.findViewById(R.id.ibStart).getAlpha(), 0.01f);

        open();
        // The second activity counts again in the same preferences file, which is read here
        // through the first activity's context.
        assertEquals(2, new AppPreferences(splash).getLaunchCount());
    }

    @Test
    public void startButtonOpensMainOnlyBehindThePackageCheck() {
        SplashActivity splash = open();
        // isOriginalVersion is still false here, so the button only shows the fake_version toast.
        // It neither starts an activity nor finishes the splash screen.
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The flag is a static field read on each click, so flipping it lets the same activity
        // pass the check without being reopened.
        SplashActivity.isOriginalVersion = true;
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity offline = open();
        // Clearing the active network shows that the start button does not depend on connectivity:
        // offline it still opens MainActivity.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity.isOriginalVersion = true;
        offline.findViewById(R.id.ibStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDialogExitsOrSendsTheStoreLink() {
        SplashActivity splash = open();
        // ibSend opens a dialog that back and outside touches cannot cancel, so only its two
        // buttons close it. btnExit closes it without starting anything.
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // btnConfirm dismisses the dialog and starts a chooser. The chooser wraps a plain-text
        // ACTION_SEND intent whose text is the store page of this package.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(splash.getString(R.string.send_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.galrania.tayf", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void consentFormOpensByItselfUntilAChoiceAndFromThePrivacyButton() {
        // With consent still UNKNOWN, opening the screen shows the stub consent form without any
        // further idling of the looper.
        SplashActivity splash = open();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        choose(form, "Non-personalized ads");
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(splash).getConsentStatus());
        // Non-personalized consent makes the banner request carry an AdMobAdapter extras bundle
        // with npa set to "1". Personalized consent, tested below, leaves no such bundle at all.
        assertEquals("1", bannerRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // Consent is now stored, so reopening creates no new dialog, and the latest dialog is
        // still the dismissed form.
        open();
        assertSame(form, ShadowDialog.getLatestDialog());

        // ibLegal reopens the form on demand even after a choice. Idling lets the stub's posted
        // load callback run before the form shows.
        splash.findViewById(R.id.ibLegal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        choose(form, "Personalized ads");
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(splash).getConsentStatus());
        assertNull(bannerRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. A search
     * for "Personalized ads" therefore also finds "Non-personalized ads", so only exact matches
     * are clicked. If nothing matches, nothing is clicked and no error is raised.
     */
    private static void choose(Dialog form, String choice) {
        ArrayList<View> found = new ArrayList<View>();
        form.getWindow().getDecorView().findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
        for (View button : found) {
            if (((TextView) button).getText().toString().equals(choice)) {
                button.performClick();
            }
        }
    }

    /**
     * Sets a current video because VideoActivity needs one to stay open. The banner is taken as
     * the first child of containerAds, and its request is the one the stub AdView recorded in
     * loadAd.
     */
    private AdRequest bannerRequest() {
        MainActivity.currentVideo = new Video("Title", "Content", "http://videos.example/a.mp4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ViewGroup ads = video.findViewById(R.id.containerAds);
        return ((AdView) ads.getChildAt(0)).getAdRequest();
    }
}
