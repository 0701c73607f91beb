/*
 * Wraps a data list whose entries each hold one rightsUrl. The list is null if never populated.
 */
package com.capgemini.app.bean;

import java.util.List;

public class CarAdminRightPhoneBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String rightsUrl;

        public String getRightsUrl() {
            return rightsUrl;
        }
    }
}
