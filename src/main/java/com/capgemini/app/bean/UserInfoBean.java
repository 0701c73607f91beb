/*
 * Read-only profile summary. It holds a list of medals as BbsMedalVosBean, counts of coupons,
 * points and unread items as ints, and the new-history and new-payment indicators as Strings. It
 * also holds the email address, sex, levelIcon and a point-mall URL.
 */
package com.capgemini.app.bean;

import java.util.List;

public class UserInfoBean {
    private List<BbsMedalVosBean> bbsMedalVos;
    private int couponsCount;
    private String emailAddress;
    /**
     * hasNewHistory and hasNewPay are Strings rather than booleans, so checks depend on the exact
     * text supplied.
     */
    private String hasNewHistory;
    private String hasNewPay;
    private String levelIcon;
    private int pointCount;
    private String pointMallURL;
    private String sex;
    private int unReadNum;

    public List<BbsMedalVosBean> getBbsMedalVos() {
        return bbsMedalVos;
    }

    public int getCouponsCount() {
        return couponsCount;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getHasNewHistory() {
        return hasNewHistory;
    }

    public String getHasNewPay() {
        return hasNewPay;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public int getPointCount() {
        return pointCount;
    }

    public String getPointMallURL() {
        return pointMallURL;
    }

    public String getSex() {
        return sex;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * One medal: its club id, a flag String, id, name and two pictures, medalPic and
     * medalPicNotToJoin.
     */
    public static class BbsMedalVosBean {
        private String clubId;
        private String flag;
        private String id;
        private String medalName;
        private String medalPic;
        private String medalPicNotToJoin;

        public String getClubId() {
            return clubId;
        }

        public String getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getMedalName() {
            return medalName;
        }

        public String getMedalPic() {
            return medalPic;
        }

        public String getMedalPicNotToJoin() {
            return medalPicNotToJoin;
        }
    }
}
