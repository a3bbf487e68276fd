/*
 * Keeps three string resource arrays side by side but shows only the titles. A tap builds a Video
 * from the three entries at that position and stores it in the static currentVideo, which the
 * video screens read. It then starts VideoActivity and finishes itself, so this list is not left
 * on the back stack behind the player.
 */
package com.galrania.tayf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the videos shipped in the resources; picking one makes it the current video and opens
 * VideoActivity.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The video that VideoActivity and VideoFullscreenActivity play; null when none is picked.
     */
    public static Video currentVideo;

    private String[] titles, contents, videoUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titles = getResources().getStringArray(R.array.video_titles);
        contents = getResources().getStringArray(R.array.video_contents);
        videoUrls = getResources().getStringArray(R.array.video_urls);

        final ListView videoList = (ListView) findViewById(R.id.lvVideos);
        videoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes all three arrays, so they must list their entries in the same
        // order. The contents and URL arrays must also be at least as long as titles, or this line
        // throws ArrayIndexOutOfBoundsException.
        currentVideo = new Video(titles[position], contents[position], videoUrls[position]);

        final Intent video = new Intent(MainActivity.this, VideoActivity.class);
        startActivity(video);
        finish();
    }
}
