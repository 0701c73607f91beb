/*
 * Subclasses get the context, the raw item list and an inflater. getView hands straight to
 * bindView, which must handle convertView recycling itself.
 */
package com.bellatra.lrapp.helpService.onlineHelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类，子类在 bindView 中创建并填充条目
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List list;
    protected LayoutInflater mInflater;

    public BaseListAdapter(Context context, List list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem still needs a non-null list and an index below
        // getCount.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
