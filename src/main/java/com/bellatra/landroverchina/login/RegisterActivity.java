/*
 * Collects a mobile number, checks it against an 11-digit pattern and posts it to the SMS code
 * endpoint. When the server replies with code 0, it opens SmsActivity with the number and the flow
 * type and finishes itself. The "type" intent extra, read in onCreate and kept in a field, picks
 * both the screen variant and the endpoint: "reset" retitles the screen, hides the agreement row
 * and adds forget_pass=1 to the request. A text watcher keeps the next button enabled only while
 * the input holds more than 10 characters. A clickable span in the agreement sentence opens the
 * agreement page in LoginWebReadActivity.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    private TextView errorText;
    private EditText phoneInput;
    private Button nextButton;
    private int ix = 0;
    private int iy = 0;
    private String s = null;
    /**
     * Assigned from the input on every next-button click and read again by the asynchronous
     * success callback, which forwards it to SmsActivity.
     */
    String phone;
    Activity activity;
    /**
     * Optional number from the launching intent, used only to prefill the input.
     */
    private String phoneExtra = null;
    /**
     * Flow type from the launching intent; "reset" switches both the screen and the SMS request to
     * the password-reset variant.
     */
    private String type = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.textView_why:
                Intent intent = new Intent(RegisterActivity.this, LoginWebReadActivity.class);
                intent.putExtra("url", "https://resource.app-portal.example/csapp2/agreement.html");
                intent.putExtra("title", "版权与用户隐私声明");
                startActivity(intent);
                break;
            case R.id.btn_test:
                // Clears the message of an earlier attempt before the number is checked again.
                errorText.setText(null);
                errorText.setVisibility(View.INVISIBLE);
                phoneInput.setError(null);
                try {
                    phone = phoneInput.getText().toString();
                    // Eleven digits in all: a 1, a second digit from 3 to 9, any third digit, then
                    // eight more. For example 13812345678 passes, while 12812345678 (second digit
                    // 2) and the ten-digit 1381234567 fail.
                    Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
                    Matcher m = p.matcher(phone);
                    if (phone.isEmpty() || !m.matches()) {
                        //手机号格式不对，显示错误文字
                        errorText.setText("请输入正确的手机号");
                        errorText.setVisibility(View.VISIBLE);
                        // Leaving the switch here means no request is sent for a number that fails
                        // the pattern.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // A network failure is reported inline in the error text, while server-side
                // refusals and unparseable replies go to a dialog.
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
                            // optInt yields 0 when the key is missing, so a reply without a code
                            // field takes this branch.
                            if (response.optInt("code") == 0) {
                                //短信验证码发送成功，跳转到输入短信验证码的界面
                                Intent intent = new Intent(RegisterActivity.this, SmsActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("type", type);
                                RegisterActivity.this.startActivity(intent);
                                // Finishing here keeps this screen out of the back stack behind
                                // SmsActivity.
                                RegisterActivity.this.finish();
                            } else {
                                String msg = response.optString("msg");
                                DialogUtils.showDialog(activity, activity.getString(R.string.reminderr),
                                        msg, null, null);
                            }
                        } catch (Exception e) {
                            DialogUtils.showDialog(activity, activity.getString(R.string.reminderr),
                                    e.toString(), null, null);
                        }
                    }
                }, RegisterActivity.this, null, getString(R.string.waitingmsg), false, false);
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("mobile_number", phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A password reset sends the same body with forget_pass=1 added to the path.
                if (type.equals("reset")) {
                    task.execute("sms/send_code?forget_pass=1", jobj.toString());
                } else {
                    task.execute("sms/send_code", jobj.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        Intent intent = getIntent();
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("注 册 账 号");
        CustomApplication application = (CustomApplication) getApplication();
        phoneExtra = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        TextView clc = (TextView) findViewById(R.id.textView_why);
        SpannableString sp = new SpannableString("点击下一步，即表示您已阅读并同意《软件使用与用户隐私》");
        // Offsets 16 to 27 cover the bracketed title at the end of the 27-character sentence,
        // brackets included, so only that part reacts to taps.
        sp.setSpan(new ClickSpan(agreementClickListener), 16, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clc.setText(sp);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpan.
        clc.setMovementMethod(LinkMovementMethod.getInstance());

        errorText = (TextView) findViewById(R.id.pwerror);
        phoneInput = (EditText) findViewById(R.id.editText_number);
        // A number handed in by the caller is written before the watcher below is attached, so it
        // triggers no watcher call.
        if (phoneExtra != null && !phoneExtra.isEmpty()) {
            phoneInput.setText(phoneExtra);
        }
        nextButton = (Button) findViewById(R.id.btn_test);
        nextButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the agreement row's space in the layout.
        if (type.equals("reset")) {
            ((TextView) findViewById(R.id.tv_title)).setText("重新设置密码");
            ((LinearLayout) findViewById(R.id.xy_ll)).setVisibility(View.INVISIBLE);
        }
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ix = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneInput.setTextColor(Color.BLACK);
                String string = phoneInput.getText().toString();
                iy = string.length();
                // More than 10 characters means at least the 11 a valid number needs; the full
                // pattern is checked only on click.
                if (phoneInput.length() > 10) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        // Sets the initial button state, which a prefilled number needs because it was written
        // before the watcher existed.
        if (phoneInput.getText().toString().length() > 10) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called, so back handling is this finish() alone, and every key
        // reports false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Opens the agreement page; it is bound to the span built in onCreate.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RegisterActivity.this, LoginWebReadActivity.class);
            intent.putExtra("url", "https://resource.app-portal.example/csapp2/agreement.html");
            intent.putExtra("title", "软件使用与用户隐私");
            RegisterActivity.this.startActivity(intent);
        }
    };

    //定义一个ClickSpan类，用来控制点击事件
    class ClickSpan extends ClickableSpan {

        /**
         * Holds the listener that receives span taps. updateDrawState is left empty so the span
         * keeps the surrounding text style instead of the default link colour and underline.
         */
        public ClickSpan(View.OnClickListener listener) {
            mListener = listener;

        }

        //不改变文字样式
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        /**
         * 覆写onClick (View widget)方法，该方法响应点击事件
         */
        @Override
        public void onClick(View widget) {

            // Forwards the tap, passing the TextView that hosts the span.
            mListener.onClick(widget);

        }

        private final View.OnClickListener mListener;
    }
}
