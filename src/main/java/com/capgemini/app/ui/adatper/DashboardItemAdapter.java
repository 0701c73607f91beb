/*
 * Lists dashboard warning lights, each row showing an icon drawable and its name. The caller
 * supplies the list with setmDataList and must refresh the view itself; the adapter only reads
 * from the list.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.DashboardBean;

import java.util.List;

/**
 * 仪表盘指示灯列表
 */
public class DashboardItemAdapter extends BaseAdapter<DashboardItemAdapter.ViewHolder> {
    private List<DashboardBean> mDataList;

    public DashboardItemAdapter(Context context) {
        super(context);
    }

    public void setmDataList(List<DashboardBean> mDataList) {
        // Keeps the caller's list by reference, so edits to it show up on the next bind.
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        // No list yet means no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv_img);
            text = itemView.findViewById(R.id.tv_text);
        }

        public void setData(DashboardBean item) {
            // getIcon is used as a drawable resource id, so it must point at a packaged image.
            mIv.setImageResource(item.getIcon());
            text.setText(item.getName());
        }
    }
}
