/*
 * Feeds the collected-dealer list to a ListView through ListRowAdapter, which inflates
 * simple_list_item_2 rows and calls bind for each position.
 */
package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.view.View;

import com.bellatra.landroverchina.entity.DealerCollectList;

import java.util.List;

/**
 * Rows of the collected dealers: name and address.
 */
public class DealerCollectAdapter extends ListRowAdapter<DealerCollectList> {

    /**
     * The caller's list is stored by reference and list() returns it on every call. Later changes
     * to it show once notifyDataSetChanged is called.
     */
    private final List<DealerCollectList> dealers;

    public DealerCollectAdapter(List<DealerCollectList> dealers, Context context) {
        super(context, android.R.layout.simple_list_item_2);
        this.dealers = dealers;
    }

    @Override
    protected List<DealerCollectList> list() {
        return dealers;
    }

    @Override
    protected void bind(View row, DealerCollectList dealer) {
        setTexts(row, dealer.getDealerName(), dealer.getAddress());
    }
}
