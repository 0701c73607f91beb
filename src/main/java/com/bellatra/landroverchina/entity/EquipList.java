/*
 * Describes one commodity: classification, id, code, name, tags, introduction, price, image paths,
 * install flag, unit, visibility, status and a list of CarTags models. EquipLoveCar holds a list
 * of these next to its ModelList entries. All values, including price and the flags, are kept as
 * strings, so any numeric or yes/no use needs parsing by the caller. No setter checks or converts
 * what it is given.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class EquipList extends DataResultBase {
    /**
     * 商品类别
     * 1:套餐商品
     * 2,精品-长期商品
     * 3,精品-限时商品
     */
    private String commodityClassification;
    /**
     * 商品id
     */
    private String commodityId;
    /**
     * 商品编号
     */
    private String code;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品标签
     */
    private String commodityTags;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 价格
     */
    private String price;
    /**
     * 缩略图路径
     */
    private String smallImagePath;
    /**
     * 大图路径1
     */
    private String bigImagePath1;
    /**
     * 大图路径2
     */
    private String bigImagePath;
    /**
     * 大图路径3
     */
    private String bigImagePath2;
    /**
     * A single tag string kept apart from modelList, which holds a list of CarTags; nothing here
     * keeps the two in step.
     */
    private String carTags;
    /**
     * Flag held as text; no value set is checked here, so callers must compare against the exact
     * string the data uses.
     */
    private String isInstall;
    private String unit;
    /**
     * Stored and returned by reference and null until setModelList runs, so callers that loop over
     * it must handle null.
     */
    private List<CarTags> modelList;
    private String visible;
    /**
     * The field name is spelled this way, and its getter and setter use the same spelling, so
     * renaming the field also renames the accessors that callers use.
     */
    private String commodityStauts;

    /**
     * Three big-image paths are held in bigImagePath, bigImagePath1 and bigImagePath2, and each
     * has its own getter and setter; none falls back to another when empty.
     */
    public String getBigImagePath() {
        return bigImagePath;
    }

    public String getBigImagePath1() {
        return bigImagePath1;
    }

    public String getBigImagePath2() {
        return bigImagePath2;
    }

    public String getCarTags() {
        return carTags;
    }

    public String getCode() {
        return code;
    }

    public String getCommodityClassification() {
        return commodityClassification;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityStauts() {
        return commodityStauts;
    }

    public String getCommodityTags() {
        return commodityTags;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public List<CarTags> getModelList() {
        return modelList;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw price text, for example "199.00"; turning it into a number, and handling
     * null or non-numeric text, is left to the caller.
     */
    public String getPrice() {
        return price;
    }

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public String getUnit() {
        return unit;
    }

    public String getVisible() {
        return visible;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public void setBigImagePath1(String bigImagePath1) {
        this.bigImagePath1 = bigImagePath1;
    }

    public void setBigImagePath2(String bigImagePath2) {
        this.bigImagePath2 = bigImagePath2;
    }

    public void setCarTags(String carTags) {
        this.carTags = carTags;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommodityClassification(String commodityClassification) {
        this.commodityClassification = commodityClassification;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityStauts(String commodityStauts) {
        this.commodityStauts = commodityStauts;
    }

    public void setCommodityTags(String commodityTags) {
        this.commodityTags = commodityTags;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public void setModelList(List<CarTags> modelList) {
        this.modelList = modelList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

}
