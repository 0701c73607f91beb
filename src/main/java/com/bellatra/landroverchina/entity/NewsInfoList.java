/*
 * Holds one news item: content, an enabled flag, end and publish times as longs, misc text, a
 * numeric id, a picture path, a title and a type. MessageInfo carries a list of these. The fields
 * are public and also have accessors, and both act on the same values.
 */
package com.bellatra.landroverchina.entity;

public class NewsInfoList extends DataResultBase {
    public String content;
    public String enabled;
    /**
     * endTime and pubTime are longs that default to 0. Their unit is not fixed here, so any
     * comparison with MessageInfo's serverTime must use the same unit on both sides.
     */
    public long endTime;
    public String misc;
    public int newsId;
    public String picPath;
    public long pubTime;
    public String title;
    /**
     * type is an int that reads 0 when never set; no type values are defined in this class.
     */
    public int type;

    public String getContent() {
        return content;
    }

    public String getEnabled() {
        return enabled;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMisc() {
        return misc;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getPicPath() {
        return picPath;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
