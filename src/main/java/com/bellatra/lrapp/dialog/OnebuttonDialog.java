/*
 * A message dialog built from dialog_one_button, with an optional heading and optional button
 * labels, that reports taps on its submit or cancel view through OnCloseListener. Constructors and
 * the chainable setters store values, and onCreate applies them once through initView, so they
 * must be set before the first show(). The layout must contain both the submit and cancel views,
 * because both are looked up and given click listeners.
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

public class OnebuttonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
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

    public OnebuttonDialog(Context context, int themeResId, String content, Object extra, String title, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.title = title;
    }

    /**
     * Without a listener, both submit and cancel just close the dialog.
     */
    public OnebuttonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    /**
     * The listener receives the choice, and on submit it must close the dialog itself.
     */
    public OnebuttonDialog(Context context, int themeResId, String content, String title, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.title = title;
    }

    /**
     * Uses the default theme. cancelable decides whether the back key closes the dialog, and
     * cancelListener is called when it does.
     */
    protected OnebuttonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Stores the text for the layout's heading row instead of the window title, and returns this
     * for chaining.
     */
    public OnebuttonDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public OnebuttonDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public OnebuttonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        // Outside taps don't close this dialog.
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
        // A null or empty label leaves the layout's default text in place.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // Without a non-empty title the whole heading row is removed from the layout (GONE), not
        // just left blank.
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
        // Cancel reports confirm=false and then always dismisses. Submit leaves closing to the
        // listener, and dismisses when there is none.
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                // A listener that never calls dismiss() keeps the dialog open after a confirm.
                listener.onClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    /**
     * confirm is true for submit and false for cancel, and dialog is the dialog that was tapped.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
