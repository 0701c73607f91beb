package com.bellatra.landroverchina.entity;

/**
 * Describes what a push message refers to: a business type, a vehicle id, a class type, and ids
 * for a quotation, reminder, booking or question, plus a reminder status and a question URL. type
 * and status are ints that default to 0, and 0 is not one of the listed type codes, so an unset
 * type can be told apart from a real one. No setter checks its value.
 */
public class PushResultInfo {
    /**
     * 消息业务类型
     * 1:文本消息
     * 2:报价
     * 3:问答
     * 4:提醒
     */
    private int type;

    /**
     * 销售车型
     */
    private String vehicleId;

    /**
     * 1-聊天
     * 2-报价列表
     */
    private String classType;

    /**
     * 报价ID
     */
    private String quotationId;
    /**
     * 预约提醒ID
     */
    private String remindId;
    /**
     * 预约提醒状态
     */
    private int  status;

    /**
     * bookingId 预约订单
     */
    private String bookingId;
    /**
     * 问题ID
     */
    private String questionId;

    /**
     * 跳转地址
     */
    private String questionURL;


    public String getBookingId() {
        return bookingId;
    }

    /**
     * classType is a string code, "1" or "2" per its field comment, while type is an int; each has
     * to be compared in its own form.
     */
    public String getClassType() {
        return classType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionURL() {
        return questionURL;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public String getRemindId() {
        return remindId;
    }

    /**
     * Reads 0 until setStatus runs; no status codes are defined in this class.
     */
    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionURL(String questionURL) {
        this.questionURL = questionURL;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
