package com.capgemini.app.bean;

import java.util.List;

/**
 * Holds a list of ServiceHistoryRecordBean records plus an int total that is kept separately from
 * the list's size.
 */
public class ServicePickUpBean {
    private List<ServiceHistoryRecordBean> records;
    private int total;

    public List<ServiceHistoryRecordBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
