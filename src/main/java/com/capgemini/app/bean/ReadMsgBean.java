/*
 * Holds six int message counts and one ImTransparencyWorkshopVo object; each is read through a
 * getter, and unset counts read 0.
 */
package com.capgemini.app.bean;

public class ReadMsgBean {
    private int activityMsg;
    private int commentMsg;
    private int giftMsg;
    private int letterMsg;
    private int praiseMsg;
    private int showCarMsg;
    /**
     * Returned as held, so callers get null when it was never set.
     */
    private ImTransparencyWorkshopVo transparencyWorkshopVo;

    public int getActivityMsg() {
        return activityMsg;
    }

    public int getCommentMsg() {
        return commentMsg;
    }

    public int getGiftMsg() {
        return giftMsg;
    }

    public int getLetterMsg() {
        return letterMsg;
    }

    public int getPraiseMsg() {
        return praiseMsg;
    }

    public int getShowCarMsg() {
        return showCarMsg;
    }

    public ImTransparencyWorkshopVo getTransparencyWorkshopVo() {
        return transparencyWorkshopVo;
    }
}
