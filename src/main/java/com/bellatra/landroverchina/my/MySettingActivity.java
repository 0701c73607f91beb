package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.login.LoginWebReadActivity;

/**
 * 个人中心->设置
 */

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView versionText;                                        //版本信息

	/**
	 * 初始化布局中的元素
	 */
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_setting_title));
		findViewById(R.id.rtl_feedback).setOnClickListener(this);
		findViewById(R.id.rtl_version).setOnClickListener(this);
		findViewById(R.id.rtl_copyright).setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_version_info);

		// The version comes from this package's own PackageInfo. If the lookup throws
		// NameNotFoundException, the text view keeps whatever the layout set.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionText.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.rtl_feedback:
				//意见反馈界面
				intent = new Intent(this, MyFeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.rtl_version:
				//版本信息界面
				intent = new Intent(this, MyVersionInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.rtl_copyright:
				//加载版权网页界面
				intent = new Intent(this, LoginWebReadActivity.class);
				// The web page screen takes its address and title from the "url" and "title"
				// extras.
				intent.putExtra("url", "https://resource.vendor.example/csapp2/agreement.html");
				intent.putExtra("title", "软件使用与用户隐私");
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		initViews();
	}
}
