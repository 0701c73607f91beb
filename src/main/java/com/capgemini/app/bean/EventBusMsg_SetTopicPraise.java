/*
 * Message that bundles a topic id, a praise count and a checked flag, all set once in the
 * constructor, so a receiver gets the new count and the new state together.
 */
package com.capgemini.app.bean;

public class EventBusMsg_SetTopicPraise {
    private String topicId;
    private int praiseNum;
    private boolean checked;

    public EventBusMsg_SetTopicPraise(String topicId, int praiseNum, boolean checked) {
        this.topicId = topicId;
        this.praiseNum = praiseNum;
        this.checked = checked;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean getChecked() {
        return checked;
    }
}
