/*
 * Shows a dealer picker with two stacked lists, a short one above a full one, inside a
 * pull-to-refresh scroll view. onCreate fills both string lists, wraps each in its own
 * DealerAdapter, then calls DialogUtils.fixListViewHeight on each list once its adapter is
 * attached. The title back arrow closes the screen and the screening sort label opens
 * DealerQueryActivity; both go through the shared onClick.
 */
package com.bellatra.landroverchina.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.dealer.DealerQueryActivity;

import java.util.ArrayList;
import java.util.List;

public class ResDealerActivity extends BaseActivity implements View.OnClickListener {

    private TextView sortDistanceView;
    private TextView sortScreenView;
    private PullToRefreshScrollView refreshScrollView;
    private ListView allDealerListView;
    private ListView collectListView;
    /**
     * Each adapter keeps a reference to its backing list, so later changes to collectDealers or
     * allDealers show up after notifyDataSetChanged.
     */
    private BaseAdapter collectAdapter;
    private BaseAdapter allDealerAdapter;
    private List<String> collectDealers = new ArrayList<>();
    private List<String> allDealers = new ArrayList<>();


    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_edit_choose_dealer_title));
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_listView);
        collectListView = (ListView) findViewById(R.id.listView_collect_dealer);
        allDealerListView = (ListView) findViewById(R.id.listView_all_dealer);
        sortDistanceView = (TextView) findViewById(R.id.tv_sort_distance);
        sortScreenView = (TextView) findViewById(R.id.tv_sort_screen);
        // Both sort labels share this activity's onClick, which dispatches on the view id.
        sortDistanceView.setOnClickListener(this);
        sortScreenView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_sort_screen:
                // Starts the query screen as a plain activity, without waiting for a result.
                startActivity(new Intent(this,DealerQueryActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_dealer);
        initViews();
        // The first list gets two entries and the second ten, the position numbers as strings: "0"
        // and "1", and "0" through "9".
        for (int i = 0; i < 2; i++) {
            collectDealers.add(i + "");
        }
        for (int i = 0; i < 10; i++) {
            allDealers.add(i + "");
        }
        collectAdapter = new DealerAdapter(this, collectDealers);
        allDealerAdapter = new DealerAdapter(this, allDealers);
        // The adapters are set before the height calls below, so fixListViewHeight sees each list
        // with its full item count.
        collectListView.setAdapter(collectAdapter);
        allDealerListView.setAdapter(allDealerAdapter);
        DialogUtils.fixListViewHeight(collectListView);
        DialogUtils.fixListViewHeight(allDealerListView);
    }

    /**
     * Shared by both lists. The row count comes from the list passed in, while getItem and
     * getItemId both return the position itself rather than the stored string.
     */
    private class DealerAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;

        public DealerAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated once, and its child views are looked up into a DealerViewHolder
            // stored as the row's tag; a recycled convertView reuses that holder instead of
            // calling findViewById again. No child view is given data in this method, so each row
            // shows its layout's default content.
            DealerViewHolder holder;
            if (convertView == null) {
                holder = new DealerViewHolder();
                // Inflating with attachToRoot set to false lets the ListView add the row itself
                // while still applying the parent's layout params.
                convertView = getLayoutInflater().inflate(R.layout.item_reservation_dealer, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_dealer);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_dealer_name);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_item_dealer_address);
                holder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_dealer_distance);
                holder.activityView = (TextView) convertView.findViewById(R.id.tv_item_dealer_activity);
                convertView.setTag(holder);

            } else {
                holder = (DealerViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private class DealerViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView addressView;
            TextView distanceView;
            TextView activityView;
        }
    }

}
