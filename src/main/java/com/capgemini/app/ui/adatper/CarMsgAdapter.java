/*
 * Lists message titles and creation times on the car page. The caller sets the list with setList
 * and must trigger a refresh itself, because setList does not notify the RecyclerView.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.IndexBean;

import java.util.List;

/**
 * 爱车页的消息列表
 */
public class CarMsgAdapter extends BaseAdapter<CarMsgAdapter.ViewHolder> {
    private List<IndexBean.MessagesBean> list;

    public CarMsgAdapter(Context context) {
        super(context);
    }

    public void setList(List<IndexBean.MessagesBean> list) {
        // Only stores the reference; rows already drawn keep their old values until a notify call.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_car_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The creation time is shown exactly as the bean returns it, with no formatting here.
        IndexBean.MessagesBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreateTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
