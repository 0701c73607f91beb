/*
 * Screen for an optional invite code. Cancel goes straight to the main screen. A non-empty code is
 * posted as {"invite_code": value} to "users/invite_code": a reply with code 0 opens the main
 * screen, and any other reply shows a dialog with the server message or the error. The "type"
 * extra this screen receives is passed on unchanged to MainActivity. The title back button and the
 * Back key just close the screen.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.main.MainActivity;

import org.json.JSONObject;

public class YaoQingActivity extends BaseActivity implements View.OnClickListener,
        ActionCallback {
    private EditText inviteInput;
    private Button okButton, cancelButton;
    private String pendingValue = null;
    TextView tipText;
    /**
     * Read from the incoming "type" extra and may be null; jumpToMain forwards it as-is.
     */
    private String inviteType = null;
    private String inviteSource = null;
    Activity activity;

    // 跳转到主页面
    public void jumpToMain() {
        // Shared by the cancel button and a successful submit; finish() drops this screen so Back
        // from the main screen does not return here.
        Intent intent = new Intent(YaoQingActivity.this, MainActivity.class);
        intent.putExtra("type", inviteType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_yaoqing);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("填写邀请码(可选)");
        inviteType = this.getIntent().getStringExtra("type");
        tipText = (TextView) findViewById(R.id.showtext);
        tipText.setText("邀请码将为对方获取积分");
        inviteInput = (EditText) findViewById(R.id.editText_number);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        // Because the code is optional, cancelling skips the request entirely.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转到主页面
                jumpToMain();
            }
		});
		okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final String value = inviteInput.getText().toString();
                // Empty input sends no request and shows no message.
                if (!"".equals(value) && value != null) {
                    RequestTask rt = new RequestTask(new RequestTask.PostCallback() {
                        @Override
                        public void onFailure(int statusCode, Object args) {
                            // Every failure shows the same network message, whatever the
                            // statusCode.
                            DialogUtils.showDialog(activity, activity.getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                        }

                        @Override
                        public void onSuccess(String responseString, Object args) {
                            try {
                                JSONObject object = new JSONObject(responseString);
                                // optInt returns 0 when "code" is missing or not numeric, so such
                                // a reply is also treated as success.
                                if (object.optInt("code") == 0) {
                                    // 跳转到主页面
                                    jumpToMain();
                                } else {
                                    // optString gives "" when "msg" is absent, so the dialog may
                                    // have an empty body.
                                    String errorMessage = object.optString("msg");
                                    DialogUtils.showDialog(activity, activity.getString(R.string.reminderr), errorMessage, null, null);
                                }
                            } catch (Exception e) {
                                // Reached when the reply is not valid JSON; the raw exception text
                                // is shown.
                                DialogUtils.showDialog(activity, activity.getString(R.string.reminderr), e.toString(), null, null);
                            }
                        }
                    }, YaoQingActivity.this, null, getString(R.string.waitingmsg), true, true);
                    JSONObject postObject = new JSONObject();
                    try {
                        postObject.put("invite_code", value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The task gets two parameters: the endpoint path first, then the JSON body as
                    // a string.
                    rt.execute(new String[]{
                            "users/invite_code",
                            postObject.toString()
                    });
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; every key, Back included, returns false, so none is
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return false;
    }
}
