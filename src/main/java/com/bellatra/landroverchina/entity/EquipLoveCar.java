/*
 * Bundles a commodity list (EquipList), a car model list (ModelList) and a server timestamp into
 * one result on top of DataResultBase. Both lists are stored and returned by reference and stay
 * null until set. serverTime defaults to 0.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class EquipLoveCar extends DataResultBase {
    private List<EquipList> commodityList;
    private List<ModelList> modelList;
    private long serverTime;

    public List<EquipList> getCommodityList() {
        return commodityList;
    }

    public List<ModelList> getModelList() {
        return this.modelList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setCommodityList(List<EquipList> commodityList) {
        this.commodityList = commodityList;
    }

    public void setModelList(List<ModelList> modelList) {
        this.modelList = modelList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
