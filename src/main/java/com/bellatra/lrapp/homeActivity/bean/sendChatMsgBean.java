/*
 * Response of sending a chat message, holding only a result code.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class sendChatMsgBean {

    private int code;

    public int getCode() {
        return code;
    }
}
