/*
 * Result carrying a list of NewsInfoList entries and the server time on top of DataResultBase. The
 * list stays null and serverTime reads 0 until their setters run.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class MessageInfo extends DataResultBase {
    private List<NewsInfoList> newsInfoList;
    /**
     * 服务器时间
     */
    private long serverTime;

    public List<NewsInfoList> getNewsInfoList() {
        return newsInfoList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setNewsInfoList(List<NewsInfoList> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
