/*
 * Describes one car model: id, model code, image path, ownership and default-selection flags,
 * category and visibility, all held as strings. EquipLoveCar keeps a list of these. Flag values
 * follow the codes in the field comments, but nothing here checks them. Callers must therefore
 * compare against the exact string, for example "1" for owned.
 */
package com.bellatra.landroverchina.entity;

public class ModelList extends DataResultBase {

    /**
     * 车型标识id
     */
    private String id;

    /**
     * 车型代码
     */
    private String modelCode;

    /**
     * 车型图片路径
     */
    private String imagePath;

    /**
     * 是否拥有
     * 1:是
     * 2:否
     */
    private String isOwn;

    /**
     * 是否在更换车型时默认选择
     * 1:是
     * 2:否
     */
    private String isEarliest;

    /**
     * 产品品类
     * 1:轿车
     * 2:SUV
     */
    private String category;
    /**
     *是否可见
     * 0:不可见
     * 1：可见
     */
    private String visible;

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsEarliest() {
        return isEarliest;
    }

    /**
     * Returns the raw code unchanged; a value other than "1" or "2", or null, passes straight
     * through.
     */
    public String getIsOwn() {
        return isOwn;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getVisible() {
        return visible;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsEarliest(String isEarliest) {
        this.isEarliest = isEarliest;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
