package com.capgemini.app.bean;

/**
 * Read-only counters and status for one topic. It holds the collect, comment, praise and view
 * counts as ints, and the collect and praise status as Strings. It also holds the title, content
 * and picture URL used when the topic is forwarded.
 */
public class TopicNumBean {
    private int collectCount;
    private int commentCount;
    /**
     * The status values are Strings, not booleans, so callers must compare against the exact text
     * supplied.
     */
    private String isTopicCollectStatus;
    private String isTopicPraiseStatus;
    private int praiseCount;
    private String topicForwardContent;
    private String topicForwardPicUrl;
    private String topicForwardTitle;
    private int viewCount;

    public int getCollectCount() {
        return collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getIsTopicCollectStatus() {
        return isTopicCollectStatus;
    }

    public String getIsTopicPraiseStatus() {
        return isTopicPraiseStatus;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getTopicForwardContent() {
        return topicForwardContent;
    }

    public String getTopicForwardPicUrl() {
        return topicForwardPicUrl;
    }

    public String getTopicForwardTitle() {
        return topicForwardTitle;
    }

    public int getViewCount() {
        return viewCount;
    }
}
