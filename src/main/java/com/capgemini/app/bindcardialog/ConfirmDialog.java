/*
 * Builds a confirm dialog with an optional title, an optional cancel button and a content message
 * that can be shown bold. Each constructor fills a different subset of the fields and leaves the
 * rest null or false. onCreate inflates the layout, looks up the views and calls init, which turns
 * those fields into text, visibility and styling. onClick passes confirm taps to the listener and
 * closes the dialog itself on cancel.
 */
package com.capgemini.app.bindcardialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellatra.lrapp.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rlTitle;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvConfirm, tvCancel;
    private String content;
    private OnConfirmListener listener;
    private String btnInfoConfirm;
    private String btnInfoCancel;
    private String title;
    /**
     * Only the constructor ending in a boolean sets this; every other constructor leaves it false,
     * so the content is drawn at normal weight.
     */
    private boolean isBold;

    public ConfirmDialog(@NonNull Context context, int themeResId, String title, String content, String btnInfoConfirm, String btnInfoCancel, @NonNull OnConfirmListener listener) {
        super(context, themeResId);
        this.btnInfoConfirm = btnInfoConfirm;
        this.btnInfoCancel = btnInfoCancel;
        this.content = content;
        this.title = title;
        this.listener = listener;
    }

    /**
     * This constructor gives no cancel label, so init hides the cancel button and confirm is the
     * only button.
     */
    public ConfirmDialog(@NonNull Context context, int themeResId,String title, String content, String btnInfoConfirm, @NonNull OnConfirmListener listener) {
        super(context, themeResId);
        this.btnInfoConfirm = btnInfoConfirm;
        this.content = content;
        this.title = title;
        this.listener = listener;
    }


    public ConfirmDialog(@NonNull Context context, int themeResId, String content, @NonNull OnConfirmListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Sets the cancel label but not the confirm label, so confirm keeps the layout's default text
     * while cancel is shown.
     */
    public ConfirmDialog(@NonNull Context context, int themeResId,String content,String btnInfoCancel,@NonNull OnConfirmListener listener) {
        super(context, themeResId);
        this.content = content;
        this.btnInfoCancel = btnInfoCancel;
        this.listener = listener;
    }

    public ConfirmDialog(@NonNull Context context, int themeResId, String content, @NonNull OnConfirmListener listener, boolean isBold) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        this.isBold = isBold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindcar_dialog_layout_upload);
        // Touching outside does not close the dialog; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        rlTitle = findViewById(R.id.rl_bind_upload);
        tvContent = findViewById(R.id.tv_bind_upload_content);
        tvTitle = findViewById(R.id.tv_bind_upload_title);
        tvConfirm = findViewById(R.id.tv_bind_upload_confirm);
        tvCancel = findViewById(R.id.tv_bind_upload_cancel);

        init();
    }


    /**
     * Reads the views assigned in onCreate, so calling it before then fails on null views; calling
     * it again reapplies the current field values.
     */
    public void init() {

        if (!TextUtils.isEmpty(btnInfoConfirm)){
            tvConfirm.setText(btnInfoConfirm);
        }

        // Cancel visibility follows its label: a null or empty label, as in the constructors that
        // take none, removes the button from the layout with GONE.
        if (!TextUtils.isEmpty(btnInfoCancel)){
            tvCancel.setText(btnInfoCancel);
            tvCancel.setVisibility(View.VISIBLE);
        }else {
            tvCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setVisibility(View.GONE);
        }



        // Bold content is set at 16 sp and normal content at 14 sp, so the flag changes both
        // weight and size.
        if (isBold){
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvContent.setTextSize(16f);
        }else {
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvContent.setTextSize(14f);
        }
        tvContent.setText(content);


        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        // Confirm does not dismiss; the listener gets the dialog and decides whether to close it.
        // Cancel closes without calling the listener.
        if (v.getId() == R.id.tv_bind_upload_confirm) {

            if (listener != null) {
                listener.onClick(this);
            }
        }else if (v.getId() == R.id.tv_bind_upload_cancel) {
            dismiss();
        }
    }
}
