/*
 * Holds the text to share plus separate iOS and Android download addresses, as strings, on top of
 * DataResultBase. Each stays null until set, so a share built from it must handle a missing link.
 */
package com.bellatra.landroverchina.entity;

public class ShareUserMessage extends DataResultBase {
    /**
     * 分享的消息内容
     */
    private String content;
    /**
     * 苹果下载地址
     */
    private String iosDownload;
    /**
     * 安卓下载地址
     */
    private String androidDownload;

    public String getAndroidDownload() {
        return androidDownload;
    }

    public String getContent() {
        return content;
    }

    public String getIosDownload() {
        return iosDownload;
    }

    public void setAndroidDownload(String androidDownload) {
        this.androidDownload = androidDownload;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIosDownload(String iosDownload) {
        this.iosDownload = iosDownload;
    }
}
