package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.DealerCollectList;

import java.util.List;

/**
 * Rows of the collected dealers: name and address.
 */
public class DealerCollectAdapter extends BaseAdapter {

    private final List<DealerCollectList> dealers;
    private final Context context;

    public DealerCollectAdapter(List<DealerCollectList> dealers, Context context) {
        this.dealers = dealers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dealers == null ? 0 : dealers.size();
    }

    @Override
    public Object getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DealerCollectList dealer = dealers.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(dealer.getDealerName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(dealer.getAddress());
        return convertView;
    }
}
