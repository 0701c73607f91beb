package com.bellatra.landroverchina.adapter;

import android.content.Context;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.entity.DealerMessage;

import java.util.List;

/**
 * The dealer screen's list tab: the rows of DealerAdapter, always all of them (the search state
 * belongs to the search list).
 */
public class DealerListAdapter extends DealerAdapter {

    public DealerListAdapter(List<DealerMessage> dealers, Context context, DataHelper dataHelper) {
        super(dealers, context, dataHelper);
    }

    @Override
    public int getCount() {
        return dealers == null ? 0 : dealers.size();
    }
}
