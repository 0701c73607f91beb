/*
 * Lists coupons the user can choose, showing a name, a remaining amount and a validity range per
 * row. Data comes in through setmDataList, which only swaps the reference, so the caller refreshes
 * afterwards. A null list shows nothing.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.CouponBean;

import java.util.List;

/**
 * 可选卡券列表
 */
public class CouponItemAdapter extends BaseAdapter<CouponItemAdapter.ViewHolder> {
    private List<CouponBean.DataBean> mDataList;

    public CouponItemAdapter(Context context) {
        super(context);
    }

    public void setmDataList(List<CouponBean.DataBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_coupon_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Finds the three text views once per row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        public void setData(CouponBean.DataBean item) {
            tvName.setText(item.getUserCouponsName());
            tvMoney.setText(item.getCouponRemainMoney());
            // Joins the start and end dates with " 至 ", so start "A" and end "B" show as "A 至 B".
            // A null date prints as "null" through string concatenation.
            tvDate.setText(item.getUserCouponsStartDate() + " 至 " + item.getUserCouponsEndDate());
        }
    }
}
