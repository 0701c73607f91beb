/*
 * Fills a grid of service entries on the car page. Each item supplies a drawable resource for its
 * icon and a name for its label. The item list is fixed at construction and read directly on each
 * bind.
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
import com.capgemini.app.bean.CarItemBean;

import java.util.List;

/**
 * 爱车页的服务入口宫格
 */
public class CarItemAdapter extends BaseAdapter<CarItemAdapter.ViewHolder> {
    private List<CarItemBean> mDataList;

    public CarItemAdapter(Context context, List<CarItemBean> datas) {
        super(context);
        this.mDataList = datas;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no entries.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_car_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    /**
     * Finds the icon and label once per row view, so each bind only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_text);
        }

        public void setData(CarItemBean item) {
            // getIcon must return a drawable resource id, not a URL, because it is passed to
            // setImageResource.
            ivIcon.setImageResource(item.getIcon());
            tvName.setText(item.getName());
        }
    }
}
