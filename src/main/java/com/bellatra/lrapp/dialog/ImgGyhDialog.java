/*
 * Shows a dialog with a background image and a logo, both loaded by Glide from URLs, plus a line
 * of text. Tapping the delete icon or tapping outside closes it.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;

public class ImgGyhDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView tvContext;
    private ImageView imgLogo;
    private ImageView del;
    private ImageView img;
    private String text;
    private String bgUrl;
    private String logoUrl;
    /**
     * themeResId styles the dialog. The URLs and text are only stored here and used in onCreate.
     */
    public ImgGyhDialog(Context context, int themeResId, String bgUrl, String logoUrl, String text) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.bgUrl = bgUrl;
        this.logoUrl = logoUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gyh_img);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        del = findViewById(R.id.iv_del);
        img = findViewById(R.id.iv_bg);
        imgLogo = findViewById(R.id.iv_car_img);
        tvContext = findViewById(R.id.tv_context);

        // Glide loads both images asynchronously with requests tied to context, so each image
        // appears once it has loaded. A failed load leaves its ImageView without that image.
        Glide.with(context).load(logoUrl).into(imgLogo);
        Glide.with(context).load(bgUrl).into(img);
        tvContext.setText(text);

        // The delete icon has its own listener that only closes the dialog.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_del) {
            dismiss();
        }
    }


}
