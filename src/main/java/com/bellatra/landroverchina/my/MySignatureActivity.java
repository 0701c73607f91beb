/*
 * Lets the user edit a personal signature and posts it as {"signature": ...} to "users/profile".
 * onCreate builds the views, attaching a watcher that keeps a remaining-characters counter, then
 * pre-fills the edit box from the "signature" intent extra. Pressing send copies the box into the
 * signature field and rejects an empty value before submitSignature sends it. A success response
 * replaces the application's current user with the returned data and closes the screen after the
 * message.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONObject;

public class MySignatureActivity extends BaseActivity implements View.OnClickListener {

    private EditText signatureEdit;
    private TextView countView;

    /**
     * Holds the intent extra at first and is overwritten with the box's text on every send press,
     * so submitSignature posts what the box held at that moment.
     */
    private String signature;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows 50 minus the length of the current text. Nothing here stops the text going past
            // 50, so this value can go negative.
            countView.setText("" + (50 - s.length()));
        }
    };

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_personalized_signature_title));
        findViewById(R.id.btn_send).setOnClickListener(this);

        signatureEdit = (EditText) findViewById(R.id.edit_signature_content);
        countView = (TextView) findViewById(R.id.tv_signature_count);

        signatureEdit.addTextChangedListener(textWatcher);
        // Sets the starting count by hand because the watcher fires only on changes; for an empty
        // box both give 50.
        countView.setText("50");
    }

    private void submitSignature() {
        RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {

            @Override
            public void onFailure(int statusCode, Object o) {
                DialogUtils.showMessage(MySignatureActivity.this, getString(R.string.reminderr),
                        "无法连接网络，请稍后重试！",
                        null, null);
            }

            @Override
            public void onSuccess(String responseText, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    int resultCode = jsonObject.optInt("code");
                    if (resultCode == 0) {
                        JSONObject curUser = jsonObject.optJSONObject("data");
                        // The returned "data" object becomes the app-wide current user. If "data"
                        // is absent, optJSONObject gives null and null is passed on.
                        CustomApplication.setCurUser(curUser);

                        // finish runs only after the success message is shown, through the
                        // Runnable.
                        DialogUtils.showMessageThen(MySignatureActivity.this, null, "发表成功", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });

                    } else {
                        String errorMsg = jsonObject.optString("msg");
                        DialogUtils.showMessage(MySignatureActivity.this, getString(R.string.reminderr),
                                errorMsg,
                                null, null);
                    }

                } catch (Exception e) {
                    // Catching Exception covers a body that is not JSON, and the exception text
                    // becomes the message.
                    DialogUtils.showMessage(MySignatureActivity.this, getString(R.string.reminderr), e.toString(),
                            null, null);
                }
            }
        }, MySignatureActivity.this, null, getString(R.string.waitingmsg), true, true);

        JSONObject params = new JSONObject();
        try {
            params.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestTask.execute("users/profile", params.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_send:
                signature = signatureEdit.getText().toString();
                // Only the empty string is rejected, so a signature of only spaces is still sent.
                if (signature == null || "".equals(signature)) {
                    DialogUtils.showMessage(this, null, "个性签名不能为空", null, null);
                } else {
                    submitSignature();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_signature);

        initViews();

        // Runs after initViews, so setting the text below fires the attached watcher. The counter
        // then shows 50 minus the pre-filled length, for example 38 for a 12-character signature.
        signature = getIntent().getStringExtra("signature");

        if (signature != null && !"".equals(signature)) {
            signatureEdit.setText(signature);
            // Places the cursor after the pre-filled text.
            signatureEdit.setSelection(signature.length());
        }
    }
}
