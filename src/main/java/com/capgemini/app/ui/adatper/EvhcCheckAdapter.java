/*
 * Binds inspection check items to rows of a caller-chosen layout through BaseQuickAdapter's
 * convert. Each row shows the item's name, description, labour, parts and total amounts, plus the
 * repair suggestion in a colour from getSuggestionColor. The detail link, and the picture link
 * when shown, are registered as child clicks for the adapter's item-child click listener.
 */
package com.capgemini.app.ui.adatper;

import com.capgemini.app.bean.InstructionsDTO;
import com.capgemini.app.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellatra.lrapp.R;

import android.view.View;

import java.util.List;

public class EvhcCheckAdapter extends BaseQuickAdapter<InstructionsDTO, BaseViewHolder> {

    /**
     * Set once at construction. Together with each item's isShowImage, it decides whether the
     * picture link appears.
     */
    private boolean mIsFromEvhcCheck;

    public EvhcCheckAdapter(int layoutResId, List<InstructionsDTO> data, boolean isFromEvhcCheck) {
        super(layoutResId, data);
        mIsFromEvhcCheck = isFromEvhcCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstructionsDTO item) {
        helper.setText(R.id.tv_title, item.getItemName())
                .setText(R.id.tv_sub_title, item.getWorkDesc())
                .setText(R.id.tv_man_hour_amount, "¥ " + DateUtil.doubleTo1(item.getLabourAmount()))
                .setText(R.id.tv_fitting_amount, "¥ " + DateUtil.doubleTo1(item.getPartAmount()))
                .setText(R.id.tv_total_amount, "¥ " + DateUtil.doubleTo1(item.getTotalAmounts()))
                .setText(R.id.tv_suggestion, item.getIsRepair())
                .setTextColor(R.id.tv_suggestion, getSuggestionColor(item.getIsRepair()))
                .addOnClickListener(R.id.tv_view_detail);
        //展示图片必须满足来自evhc检测界面 && 该项标记为展示图片
        if (mIsFromEvhcCheck && item.getIsShowImage() == 1) {
            helper.setVisible(R.id.tv_view_picture, true)
                    .addOnClickListener(R.id.tv_view_picture);
        } else {
            // Hidden explicitly so a recycled row does not keep the link from an earlier item.
            helper.getView(R.id.tv_view_picture).setVisibility(View.GONE);
        }
    }

    /**
     * "暂不处理" maps to the ignore colour and "部分维修" to black. Every other suggestion text falls
     * through to color_006B35.
     */
    private int getSuggestionColor(String suggestionAbbrCN) {
        switch (suggestionAbbrCN) {
            case "暂不处理":
                return mContext.getColor(R.color.evhc_check_suggest_ignore);
            case "部分维修":
                return mContext.getColor(R.color.black);
        }
        return mContext.getColor(R.color.color_006B35);
    }
}
