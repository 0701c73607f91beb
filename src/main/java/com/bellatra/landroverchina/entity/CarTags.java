/*
 * Holds one tag record with category, image path, level, model code, parent id and audit fields,
 * all as Strings behind plain getters and setters.
 */
package com.bellatra.landroverchina.entity;

/**
 * It has no base class and is not Serializable, so it carries no status or errMsg and cannot go
 * through Java serialization.
 */
public class CarTags {

	private String id;
	private String category;
	private String createDate;
	private String creater;
	private String enabled;
	private String imagePath;
	/**
	 * level and parentId are Strings, so any ordering or comparison on them is textual unless they
	 * are parsed first; for example, "10" sorts before "9".
	 */
	private String level;
	private String modelCode;
	private String parentId;
	private String updateDate;
	private String updater;
	private String visible;
	public String getCategory() {
		return category;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getCreater() {
		return creater;
	}
	public String getEnabled() {
		return enabled;
	}
	public String getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getLevel() {
		return level;
	}
	public String getModelCode() {
		return modelCode;
	}
	public String getParentId() {
		return parentId;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getUpdater() {
		return updater;
	}
	public String getVisible() {
		return visible;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setUpdater(String updater) {
		this.updater = updater;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	
	
}
