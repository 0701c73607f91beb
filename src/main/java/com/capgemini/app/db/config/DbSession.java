/*
 * Static helpers: get returns the shared database from DbInitialize, and generateMsgTabEntity
 * fills a MsgEntity from message fields.
 */
package com.capgemini.app.db.config;

import com.capgemini.app.db.entity.MsgEntity;

public class DbSession {


    /**
     * Private, so the class is used only through its static methods.
     */
    private DbSession(){

    }

    public static DbConfig get(){
        return DbInitialize.getDatabaseConfig();
    }


    /**
     * Copies each argument into one field without checks. domain goes to ChatInstanceUrl, inOrOut
     * to Direction_c and msgTime to CreateTime. All eleven parameters are Strings, so argument
     * order is the only thing that routes each value.
     */
    public static MsgEntity generateMsgTabEntity(String msguuid, String chat_id, String domain, String chatToken, String msgTime, String inOrOut, String msgContent, String msgType,String msgName, String msgStatus, String msgId){
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.MsgUUID = msguuid;
        msgEntity.ChatId = chat_id;
        msgEntity.ChatInstanceUrl = domain;
        msgEntity.ChatToken = chatToken;
        msgEntity.CreateTime = msgTime;
        msgEntity.Direction_c = inOrOut;
        msgEntity.Message_c = msgContent;
        msgEntity.Type_c = msgType;
        msgEntity.Name = msgName;
        msgEntity.MsgStatus = msgStatus;
        msgEntity.MsgId = msgId;
        return msgEntity;
    }

}
