/*
 * Lists consumption records in a RecyclerView, one row per record with the dealer name, use time
 * and a signed amount. The caller sets the data list and triggers any refresh. Each bind passes
 * the record to its holder, which formats the amount with a currency sign.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.ConsumeRecordBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class ConsumeRecordAdapter extends BaseAdapter<ConsumeRecordAdapter.ViewHolder> {

    private List<ConsumeRecordBean.DataBean> mDataList;

    public ConsumeRecordAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    Activity activity;

    /**
     * Replaces the reference without notifying; the caller refreshes the list.
     */
    public void setmDataList(List<ConsumeRecordBean.DataBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_consume_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes the list directly. getItemCount returns 0 for a null list, so no bind happens in
        // that case.
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCompany;
        TextView tvTime;
        TextView tvConsumeMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvConsumeMoney = itemView.findViewById(R.id.tv_consume_money);
        }

        public void setData(ConsumeRecordBean.DataBean item) {
            if (item != null) {
                tvCompany.setText(item.getRecordCouponsDealerName());
                tvTime.setText(item.getRecordCouponsUseTime());
                String money;
                // Puts the currency sign after a leading minus, so "-50" becomes "-¥50". Any other
                // value is prefixed with "+¥", so "50" becomes "+¥50". The amount has to be
                // non-null and non-empty, since its first character is read.
                if ('-' == item.getRecordCouponsMoney().charAt(0)) {
                    money = item.getRecordCouponsMoney().charAt(0) + "¥" + item.getRecordCouponsMoney().substring(1);
                } else {
                    money = "+¥" + item.getRecordCouponsMoney();
                }

                tvConsumeMoney.setText(money);
            }
        }
    }


}
