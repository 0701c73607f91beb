package com.capgemini.app.bean;

/**
 * Read-only terms content: a terms title, version and H5 body, plus a tips title and tips H5 body,
 * all held as Strings and exposed through getters.
 */
public class UserTermsH5ByType {
    private String termsH5Content;
    private String termsTitle;
    private String termsVersion;
    private String tipsH5Content;
    private String tipsTitle;

    public String getTermsH5Content() {
        return termsH5Content;
    }

    public String getTermsTitle() {
        return termsTitle;
    }

    public String getTermsVersion() {
        return termsVersion;
    }

    public String getTipsH5Content() {
        return tipsH5Content;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }
}
