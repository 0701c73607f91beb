/*
 * Groups file URLs for one work item with its name, description and an isRepair string flag; the
 * URL list may be null or empty.
 */
package com.capgemini.app.bean;

import java.util.List;

public class ImageListVo {
    private List<String> fileUrls;
    private String isRepair;
    private String itemName;
    private String workDesc;

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public String getIsRepair() {
        return isRepair;
    }

    public String getItemName() {
        return itemName;
    }

    public String getWorkDesc() {
        return workDesc;
    }
}
