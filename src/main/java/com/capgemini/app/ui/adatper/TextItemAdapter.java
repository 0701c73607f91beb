/*
 * Base for popup lists with one TextView per row. Subclasses map an item to its text, and the base
 * inflates the row with the inflater from BaseAdapter and binds that text. The list given to the
 * constructor is kept as is and read on every bind, so later changes to it show up once the
 * adapter is notified.
 */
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
 * 弹框中一行一个文字的列表
 */
public abstract class TextItemAdapter<T> extends BaseAdapter<TextItemAdapter.ViewHolder> {
    private List<T> mDataList;

    public TextItemAdapter(Activity activity, List<T> datas) {
        super(activity);
        this.mDataList = datas;
    }

    protected abstract String getText(T item);

    @Override
    public int getItemCount() {
        // A null list shows no rows, so the constructor accepts null.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_pop_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so the list must not shrink without notifying the
        // adapter.
        holder.tvName.setText(getText(mDataList.get(position)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
