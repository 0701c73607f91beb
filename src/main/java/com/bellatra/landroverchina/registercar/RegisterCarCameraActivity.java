/*
 * Second step of registering a vehicle: shows the VIN, plate and engine numbers read by the
 * scanner, lets the user correct them, and posts all three to the "vehicles" endpoint.
 * RegisterCarMain starts it with the extras "plateno", "vin" and "enginno". The two text watchers
 * filter newly typed text and enable submit only while the VIN has at least 17 characters and the
 * plate at least 7. onCreate applies the same rule once for the pre-filled text. A success code
 * broadcasts a car-list refresh and closes the screen.
 */
package com.bellatra.landroverchina.registercar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONObject;

public class RegisterCarCameraActivity extends BaseActivity implements View.OnClickListener {
    EditText vinInput;
    EditText plateInput;
    EditText engineInput;
    Button submitButton;
    Activity activity;
    /**
     * Lengths captured in beforeTextChanged and afterTextChanged. Comparing them tells an
     * insertion from a deletion.
     */
    int previousVinLength;
    int previousPlateLength;
    int currentVinLength;
    int currentPlateLength;

    /**
     * Sends the current text of all three fields, including the engine number, which no length
     * rule checks.
     */
    public void addVehicle() {
        RequestTask task = new RequestTask(
                new RequestTask.PostCallback() {
                    @Override
                    public void onFailure(int method, Object param) {
                        DialogUtils.show(activity, activity.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                    }

                    @Override
                    public void onResponse(String responseText, Object param) {
                        try {
                            JSONObject json = new JSONObject(responseText);
                            // A missing "code" also reads as 0 and is treated as success.
                            int success = json.optInt("code");
                            if (success == 0) {
                                String carInfo = "成功添加车辆";
                                DialogUtils.show(activity, activity.getString(R.string.remindok),
                                        carInfo, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs after the success dialog is dismissed. Unlike
                                                // the edit screen, this sets no result and only
                                                // sends the refresh broadcast.
                                                Intent intent = new Intent();
                                                intent.setAction("com.bellatra.landroverchina.RETURN_MSG_TYPE_MAIN_CHARGEDATA");
                                                intent.putExtra("type", "carlist");
                                                activity.sendBroadcast(intent);
                                                finish();
                                            }
                                        });
                            } else {
                                String message = json.optString("msg");
                                DialogUtils.show(activity, activity.getString(R.string.reminderr),
                                        message, null, null);
                            }
                        } catch (Exception e) {
                            DialogUtils.show(activity, activity.getString(R.string.reminderr),
                                    e.toString(), null, null);
                        }
                    }
                }, this, null, getString(R.string.waitingmsg), false, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vin", vinInput.getText().toString());
            jsonObject.put("plate_no", plateInput.getText().toString());
            jsonObject.put("engine_no", engineInput.getText().toString());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        task.execute("vehicles", jsonObject.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_car_camera);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("注 册 车 辆");
        Intent starttIntent = getIntent();
        String plateNo = starttIntent.getStringExtra("plateno");
        String vin = starttIntent.getStringExtra("vin");
        String engineNo = starttIntent.getStringExtra("enginno");
        vinInput = (EditText) findViewById(R.id.chejiahao);
        plateInput = (EditText) findViewById(R.id.chepaihao);
        engineInput = (EditText) findViewById(R.id.fdj);
        // The extras are set before the watchers are attached, so this scanned text is not passed
        // through filterInput.
        vinInput.setText(vin);
        plateInput.setText(plateNo);
        engineInput.setText(engineNo);
        vinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousVinLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the VIN field holds 5 characters and one is typed, so previous is 5,
                // current is 6 and the text is filtered. A deletion goes from 6 to 5 and skips
                // filtering. The setText call re-enters this watcher with the pre-set length as
                // previous, so filtering repeats only if filterInput returned longer text.
                String input = vinInput.getText().toString();
                currentVinLength = input.length();
                // Filter only when text was added, so deleting is not disturbed
                if (currentVinLength > previousVinLength) {
                    String filter = DialogUtils.filterInput(input);
                    vinInput.setText(filter);
                    vinInput.setSelection(vinInput.getText().length());
                }
                // Both thresholds must hold: a 17-character VIN with a 6-character plate keeps
                // submit disabled.
                if (vinInput.length() >= 17 && plateInput.length() >= 7) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        plateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousPlateLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = plateInput.getText().toString();
                currentPlateLength = input.length();
                if (currentPlateLength > previousPlateLength) {
                    String filter = DialogUtils.filterInput(input);
                    plateInput.setText(filter);
                    plateInput.setSelection(plateInput.getText().length());
                }
                // Same rule as the VIN watcher, so an edit to either field can switch the button.
                if (plateInput.length() >= 7 && vinInput.length() >= 17) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        // Assigned after the watchers are added. They only run on later edits, by which time this
        // field is set.
        submitButton = (Button) findViewById(R.id.btn_test);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVehicle();
            }
        });
        // The watchers did not run for the pre-filled text, so the initial button state is set
        // here from the scanned values.
        if (plateInput.length() >= 7 && vinInput.length() >= 17) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
