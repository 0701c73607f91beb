/*
 * Collects a new shipping address from a form and posts it to the server. onCreate inflates the
 * layout, and initViews binds the fields and click handlers. Tapping the province or city text
 * hides the keyboard and opens an area picker built from the application's cached province/city
 * dictionary. Its selection is stored in the provinceId, provinceName, cityId and cityName fields.
 * Tapping commit runs submitAddress, which checks the form in a fixed order, builds a JSON body
 * from the fields and the picked ids, and sends it through RequestTask; a success code returns
 * RESULT_OK to the caller and closes the screen.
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
 * 添加收货地址
 */

public class MyShoppingAddressAddActivity extends BaseActivity implements View.OnClickListener {

    private Button commitButton;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText postEdit;

    private TextView provinceText;
    private TextView cityText;

    /**
     * Filled only by the area picker callback. A null provinceId blocks submission, while cityId
     * and cityName may stay null when the picked entry carries no city.
     */
    private String provinceId = null;
    private String provinceName = null;
    private String cityId = null;
    private String cityName = null;

    /**
     * Re-read from the application dictionary each time the picker is opened, and only passed on
     * to the picker.
     */
    private JSONObject provinces;
    private JSONObject cities;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_add_shopping_address_title));
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edit_shopping_name);
        phoneEdit = (EditText) findViewById(R.id.edit_shopping_phone);
        provinceText = (TextView) findViewById(R.id.tv_shopping_province);
        cityText = (TextView) findViewById(R.id.tv_shopping_city);
        addressEdit = (EditText) findViewById(R.id.edit_shopping_address);
        postEdit = (EditText) findViewById(R.id.edit_shopping_post);

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
    }

    /**
     * Province id and name are read with getString, so a selection lacking either throws. The
     * JSONException is only logged, and any field already assigned before the failing key keeps
     * its new value.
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
                            // optString with a null fallback means a selection without city keys
                            // replaces any earlier city with null, and cityText is then shown
                            // empty.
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
     * Reads the four text fields, then checks them in order. An empty field or no picked province
     * gives the generic "fill in everything" alert; after that come the name, phone and postcode
     * format checks, each with its own alert. Only the first failing check is shown, and the
     * request is built and sent only when all of them pass.
     */
    private void submitAddress() {
        final String name = nameEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final String address = addressEdit.getText().toString();
        final String postCode = postEdit.getText().toString();

        // The emptiness test compares against "" only, so input made of spaces passes here and is
        // left to FormValidator.
        if ("".equals(name) || "".equals(phone) || "".equals(address) || "".equals(postCode) || provinceId == null) {
            // 有字段没有填写完整
            DialogUtils.showAlert(MyShoppingAddressAddActivity.this, null, "请填写完资料再提交", null, null);
        } else if (!FormValidator.isValidName(name)) {
            DialogUtils.showAlert(MyShoppingAddressAddActivity.this, null, "请填写正确的姓名", null, null);
        } else if (!FormValidator.isValidPhone(phone)) {
            DialogUtils.showAlert(MyShoppingAddressAddActivity.this, null, "请填写正确的手机号", null, null);
        } else if (!FormValidator.isValidPostCode(postCode)) {
            DialogUtils.showAlert(MyShoppingAddressAddActivity.this, null, "请填写正确的邮编", null, null);
        } else {
            RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onError(final int requestTag, final Object response) {
                    DialogUtils.showAlert(MyShoppingAddressAddActivity.this,
                            getString(R.string.reminderr),
                            "无法连接网络，请稍后重试！",
                            null,
                            null);
                }

                @Override
                public void onSuccess(String s, Object o) {
                    try {
                        // The body is parsed as JSON and code 0 means success. optInt returns 0
                        // when "code" is absent, so such a body also takes the success branch.
                        JSONObject result = new JSONObject(s);
                        if (result.optInt("code") == 0) {
                            DialogUtils.showNotice(
                                    MyShoppingAddressAddActivity.this,
                                    null,
                                    "新增收货地址成功",
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The result is set before finish so the caller's
                                            // onActivityResult sees RESULT_OK; both run from the
                                            // runnable handed to showNotice.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    });
                        } else {
                            // 请求出错，或者服务器处理请求参数出错
                            String msgString = result.optString("msg");
                            // A non-zero code shows the server's "msg" text as the alert body;
                            // optString gives "" when msg is absent.
                            DialogUtils.showAlert(
                                    MyShoppingAddressAddActivity.this,
                                    getString(R.string.reminderr),
                                    msgString,
                                    null,
                                    null
                            );
                        }
                    } catch (Exception e) {
                        // Any exception in this handler, for example a body that is not JSON, is
                        // shown to the user as its toString text.
                        DialogUtils.showAlert(
                                MyShoppingAddressAddActivity.this,
                                getString(R.string.reminderr),
                                e.toString(),
                                null,
                                null
                        );
                    }
                }
            }, this, null, getString(R.string.waitingmsg), false, true);
            // cityId can be null here. org.json's put with a null value removes the key, so the
            // sent body then has no city_id at all.
            JSONObject param = new JSONObject();

            try {
                param.put("name", name);
                param.put("addr", address);
                param.put("phone", phone);
                param.put("province_id", provinceId);
                param.put("city_id", cityId);
                param.put("postcode", postCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 真正向后台发送请求
            requestTask.execute("addrs", param.toString());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // 点击，确定添加收货地址
                submitAddress();
                break;
            // Province and city taps share one handler, so either one opens the same combined
            // picker and sets both values.
            case R.id.tv_shopping_province:
            case R.id.tv_shopping_city:
                // 选择省，选择市
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden first so it is not left over the picker dialog.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // When the dictionary is not loaded (null), the tap does nothing. When it lacks
                // "provinces" or "cities", getJSONObject throws and the exception is only logged,
                // so no picker appears.
                JSONObject procityDict = CustomApplication.getProcityAddressDict();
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
        // initViews must follow setContentView because it looks up views in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_address_add);
        initViews();
    }
}
