package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Base of family A's plain list adapters: one row a item of list() (read on every call, as the
 * screens swap or refill their lists; no rows while it is null), inflated from an android layout
 * and filled by bind.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layout;

    protected ListRowAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    protected abstract List<T> list();

    protected abstract void bind(View row, T item);

    /** Fills the two lines of a simple_list_item_2 row. */
    protected static void setTexts(View row, CharSequence first, CharSequence second) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(first);
        ((TextView) row.findViewById(android.R.id.text2)).setText(second);
    }

    @Override
    public int getCount() {
        return list() == null ? 0 : list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, list().get(position));
        return convertView;
    }
}
