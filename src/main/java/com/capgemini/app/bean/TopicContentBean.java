/*
 * Mutable holder of a topic's body: text content, a list of image URLs, a video URL and a
 * thumbnail URL. content is write-only here, while the image list, the video URL and the thumbnail
 * URL each have both a getter and a setter.
 */
package com.capgemini.app.bean;

import java.util.List;

public class TopicContentBean {
    private String content;
    private List<String> url_images;
    private String url_video;
    private String url_video_thumbnail;

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getUrl_images() {
        return url_images;
    }

    public void setUrl_images(List<String> url_images) {
        this.url_images = url_images;
    }

    public String getUrl_video() {
        return url_video;
    }

    public void setUrl_video(String url_video) {
        this.url_video = url_video;
    }

    public String getUrl_video_thumbnail() {
        return url_video_thumbnail;
    }

    public void setUrl_video_thumbnail(String url_video_thumbnail) {
        this.url_video_thumbnail = url_video_thumbnail;
    }
}
