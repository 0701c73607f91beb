/*
 * Defines small payload classes nested in one holder, each carrying a message or tag plus optional
 * data. Each class receives its values in its constructor and exposes them through getters. The
 * car-item classes and Commentaries also have setters, so their data can change after they are
 * built, while the message fields stay fixed once constructed.
 */
package com.bellatra.lrapp.personalCenter;

import com.capgemini.app.bean.CarItem;

import java.util.Map;

public class Events {

    /**
     * The constructor stores the caller's map itself rather than a copy, so changes made through
     * either reference are visible to both.
     */
    public static class ContactInviteEventType {
        private Map<String, Boolean> mIsCheckMap;
        private String tag;

        public ContactInviteEventType(Map<String, Boolean> isCheckMap, String tag) {
            mIsCheckMap = isCheckMap;
            this.tag = tag;
        }

        /**
         * The getter keeps the field's m prefix in its name, unlike the getMsg getters in the
         * other classes.
         */
        public Map<String, Boolean> getmIsCheckMap() {
            return mIsCheckMap;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * The message is fixed at construction, but kuanshistr can be replaced later through its
     * setter.
     */
    public static class CheyuanEventType {
        private String mMsg;
        private String kuanshistr;

        public CheyuanEventType(String msg, String kuanshistr) {
            mMsg = msg;
            this.kuanshistr = kuanshistr;
        }

        public String getMsg() {
            return mMsg;
        }

        public String getKuanshistr() {
            return kuanshistr;
        }

        public void setKuanshistr(String kuanshistr) {
            this.kuanshistr = kuanshistr;
        }
    }

    /**
     * Carries only a message, with no extra data.
     */
    public static class QiangEventType {
        private String mMsg;

        public QiangEventType(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * The constructor takes the message first and the position second, the reverse of the order in
     * which it assigns them.
     */
    public static class GroupAlbumsEventType {
        private String mMsg;
        private int position;

        public GroupAlbumsEventType(String msg, int position) {
            this.position = position;
            mMsg = msg;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Named getMMsg here, while the other classes expose the same kind of field as getMsg.
         */
        public String getMMsg() {
            return mMsg;
        }
    }

    /**
     * Pairs a message with a CarItem. The constructor parameter carItemt is the item stored in
     * carItem.
     */
    public static class MyCarListevent {
        private String mMsg;
        private CarItem carItem;

        public MyCarListevent(String msg, CarItem carItemt) {
            this.mMsg = msg;
            this.carItem = carItemt;
        }

        public CarItem getCarItem() {
            return carItem;
        }

        public void setCarItem(CarItem carItem) {
            this.carItem = carItem;
        }

        public String getMsg() {

            return mMsg;
        }
    }

    /**
     * Has the same shape as MyCarListevent. Separate classes let a receiver tell the waiting, used
     * and overdue coupon cases apart by type alone.
     */
    public static class CouponWaitevent {
        private String mMsg;
        private CarItem carItem;

        public CouponWaitevent(String msg, CarItem carItemt) {
            this.mMsg = msg;
            this.carItem = carItemt;
        }

        public CarItem getCarItem() {
            return carItem;
        }

        public void setCarItem(CarItem carItem) {
            this.carItem = carItem;
        }

        public String getMsg() {

            return mMsg;
        }
    }

    /**
     * Has the same fields as CouponWaitevent and differs only by its class.
     */
    public static class CouponUsedevent {
        private String mMsg;
        private CarItem carItem;

        public CouponUsedevent(String msg, CarItem carItemt) {
            this.mMsg = msg;
            this.carItem = carItemt;
        }

        public CarItem getCarItem() {
            return carItem;
        }

        public void setCarItem(CarItem carItem) {
            this.carItem = carItem;
        }

        public String getMsg() {

            return mMsg;
        }
    }

    /**
     * Has the same fields as CouponWaitevent and differs only by its class.
     */
    public static class CouponOverdueevent {
        private String mMsg;
        private CarItem carItem;

        public CouponOverdueevent(String msg, CarItem carItemt) {
            this.mMsg = msg;
            this.carItem = carItemt;
        }

        public CarItem getCarItem() {
            return carItem;
        }

        public void setCarItem(CarItem carItem) {
            this.carItem = carItem;
        }

        public String getMsg() {

            return mMsg;
        }
    }

    /**
     * Carries two string flags, a row position, and comment and like counts. Every field has a
     * setter, so one instance can be updated and reused.
     */
    public static class Commentaries {
        private String storeflag;
        private String flag;
        private int position;
        private int commentNum;
        private int likeNum;

        public Commentaries(String storeflag, String flag, int position, int commentNum, int likeNum) {
            this.storeflag = storeflag;
            this.flag = flag;
            this.position = position;
            this.commentNum = commentNum;
            this.likeNum = likeNum;
        }

        public String getStoreflag() {
            return storeflag;
        }

        public void setStoreflag(String storeflag) {
            this.storeflag = storeflag;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }
    }

}
