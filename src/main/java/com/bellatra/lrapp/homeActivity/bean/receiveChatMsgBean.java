/*
 * Holder of received chat messages: chat_msgs is a list of records with id, name, type, direction,
 * message text and creation time.
 */
package com.bellatra.lrapp.homeActivity.bean;

import java.util.ArrayList;

public class receiveChatMsgBean {

    /**
     * The getter returns this same ArrayList, not a copy.
     */
    private ArrayList<ChatMsgBean> chat_msgs;

    public ArrayList<ChatMsgBean> getChat_msgs() {
        return chat_msgs;
    }

    /**
     * Each getter returns its field unchanged; field names keep their capitals and __c suffixes.
     */
    public static class ChatMsgBean {

        private String Id;
        private String Name;
        private String Type__c;
        private String Direction__c;
        private String Message__c;
        /**
         * Kept as text, so nothing here parses it into a time.
         */
        private String Created_Time_Text__c;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getType__c() {
            return Type__c;
        }

        public String getDirection__c() {
            return Direction__c;
        }

        public String getMessage__c() {
            return Message__c;
        }

        public String getCreated_Time_Text__c() {
            return Created_Time_Text__c;
        }
    }
}
