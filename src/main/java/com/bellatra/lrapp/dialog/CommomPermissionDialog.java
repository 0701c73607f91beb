/*
 * A confirm-and-cancel dialog that shows a message with an optional heading and optional custom
 * button labels, and reports the user's choice through OnCloseListener. Constructors and the
 * chainable setters only store values. initView reads them once, from onCreate, which runs on the
 * first show(), so setters must be called before that. Cancel always notifies the listener and
 * then closes the dialog. Submit leaves closing to the listener when one is set.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.lrapp.R;

public class CommomPermissionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Message text. With the constructors that don't take it, it stays null and the message view
     * shows empty text.
     */
    private String content;
    private TextView titleTxt;//标题
    private TextView submitTxt;//确定按钮
    private TextView cancelTxt;//取消按钮
    private TextView contentTxt;//消息
    private RelativeLayout rlDialogTitle;//消息提示
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;

    /**
     * No listener is stored here, so both buttons simply close the dialog.
     */
    public CommomPermissionDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CommomPermissionDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public CommomPermissionDialog(Context context, int themeResId, String content, String title, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.title = title;
    }

    /**
     * The cancelable flag decides whether the back key can close the dialog. No content or
     * listener is stored.
     */
    protected CommomPermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * This overload takes a String and stores the text for the layout's own heading row. It does
     * not set the window title, and it returns this for chaining.
     */
    public CommomPermissionDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommomPermissionDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CommomPermissionDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_commom);
        // Outside taps are ignored, so the dialog closes only through its buttons or, if
        // cancelable, the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        rlDialogTitle = findViewById(R.id.rl_dialog_title);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // The heading row is hidden unless a non-empty title was given.
        if(!TextUtils.isEmpty(title)){
            rlDialogTitle.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }else {
            rlDialogTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A cancel tap notifies the listener with confirm=false before it closes, so the listener
        // still runs while the dialog is showing.
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                // The listener is responsible for calling dismiss(); if it doesn't, the dialog
                // stays open after a confirm.
                listener.onClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    /**
     * confirm is true for the submit view and false for the cancel view, and dialog is the
     * instance that was tapped.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
