/*
 * Read-only holder for a title, text content and picture URL. With no setters or constructor, only
 * reflection can fill it.
 */
package com.capgemini.app.bean;

public class ApplyBean {
    private String content;
    private String picUrl;
    private String title;

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }
}
