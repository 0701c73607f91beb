/*
 * Shows one coupon's number, name, use type and validity period in a full-width dialog that closes
 * from its close icon. The coupon is passed to the constructor and read once in onCreate. Outside
 * taps keep the default behaviour of the theme passed in.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.capgemini.app.bean.PickCouponBean;
import com.bellatra.lrapp.R;

public class PickCouponDialog extends Dialog {
    /**
     * The coupon must be non-null by the time the dialog is first shown, because initView reads it
     * without a check.
     */
    PickCouponBean.UserCouponByVinRecordVo mCoupon;
    private TextView tvCardNameCommon, tvCardTypeCommon, tvCardNoCommon, tvCardTime;
    private TextView tvTopTitle;

    public PickCouponDialog(Context context, int themeResId, PickCouponBean.UserCouponByVinRecordVo coupon) {
        super(context, themeResId);
        mCoupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_coupon);
        Window dialogWindow = getWindow();
        // Zero decor padding together with MATCH_PARENT width stretches the card across the
        // screen, with its height following the content.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        initView();
    }

    private void initView() {
        tvCardNameCommon = findViewById(R.id.tv_coupon_name_common);
        tvCardTypeCommon = findViewById(R.id.tv_coupon_type_common);
        tvCardNoCommon = findViewById(R.id.tv_coupon_no_common);
        tvCardTime = findViewById(R.id.tv_coupon_time);
        // For example, id 42 is shown as "NO:42". A null id shows as "NO:null".
        tvCardNoCommon.setText("NO:" + mCoupon.getId());
        tvCardNameCommon.setText(mCoupon.getUserCouponsName());
        tvCardTypeCommon.setText(mCoupon.getCouponsUseType());
        // Joins a fixed label, the start date, a linking word and the end date, using the date
        // strings as the bean returns them. A null date appears as the text null.
        tvCardTime.setText("有效期：" + mCoupon.getUserCouponsStartDate() + "至" + mCoupon.getUserCouponsEndDate());

        findViewById(R.id.img_close).setOnClickListener(v -> {
            this.dismiss();
        });

    }
}
