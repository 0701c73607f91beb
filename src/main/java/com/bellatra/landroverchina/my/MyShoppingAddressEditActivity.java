/*
 * Edits an existing shipping address. It loads the address from the "address_data" JSON extra into
 * the same form layout used for adding, lets the user change fields and re-pick the province and
 * city, and sends the update to the server. onCreate seeds addressId and the area fields from the
 * extra before any click can happen, and the picker callback later overwrites the area fields.
 * submitAddress validates the form as the add screen does, then sends the body to a path built
 * from addressId. On a success code it sets RESULT_OK and finishes, which the detail screen's
 * onActivityResult relays to its own caller.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.FormValidator;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.view.AreaPickerDialog;
import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址
 */

public class MyShoppingAddressEditActivity extends BaseActivity implements View.OnClickListener {

    private Button commitButton;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText postEdit;

    private TextView provinceText;
    private TextView cityText;

    /**
     * Taken from the "_id" key of the passed address, defaulting to "". It becomes the last
     * segment of the request path, so an absent id yields "addrs/".
     */
    private String addressId;
    /**
     * Seeded in onCreate with "" defaults and replaced by any picker selection. After a successful
     * parse it is never null, so the province check in submitAddress passes until the user picks
     * otherwise.
     */
    private String provinceId = null;
    private String provinceName = null;
    private String cityId = null;
    private String cityName = null;

