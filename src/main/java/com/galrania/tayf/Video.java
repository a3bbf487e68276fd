/*
 * Holds the fixed title, text and URL of a picked entry, plus one mutable playback position. The
 * position starts at 0, and the player screens write the player's position back into it so
 * playback can resume there.
 */
package com.galrania.tayf;

/**
 * One entry of the video list: its title, text and URL, and the position where playback stands.
 */
public class Video {

    private final String title;
    private final String content;
    private final String videoUrl;
    private int position;

    public Video(String title, String content, String videoUrl) {
        this.title = title;
        this.content = content;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
