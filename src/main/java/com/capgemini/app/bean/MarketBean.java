/*
 * Carries six string fields describing one activity, including its picture and redirect URL; each
 * is read through a getter, and no method here changes them after the object is filled.
 */
package com.capgemini.app.bean;

public class MarketBean {
    private String activityButton;
    private String activityCode;
    private String activityDesc;
    private String activityPic;
    private String activityTitle;
    private String redirectUrl;

    public String getActivityButton() {
        return activityButton;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
