/*
 * Response of getChatToken: a result code plus obj, which carries the access token and instance
 * URL.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class getChatTokenBean {

    private int code;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    /**
     * Read-only pair of accessToken and instanceUrl.
     */
    public static class ObjBean {

        private String accessToken;
        private String instanceUrl;

        public String getAccessToken() {
            return accessToken;
        }

        public String getInstanceUrl() {
            return instanceUrl;
        }
    }
}
