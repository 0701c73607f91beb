/*
 * Holds one post or activity as read from a response: author, text, banner media, status flags and
 * counters. Most fields have only getters. id, focusCode, the view, praise and comment counts, and
 * isTopicPraiseStatus also have setters, so callers can change them on the object they hold.
 */
package com.bellatra.lrapp.homeActivity.bean;

import java.util.List;

public class ContextActivityBean {

    /**
     * Int fields default to 0 and string fields to null until they are set.
     */
    private int id;
    private String title;
    private String content;
    private String createUser;
    private String createTime;
    private String nickName;
    private String userAvatarUrl;
    private String kolType;
    private String topicFrom;
    private String bannerType;
    private int banneraccount;
    /**
     * May be null. Each entry gives a banner URL and a video cover image.
     */
    private List<BannerUrlBean> bannerUrl;
    private int isTopicBest;
    private int isClubGroupOwnner;
    private int isOut;
    private String activityHasSignUp;
    private String activityStatus;
    /**
     * Has a setter, so its value can be replaced on this object.
     */
    private int focusCode;
    private int viewCount;
    private int praiseCount;
    private int commentCount;
    /**
     * Stored as a string, not a boolean, and replaceable through its setter.
     */
    private String isTopicPraiseStatus;
    /**
     * The three topicForward fields have getters only.
     */
    private String topicForwardTitle;
    private String topicForwardContent;
    private String topicForwardPicUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getKolType() {
        return kolType;
    }

    public String getTopicFrom() {
        return topicFrom;
    }

    public String getBannerType() {
        return bannerType;
    }

    public int getBanneraccount() {
        return banneraccount;
    }

    public List<BannerUrlBean> getBannerUrl() {
        return bannerUrl;
    }

    public int getIsTopicBest() {
        return isTopicBest;
    }

    public int getIsClubGroupOwnner() {
        return isClubGroupOwnner;
    }

    public int getIsOut() {
        return isOut;
    }

    public String getActivityHasSignUp() {
        return activityHasSignUp;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public int getFocusCode() {
        return focusCode;
    }

    public void setFocusCode(int focusCode) {
        this.focusCode = focusCode;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsTopicPraiseStatus() {
        return isTopicPraiseStatus;
    }

    public void setIsTopicPraiseStatus(String isTopicPraiseStatus) {
        this.isTopicPraiseStatus = isTopicPraiseStatus;
    }

    public String getTopicForwardTitle() {
        return topicForwardTitle;
    }

    public String getTopicForwardContent() {
        return topicForwardContent;
    }

    public String getTopicForwardPicUrl() {
        return topicForwardPicUrl;
    }

    /**
     * One banner entry with its bannerUrl and videoCoverImage strings, both read-only.
     */
    public static class BannerUrlBean {

        private String bannerUrl;
        private String videoCoverImage;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getVideoCoverImage() {
            return videoCoverImage;
        }
    }
}