    /**
     * Re-read from the application dictionary each time the picker opens; only passed on to the
     * picker.
     */
    private JSONObject provinces;
    private JSONObject cities;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_edit_shopping_address_title));
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edit_shopping_name);
        phoneEdit = (EditText) findViewById(R.id.edit_shopping_phone);
        provinceText = (TextView) findViewById(R.id.tv_shopping_province);
        cityText = (TextView) findViewById(R.id.tv_shopping_city);
        addressEdit = (EditText) findViewById(R.id.edit_shopping_address);
        postEdit = (EditText) findViewById(R.id.edit_shopping_post);
        // The add screen's layout is reused, so the commit button's label is switched to the save
        // text.
        commitButton.setText(getString(R.string.s_save));

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }

    /**
     * Province id and name are required keys: a selection missing either throws, the exception is
     * logged, and fields assigned before the failure keep their new values.
     */
    private void showAreaPicker(final JSONObject provinces, final JSONObject cities) {
        AreaPickerDialog.show(
                this,
                getString(R.string.s_select_loc_area),
                provinces,
                cities,
                new AreaWheelView.AreaSelectListener() {
                    @Override
                    public void onAreaSelected(final View view, JSONObject selected) {
                        try {
                            provinceId = selected.getString("province_id");
                            provinceName = selected.getString("province_name");
                            // A selection without city keys sets cityId and cityName to null and
                            // clears the city label, replacing the values seeded from the extra.
                            cityId = selected.optString("city_id", null);
                            cityName = selected.optString("city_name", null);
                            provinceText.setText(provinceName);
                            cityText.setText(cityName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same order of checks as the add screen. An empty field or unpicked province comes first,
     * then the name, phone and postcode formats, and only the first failure is shown. The request
     * goes out only when every check passes.
     */
    private void submitAddress() {
        final String name = nameEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final String address = addressEdit.getText().toString();
        final String postCode = postEdit.getText().toString();

        // Only an exact "" counts as empty here; the seeded values from onCreate fill all four
        // fields, so they pass unless the user clears them.
        if ("".equals(name) || "".equals(phone) || "".equals(address) || "".equals(postCode) || provinceId == null) {
            // 有字段没有填写完整
            DialogUtils.showAlert(MyShoppingAddressEditActivity.this, null, "请填写完资料再提交", null, null);
        } else if (!FormValidator.isValidName(name)) {
            DialogUtils.showAlert(MyShoppingAddressEditActivity.this, null, "请填写正确的姓名", null, null);
        } else if (!FormValidator.isValidPhone(phone)) {
            DialogUtils.showAlert(MyShoppingAddressEditActivity.this, null, "请填写正确的手机号", null, null);
        } else if (!FormValidator.isValidPostCode(postCode)) {
            DialogUtils.showAlert(MyShoppingAddressEditActivity.this, null, "请填写正确的邮编", null, null);
        } else {
            // The callbacks match the add screen's except for the success notice; the
            // constructor's first boolean argument is true here.
            RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onError(final int requestTag, final Object response) {
                    DialogUtils.showAlert(MyShoppingAddressEditActivity.this,
                            getString(R.string.reminderr),
                            "无法连接网络，请稍后重试！",
                            null,
                            null);
                }

                @Override
                public void onSuccess(String s, Object o) {
                    try {
                        JSONObject result = new JSONObject(s);
                        // code 0 means the update was accepted. optInt returns 0 for an absent
                        // "code" too, so such a body also counts as success.
                        if (result.optInt("code") == 0) {
                            DialogUtils.showNotice(
                                    MyShoppingAddressEditActivity.this,
                                    null,
                                    "更新成功",
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // RESULT_OK reaches the detail screen's
                                            // onActivityResult for request code 2, which then
                                            // closes that screen as well.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    });
                        } else {
                            // 请求出错，或者服务器处理请求参数出错
                            String msgString = result.optString("msg");
                            // A non-zero code shows the server's "msg" text, or an empty alert
                            // body when msg is absent.
                            DialogUtils.showAlert(
                                    MyShoppingAddressEditActivity.this,
                                    getString(R.string.reminderr),
                                    msgString,
                                    null,
                                    null
                            );
                        }
                    } catch (Exception e) {
                        // Parsing failures and any other exception here are shown as the
                        // exception's toString text.
                        DialogUtils.showAlert(
                                MyShoppingAddressEditActivity.this,
                                getString(R.string.reminderr),
                                e.toString(),
                                null,
                                null
                        );
                    }
                }
            }, this, null, getString(R.string.waitingmsg), true, true);
            JSONObject param = new JSONObject();

            try {
                param.put("name", name);
                param.put("addr", address);
                param.put("phone", phone);
                param.put("province_id", provinceId);
                // cityId is "" when seeded from an address without a city, but null after picking
                // an entry without one. In the null case org.json's put removes the key, so
                // city_id is not sent.
                param.put("city_id", cityId);
                param.put("postcode", postCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 真正向后台发送请求
            requestTask.execute("addrs/" + addressId, param.toString());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // 点击，确定保存收货地址
                submitAddress();
                break;
            // Either tap opens the same combined picker, which sets both province and city.
            case R.id.tv_shopping_province:
            case R.id.tv_shopping_city:
                // 选择省，选择市
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden first so it does not stay over the picker dialog.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                JSONObject procityDict = CustomApplication.getProcityAddressDict();
                // A null dictionary makes the tap do nothing. A dictionary missing "provinces" or
                // "cities" throws, the exception is only logged, and no picker opens.
                if (procityDict != null) {
                    try {
                        provinces = procityDict.getJSONObject("provinces");
                        cities = procityDict.getJSONObject("cities");
                        showAreaPicker(provinces, cities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shares the add screen's layout. initViews must run after setContentView and before the
        // fields are filled below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_address_add);
        initViews();
        try {
            // A malformed extra throws JSONException before any field is set. It is only logged,
            // leaving the form blank and provinceId null.
            JSONObject address = new JSONObject(getIntent().getStringExtra("address_data"));
            addressId = address.optString("_id", "");
            String name = address.optString("name", "");
            nameEdit.setText(name);
            phoneEdit.setText(address.optString("phone", ""));
            addressEdit.setText(address.optString("addr", ""));
            postEdit.setText(address.optString("postcode", ""));
            // The ids and names are seeded so an unchanged area is resent as loaded. Without them,
            // a save that skips the picker would fail the province check.
            provinceId = address.optString("province_id", "");
            provinceName = address.optString("province_name", "");
            cityId = address.optString("city_id", "");
            cityName = address.optString("city_name", "");
            provinceText.setText(provinceName);
            cityText.setText(cityName);

            // 将光标移到用户最尾端，这样子，用户可以直接删除或者添加字符，而不是删除一个或者添加一个字符，要移动几次光标
            nameEdit.setSelection(name.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
