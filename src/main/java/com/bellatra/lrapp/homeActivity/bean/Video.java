/*
 * Holds a video's title, length, image URL and video URL, all set by the constructor; only the
 * video URL can be read back.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class Video {

    private String title;
    private int length;
    private String imageUrl;
    private String videoUrl;

    public Video(String title, int length, String imageUrl, String videoUrl) {
        this.title = title;
        this.length = length;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
