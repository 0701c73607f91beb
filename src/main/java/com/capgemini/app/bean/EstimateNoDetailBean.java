/*
 * Holds an estimate number and its print template as two read-only strings.
 */
package com.capgemini.app.bean;

public class EstimateNoDetailBean {
    private String assessPrintTemplate;
    private String estimateNo;

    public String getAssessPrintTemplate() {
        return assessPrintTemplate;
    }

    public String getEstimateNo() {
        return estimateNo;
    }
}
