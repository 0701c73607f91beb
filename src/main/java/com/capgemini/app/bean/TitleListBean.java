/*
 * Wraps a list of dictionary entries. Each entry holds a code and a display name plus a nested
 * PermissionBean, so every title in the list carries its own permission data.
 */
package com.capgemini.app.bean;

import java.util.List;

public class TitleListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dicCode;
        private String dicName;
        private PermissionBean permission;

        public String getDicCode() {
            return dicCode;
        }

        public String getDicName() {
            return dicName;
        }

        public PermissionBean getPermission() {
            return permission;
        }

        /**
         * Holds publishComment as an int, which reads 0 when absent.
         */
        public static class PermissionBean {
            private int publishComment;

            public int getPublishComment() {
                return publishComment;
            }
        }
    }
}
