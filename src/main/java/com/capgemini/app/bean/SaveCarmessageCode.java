package com.capgemini.app.bean;

/**
 * Holds one int score behind a getter, and a new instance reads 0.
 */
public class SaveCarmessageCode {
    private int score;

    public int getScore() {
        return score;
    }
}
