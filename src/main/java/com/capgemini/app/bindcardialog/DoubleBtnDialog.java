/*
 * Shows a message with an optional title and two buttons, cancel and confirm. The constructors
 * only store the texts and listener. onCreate inflates the layout, blocks closing by an outside
 * touch, finds the views and calls init, which applies title visibility, content text and click
 * handlers.
 */
package com.capgemini.app.bindcardialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellatra.lrapp.R;

public class DoubleBtnDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private TextView tvTitle;
    private Button btnCancel, btnConfirm;
    private OnConfirmListener listener;
    private String content;
    private String title;
    private int themeID;

    public DoubleBtnDialog(@NonNull Context context, int themeResId, String title, String content, OnConfirmListener listener) {
        super(context, themeResId);
        themeID = themeResId;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Without a title, init hides the title view with GONE.
     */
    public DoubleBtnDialog(@NonNull Context context, int themeResId, String content, OnConfirmListener listener) {
        super(context, themeResId);
        themeID = themeResId;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindcar_dialog_layout);
        setCanceledOnTouchOutside(false);
        tvContent = findViewById(R.id.bind_car_tv_content);
        tvTitle = findViewById(R.id.bind_car_tv_title);
        btnCancel = findViewById(R.id.bind_car_btn_cancel);
        btnConfirm = findViewById(R.id.bind_car_btn_confirm);
        init();
    }


    private void init() {

        // A null or empty title hides the view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        tvContent.setText(content);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Cancel only dismisses. Confirm forwards the dialog to the listener, which may be null
        // because these constructors don't mark it non-null, and confirm never dismisses by
        // itself.
        if (v.getId() == R.id.bind_car_btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.bind_car_btn_confirm) {
            if (listener != null) {
                listener.onClick(this);
            }
        }


    }
}
