package com.capgemini.app.bean;

/**
 * Holds one int score with a getter and no setter; it defaults to 0.
 */
public class TopicPraiseBean {
    private int score;

    public int getScore() {
        return score;
    }
}
