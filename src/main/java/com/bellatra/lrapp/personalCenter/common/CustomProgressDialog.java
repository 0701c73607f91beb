/*
 * Shows a centred, untitled loading dialog with an optional tip text, and can be tied to a running
 * CusAsyncTask. Pressing back cancels the dialog, which cancels the bound task and shows a toast;
 * touches outside the dialog are ignored.
 */
package com.bellatra.lrapp.personalCenter.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.lrapp.R;

/**
 * Desc:    自定义加载进度框
 */
public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

    private CusAsyncTask task;
    private String tips;

    public CustomProgressDialog(Context context, String progressTips) {
        super(context, R.style.loading_dialog);
        tips = progressTips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dilog_layout);
        // An empty or null tip keeps the layout's own text.
        if (!TextUtils.isEmpty(tips)) {
            TextView textView = findViewById(R.id.pd_tips);
            textView.setText(tips);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    public void showDialog() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        show();
    }

    public void bindTask(CusAsyncTask t) {
        this.task = t;
    }

    /**
     * cancel(true) may interrupt the worker thread; the task then reports onCancel to its callback
     * and delivers no data.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel(true);
            Toast.makeText(getContext(), R.string.task_tips_you_have_cancelled, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops the task reference without cancelling the task, so later back presses leave it
     * running; it still shows the same toast as onCancel when a task was bound.
     */
    public void unbindTask() {
        if (task != null) {
            task = null;
            Toast.makeText(getContext(), R.string.task_tips_you_have_cancelled, Toast.LENGTH_SHORT).show();
        }
    }

}
