package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.entity.EventVerificationCode;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * Check shown when the server asks for more than a phone number before sending an SMS code: the
 * user types the four digits shown. A match posts EventVerificationCode and closes the dialog;
 * tapping the digits or a wrong entry shows new ones.
 */
public class SmsVerificationCodeDialog extends Dialog {
    private TextView tvCode;
    private EditText etCode;
    private String code;

    public SmsVerificationCodeDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_verification_code);
        tvCode = findViewById(R.id.tv_code);
        etCode = findViewById(R.id.et_code);
        tvCode.setOnClickListener(v -> newCode());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.submit).setOnClickListener(v -> {
            if (code.equals(etCode.getText().toString().trim())) {
                EventBus.getDefault().post(new EventVerificationCode());
                dismiss();
            } else {
                Toast.makeText(getContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                newCode();
            }
        });
        newCode();
    }

    private void newCode() {
        code = String.valueOf(1000 + new Random().nextInt(9000));
        tvCode.setText(code);
        etCode.setText("");
    }
}
