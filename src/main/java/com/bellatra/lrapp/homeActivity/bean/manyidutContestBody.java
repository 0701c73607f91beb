/*
 * Request body for getContestByChatId, pairing a user id with a chat id set by the constructor.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class manyidutContestBody {

    private String userId;
    private String chatId;

    public manyidutContestBody(String userId, String chatId) {
        this.userId = userId;
        this.chatId = chatId;
    }
}
