/*
 * Settlement statement history screen that reuses the maintenance history layout. onCreate sets
 * the title and attaches StatementAdapter, which reports a fixed count of three rows. No request
 * is made and no row values are bound, so each row shows the item layout exactly as inflated. The
 * back arrow in the title bar finishes the activity.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

public class MyHistoryStatementActivity extends BaseActivity implements View.OnClickListener{
    private PullToRefreshListView historyList;
    /**
     * Assigned in onCreate only after initViews has found historyList, since setAdapter is called
     * on that view.
     */
    private BaseAdapter adapter;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_final_statement_record_title));
        historyList = (PullToRefreshListView) findViewById(R.id.list_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_maintain);//设置布局文件
        initViews();//初始化布局

        adapter = new StatementAdapter();//创建adapter
        historyList.setAdapter(adapter);//设置adapter
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class StatementAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A constant row count that does not depend on any data, so the list always has three
            // entries.
            return 3;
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
            StatementHolder holder;
            // A new row is inflated once and its six text views are cached in the tag, and
            // recycled rows take the cached holder. No text is set after this, so each row shows
            // only what the item layout defines.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_history_statement, null);
                holder = new StatementHolder();
                holder.number = (TextView) convertView.findViewById(R.id.tv_statement_num);
                holder.plate = (TextView) convertView.findViewById(R.id.tv_license_plate);
                holder.date = (TextView) convertView.findViewById(R.id.tv_statement_date);
                holder.dealer = (TextView) convertView.findViewById(R.id.tv_settlement_dealer);
                holder.amount = (TextView) convertView.findViewById(R.id.tv_settlement_amount);
                holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(holder);
            } else {
                holder = (StatementHolder) convertView.getTag();
            }


            return convertView;
        }

        /**
         * Stored as the row view's tag so later calls for a recycled row skip repeated
         * findViewById lookups.
         */
        private class StatementHolder {
            TextView number;            //结算编号
            TextView plate;              //车牌号
            TextView date;              //结算时间
            TextView dealer;           //结算经销商
            TextView amount;            //结算金额
            TextView remark;
        }
    }
}
