package com.bellatra.landroverchina.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

/**
 * What a step of the repair service means, opened from the repair chat's progress circles with
 * extra "data" = the step, 0 (booking) to 4 (hand-over).
 */
public class RepairServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_service);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_repair_service_title));
        String[] steps = getResources().getStringArray(R.array.repair_service_steps);
        int step = Math.max(0, Math.min(steps.length - 1, getIntent().getIntExtra("data", 0)));
        ((TextView) findViewById(R.id.tv_repair_step)).setText(steps[step]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
