/*
 * Lets the user edit the plate and engine numbers of one vehicle, which arrives as a JSON string
 * under the "data" extra, and sends the new values to the server. onCreate parses that JSON into
 * carData, fills the fields and keeps the loaded values. The text watchers compare against those
 * values and enable submit only while something differs from them. updateVehicle posts both fields
 * to a path built from the vehicle's "_id". On a success code it broadcasts a car-list refresh,
 * hands the new values back to the calling activity as its result, and closes.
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

import org.json.JSONException;
import org.json.JSONObject;

public class CarChangeActicity extends BaseActivity implements View.OnClickListener {
    EditText plateNoInput;
    EditText engineNoInput;
    Button submitButton;
    /**
     * Parsed from the "data" extra in onCreate. It supplies the VIN label, the loaded plate and
     * engine values, and the "_id" used in the request path.
     */
    JSONObject carData = null;
    Activity activity;
    int lastTextLength;
    /**
     * The values the watchers compare against. optString with a "" default means a missing key
     * compares as an empty string.
     */
    String originalPlateNo = null;
    String originalEngineNo = null;

    /**
     * Builds the request body from the current field text and sends it; the callback decides how
     * the screen reacts. It is reached only through the submit button, which the watchers keep
     * disabled until a value changes.
     */
    public void updateVehicle() {
        RequestTask task = new RequestTask(
                new RequestTask.PostCallback() {
                    @Override
                    public void onFailure(int method, Object param) {
                        DialogUtils.show(activity, activity.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                    }

                    @Override
                    public void onResponse(final String responseText, Object param) {
                        try {
                            JSONObject json = new JSONObject(responseText);
                            // optInt returns 0 for a missing or non-numeric "code", so a response
                            // without one also takes the success branch. Any non-zero code shows
                            // the server's "msg" instead.
                            int success = json.optInt("code");
                            if (success == 0) {
                                String carInfo = "修改车辆成功";
                                DialogUtils.show(activity, activity.getString(R.string.remindok),
                                        carInfo, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs when the success dialog is dismissed: first a
                                                // broadcast asking listeners to refresh the car
                                                // list, then the result for the caller.
                                                // CarDetailActivity reads "plate_no" and "engine_no"
                                                // from this bundle, so the keys must match there.
                                                Intent intent = new Intent();
                                                intent.setAction("com.bellatra.landroverchina.RETURN_MSG_TYPE_MAIN_CHARGEDATA");
                                                intent.putExtra("type", "carlist");
                                                activity.sendBroadcast(intent);
                                                Intent dataIntent = new Intent();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("plate_no", plateNoInput.getText().toString());
                                                bundle.putString("engine_no", engineNoInput.getText().toString());
                                                dataIntent.putExtras(bundle);
                                                setResult(RESULT_OK, dataIntent);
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
                }, this, null, getString(R.string.waitingmsg), true, true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plate_no", plateNoInput.getText().toString());
            jsonObject.put("engine_no", engineNoInput.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The vehicle id comes from the loaded JSON, so the update targets the same record the
        // screen was opened with.
        task.execute("vehicles/" + carData.optString("_id"), jsonObject.toString());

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
        setContentView(R.layout.activity_car_change_acticity);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        activity = this;
        Intent intent = getIntent();
        try {
            // Every optString call below reads carData, so the extra must hold a JSON object.
            carData = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("修改车辆信息");
        plateNoInput = (EditText) findViewById(R.id.chepaihao);
        engineNoInput = (EditText) findViewById(R.id.fdj);
        TextView vin = (TextView) findViewById(R.id.chejiahao);
        submitButton = (Button) findViewById(R.id.btn_test);
        // Starts disabled because the fields are about to be filled with exactly the loaded
        // values, which the watchers treat as no change.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVehicle();
            }
        });
        vin.setText(carData.optString("vin"));
        originalPlateNo = carData.optString("plate_no", "");
        if (null != originalPlateNo) {
            // The fields are filled before the watchers are attached, so this setText neither runs
            // them nor enables the button.
            plateNoInput.setText(originalPlateNo);
        }
        originalEngineNo = carData.optString("engine_no", "");
        if (null != originalEngineNo) {
            engineNoInput.setText(originalEngineNo);
        }
        // The submit button is only enabled once plate or engine number differs from the loaded values
        plateNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the view rather than s, and rewrites the text only when filterInput
                // changes it. That setText re-enters this watcher, so the nested pass sees the
                // filtered text and sets the button itself. The cursor is then moved to the end.
                String input = plateNoInput.getText().toString();
                String filter = DialogUtils.filterInput(input);
                if (!input.equals(filter)) {
                    plateNoInput.setText(filter);
                    plateNoInput.setSelection(filter.length());
                }
                String engineNo = engineNoInput.getText().toString();
                // Uses the filtered plate together with the engine text. Example: with a loaded
                // plate A1 and engine E1, typing A12 enables submit, and deleting back to A1
                // disables it again.
                if (filter.equals(originalPlateNo) && engineNo.equals(originalEngineNo)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        engineNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Engine input is not filtered. The button is enabled as soon as either field
                // differs from its loaded value.
                String input = engineNoInput.getText().toString();
                if (input.equals(originalEngineNo) && plateNoInput.getText().toString().equals(originalPlateNo)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
    }
}
