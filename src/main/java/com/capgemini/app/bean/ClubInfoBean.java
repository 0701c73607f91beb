/*
 * Holds a club's name and two image URL strings; nothing in the class assigns them, so unset
 * getters return null.
 */
package com.capgemini.app.bean;

public class ClubInfoBean {
    private String clubBackgroundUrl;
    private String clubIconUrl;
    private String clubName;

    public String getClubBackgroundUrl() {
        return clubBackgroundUrl;
    }

    public String getClubIconUrl() {
        return clubIconUrl;
    }

    public String getClubName() {
        return clubName;
    }
}
