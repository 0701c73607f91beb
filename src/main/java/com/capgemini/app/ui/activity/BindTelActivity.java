/*
 * Lets a user sign in with a phone number and an SMS code. Typing 11 characters in the number
 * field enables the code button. That button stores the number and asks LoginPresenter to send a
 * code. The next button, enabled once the number has 11 characters and the code has 6, logs in by
 * mobile code. The presenter answers through the LoginView callbacks. A send success or an
 * EventBus EventVerificationCode event starts a 60-second lock on the code button, run by a
 * background thread that posts ticks to a main-thread Handler. A successful login stores the user
 * and the number and opens HomePageActivity.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.User;
import com.capgemini.app.presenter.LoginPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.LoginView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.SmsVerificationCodeDialog;
import com.bellatra.lrapp.entity.EventVerificationCode;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @className BindTelActivity
 * @package com.capgemini.app.ui.activity
 **/
public class BindTelActivity extends BaseActivity implements LoginView {
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Registered as a lifecycle observer in onCreate, so it follows this activity's lifecycle.
     */
    LoginPresenter presenter;
    /**
     * A single instance carries the parameters of both the send-code request and the login
     * request.
     */
    RequestBean requestBean;

    private SmsVerificationCodeDialog mSmsVerificationCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData dereferences etTel, etCode and both buttons, so those views must already be
        // bound at this point.
        initData();
        presenter = new LoginPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Seconds left in the lock; the countdown thread decrements it and the -8 message resets it to
     * 60.
     */
    int countdown = 60;
    /**
     * True while a countdown thread is running; set and cleared on the main thread.
     */
    private boolean countingDown;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the button. -9 is a per-second tick that shows the remaining seconds. -8 ends the lock: it
     * restores the button and clears countingDown so a new countdown can start.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                btnGetCode.setBackgroundResource(R.color.btn_esc);
                btnGetCode.setText("(" + countdown + "s)");
            } else if (msg.what == -8) {
                btnGetCode.setBackgroundResource(R.color.green);
                btnGetCode.setText("获取验证码");
                btnGetCode.setClickable(true);
                countdown = 60;
                countingDown = false;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tel;
    }

    private void initData() {
        // Both buttons start disabled until the watchers see valid lengths.
        btnGetCode.setBackgroundResource(R.color.btn_esc);
        btnGetCode.setClickable(false);
        btnNext.setClickable(false);
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here: exactly 11 characters enables the button, while
                // 10 or 12 disables it.
                if (s.toString().length() == 11) {
                    btnGetCode.setBackgroundResource(R.color.green);
                    btnGetCode.setClickable(true);
                } else {
                    btnGetCode.setBackgroundResource(R.color.btn_esc);
                    btnGetCode.setClickable(false);
                }
                // Re-evaluates the next button, because its state depends on both fields.
                BindTelActivity.this.isNext();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                BindTelActivity.this.isNext();
            }
        });
    }

    private void isNext() {
        // For example, an 11-digit number with a 5-digit code keeps next disabled, and typing a
        // sixth digit enables it.
        if (etCode.getText().toString().length() == 6 && etTel.getText().toString().length() == 11) {
            setCodeBtn(0, btnNext);
        } else {
            setCodeBtn(1, btnNext);
        }
    }

    /**
     * i is 0 for enabled and any other value for disabled; the background colour follows the same
     * state.
     */
    private void setCodeBtn(int i, Button btn) {
        btn.setBackgroundResource(i == 0 ? R.color.main_btn_bg : R.color.btn_esc);
        btn.setClickable(i == 0);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.back_view, R.id.btn_next,R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.btn_next:
                requestLogin();
                break;
            case R.id.btn_get_code:
                // The number is saved before the code is sent, and saved again on login success.
                SharedPreferencesUtil.getInstance(activity).put("localTel", etTel.getText().toString());
                requestCode();
                break;
        }
    }

    private void requestLogin() {
        requestBean.addParams("username", etTel.getText().toString());
        requestBean.addParams("password", etCode.getText().toString());
        requestBean.addParams("secret", "12345");
        requestBean.addParams("clientId", "App");
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userId", AppUtils.getUserId());
        // The presenter's answer arrives through the LoginView callbacks below.
        presenter.loginByMobileCode(requestBean, true);
    }

    /**
     * Stores the user on the application, passes index "1" to the home page and finishes, so Back
     * does not return here.
     */
    @Override
    public void loginResult(User user) {
        JLRApplication.getInstance().setUser(user);
        SharedPreferencesUtil.getInstance(activity).put("localTel", etTel.getText().toString());
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("index", "1");
        AnimationUtil.openActivity(activity, intent);
        finish();
    }

    @Override
    public void updateUserTermsVersionByIdResult(String obj) {

    }

    @Override
    public void updateUserTermsVersionByIdErrorResult(String msg) {

    }

    @Override
    public void login400Result(String msg) {
        ToastUtils.showShort(activity, "手机号已被注册，换个试试？");
    }

    /**
     * Starts the lock only if the number passes the mobile-number check and no countdown is
     * running, so a second success or event during the lock does not start another thread.
     */
    private void getPhoneCode() {
        if (PhoneUtils.isMobileNO(etTel.getText().toString())) {
            if (countingDown) {
                return;
            }
            countingDown = true;
            // lock the button and count down until a new code may be requested
            btnGetCode.setBackgroundResource(R.color.btn_esc);
            btnGetCode.setClickable(false);
            btnGetCode.setText("(" + countdown + "s)");
            // Each loop posts a -9 tick, sleeps one second and then decrements. Starting from 60,
            // the ticks count down to 1 before the final -8 message resets the button. An
            // interrupt only cuts that second short.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (countdown > 0) {
                        handler.sendEmptyMessage(-9);
                        if (countdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        countdown--;
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        } else {
            ToastUtils.showShort(this, "手机号码输入有误！");
        }
    }

    private void requestCode() {
        requestBean.addParams("picCaptcha", "");
        requestBean.addParams("phone", etTel.getText().toString());
        requestBean.addParams("businessType", "USER_REG");
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("deviceNum", "041B0851-12D1-413E-81BE-A810CF93459E");
        presenter.sendVerifyCode(requestBean, true);
    }

    @Override
    public void loadDataSuccess(String tData) {
        ToastUtils.showShort(activity, "验证码发送成功！");
        // Any success reported to this callback is treated as a sent code and starts the lock.
        getPhoneCode();
    }

    @Override
    public void showImageVerifyCode() {
        // A new dialog is created and shown on each call to this method.
        mSmsVerificationCodeDialog = new SmsVerificationCodeDialog(activity);
        mSmsVerificationCodeDialog.show();
    }

    /**
     * With the default thread mode, this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onEventMainThread(EventVerificationCode event) {
        getPhoneCode();
    }

    @Override
    public void loadDataError(String errorMsg) {
        Log.e("xxx", "errorMsg==" + errorMsg);
        ToastUtil.showToast(this, errorMsg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

}
