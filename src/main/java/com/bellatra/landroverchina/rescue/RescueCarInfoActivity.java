/*
 * Shows read-only vehicle and rescue details for one rescue order passed as a JSON string in the
 * "order_obj" extra. onCreate parses the order first, then initViews binds the text views, and
 * only then are the "carInfo" and "orderBaseInfo" sub-objects copied into them; the back button
 * closes the screen.
 */
package com.bellatra.landroverchina.rescue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 救援订单车辆信息
 */

public class RescueCarInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView carTypeText;
    private TextView vinText;
    private TextView plateText;
    private TextView phoneText;
    private TextView faultTypeText;
    private TextView rescueTypeText;

    /**
     * Stays null when the extra cannot be parsed, in which case onCreate leaves every field as
     * laid out.
     */
    private JSONObject orderInfo = null;

    private void initViews(){
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.s_car_info_title));
        carTypeText = (TextView) findViewById(R.id.tv_car_type);
        vinText = (TextView) findViewById(R.id.tv_car_VIN);
        plateText = (TextView) findViewById(R.id.tv_license_plate);
        phoneText = (TextView) findViewById(R.id.tv_driver_phone);
        faultTypeText = (TextView) findViewById(R.id.tv_fault_type);
        rescueTypeText = (TextView) findViewById(R.id.tv_rescue_type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_car_info);

        Intent intent = getIntent();
        try {
            orderInfo = new JSONObject(intent.getStringExtra("order_obj"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Must run before the fields are filled, since the TextView references are null until it
        // assigns them.
        initViews();

        if(orderInfo != null){
            JSONObject orderBaseInfo = orderInfo.optJSONObject("orderBaseInfo");
            JSONObject carInfo = orderInfo.optJSONObject("carInfo");
            // Each missing key shows as an empty string; a missing carInfo object leaves all four
            // car fields untouched.
            if(carInfo != null){
                carTypeText.setText(carInfo.optString("model",""));
                vinText.setText(carInfo.optString("VIN", ""));
                plateText.setText(carInfo.optString("numberPlate",""));
                phoneText.setText(carInfo.optString("phone",""));
            }

            if(orderBaseInfo != null){
                // flowId picks the rescue type label: 1 for road repair, 2 for towing, 4 for
                // solving online; 0 (the default when absent) or any other value leaves the label
                // as laid out.
                int flowId = orderBaseInfo.optInt("flowId",0);

                if(flowId == 1){
                    rescueTypeText.setText("安排路修");
                }else if(flowId == 4){
                    rescueTypeText.setText("在线解决");
                }else if(flowId == 2){
                    rescueTypeText.setText("安排拖车");
                }
            }
        }

    }


}
