package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;


import java.util.List;

/**
 * 弹框中的车型列表
 */
public class CarTypeItemAdapter extends BaseAdapter<CarTypeItemAdapter.ViewHolder> {
    private List<String> mDataList;

    public CarTypeItemAdapter(Activity activity, List<String> datas) {
        super(activity);
        this.mDataList = datas;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_pop_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void setData(String item) {
            tvName.setText(item);
        }
    }
}
