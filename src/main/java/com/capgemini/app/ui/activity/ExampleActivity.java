/*
 * Drives a phone login screen: one button sends a verification code for the typed phone number and
 * the other logs in with that number and the entered code, both through ExamplePresenter. The
 * activity passes itself to the presenter as its ExampleView, and each result callback reports
 * back with a toast.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.LoginBean;
import com.capgemini.app.presenter.ExamplePresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ExampleView;
import com.bellatra.lrapp.R;
import com.tortavo.base.bean.RequestBean;

public class ExampleActivity extends BaseActivity implements ExampleView {
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_code)
    EditText et_code;
    @Override
    public void initView() {
    }

    ExamplePresenter examplePresenter;
    RequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examplePresenter = new ExamplePresenter(this);
        getLifecycle().addObserver(examplePresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.btn_get_code)
    public void btn_get_code(View view) {
        getCode();
    }

    @OnClick(R.id.btn_next)
    public void btn_next(View view) {
        login();
    }


    /**
     * Sends the typed phone number with fixed captcha, app type, business type and device values;
     * requestBean is rebuilt on each call.
     */
    private void getCode() {
        requestBean = new RequestBean();
        requestBean.addParams("phone", et_tel.getText().toString());
        requestBean.addParams("picCaptcha", "xxxxx");
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("businessType", "USER_REG");
        requestBean.addParams("deviceNum", "041B0851-12D1-413E-81BE-A810CF93459E");
        examplePresenter.sendVerifyCode(requestBean, true);
    }

    /**
     * Logs in with the phone text as username and the typed code as password, plus fixed client
     * values and an empty userId.
     */
    public void login() {
        requestBean = new RequestBean();
        requestBean.addParams("username", et_tel.getText().toString());
        requestBean.addParams("password", et_code.getText().toString());
        requestBean.addParams("secret", "<CLIENT_SECRET>");
        requestBean.addParams("clientId", "App");
        requestBean.addParams("appType", "App01");
        requestBean.addParams("userId", "");
        examplePresenter.loginByMobileCode(requestBean, true);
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
    public void sendVerifyCodeResult(String message) {
        // The toast ignores message and always reports success.
        ToastUtil.showToast(this, "验证码发送成功！");
    }

    @Override
    public void loadDataSuccess(LoginBean tData) {
        // The success toast includes the access token from the login result.
        ToastUtil.showToast(this, "登录成功：" + tData.getAccessToken());
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // failing.
        ToastUtil.showToast(this, "" + errorMsg);
    }
}
