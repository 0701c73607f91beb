/*
 * Displays details of the vehicle's last visit from a JSON object passed as the "data" intent
 * extra: check date, dealer name and address, mileage and record number. The extra is read once in
 * onCreate, and the back button closes the screen.
 */
package com.bellatra.landroverchina.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthLastActivity extends BaseActivity implements View.OnClickListener {
    
    JSONObject detail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_last);
        // Expects a JSON object with "check_date", "no", a "dealer" object holding "name" and
        // "address", and an "oil" object holding "mileage".
        String data = getIntent().getStringExtra("data");
        try {
            detail = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("上次进厂详情");
        TextView tv_date = findViewById(R.id.checkdate);
        tv_date.setText(detail.optString("check_date"));
        TextView tv_ordername = findViewById(R.id.ordername);
        tv_ordername.setText(detail.optJSONObject("dealer").optString("name"));
        TextView tv_orderaddress = findViewById(R.id.orderaddress);
        tv_orderaddress.setText(detail.optJSONObject("dealer").optString("address"));
        TextView tv_orderyonghu = findViewById(R.id.kilo);
        // Mileage is shown as the raw string with " km" appended.
        tv_orderyonghu.setText(detail.optJSONObject("oil").optString("mileage") + " km");
        TextView tv_ordernum = findViewById(R.id.ordernum);
        tv_ordernum.setText(detail.optString("no"));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
    
}
