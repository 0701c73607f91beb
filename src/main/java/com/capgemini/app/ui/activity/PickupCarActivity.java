/*
 * Collects a pickup time, a province/city/district and a street address for a car pickup and
 * returns them to the calling activity. Creation prefills the fields from intent extras, shows a
 * terms dialog that can close the screen, builds the region picker once, and wires the click
 * handlers. The time picker's hour and minute are turned into a clock time by adding 9 to the hour
 * and multiplying the minute by 30. submit validates the three inputs in order and on success
 * returns them with RESULT_OK; a separate action returns empty values instead.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.widget.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.ToastUtils;

import java.util.Date;

//上门取车
public class PickupCarActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tack_car_time)
    TextView tackCarTime;
    @BindView(R.id.txt_hint)
    TextView txt_hint;
    /**
     * Built once in initCity and reused; shown from the rl_add row.
     */
    CityPickerView cityPicker;
    /**
     * Province, city and district names joined together; set from the takeAdd extra or the picker,
     * and checked by submit.
     */
    String add;

    /**
     * initData writes into the bound views, so it relies on them being set up by the time
     * super.onCreate returns; initCity creates cityPicker before any rl_add click can call show on
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initCity();
        initOnclik();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picupcar;
    }

    @Override
    public void initView() {
        title.setText("上门取送车");
        txt_hint.setText("远岚为车主提供上门取送车服务，车辆到店后还可通过APP的【掌上车间】功能查看服务进度，随时与服务顾问在线沟通，全程尊享\"无接触式服务\"");
    }

    private void initData() {
        // takeTime fills the time, takeAdd the region and takeRess the street address; absent or
        // empty extras leave the layout's defaults.
        String takeTime = getIntent().getStringExtra("takeTime");
        String takeAdd = getIntent().getStringExtra("takeAdd");
        String takeRess = getIntent().getStringExtra("takeRess");
        if (!TextUtils.isEmpty(takeTime)) {
            tackCarTime.setText(takeTime);
        }
        if (!TextUtils.isEmpty(takeAdd)) {
            tvAdd.setText(takeAdd);
            tvAdd.setTextColor(getResources().getColor(R.color.text_color_02));
            // Copying takeAdd into add lets submit pass its region check without reopening the
            // picker.
            add = takeAdd;
        }
        if (!TextUtils.isEmpty(takeRess)) {
            etAddress.setText(takeRess);
        }
        // Shown on every creation: a callback with confirm false finishes the activity without a
        // result, while true only dismisses the dialog.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "取送车服务将由第三方服务商提供，如有任何疑问，请咨询经销商或取送车服务供应商。", null,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            PickupCarActivity.this.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("同意").setNegativeButton("取消");
        dialog.show();
    }

    private void initCity() {
        // The null check keeps the picker to a single instance.
        if (cityPicker == null) {
            cityPicker = new CityPickerView.Builder(this)
                    .textSize(20)
                    .title("地址选择")
                    .backgroundPop(0xA0000000)
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#666666")
                    .backgroundPop(0xA0000000)
                    .confirTextColor("#666666")
                    .cancelTextColor("#666666")
                    .province("上海")
                    .city("上海市")
                    .district("浦东新区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // Names are joined with no separator, e.g. the defaults 上海, 上海市 and 浦东新区 give
                    // 上海上海市浦东新区, used both as the display text and as add.
                    tvAdd.setText(province.getName() + city.getName() + district.getName());
                    tvAdd.setTextColor(getResources().getColor(R.color.text_color_02));
                    add = province.getName() + city.getName() + district.getName();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void initOnclik() {
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickupCarActivity.this.finish();
            }
        });
        findViewById(R.id.pick_up_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerUtils.initTimePicker(PickupCarActivity.this,
                        9, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String YMD = PickerUtils.getYMD(date);
                                String HH = PickerUtils.getHH(date);
                                String MM = PickerUtils.getMM(date);
                                // Hour and minute are treated as offsets: e.g. getHH "03" and
                                // getMM "01" give HH 3+9 = "12" and MM 1*30 = "30", so the text
                                // becomes the date followed by 12:30.
                                HH = (Integer.parseInt(HH) + 9) + "";
                                MM = ((Integer.parseInt(MM))) * 30 + "";
                                // Pads single-digit hours: hour 0 becomes "9", then "09"; a minute
                                // value of 0 yields "0", rewritten to "00", giving 09:00.
                                if (Integer.parseInt(HH) < 10) {
                                    HH = "0" + HH;
                                }
                                if ("0".equals(MM)) {
                                    MM = "00";
                                }
                                tackCarTime.setText(YMD + " " + HH + ":" + MM);
                            }
                        });
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickupCarActivity.this.submit();
            }
        });
        // Returns RESULT_OK carrying empty doorTime and doorAddress extras, so the caller receives
        // an OK result with no pickup values.
        findViewById(R.id.tv_esc_door).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("doorTime", "");
                intent.putExtra("doorAddress", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityPicker is non-null here because initCity ran in onCreate.
                cityPicker.show();
            }
        });
    }

    /**
     * Checks run in the order time, region, street address; the first empty one shows a toast and
     * returns, leaving the screen open.
     */
    private void submit() {
        if (TextUtils.isEmpty(tackCarTime.getText().toString())) {
            ToastUtils.showShort(this, "请选择上门时间！");
            return;
        }
        if (TextUtils.isEmpty(add)) {
            ToastUtils.showShort(this, "请选择省市");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.showShort(this, "上门地址不能为空！");
            return;
        }
        // On success the three values go back under doorTime, doorAdd and doorRess with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("doorTime", tackCarTime.getText().toString());
        intent.putExtra("doorAdd", add);
        intent.putExtra("doorRess", etAddress.getText().toString());
        setResult(RESULT_OK, intent);
        finish();

    }
}
