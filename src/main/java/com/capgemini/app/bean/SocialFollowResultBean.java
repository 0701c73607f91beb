package com.capgemini.app.bean;

/**
 * Mutable result of a follow action: an int focusCode and the String id of the followed user, each
 * with a getter and a setter.
 */
public class SocialFollowResultBean {
    private int focusCode;
    private String focusedUserId;

    public int getFocusCode() {
        return focusCode;
    }

    public void setFocusCode(int focusCode) {
        this.focusCode = focusCode;
    }

    public String getFocusedUserId() {
        return focusedUserId;
    }

    public void setFocusedUserId(String focusedUserId) {
        this.focusedUserId = focusedUserId;
    }
}
