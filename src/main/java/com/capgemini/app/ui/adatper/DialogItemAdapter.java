/*
 * Shows dictionary entries in a dialog list, one text row per RemarksBean's dictionary name.
 * setList only stores the list, so the caller must refresh the view. No click handling is attached
 * here.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.RemarksBean;

import java.util.List;

/**
 * 弹框中的字典项列表
 */
public class DialogItemAdapter extends BaseAdapter<DialogItemAdapter.ViewHolder> {
    private List<RemarksBean> list;

    public DialogItemAdapter(Context context) {
        super(context);
    }

    public void setList(List<RemarksBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty dialog list rather than an error.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_pop_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the dicName field is displayed; this adapter ignores the bean's other fields.
        holder.tvName.setText(list.get(position).getDicName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
