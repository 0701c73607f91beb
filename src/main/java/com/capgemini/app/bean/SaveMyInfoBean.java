package com.capgemini.app.bean;

/**
 * Read-only int score; no setter exists, so it reads 0 unless filled.
 */
public class SaveMyInfoBean {
    private int score;

    public int getScore() {
        return score;
    }
}
