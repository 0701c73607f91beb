/*
 * A fixed screen with a back button that finishes it and a tappable area that opens
 * BindCarActivity and then finishes this screen, so leaving the bind screen does not return here.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.capgemini.app.base.BaseActivity;

/**
 * 未绑定车辆时的提示页，点击去绑定
 */
public class NoCarActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_car;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("违章查询");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lay_nocar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is not declared in this class, so it comes from BaseActivity or an
                // ancestor.
                AnimationUtil.openActivity(activity, BindCarActivity.class);
                finish();
            }
        });
    }
}
