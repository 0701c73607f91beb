package com.capgemini.app.bean;

/**
 * Holds a mobile number, a licence URL and a user id, set once by the constructor; no getters or
 * setters are declared.
 */
public class UploadLicense {
    private String mobileNo;
    private String licenseUrl;
    private String userId;

    public UploadLicense(String mobileNo, String licenseUrl, String userId) {
        this.mobileNo = mobileNo;
        this.licenseUrl = licenseUrl;
        this.userId = userId;
    }
}
