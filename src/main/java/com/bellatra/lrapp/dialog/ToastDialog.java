/*
 * Shows a text message in a dialog that dismisses itself 1500 ms after onCreate, or sooner on a
 * touch outside it.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.bellatra.lrapp.R;

public class ToastDialog extends Dialog {

    private Context mContext;

    private String content;
    private TextView contentTxt;

    /**
     * The no-argument Handler constructor uses the creating thread's Looper, so the dialog must be
     * built on a thread that has one, normally the UI thread, and the dismiss runs there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * content is read only when onCreate runs, on first show.
     */
    public ToastDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast);
        setCanceledOnTouchOutside(true);

        initView();
        // The delayed dismiss is cancelled when the dialog window is detached.
        mHandler.postDelayed(mDismissRunnable, 1500);

    }

    @Override
    public void onDetachedFromWindow() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.onDetachedFromWindow();
    }


    private void initView() {
        contentTxt = findViewById(R.id.text);
        contentTxt.setText(content);
    }

}
