/*
 * Read-only holder of a club code and name; no code in the class assigns either field.
 */
package com.capgemini.app.bean;

public class ClubBean {
    private String clubCode;
    private String clubName;

    public String getClubCode() {
        return clubCode;
    }

    public String getClubName() {
        return clubName;
    }
}
