/*
 * Collects a new password twice and, based on the "type" intent extra, posts it to one of three
 * endpoints. "bind" goes to oauth2/sns_bind with phone, verification code, password and the stored
 * third-party id. "register" goes to users/sign-up with phone and password. Any other type goes to
 * the verify-code password reset. Phone and verification code arrive as intent extras from the
 * previous screen. Two text watchers keep the submit button enabled only while both fields hold at
 * least six characters. After a successful bind or sign-up, the returned data is saved and the
 * invite screen opens; a successful reset only closes this screen.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    private EditText passwordInput;
    private EditText confirmInput;
    private Button submitButton;
    /**
     * Number carried from the previous screen; sent as mobile_number for bind and reset, and as
     * login_phone for sign-up.
     */
    String phone;
    /**
     * Verification code from the intent; sent with bind and reset requests but not with sign-up.
     */
    String verifyCode;
    private Handler handler = null;
    /**
     * Selects the request: "bind", "register", and any other value falls through to the reset
     * request.
     */
    private String type = null;
    /**
     * Shared by local validation and by server replies, so each submit clears it first.
     */
    TextView errorText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar back arrow is routed to this listener.
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pw);
        activity = this;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        phone = intent.getStringExtra("phone");
        verifyCode = intent.getStringExtra("verify_code");

        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("设 置 密 码");

        passwordInput = (EditText) findViewById(R.id.editText_number);
        confirmInput = (EditText) findViewById(R.id.editText_number1);
        submitButton = (Button) findViewById(R.id.btn_test);
        errorText = (TextView) findViewById(R.id.pwerror);

        // Disabled at start because the watchers below fire only on edits, and empty fields cannot
        // meet the six-character rule.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String confirm = confirmInput.getText().toString();
                errorText.setText(null);

                // Passwords shorter than six characters stop here. For example, "abc12" with five
                // characters goes to the else branch and no request is made.
                if (!password.isEmpty() && password.length() >= 6) {
                    // A confirmation shorter than six characters cannot equal a password of six or
                    // more. So the equality check below also fails, and its message is the one
                    // left showing.
                    if (confirm.isEmpty() || confirm.length() < 6) {
                        errorText.setText("密码必须为6-8位数字或字母，请重新输入");
                    }
                    // Only an exact, case-sensitive match reaches a request; "abc123" against
                    // "ABC123" is rejected.
                    if (!password.equals(confirm)) {
                        errorText.setText("两次输入密码不一致，请重新输入");
                    } else {
                        // Binds the third-party account to the phone number. On success, the
                        // returned data goes to CustomApplication.saveLoginData and the invite
                        // screen opens.
                        if (type.equals("bind")) {
                            //应该调bind接口，成功之后显示
                            RequestTask task = new RequestTask(new RequestTask.PostCallback() {
                                @Override
                                public void onFailure(int code, Object tag) {
                                    errorText.setText("无法连接网络，请稍后重试！");
                                    errorText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess(String result, Object tag) {
                                    try {
                                        JSONObject response = new JSONObject(result);
                                        if (response.optInt("code") == 0) {
                                            // optJSONObject returns null when the reply has no
                                            // data object, and that value is passed on as it is.
                                            CustomApplication.saveLoginData(response.optJSONObject("data"));
                                            // Navigation waits in the Runnable handed to
                                            // showMessage instead of happening right away.
                                            DialogUtils.showMessage(activity,
                                                    activity.getString(R.string.remindok),
                                                    "注册成功", new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(SetPasswordActivity.this,
                                                            YaoQingActivity.class);
                                                    intent.putExtra("type", type);
                                                    SetPasswordActivity.this.startActivity(intent);
                                                    SetPasswordActivity.this.finish();
                                                    // Also calls LoginActivity.finishCurrent after
                                                    // finishing this screen, the same step
                                                    // RegisterSuccActivity takes.
                                                    LoginActivity.finishCurrent();
                                                }
                                            });
                                        } else {
                                            String msg = response.optString("msg");
                                            errorText.setText(msg);
                                            errorText.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e1) {
                                        DialogUtils.showDialog(activity,
                                                activity.getString(R.string.reminderr), e1.toString(),
                                                null, null);
                                    }
                                }
                            }, SetPasswordActivity.this, null, getString(R.string.waitingmsg), false, false);

                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("mobile_number", phone);
                                jobj.put("verify_code", verifyCode);
                                jobj.put("password", password);
                                // The third-party id comes from CustomApplication, not from the
                                // intent.
                                jobj.put("sns_id", CustomApplication.getSnsId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            task.execute("oauth2/sns_bind", jobj.toString());
                        } else if (type.equals("register")) {
                            RequestTask task = new RequestTask(new RequestTask.PostCallback() {
                                @Override
                                public void onFailure(int code, Object tag) {
                                    errorText.setText("无法连接网络，请稍后重试！");
                                    errorText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess(String result, Object tag) {
                                    try {
                                        JSONObject response = new JSONObject(result);
                                        if (response.optInt("code") == 0) {
                                            CustomApplication.saveLoginData(response.optJSONObject("data"));
                                            DialogUtils.showMessage(activity,
                                                    activity.getString(R.string.remindok),
                                                    "注册成功", new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(SetPasswordActivity.this,
                                                            YaoQingActivity.class);
                                                    intent.putExtra("type", type);
                                                    SetPasswordActivity.this.startActivity(intent);
                                                    SetPasswordActivity.this.finish();
                                                    LoginActivity.finishCurrent();
                                                }
                                            });
                                        } else {
                                            String msg = response.optString("msg");
                                            errorText.setText(msg);
                                            errorText.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e1) {
                                        DialogUtils.showDialog(activity,
                                                activity.getString(R.string.reminderr), e1.toString(),
                                                null, null);
                                    }
                                }
                            }, SetPasswordActivity.this, null, getString(R.string.waitingmsg), false, false);

                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("login_phone", phone);
                                jobj.put("password", password);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            task.execute("users/sign-up", jobj.toString());
                        } else {

                            // Every type other than bind and register is handled as a password
                            // reset; only "resetuser" sets the flag passed to RequestTask.
                            boolean reset = type.equals("resetuser");
                            // Unlike the two requests above, this task is built with true and the
                            // reset flag as its last two constructor arguments.
                            RequestTask task = new RequestTask(new RequestTask.PostCallback() {
                                @Override
                                public void onFailure(int code, Object tag) {
                                    errorText.setText("无法连接网络，请稍后重试！");
                                    errorText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess(String result, Object tag) {
                                    try {
                                        JSONObject response = new JSONObject(result);
                                        if (response.optInt("code") == 0) {
                                            DialogUtils.showMessage(activity,
                                                    activity.getString(R.string.remindok),
                                                    "重置密码成功", new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A reset stores no login data and opens no other
                                                    // screen; the Runnable only closes this one.
                                                    SetPasswordActivity.this.finish();
                                                }
                                            });
                                        } else {
                                            String msg = response.optString("msg");
                                            errorText.setText(msg);
                                            errorText.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e1) {
                                        DialogUtils.showDialog(activity,
                                                activity.getString(R.string.reminderr), e1.toString(),
                                                null, null);
                                    }
                                }
                            }, SetPasswordActivity.this, null, getString(R.string.waitingmsg), true, reset);

                            // The body pairs the phone, the new password and the verification code
                            // under the reset endpoint's keys.
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("mobile_number", phone);
                                jobj.put("password", password);
                                jobj.put("verify_code", verifyCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            task.execute("users/reset_password_via_verifycode", jobj.toString());
                        }
                    }
                } else {
                    //限制一下密码有效位数：6位以上
                    errorText.setText("密码必须为6-8位数字或字母，请重新输入");
                }
            }
        });

        //设置输入有效位数（6位以上）
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule, so editing either field re-evaluates the
                // button. Lengths 6 and 6 enable it, while 6 and 5 disable it.
                if (passwordInput.length() > 5 && confirmInput.length() > 5 ) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the password watcher, so the order in which the fields are filled
                // does not matter.
                if (passwordInput.length() > 5 && confirmInput.length() > 5 ) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called; back only finishes, and the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }
}
