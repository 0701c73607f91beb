/*
 * Builds its title and example picture in onCreate from the type and title given at construction.
 * The submit button only closes the dialog.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.lrapp.R;

/**
 * Shows where a number is found on the car: type 1 the VIN, type 0 the engine number.
 */
public class CommomImgDialog extends Dialog {
    /**
     * Set at construction, so showing a different picture needs a new dialog.
     */
    private int type;
    private String title;

    public CommomImgDialog(Context context, int themeResId, int type, String title) {
        super(context, themeResId);
        this.type = type;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_img);
        TextView tvTitle = findViewById(R.id.title);
        ImageView ivImg = findViewById(R.id.iv_img);
        tvTitle.setText(title);
        // Only 1 picks the VIN example. 0 or any other value shows the engine-number example.
        ivImg.setImageResource(type == 1 ? R.mipmap.img_vin_example : R.mipmap.img_engine_example);
        findViewById(R.id.submit).setOnClickListener(v -> dismiss());
    }
}
