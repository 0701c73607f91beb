/*
 * Shows a dialog whose content text and confirm text each pass taps to their own
 * OnConfirmListener, handing over the dialog itself. The constructor only stores the label,
 * content, enabled flag and listeners. onCreate inflates the layout, wires both views to onClick,
 * and then applies the stored values through setConfirm and setTvContent. setEnable and
 * setTvContent write to the views directly, so they only work after onCreate has run.
 */
package com.capgemini.app.bindcardialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellatra.lrapp.R;

public class ConfirmContentClickDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String content;
    private OnConfirmListener contentListener;
    private OnConfirmListener confirmListener;
    private String confirmName;
    /**
     * Starting enabled state of the confirm text; setEnable keeps this field in step with the
     * view.
     */
    private boolean isEnable;

    public ConfirmContentClickDialog(@NonNull Context context, int themeResId, boolean isEnable, String confirmName, String content, 
                                     @NonNull OnConfirmListener contentistener, @NonNull OnConfirmListener confirmistener) {
        super(context, themeResId);
        this.context = context;
        this.confirmName = confirmName;
        this.content = content;
        contentListener = contentistener;
        confirmListener = confirmistener;
        this.isEnable = isEnable;
    }

    private TextView tvContent, tvConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindcar_dialog_upload);
        tvContent = findViewById(R.id.tv_bind_upload_dialog_content);
        tvConfirm = findViewById(R.id.tv_bind_upload_dialog_confirm);

        tvContent.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // A null or empty name keeps whatever text the layout gives the confirm view.
        if (!TextUtils.isEmpty(confirmName)){
            tvConfirm.setText(confirmName);
        }

        setConfirm(isEnable);
        setTvContent(content);

    }

    public void setEnable(boolean isEnable){
        this.isEnable = isEnable;
        setConfirm(this.isEnable);
    }

    /**
     * A disabled view gets no clicks, so onClick never reaches confirmListener while the text is
     * grey; true switches it to the green colour resource.
     */
    private void setConfirm(boolean isEnable){
        tvConfirm.setEnabled(isEnable);
        if (isEnable){
            tvConfirm.setTextColor(context.getColor(R.color.green));
        }else {
            tvConfirm.setTextColor(Color.GRAY);
        }
    }

    public void setTvContent(String content){
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog; closing it is left to the listener, which receives
        // this dialog.
        if (v.getId() == R.id.tv_bind_upload_dialog_confirm){
            if (confirmListener != null){
                confirmListener.onClick(this);
            }
        }else if (v.getId() == R.id.tv_bind_upload_dialog_content){
            if (contentListener != null){
                contentListener.onClick(this);
            }
        }
    }
}
