package com.capgemini.app.bean;

import java.io.Serializable;

/**
 * Serializable club record: code, name, description, series name, two picture URLs, id, member and
 * topic counts, and a flag.
 */
public class CarClubBody implements Serializable {
    private String clubCode;
    private String clubDesc;
    private String clubName;
    private String clubPicUrl;
    private String clubPicUrl1;
    private String clubSeriesName;
    /**
     * Counts are ints and read 0 when never populated, as does topicCount.
     */
    private int clubUserCount;
    private String id;
    private int topicCount;
    /**
     * Reads false when never populated.
     */
    private boolean flag;

    public String getClubCode() {
        return clubCode;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubPicUrl() {
        return clubPicUrl;
    }

    public String getClubPicUrl1() {
        return clubPicUrl1;
    }

    public String getClubSeriesName() {
        return clubSeriesName;
    }

    public int getClubUserCount() {
        return clubUserCount;
    }

    public String getId() {
        return id;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public boolean isFlag() {
        return flag;
    }
}
