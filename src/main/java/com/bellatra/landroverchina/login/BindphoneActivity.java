/*
 * Collects a phone number, checks it against an 11-digit mobile pattern, and asks the server to
 * send a verification code to it. On success it hands the number to SmsActivity with type "bind"
 * and closes itself. The send button stays disabled until the field holds more than ten
 * characters. A click then clears the old error, validates the number and posts the request, and
 * network or server errors appear in the inline error view. The title-bar back icon and the
 * hardware back key both just finish the screen.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.net.RequestTask;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BindphoneActivity extends BaseActivity implements View.OnClickListener,ActionCallback {

    private Button sendButton;

    private EditText phoneEditText;

    String phoneNumber;

    TextView errorView;

    /**
     * Holds this activity so the response callback can use it as the dialog context, where "this"
     * would mean the callback object.
     */
    Activity activity;

    private String intentPhone = null;
    private String intentType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        activity=this;
        //以下为标题栏的业务逻辑
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView titleTxt=(TextView)findViewById(R.id.tv_title);
        titleTxt.setText("绑定手机号");
        Intent fromIntent=this.getIntent();
        intentPhone=fromIntent.getStringExtra("phone");
        intentType=fromIntent.getStringExtra("type");

        phoneEditText = (EditText) this.findViewById(R.id.editText_number);
        sendButton = (Button) this.findViewById(R.id.btn_test);

        errorView = (TextView) this.findViewById(R.id.pwerror);

         /////////发送验证码////////////
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears any earlier error first, so a message from a previous attempt never stays
                // visible after a new click.
                errorView.setText(null);
                errorView.setVisibility(View.INVISIBLE);
                phoneNumber = phoneEditText.getText().toString();
                phoneEditText.setError(null);

                try {
                    // Eleven digits: a leading 1, a second digit from 3 to 9, then eight more;
                    // "13812345678" matches, "12812345678" and "1381234567" do not.
                    String phonereg="^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

                    Pattern patterncall=Pattern.compile(phonereg);
                    Matcher matchercall=patterncall.matcher(phoneNumber);

                    // Empty or non-matching input shows the inline error and returns before any
                    // request is built.
                    if (!phoneNumber.isEmpty()&&matchercall.matches()){
                    }else {
                        errorView.setText("请输入正确的手机号");
                        errorView.setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception during validation ends the click silently, with no request
                    // sent and no error shown.
                    return;
                }

                RequestTask t=new RequestTask(new RequestTask.PostCallback() {
                    @Override
                    public void onFailure(int code, Object originData) {
                        errorView.setText("无法连接网络，请稍后重试！");
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String responseText, Object originData) {

                        try {
                            JSONObject response = new JSONObject(responseText);

                            // Server code 0 means the code was sent; the number and type "bind" go
                            // on to SmsActivity.
                            if (response.optInt("code")==0){
                                Intent intent=new Intent(BindphoneActivity.this, SmsActivity.class);
                                intent.putExtra("phone",phoneNumber);
                                intent.putExtra("type","bind");
                                startActivity(intent);
                                // Finishing here keeps this screen off the back stack, so back
                                // from the SMS screen does not return to it.
                                finish();
                            }else {
                                // Any non-zero code shows the server's own message text in the
                                // inline error view.
                                String msg = response.optString("msg");

                                errorView.setText(msg);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                            // Unparseable response text is reported in a dialog with the
                            // exception's text rather than in the inline view.
                            DialogUtils.showMessage(activity, activity.getString(R.string.reminderr), e.toString(), null, null);
                        }
                    }
                }, BindphoneActivity.this, null, getString(R.string.waitingmsg), false, false);

                JSONObject sendData = new JSONObject();

                try {
                    sendData.put("mobile_number", phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posts the serialized body holding mobile_number to the send-code endpoint.
                t.execute(new String[]{"sms/send_code", sendData.toString()});
            }
        });


        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length above 10 means at least 11 characters, the size of a valid number; the
                // regex still decides on click whether the text is acceptable.
                if (phoneEditText.length() > 10) { //当EditText输入的大于10位时
                    //改变按钮的可点击性
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
        // Starts disabled because the watcher only runs after the first text change.
        sendButton.setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // Only the title back icon is registered with this listener; any other view id is ignored.
        switch(v.getId()){

            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false after finishing on back, so the key event is not reported as consumed.
        return false;

    }
}
