/*
 * Shows the group members passed in as a JSON array string under the "data" intent extra, one row
 * per array element showing its "name" field. onCreate parses the extra into members before it
 * creates MemberAdapter, and the adapter reads members directly for its count and for each row;
 * the title back button closes the screen.
 */
package com.bellatra.landroverchina.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairGroupActivity extends BaseActivity implements View.OnClickListener {

    private BaseAdapter mAdapt;
    private ListView mList;
    /**
     * Starts as an empty array, so if parsing the extra fails and the assignment is skipped, the
     * adapter still has a valid count of zero.
     */
    JSONArray members = new JSONArray();
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_group);

        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("群 组 成 员");

        Intent intent = getIntent();
        String dataStr = intent.getStringExtra("data");
        try {
            members = new JSONArray(dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mList = ((ListView) findViewById(R.id.list_item));
        mAdapt = new MemberAdapter();
        mList.setAdapter(mAdapt);
    }

    private class MemberAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return members.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the member object; code that needs the
            // member must read members by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberHolder holder;
            // Rows are inflated once and their views cached in a MemberHolder tag; a recycled row
            // reuses its holder and only the name is rebound.
            if(null == convertView){
                holder = new MemberHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.activity_repair_gourp_item, parent, false);
                holder.enterIcon = (ImageView) convertView.findViewById(R.id.enterIM);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            }else {
                holder = (MemberHolder) convertView.getTag();
            }
            try {
                JSONObject obj = members.getJSONObject(position);
                // optString yields an empty string when an element has no name; an element that is
                // not an object throws and is only logged, so a recycled row keeps the name it
                // showed before.
                holder.nameText.setText(obj.optString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class MemberHolder{
            ImageView enterIcon;
            TextView nameText;
        }
    }
}
