/*
 * Mutable holder for one share request: link, title, description, thumbnail as an int and the
 * target platform, each read and set through plain accessors without validation.
 */
package cn.com.obnoro.personal_center;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeChatShareSetting {
    private String mUrl;
    private String mTitle;
    private String mDescription;
    private int mThumb;
    /**
     * The Umeng SHARE_MEDIA value picking the platform; null until set.
     */
    private SHARE_MEDIA mShareMedia;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getThumb() {
        return mThumb;
    }

    public void setThumb(int thumb) {
        mThumb = thumb;
    }

    public SHARE_MEDIA getShareMedia() {
        return mShareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        mShareMedia = shareMedia;
    }
}
