package com.capgemini.app.bean;

/**
 * Read-only int id and view count; both read 0 when unset.
 */
public class TopInfoBean {
    private int id;
    private int viewCount;

    public int getId() {
        return id;
    }

    public int getViewCount() {
        return viewCount;
    }
}
