/*
 * Serves as the entry screen for the AR feature. It titles itself "AR", and tapping the card opens
 * DashboardViewActivity while fast repeat taps are ignored. The back view just finishes the
 * activity.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.ClickUtil;

public class ArHomeActivity extends BaseActivity {
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.title)
    TextView title;
    String TYPE_J = "jaguar", TYPE_L = "landrover";
    String type = TYPE_J;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ar_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("AR");
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.cv})
    public void cv() {
        // Returns early when ClickUtil reports a fast repeat click on cv, so a quick double tap
        // does not open the dashboard twice.
        if (ClickUtil.isFastDoubleClick(cv)) {
            return;
        }
        Intent intent = new Intent(activity, DashboardViewActivity.class);
        // Navigation goes through AnimationUtil.openActivity, not a plain startActivity.
        AnimationUtil.openActivity(activity, intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

}
