/*
 * Shows the version screen: a titled page whose back arrow closes it, with a text line built from
 * the version name of the app's own package, read from PackageManager and shown after "版本号：V".
 */
package com.bellatra.landroverchina.my;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

/**
 * 个人中心 -> 设置 -> 版本信息: the app's name and the version name of its own package (read as
 * MySettingActivity reads it).
 */
public class MyVersionInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_version_info);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_version_info_title));
        try {
            // Looks up the running app's own package with no flags; if the lookup throws, the
            // version line keeps whatever text the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version_name)).setText("版本号：V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
