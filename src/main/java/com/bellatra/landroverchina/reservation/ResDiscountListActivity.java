/*
 * Lists discounts to choose from in a fixed four-row list, alongside a has-discount panel and a
 * no-discount panel; onCreate shows only the first panel. initViews sets the title, wires the back
 * arrow, attaches DiscountAdapter and looks up both panels. onCreate then sets the panels'
 * visibility. The adapter gives rows from position 3 on a different background color from rows 0
 * to 2.
 */
package com.bellatra.landroverchina.reservation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

public class ResDiscountListActivity extends BaseActivity {
    private ListView listView;
    private BaseAdapter adapter;
    private RelativeLayout hasDiscountLayout;
    private RelativeLayout noneDiscountLayout;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_choose_discount_title));
        ((ImageView) findViewById(R.id.iv_title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView_discount);
        // The adapter reads no data source; its row count and row colors depend only on the
        // position.
        adapter = new DiscountAdapter(this);
        listView.setAdapter(adapter);
        hasDiscountLayout = (RelativeLayout) findViewById(R.id.rtl_has_discount);
        noneDiscountLayout = (RelativeLayout) findViewById(R.id.rtl_none_discount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_discount);
        initViews();
        // This runs after initViews because both panel fields are null until initViews has looked
        // them up.
        hasDiscountLayout.setVisibility(View.VISIBLE);
        noneDiscountLayout.setVisibility(View.GONE);
    }

    private class DiscountAdapter extends BaseAdapter {
        private Context context;

        public DiscountAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // The count is fixed, so positions run 0 to 3 regardless of any data.
            return 4;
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
            // A recycled convertView carries its DiscountViewHolder in its tag, which skips the
            // findViewById calls made on first inflation.
            DiscountViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_choose_discount, parent, false);
                holder = new DiscountViewHolder();
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_discount_check);
                holder.discountIcon = (ImageView) convertView.findViewById(R.id.iv_item_discount);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_discount_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_discount_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_item_discount_status);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rtl_item_discount);
                convertView.setTag(holder);
            } else {
                holder = (DiscountViewHolder) convertView.getTag();
            }
            // The background is set on every call, not only on inflation, so a recycled row never
            // keeps the color of the position it showed before. With four rows, only position 3
            // gets discount_past.
            if (position > 2) {
                holder.itemLayout.setBackgroundColor(getColor(R.color.discount_past));
            } else {
                holder.itemLayout.setBackgroundColor(getColor(R.color.app_white));
            }

            return convertView;
        }

        private class DiscountViewHolder {
            ImageView checkIcon;
            ImageView discountIcon;
            TextView nameView;
            TextView timeView;
            TextView statusView;
            RelativeLayout itemLayout;
        }
    }
}
