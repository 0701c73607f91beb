/*
 * Request body for sending a chat message: action, chat id, type and message, all strings set once
 * by the constructor.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class sendChatMsgBody {

    private String action;
    private String chat_id;
    private String type;
    private String message;

    public sendChatMsgBody(String action, String chat_id, String type, String message) {
        this.action = action;
        this.chat_id = chat_id;
        this.type = type;
        this.message = message;
    }
}
