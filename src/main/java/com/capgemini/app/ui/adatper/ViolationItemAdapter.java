/*
 * Shows violation records, one row per ListsBean, with date, fine, penalty points, the violation
 * and the area. The list is handed over once, in the constructor, and has no setter.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.ViolationBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.List;

public class ViolationItemAdapter extends BaseAdapter<ViolationItemAdapter.ViewHolder> {
    private List<ViolationBean.ListsBean> mDataList;

    public ViolationItemAdapter(Context context, List<ViolationBean.ListsBean> dataList) {
        super(context);
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_violation,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * The holder is a static nested class because it uses only its own views and no adapter state.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDate;//时间
        TextView tvMoney;//罚款
        TextView tvFen;//扣分
        TextView tvAct;//违章行为
        TextView tvArea;//地区
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvMoney=itemView.findViewById(R.id.tv_money);
            tvFen=itemView.findViewById(R.id.tv_fen);
            tvAct=itemView.findViewById(R.id.tv_act);
            tvArea=itemView.findViewById(R.id.tv_area);
        }

        public void setData(ViolationBean.ListsBean item) {
            // Each field goes straight to setText, so its value reaches the view unformatted.
            tvDate.setText(item.getDate());
            tvMoney.setText(item.getMoney());
            tvFen.setText(item.getFen());
            tvAct.setText(item.getAct());
            // The violation city is put in front of the area only when the area text does not
            // already contain it. City "C" with area "X Rd" gives "CX Rd", while area "C X Rd" is
            // shown as it is.
            if (!item.getArea().contains(item.getWzcity()))
                tvArea.setText(item.getWzcity()+item.getArea());
            else
                tvArea.setText(item.getArea());
        }
    }
}
