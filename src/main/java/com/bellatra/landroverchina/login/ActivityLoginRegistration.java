/*
 * Collects a phone number for sign-up. updateNextButton enables the next button only while the
 * field has text; initViews calls it once after attaching a text watcher. Tapping next trims the
 * input and requires exactly 11 characters that InputValidator accepts as a mobile number. It then
 * shows a progress dialog and starts SendCodeTask. goToVerification hands the number to the
 * verification page, and cancel returns to the login screen.
 */
package com.bellatra.landroverchina.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.util.InputValidator;
import com.bellatra.landroverchina.util.helper.ActivityNavigator;

/**
 * 账号注册页面
 */
public class ActivityLoginRegistration extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private TextView nextButton;
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	String phone;

	final void goToVerification(String phone) {
		// Uses ActivityLoginVerification.buildPhoneBundle, so the "phone" key matches what that
		// page reads back in readPhone.
		ActivityNavigator.openWithExtras(this, ActivityLoginVerification.class, ActivityLoginVerification.buildPhoneBundle(phone));
	}

	final void updateNextButton() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_login_registration);

		phoneEdit = (EditText) findViewById(R.id.edit_phone);

		TextView title = (TextView) findViewById(R.id.title_view);
		title.setText("账号注册");

		// The shared title bar's save button is hidden, and the next button is made visible
		// instead.
		findViewById(R.id.edit_saved_button).setVisibility(View.GONE);

		TextView backButton = (TextView) findViewById(R.id.back_button);
		backButton.setText("取消");

		nextButton = (TextView) findViewById(R.id.next_button);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("继续");

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		phoneEdit.addTextChangedListener(phoneWatcher);
		// Sets the state for whatever text the field starts with, e.g. disabled when it is empty.
		updateNextButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				ActivityNavigator.open(this, ActivityLogin.class);
				finish();
				break;
			case R.id.next_button:
				String phoneString = phoneEdit.getText().toString().trim();
				boolean isMobileNum = InputValidator.isMobileNumber(phoneString);

				if (TextUtils.isEmpty(phoneString)) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Together with the next check, this demands exactly 11 characters. A 10- or
				// 12-character string is rejected with the same message as every other failure.
				if (phoneString.length() < 11) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (phoneString.length() > 11) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!isMobileNum) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}

				// 启动dialog
				ProgressDialogs.show(this, false);
				// The trimmed number is sent, not the raw field text.
				new SendCodeTask(this).execute(phoneString);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		super.onDestroy();
	}
}
