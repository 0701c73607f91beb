/*
 * Holds an access token string, exposed read-only through one getter.
 */
package com.capgemini.app.bean;

public class LoginBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
