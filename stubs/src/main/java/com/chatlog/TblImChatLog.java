// Stand-in for the chat-log module's log entry.
package com.chatlog;

public class TblImChatLog {

    private String mobileNo;
    private String brandType;
    private String platformType;
    private String createChatMessage;
    private String chatToken;
    private String sendMessage;
    private String returnMessage;
    private String messageType;
    private String sendResult;
    private String chatInfoIsLocal;
    private String sendMessageTime;
    private String returnMessageTime;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setCreateChatMessage(String createChatMessage) {
        this.createChatMessage = createChatMessage;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSendResult(String sendResult) {
        this.sendResult = sendResult;
    }

    public void setChatInfoIsLocal(String chatInfoIsLocal) {
        this.chatInfoIsLocal = chatInfoIsLocal;
    }

    public void setSendMessageTime(String sendMessageTime) {
        this.sendMessageTime = sendMessageTime;
    }

    public void setReturnMessageTime(String returnMessageTime) {
        this.returnMessageTime = returnMessageTime;
    }
}
