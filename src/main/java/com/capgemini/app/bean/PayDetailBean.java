/*
 * Read-only holder of a payment's detail URL, statement number and trade id; nothing here sets the
 * fields.
 */
package com.capgemini.app.bean;

public class PayDetailBean {
    private String detailUrl;
    private String statementNo;
    private String tradeId;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getStatementNo() {
        return statementNo;
    }

    public String getTradeId() {
        return tradeId;
    }
}
