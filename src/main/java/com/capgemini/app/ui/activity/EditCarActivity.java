/*
 * Shows one car passed in through the launching Intent under the key "bean" and lets the user
 * change its plate number, engine number and default flag. initView reads the car, initData fills
 * the views from it, and save checks the plate before building the request for EditCarPresenter.
 * The presenter reports back through the EditCarView callbacks: progress, success that returns
 * RESULT_OK and closes, and errors shown as a toast.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bindcardialog.ConfirmDialog;
import com.capgemini.app.bindcardialog.OnConfirmListener;
import com.capgemini.app.presenter.EditCarPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.EditCarView;
import com.capgemini.app.widget.CarCodeInput;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomImgDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.StringUtil;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;

/***
 *描述：编辑个人车辆
 */
public class EditCarActivity extends BaseActivity implements EditCarView {

    /**
     * Car being edited; only initView assigns it, from the Intent extra, and initData and save
     * both read it.
     */
    CarBean bean;
    /**
     * Request parameters for the save call; created once in onCreate and filled again on each
     * save.
     */
    RequestBean requestBean;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.title)
    TextView mtvTitle;
    @BindView(R.id.my_carvehicletype)
    TextView mtvCarType;
    @BindView(R.id.ll_car_num)
    RelativeLayout ll_car_num;
    @BindView(R.id.tv_car_vin)
    TextView mtvCarVin;
    @BindView(R.id.et_engine)
    EditText et_engine;
    @BindView(R.id.cb_off)
    CheckBox cbOff;
    EditCarPresenter presenter;
    KeyboardUtil keyboardUtil;
    @BindView(R.id.car_code_input)
    CarCodeInput carCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData reads bean, which only initView assigns, so initView must already have run by
        // this point.
        initData();
        presenter = new EditCarPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_car;
    }

    @Override
    public void initView() {
        mtvTitle.setText("编辑车辆");
        bean = (CarBean) getIntent().getSerializableExtra("bean");
    }

    private void initData() {
        mtvCarType.setText(bean.getCarSeries());
        mtvCarVin.setText(bean.getVin());
        carCodeInput.setText(bean.getCarNo());
        // A null engine number is shown as an empty field rather than the text "null".
        et_engine.setText(bean.getEngineNo() == null ? "" : bean.getEngineNo());
        // A car whose default flag is "1" is locked as checked so it cannot be turned off here;
        // any other value leaves the box unchecked and toggleable.
        if (bean.getDefaultVehicle().equals("1")) {
            cbOff.setChecked(true);
            cbOff.setClickable(false);
        } else {
            cbOff.setChecked(false);
            cbOff.setClickable(true);
        }
        // If the picture fails to load, the bundled car image is shown instead.
        Glide.with(this)
                .load(bean.getVehicleIntroduceChart())
                .error(R.mipmap.img_car_bg)
                .into(iv_pic);
    }


    @OnClick({R.id.back, R.id.btn_save, R.id.rl_engine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                save();

                break;

            case R.id.rl_engine:
                new CommomImgDialog(this, R.style.dialog, 0, "发动机号示例图片")
                        .show();
                break;
        }

    }

    private void save() {

        // An invalid plate stops the save with an error dialog before any parameter is added or
        // any request is sent.
        if (!StringUtil.checkPlateNumberFormat(carCodeInput.getText())) {
            showDialogError("车牌号输入有误");
            return;
        }

        requestBean.addParams("appType", "APP02");
        requestBean.addParams("vin", bean.getVin());
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("carNo", carCodeInput.getText());
        // The checkbox maps to status "1" when checked and "0" otherwise, so a locked default car
        // always sends "1".
        requestBean.addParams("status", cbOff.isChecked() ? "1" : "0");
        requestBean.addParams("engineNo", et_engine.getText().toString());
        presenter.setDeafultUserCar(requestBean, true);
    }

    /**
     * Shows a one-button dialog whose confirm click only closes it.
     */
    private void showDialogError(String content) {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog, content,
                new OnConfirmListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(BaseBean tData) {
        // Signals success to the starting activity with RESULT_OK and an empty Intent, then closes
        // this screen.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        ToastUtil.showToast(activity, "" + errorMsg);
        Log.e("xxx", "response==" + errorMsg);
    }
}
