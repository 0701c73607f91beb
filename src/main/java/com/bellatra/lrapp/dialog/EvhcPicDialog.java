/*
 * Shows one inspection item from an ImageListVo: its name, its work description, a status text
 * coloured according to its value, and a swipeable pager of the item's images. The item is passed
 * to the constructor, and every view is filled once in onCreate. The OK button closes the dialog,
 * and outside taps are ignored.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.capgemini.app.bean.ImageListVo;
import com.capgemini.app.ui.adatper.ImageViewPagerAdapter;
import com.bellatra.lrapp.R;

public class EvhcPicDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle, tvSubTitle, tvStatus;
    private ViewPager viewPager;
    private ImageViewPagerAdapter pagerAdapter;
    private ImageListVo mImageListVo;

    public EvhcPicDialog(Context context, ImageListVo imageListVo) {
        super(context);
        mContext = context;
        mImageListVo = imageListVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evhc_pic);

        Window dialogWindow = this.getWindow();
        // Replacing the default window background with a transparent one leaves only what the
        // layout itself draws visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is centred, full width and as tall as its content.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the OK button or the back key can close the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_title_sub);
        tvStatus = findViewById(R.id.tv_status);
        viewPager = findViewById(R.id.view_pager_pic);
        tvTitle.setText(mImageListVo.getItemName());
        tvSubTitle.setText(mImageListVo.getWorkDesc());
        // The same status string is displayed as-is and also picks its text colour.
        tvStatus.setText(mImageListVo.getIsRepair());
        tvStatus.setTextColor(getSuggestionColor(mImageListVo.getIsRepair()));

        pagerAdapter = new ImageViewPagerAdapter(mContext, mImageListVo.getFileUrls());
        // The offscreen limit is set to the number of images so every page stays alive once built,
        // and swiping back doesn't rebuild it. For example, 4 URLs give a limit of 4. ViewPager
        // raises any value below 1 to 1.
        viewPager.setOffscreenPageLimit(mImageListVo.getFileUrls().size());
        viewPager.setAdapter(pagerAdapter);

        findViewById(R.id.bt_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Matches the status text exactly against two labels. The first maps to black, the second to
     * evhc_check_suggest_ignore, and any other text to color_006B35. str must not be null, because
     * switching on a null String throws NullPointerException.
     */
    private int getSuggestionColor(String str) {
        int color = 0;
        switch (str) {
            case "部分维修":
                color = getContext().getColor(R.color.black);
                break;
            case "暂不处理":
                color = getContext().getColor(R.color.evhc_check_suggest_ignore);
                break;
            default:
                color = getContext().getColor(R.color.color_006B35);

        }

        return color;
    }
}
