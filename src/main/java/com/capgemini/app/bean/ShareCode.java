package com.capgemini.app.bean;

/**
 * Read-only int score exposed by a getter; it defaults to 0.
 */
public class ShareCode {
    private int score;

    public int getScore() {
        return score;
    }
}
