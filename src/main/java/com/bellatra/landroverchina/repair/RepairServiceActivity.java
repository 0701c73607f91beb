package com.bellatra.landroverchina.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

/**
 * What one step of the repair service means, for the step circle tapped on the chat screen: the
 * "data" extra is the step, 0 to 4 (booking, reception, repair, quality check, handover).
 */
public class RepairServiceActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] STEPS = {"预约", "接车", "维修", "质检", "交车"};
    private static final String[] DESCRIPTIONS = {
            "您的预约已提交，服务顾问会与您确认到店时间和需要准备的资料。",
            "服务顾问为您接车，检查车辆并与您确认维修项目和预估费用。",
            "技师按确认的项目为您的车辆维修保养，需要增加项目时服务顾问会先征得您的同意。",
            "维修完成后由质检人员检查车辆，确认每一项工作都合格完成。",
            "服务顾问与您核对结算单，说明所做的工作后将车辆交还给您。"
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_service);

        int step = getIntent().getIntExtra("data", 0);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(STEPS[step]);
        ((TextView) findViewById(R.id.tv_repair_service_desc)).setText(DESCRIPTIONS[step]);
    }
}
