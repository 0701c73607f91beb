/*
 * Views are looked up in onCreate, which runs on the first show. The title is set after that, and
 * the reason is read from the radio group and text box only when submit is tapped.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellatra.lrapp.R;

/**
 * Asks why an order is cancelled. show(type) titles it for a pickup (1), a delivery (2) or a
 * booking (other); confirm reports the reason type (1 to 3) and the typed text, then dismisses.
 */
public class CancelOrderDialog extends Dialog {
    private TextView tvTitle;
    private RadioGroup rgReason;
    private EditText etReason;
    private OnCancelOrderListener listener;

    public interface OnCancelOrderListener {
        void onCancelOrder(int reasonType, String reason);
    }

    public CancelOrderDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setListener(OnCancelOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Calls show() first because tvTitle is only found in onCreate, which the first show triggers.
     * Setting the title before that would use a null view.
     */
    public void show(int type) {
        show();
        tvTitle.setText(type == 1 ? "取消取车服务" : type == 2 ? "取消送车服务" : "取消预约");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        tvTitle = findViewById(R.id.title);
        rgReason = findViewById(R.id.rg_reason);
        etReason = findViewById(R.id.et_reason);
        // Cancel only dismisses, and the listener is not told.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.submit).setOnClickListener(v -> {
            int checkedId = rgReason.getCheckedRadioButtonId();
            // With no button checked the id is -1, which maps to 3 just like the third button, so
            // reasonType is always 1, 2 or 3.
            int reasonType = checkedId == R.id.rb_reason_1 ? 1 : checkedId == R.id.rb_reason_2 ? 2 : 3;
            if (listener != null) {
                // The text is passed untrimmed and may be empty.
                listener.onCancelOrder(reasonType, etReason.getText().toString());
            }
            dismiss();
        });
    }
}
