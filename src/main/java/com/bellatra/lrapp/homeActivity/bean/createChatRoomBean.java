/*
 * Response holding a result code and a chat id, both read through getters.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class createChatRoomBean {

    private int code;
    private String chat_id;

    public int getCode() {
        return code;
    }

    public String getChat_id() {
        return chat_id;
    }
}
