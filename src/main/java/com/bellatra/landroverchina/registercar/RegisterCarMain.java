/*
 * First step of registering a vehicle. The user either types the VIN, plate and engine numbers and
 * submits them to the "vehicles" endpoint, or taps the camera image to scan a vehicle licence. A
 * successful scan hands the recognised values to RegisterCarCameraActivity and closes this screen,
 * so the user continues there. Text watchers filter newly typed VIN and plate text and enable
 * submit whenever the VIN has at least 17 characters. A success response broadcasts a car-list
 * refresh and closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.intsig.vlcardscansdk.ISCardScanActivity;
import com.intsig.vlcardscansdk.ResultData;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONObject;

public class RegisterCarMain extends BaseActivity implements View.OnClickListener {
    EditText vinInput;
    EditText plateInput;
    EditText engineInput;
    Button submitButton;
    /**
     * Length before and after each edit, compared to tell insertions from deletions.
     */
    int previousVinLength;
    int previousPlateLength;
    int currentVinLength;
    int currentPlateLength;
    Activity activity;

    /**
     * Posts the typed VIN, plate and engine numbers as one JSON body. Only the VIN length gates
     * the button, so the plate and engine values may be empty.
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
                            // optInt yields 0 for a missing code, so such a response also counts
                            // as success.
                            int success = json.optInt("code");
                            if (success == 0) {
                                String carInfo = "成功添加车辆";
                                DialogUtils.show(activity, activity.getString(R.string.remindok),
                                        carInfo, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs when the success dialog is dismissed:
                                                // broadcasts the car-list refresh action, then
                                                // closes.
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
        task.execute("vehicles", jsonObject.toString(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 matches the scanner launch in the camera image's click handler.
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    // A cancelled scan shows an error code only when the scanner returned an
                    // Intent, and getIntExtra falls back to 0 when the key is absent. Cancelling
                    // with no data shows nothing.
                    if (data != null) {
                        int errorCode = data.getIntExtra(
                                "EXTRA_KEY_RESULT_ERROR_CODE", 0);
                        DialogUtils.show(activity, activity.getString(R.string.reminderr), "扫描库错误码>>>" + errorCode, null, null);
                    }
                } else if (resultCode == RESULT_OK) {
                    // On success the data Intent carries a ResultData. Its three values are
                    // forwarded under the keys RegisterCarCameraActivity reads, including the
                    // spelling "enginno", so both sides must change together.
                    ResultData result = (ResultData) data
                            .getSerializableExtra("EXTRA_KEY_RESULT");
                    Intent intent = new Intent(activity, RegisterCarCameraActivity.class);
                    intent.putExtra("plateno", result.getPlateNo());
                    intent.putExtra("vin", result.getVin());
                    intent.putExtra("enginno", result.getEngineNo());
                    startActivity(intent);
                    // Finishing here means that going back from the next screen skips this one.
                    finish();
                }
        }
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
        setContentView(R.layout.activity_register_car_main);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("注 册 车 辆");
        vinInput = (EditText) findViewById(R.id.chejiahao);
        plateInput = (EditText) findViewById(R.id.chepaihao);
        engineInput = (EditText) findViewById(R.id.fdj);
        ImageView imageView = (ImageView) findViewById(R.id.cameracp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the vehicle licence scanner; the result arrives in onActivityResult with request code 1
                Intent intent = new Intent(activity, ISCardScanActivity.class);
                // Folder handed to the scanner under EXTRA_KEY_IMAGE_FOLDER. The two colours below
                // are ARGB ints, opaque red and opaque green.
                String scannerFileDir = "/sdcard/landroverchina/";
                intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", scannerFileDir);
                intent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xffff0000);
                intent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff00ff00);
                intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_SCAN_SDK_APP_KEY");
                intent.putExtra("EXTRA_KEY_TIPS", "请将行驶证放在框内识别");
                startActivityForResult(intent, 1);
            }
        });
        submitButton = (Button) findViewById(R.id.btn_test);
        // Starts disabled because the fields are empty; the watchers enable it once the VIN
        // reaches 17 characters.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVehicle();
            }
        });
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
                // Example: previous length 10, and one character typed gives 11, so the text is
                // filtered and the cursor moved to the end. A deletion leaves current below
                // previous and skips filtering. The nested call from setText records the set
                // length as previous and filters again only if filterInput returned longer text.
                String input = vinInput.getText().toString();
                currentVinLength = input.length();
                // Filter only when text was added, so deleting is not disturbed
                if (currentVinLength > previousVinLength) {
                    String filter = DialogUtils.filterInput(input);
                    vinInput.setText(filter);
                    vinInput.setSelection(vinInput.getText().length());
                }
                // Only the VIN length counts here: 17 or more characters enables submit, whatever
                // the plate or engine fields hold.
                if (vinInput.length() >= 17) {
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
                // The plate watcher applies the same VIN-only rule, so editing the plate
                // re-evaluates the button without depending on the plate's own length.
                if (vinInput.length() >= 17) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }
}
