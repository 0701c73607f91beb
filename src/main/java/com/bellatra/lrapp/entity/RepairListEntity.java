/*
 * One row of a multi-type list for BaseRecyclerViewAdapterHelper. getItemType picks the row
 * layout. Each constructor fills only the payload for its kind (a title, a repair entry or a
 * material entry) and leaves the other two null.
 */
package com.bellatra.lrapp.entity;

import com.capgemini.app.bean.RepairDetailBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RepairListEntity implements MultiItemEntity {

    private int itemType;
    private String titleName;
    private RepairDetailBean.RepairListDTO repairListDTO;
    private RepairDetailBean.RepairMaterialListDTO repairMaterialListDTO;

    /**
     * Header row, where only titleName is set.
     */
    public RepairListEntity(int itemType, String titleName) {
        this.itemType = itemType;
        this.titleName = titleName;
    }

    /**
     * Repair row, read back with getRepairListDTO.
     */
    public RepairListEntity(int itemType, RepairDetailBean.RepairListDTO repairListDTO) {
        this.itemType = itemType;
        this.repairListDTO = repairListDTO;
    }

    /**
     * Material row. The item type given must match it, so the adapter reads the non-null payload.
     */
    public RepairListEntity(int itemType, RepairDetailBean.RepairMaterialListDTO repairMaterialListDTO) {
        this.itemType = itemType;
        this.repairMaterialListDTO = repairMaterialListDTO;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public RepairDetailBean.RepairListDTO getRepairListDTO() {
        return repairListDTO;
    }

    public RepairDetailBean.RepairMaterialListDTO getRepairMaterialListDTO() {
        return repairMaterialListDTO;
    }
}
