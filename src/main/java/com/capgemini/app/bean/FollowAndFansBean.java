/*
 * Holds one user's entry in a follow or fans list: counts as strings, avatar, nickname, signature,
 * level icon and the focused user's id. Only focusCode has a setter, so it is the one field that
 * can change after loading.
 */
package com.capgemini.app.bean;

public class FollowAndFansBean {
    private String avatarUrl;
    private String fansNums;
    private int focusCode;
    private String focusNums;
    private String focusedUserId;
    private String kolType;
    private String levelIcon;
    private String nickName;
    private String personalizedSignature;
    private String praiseNums;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFansNums() {
        return fansNums;
    }

    public int getFocusCode() {
        return focusCode;
    }

    /**
     * Overwrites the focus code in place; counts such as fansNums are not adjusted to match.
     */
    public void setFocusCode(int focusCode) {
        this.focusCode = focusCode;
    }

    public String getFocusNums() {
        return focusNums;
    }

    public String getFocusedUserId() {
        return focusedUserId;
    }

    public String getKolType() {
        return kolType;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public String getPraiseNums() {
        return praiseNums;
    }
}
