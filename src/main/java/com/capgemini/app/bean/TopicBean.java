/*
 * Read-only holder of one score value; nothing here sets it.
 */
package com.capgemini.app.bean;

public class TopicBean {
    private int score;

    public int getScore() {
        return score;
    }
}
