/*
 * Shows a stored business licence image: initView sets the title and uses Glide to load the value
 * saved under "BusinessLicense" in SPUtils, falling back to the default avatar if loading fails,
 * and tapping back closes the screen.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.SPUtils;

public class BusinessLicensePdfActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image_view)
    ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_license_pdf;
    }

    @Override
    public void initView() {
        title.setText("营业执照");
        String s = (String) SPUtils.get(activity, "BusinessLicense", "");
        Glide.with(activity).load(s).error(R.mipmap.default_avatar).fitCenter().into(imageView);
    }


    @OnClick({R.id.back})
    public void back(View v) {
        finish();
    }
}
