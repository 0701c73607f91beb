/*
 * Shows one shipping address, passed in as a JSON string extra, and lets the user open the edit
 * screen for it. onCreate parses the extra into the address field and fills the labels, composing
 * the area label from the province and city names. The edit button forwards the same JSON to
 * MyShoppingAddressEditActivity with request code 2. A RESULT_OK reply for that code is passed on
 * to this screen's caller before it closes.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShoppingAddressDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed once in onCreate and reused as the extra for the edit screen; it stays null if
     * parsing throws.
     */
    private JSONObject address;

    private TextView nameText;
    private TextView phoneText;
    private TextView areaText;
    private TextView addressText;
    private TextView postCodeText;
    private TextView editView;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_shopping_address_detail_title));
        findViewById(R.id.tv_edit).setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_shopping_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        areaText = (TextView) findViewById(R.id.tv_area);
        addressText = (TextView) findViewById(R.id.tv_address);
        postCodeText = (TextView) findViewById(R.id.tv_post_code);
        editView = (TextView) findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the request code used to start the edit screen. Any other code, or a
        // cancelled edit, keeps this screen open.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // 收货地址修改成功，关闭当前页面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_edit:
                // 点击，编辑收货地址
                Intent intent = new Intent(this, MyShoppingAddressEditActivity.class);
                // The whole parsed object is re-serialized, so keys this screen never displays,
                // such as ids, still reach the edit screen.
                intent.putExtra("address_data", address.toString());
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_address_detail);
        initViews();
        try {
            // 获取跳转到此页面携带的信息
            // 将地址转化为JSONObject
            address = new JSONObject(getIntent().getStringExtra("address_data"));

            nameText.setText(address.optString("name"));
            phoneText.setText(address.optString("phone"));
            addressText.setText(address.optString("addr"));
            postCodeText.setText(address.optString("postcode"));
            String provinceName = address.optString("province_name", "");
            String cityName = address.optString("city_name", "");
            String area;
            // When both names match, for example province "A" and city "A", the label is "A" plus
            // the city suffix. Missing names default to "", so two absent names also land here and
            // give the suffix alone.
            if (provinceName.equals(cityName)) {
                // 直辖市
                area = cityName + getString(R.string.s_city);
            } else {
                // A province with an empty city name shows only the province plus the province
                // suffix. Otherwise both names are joined, each followed by its own suffix.
                if ("".equals(cityName)) {
                    // 下辖没有市的
                    area = provinceName + getString(R.string.s_province);
                } else {
                    area = provinceName + getString(R.string.s_province) + cityName + getString(R.string.s_city);
                }
            }
            areaText.setText(area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
