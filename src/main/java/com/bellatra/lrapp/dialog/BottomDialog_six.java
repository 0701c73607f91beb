/*
 * Rows are built in onCreate from the items array, one inflated item_bottom_six view each, inside
 * ll_items. The window sits at the bottom of the screen at full width.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.lrapp.R;

/**
 * Bottom sheet with one row per item; a tap reports the row's position and closes the sheet.
 */
public class BottomDialog_six extends Dialog {
    /**
     * Must be non-null by the first show, since onCreate walks it. An empty array gives an empty
     * sheet.
     */
    private String[] items;
    private BottomDialogCallBack_six callback;

    public interface BottomDialogCallBack_six {
        void BtnClick_six(int pos);
    }

    public BottomDialog_six(Context context, String[] items) {
        super(context, R.style.dialog);
        this.items = items;
    }

    /**
     * May be set after the dialog is created, because each row reads the field when it is tapped.
     */
    public void setCallback(BottomDialogCallBack_six callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_six);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout llItems = findViewById(R.id.ll_items);
        for (int i = 0; i < items.length; i++) {
            TextView tvItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_six, llItems, false);
            tvItem.setText(items[i]);
            // Copies the loop index into a final local so each row's listener reports its own
            // position. For example, the third row reports 2.
            final int pos = i;
            tvItem.setOnClickListener(v -> {
                if (callback != null) {
                    callback.BtnClick_six(pos);
                }
                // Runs whether or not a callback is set, so any tap closes the sheet.
                dismiss();
            });
            llItems.addView(tvItem);
        }
    }
}
