/*
 * Collects an SMS verification code for the phone number passed in the launching intent, checks it
 * with the server and, on success, passes type, phone and code on to SetPasswordActivity. A
 * background Timer counts down a 60-second lockout on the resend button. Each tick posts what 1
 * (show the seconds left) or what 2 (re-enable the button) to uiHandler, which applies it on the
 * main thread. For the type "resetuser" a code is requested as soon as the screen opens. The
 * submit button stays disabled until more than five characters are entered.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.net.RequestTask;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SmsActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    Activity activity;
    TextView hintText;
    TextView errorText;
    private EditText codeInput;
    private Button submitButton;
    private Button sendCodeButton;
    private String extraValue = null;
    private String phoneNumber = null;
    private String smsType = null;
    /**
     * Non-null only while a countdown runs; the tick resets it to null at zero, and a successful
     * verification and onDestroy cancel it.
     */
    Timer countdownTimer = null;
    /**
     * Seconds left on the resend lockout. It is reset to 60 before each new countdown, decremented
     * on the timer thread and read by uiHandler to build the button label.
     */
    int countdownSeconds = 60;
    private Handler uiHandler = null;

    /**
     * The first tick comes after 800 ms and then one every second, so starting from 60 the button
     * shows 59 after 0.8 s and reaches zero about 59.8 s later. uiHandler must already exist,
     * which is why onCreate builds it before its first call here.
     */
    void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                // At zero the timer stops itself and sends what 2 so the button turns back into a
                // retry button; otherwise what 1 carries the count in arg1, though the handler
                // reads the field instead.
                if(countdownSeconds==0) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                    Message msg=uiHandler.obtainMessage(2, countdownSeconds, 0,null);
                    uiHandler.sendMessage(msg);
                } else {
                    Message msg=uiHandler.obtainMessage(1, countdownSeconds, 0,null);
                    uiHandler.sendMessage(msg);
                }
            }
        }, 800, 1000);
    }

    /**
     * Code captured when submit is pressed and forwarded to SetPasswordActivity along with phone
     * and type.
     */
    String verifyCode;

    /**
     * Posts {"mobile_number": phoneNumber} to sms/send_code. A network failure shows the
     * connection error in errorText, a reply with a nonzero code shows the server's msg, and a
     * reply that does not parse as JSON shows the exception in a dialog.
     */
    public void sendVerifyCode() {
        RequestTask sendCodeTask =new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int errorCode, Object key) {
                SmsActivity.this.errorText.setText("无法连接网络，请稍后重试！");
                SmsActivity.this.errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String s, Object key) {
                try {
                    JSONObject retJson=new JSONObject(s);
                    int nCode=retJson.optInt("code");

                    if(nCode == 0) {
                    } else {
                        String msg=retJson.optString("msg");
                        SmsActivity.this.errorText.setText(msg);
                        SmsActivity.this.errorText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, this, null, getString(R.string.waitingmsg), false, true);
        JSONObject picp=new JSONObject();
        try {
            picp.put("mobile_number", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCodeTask.execute("sms/send_code",picp.toString());
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is routed here; the other buttons have their own
        // listeners.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_sms);
        activity=this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("请输入验证码");
        Intent newIntent=getIntent();
        phoneNumber=newIntent.getStringExtra("phone");
        smsType=newIntent.getStringExtra("type");
        hintText=(TextView)findViewById(R.id.showtext);
        hintText.setText("验证码已发送至您的手机号" +phoneNumber);
        codeInput=(EditText)findViewById(R.id.editText_number);
        sendCodeButton=(Button)findViewById(R.id.sms_but);
        submitButton=(Button)findViewById(R.id.btn_test);
        // Resend stays disabled during the first countdown; the handler enables it when it
        // receives what 2.
        sendCodeButton.setEnabled(false);
        errorText =(TextView) findViewById(R.id.pwerror);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is reset before the new timer starts so the label counts from 60
                // again; the button is disabled until that countdown ends.
                countdownSeconds=60;
                sendVerifyCode();
                startCountdown();
                sendCodeButton.setEnabled(false);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error before the new attempt.
                errorText.setText(null);
                errorText.setVisibility(View.INVISIBLE);
                verifyCode=codeInput.getText().toString();
                // True only for the resetuser type; it is passed as the last RequestTask argument.
                boolean bShowProcessBar=smsType.equals("resetuser");
                RequestTask httpTask =new RequestTask(new RequestTask.PostCallback() {
                    @Override
                    public void onFailure(int errorCode, Object key) {
                        SmsActivity.this.errorText.setText("无法连接网络，请稍后重试！");
                        SmsActivity.this.errorText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String s, Object key) {
                        try {
                            JSONObject retJson=new JSONObject(s);
                            int nCode=retJson.optInt("code");
                            // Code 0 means the code was accepted. The countdown is stopped so its
                            // tick no longer posts to this screen, and finish() keeps back
                            // navigation from returning here.
                            if(nCode == 0) {
                                //成功
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                }
                                Intent intent=new Intent(SmsActivity.this, SetPasswordActivity.class);
                                intent.putExtra("type", smsType);
                                intent.putExtra("phone", phoneNumber);
                                intent.putExtra("verify_code", verifyCode);
                                startActivity(intent);
                                finish();
                            } else {
                                //验证失败
                                errorText.setText("验证码错误，请重新输入");
                                errorText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            DialogUtils.showMessage(activity, activity.getString(R.string.reminderr), e.toString(), null, null);
                        }
                    }
                }, SmsActivity.this, null, getString(R.string.waitingmsg), false, bShowProcessBar);
                // Request body for sms/verify_code, e.g.
                // {"mobile_number":"...","verify_code":"123456"}.
                JSONObject picp=new JSONObject();
                try {
                    picp.put("mobile_number", phoneNumber);
                    picp.put("verify_code", verifyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpTask.execute("sms/verify_code", picp.toString());
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than five characters enables submit, so a six-digit code enables it and
                // deleting one digit disables it again.
                if(codeInput.length()>5) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        // Submit starts disabled because afterTextChanged only runs once the user types.
        submitButton.setEnabled(false);

        // Created in onCreate on the main thread, so label and enable changes sent from the timer
        // thread are applied on the UI thread.
        uiHandler =new Handler() {
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        sendCodeButton.setText(countdownSeconds + "秒");
                        break;
                    case 2:
                        sendCodeButton.setText("重新获取");
                        sendCodeButton.setEnabled(true);
                        break;
                }
            }
        };

        // The first countdown always starts; only the resetuser type also requests a code from
        // here.
        startCountdown();
        if(smsType.equals("resetuser"))
            sendVerifyCode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Reads the field once because the timer thread may null it. Cancelling the timer and
        // clearing the handler queue keeps late ticks from updating a destroyed screen.
        Timer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
