package com.capgemini.app.bean;

/**
 * Read-only pair of a topic id and an uploaded picture URL, both Strings.
 */
public class ShowDialogBean {
    private String topicId;
    private String uploadPicUrl;

    public String getTopicId() {
        return topicId;
    }

    public String getUploadPicUrl() {
        return uploadPicUrl;
    }
}
