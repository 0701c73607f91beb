/*
 * Carries a message and, from the three-argument constructor, a club id and code. The one-argument
 * form leaves both null, so receivers must check for null.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class ActivityEvent {

    private String message;
    private String clubId;
    private String clubCode;

    public ActivityEvent(String message) {
        this.message = message;
    }

    public ActivityEvent(String message, String clubId, String clubCode) {
        this.message = message;
        this.clubId = clubId;
        this.clubCode = clubCode;
    }

    public String getMessage() {
        return message;
    }

    public String getClubId() {
        return clubId;
    }

    public String getClubCode() {
        return clubCode;
    }
}
