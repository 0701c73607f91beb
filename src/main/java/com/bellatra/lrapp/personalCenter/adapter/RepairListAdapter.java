/*
 * Binds a flat list of repair entries as three row kinds: section titles, labour items and
 * material items. BaseMultiItemQuickAdapter picks each row's layout from the entity's item type,
 * as registered in the constructor, and convert fills the row by switching on that same type.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import com.capgemini.app.bean.RepairDetailBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.entity.RepairListEntity;

import java.util.List;

import javax.inject.Inject;

public class RepairListAdapter extends BaseMultiItemQuickAdapter<RepairListEntity, BaseViewHolder> {

    @Inject
    public RepairListAdapter(List<RepairListEntity> data) {
        super(data);
        // 256: title, 259: labour item, 260: material item
        addItemType(256, R.layout.dialog_item_repair_title);
        addItemType(259, R.layout.dialog_item_repair_content);
        addItemType(260, R.layout.dialog_item_repair_content2);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairListEntity item) {
        // The switch binds nothing for any type other than the three registered here.
        switch (helper.getItemViewType()) {
            case 256:
                helper.setText(R.id.tv_project_title, item.getTitleName());
                break;
            case 259:
                RepairDetailBean.RepairListDTO repairList = item.getRepairListDTO();
                // Both item layouts use the same four value ids. For labour they hold standard
                // hours, unit price, discount and amount. Concatenating with "" turns the values
                // into text, and a null getter result shows as "null".
                helper.setText(R.id.tv_project_desc, "项目名称：" + repairList.getLabourName())
                        .setText(R.id.tv_subproject_value1, "" + repairList.getStdLabourHour())
                        .setText(R.id.tv_subproject_value2, "" + repairList.getLabourPrice())
                        .setText(R.id.tv_subproject_value3, "" + repairList.getDisCountAmounts())
                        .setText(R.id.tv_subproject_value4, "" + repairList.getLabourAmount());
                break;
            case 260:
                RepairDetailBean.RepairMaterialListDTO repairMaterialList = item.getRepairMaterialListDTO();
                // For a part, the same four columns hold sale price, quantity, discount and total
                // sales amount.
                helper.setText(R.id.tv_project_desc, "项目名称：" + repairMaterialList.getPartName())
                        .setText(R.id.tv_subproject_value1, "" + repairMaterialList.getPartSalesPrice())
                        .setText(R.id.tv_subproject_value2, "" + repairMaterialList.getPartQuantity())
                        .setText(R.id.tv_subproject_value3, "" + repairMaterialList.getDisCountAmount())
                        .setText(R.id.tv_subproject_value4, "" + repairMaterialList.getPartSalesAmount());
                break;
        }
    }

}
