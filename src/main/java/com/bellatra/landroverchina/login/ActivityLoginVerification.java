/*
 * Takes the code sent to a phone number and submits it for checking. onCreate reads the number
 * from the intent's "phone" extra before building the views, because the title shows it after
 * "+86". initViews starts a countdown that is kept in a field so onDestroy can cancel it. Verify
 * shows a progress dialog and passes the phone and trimmed code to VerifyCodeTask. goToEditUser
 * opens the profile page.
 */
package com.bellatra.landroverchina.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.util.helper.ActivityNavigator;

/**
 * 验证码页面
 */
public class ActivityLoginVerification extends BaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	private TextView nextButton;
	TextView resendView;
	private CountDownTimerTask countdown;
	private TextWatcher codeWatcher = new CodeTextWatcher(this);
	String phone;
	View.OnClickListener clickListener = new VerificationClickListener(this);

	/**
	 * Static so the registration page can build the extras. The "phone" key must match the one
	 * readPhone reads.
	 */
	public static Bundle buildPhoneBundle(String phone) {
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		return bundle;
	}

	final void updateNextButton() {
		// Enables verify whenever the code field has any text. The code's length or format is not
		// checked here.
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_login_verification);

		findViewById(R.id.edit_saved_button).setVisibility(View.GONE);
		nextButton = (TextView) findViewById(R.id.next_button);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("验证");

		TextView backButton = (TextView) findViewById(R.id.back_button);
		backButton.setText("账号注册");

		TextView title = (TextView) findViewById(R.id.title_view);
		// If no phone extra arrived, phone is null and string concatenation shows "+86null".
		title.setText("+86" + phone);

		codeEdit = (EditText) findViewById(R.id.edit_code);
		codeEdit.addTextChangedListener(codeWatcher);
		resendView = (TextView) findViewById(R.id.send_phone);

		startCountdown();

		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	// 60秒倒计时，每秒刷新一次
	final void startCountdown() {
		// 60 * 1000 = 60000 ms in total with a 1000 ms interval, i.e. about 60 ticks.
		countdown = new CountDownTimerTask(this, 60 * 1000, 1000);
		countdown.start();
	}

	final void resendCode() {
		new ResendCodeTask(this).execute("");

	}

	private void readPhone() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			phone = bundle.getString("phone");
		}
	}

	public void goToEditUser() {
		ActivityNavigator.open(this, ActivityLoginEditUser.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				ActivityNavigator.open(this, ActivityLoginRegistration.class);
				finish();
				break;
			case R.id.next_button:
				// 启动dialog
				ProgressDialogs.show(this, false);

				String code = codeEdit.getText().toString().trim();
				new VerifyCodeTask(this).execute(phone, code);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readPhone();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// countdown is assigned in initViews during onCreate, so it is set here. It is cancelled
		// before super.onDestroy.
		countdown.cancel();
		super.onDestroy();
	}

}
