package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable summary of violations. It holds the totals allFen and allMoney as Strings, an int
 * vSize, and a list of ListsBean entries, each with act, area, date, fen, money and wzcity.
 */
public class ViolationBean implements Serializable {
    private String allFen;
    private String allMoney;
    private List<ListsBean> lists;
    /**
     * vSize is a separate int that is not derived from lists, so the two values can differ.
     */
    private int vSize;

    public String getAllFen() {
        return allFen;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getVSize() {
        return vSize;
    }

    /**
     * Also Serializable, because serializing a ViolationBean also serializes every element of
     * lists.
     */
    public static class ListsBean implements Serializable {
        private String act;
        private String area;
        private String date;
        private String fen;
        private String money;
        private String wzcity;

        public String getAct() {
            return act;
        }

        public String getArea() {
            return area;
        }

        public String getDate() {
            return date;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        public String getWzcity() {
            return wzcity;
        }
    }
}
