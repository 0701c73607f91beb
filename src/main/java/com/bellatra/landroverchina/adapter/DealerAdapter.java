package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.entity.DealerMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Dealer rows (name, address) over the list the screen keeps; a dealer collected on this device
 * is starred. While a search is being typed (search mode, or results not visible) it shows no
 * rows. After setFirstLoad(true), the list loaded for the user's location, rows show the
 * distance (km).
 */
public class DealerAdapter extends ListRowAdapter<DealerMessage> {

    private static boolean searchMode;
    private static boolean firstLoad;

    final List<DealerMessage> dealers;
    private final DataHelper dataHelper;
    private final Set<Integer> collectedIds = new HashSet<Integer>();
    private boolean resultsVisible = true;

    public DealerAdapter(List<DealerMessage> dealers, Context context, DataHelper dataHelper) {
        super(context, android.R.layout.simple_list_item_2);
        this.dealers = dealers;
        this.dataHelper = dataHelper;
        loadCollected();
    }

    public static void setSearchMode(boolean mode) {
        searchMode = mode;
    }

    public static void setFirstLoad(boolean first) {
        firstLoad = first;
    }

    public void setResultsVisible(boolean visible) {
        resultsVisible = visible;
    }

    private void loadCollected() {
        collectedIds.clear();
        Cursor c = dataHelper.queryCollectDealers();
        while (c.moveToNext()) {
            collectedIds.add(c.getInt(0));
        }
        c.close();
    }

    @Override
    public void notifyDataSetChanged() {
        loadCollected();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultsVisible && !searchMode && dealers != null ? dealers.size() : 0;
    }

    @Override
    protected List<DealerMessage> list() {
        return dealers;
    }

    @Override
    protected void bind(View row, DealerMessage dealer) {
        boolean collected = dealer.getCollected() == 1 || collectedIds.contains(dealer.getDealerId());
        String address = dealer.getAddress() == null ? "" : dealer.getAddress();
        if (firstLoad && dealer.getDestion() > 0) {
            address = String.format(Locale.CHINA, "%s  %.1fkm", address, dealer.getDestion());
        }
        setTexts(row, collected ? dealer.getDealerName() + " ★" : dealer.getDealerName(), address);
    }
}
