/*
 * Runs MainActivity under Robolectric and checks that the list holds the second title at position
 * 1. It then taps that entry, requires the list screen to be finishing, and follows the started
 * intent into VideoActivity to see that the picked title arrived there through
 * MainActivity.currentVideo.
 */
package com.galrania.tayf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickingAnEntryOpensItsVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvVideos);
        String title = main.getResources().getStringArray(R.array.video_titles)[1];
        assertEquals(title, list.getItemAtPosition(1));

        shadowOf(list).performItemClick(1);
        assertTrue(main.isFinishing());
        // getNextStartedActivity pops the intent recorded by startActivity. Robolectric never
        // launches it by itself, so the test builds VideoActivity from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        assertEquals(title, ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
    }
}
