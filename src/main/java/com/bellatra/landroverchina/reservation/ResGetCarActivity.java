/*
 * Edits the pickup details for a reservation: time, name, phone and address. onCreate prefills the
 * fields from a bundle stored under "data" in the launching intent. Tapping the time label opens
 * an AreaWheelView picker that writes the chosen time back to the label. Commit returns all four
 * values in a new "data" bundle under the same keys it read.
 */
package com.bellatra.landroverchina.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import org.json.JSONObject;

public class ResGetCarActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_get_car_res_title));
        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        addressEdit = (EditText) findViewById(R.id.edit_address);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    private void showTimePicker() {
        // The picker hands back a JSONObject. The label text is built as the date, a space, the
        // hour, a colon, the minute, and then the tag appended with no separator.
        AreaWheelView.show(this, "", getString(R.string.pickerview_submit), getString(R.string.s_cancel), new AreaWheelView.AreaSelectListener() {
            @Override
            public void onSelected(View v, JSONObject extra) {
                try {
                    String text = "";
                    text += extra.getString("date");
                    text += " " + extra.getString("hour") + ":" + extra.getString("min") + extra.getString("tag");
                    timeView.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // These keys match the ones read in onCreate, so the caller can pass this bundle
                // straight back in on the next edit.
                bundle.putString("get_car_time", timeView.getText().toString());
                bundle.putString("get_car_address", addressEdit.getText().toString());
                bundle.putString("get_car_name", nameEdit.getText().toString());
                bundle.putString("get_car_phone", phoneEdit.getText().toString());
                intent.putExtra("data", bundle);
                setResult(RESULT_OK, intent);
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_get_car);
        initViews();
        // The launching intent must carry this bundle; any key missing inside it falls back to an
        // empty string.
        Bundle bundle = getIntent().getBundleExtra("data");
        timeView.setText(bundle.getString("get_car_time", ""));
        nameEdit.setText(bundle.getString("get_car_name", ""));
        phoneEdit.setText(bundle.getString("get_car_phone", ""));
        addressEdit.setText(bundle.getString("get_car_address", ""));
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }
}
