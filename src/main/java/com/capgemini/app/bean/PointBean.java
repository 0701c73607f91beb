/*
 * Holds a list of point records, each with an int score, a detail string and an update time
 * string; the list is returned as held, null if unset.
 */
package com.capgemini.app.bean;

import java.util.List;

public class PointBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pointScore;
        private String pointTypeDetail;
        private String updateTime;

        public int getPointScore() {
            return pointScore;
        }

        public String getPointTypeDetail() {
            return pointTypeDetail;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
