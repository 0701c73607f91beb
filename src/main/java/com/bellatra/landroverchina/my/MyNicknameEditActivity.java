/*
 * Edits one profile name, either the nickname or the real user name, chosen by the "type" extra,
 * and posts it to "users/profile". onCreate reads the type first because initViews uses it to pick
 * the title and hint. It then pre-fills the edit box from the "name" extra. Tapping save in the
 * title bar checks the text and calls submitProfile. A success reply replaces the cached current
 * user, and the confirmation dialog's callback sends a broadcast and closes the screen.
 */
package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONObject;

/**
 * 个人中心->编辑昵称 or 用户名
 */

public class MyNicknameEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * type selects which JSON key is sent; any value other than "nick_name", including a missing
	 * extra, is treated as the user name.
	 */
	private String type, inputValue;                //传入的值, 输入的值
	private EditText nameEdit;                      //昵称名称编辑框

	/**
	 * 初始化布局中的元素
	 */
	private void initViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_message = (TextView) findViewById(R.id.showmsg);
		if("nick_name".equals(type)) {
			tv_title.setText(getString(R.string.s_edit_nickname_title));
		} else {
			tv_title.setText(getString(R.string.s_edit_username_title));
			tv_message.setText("请填写真实名称，享受更便捷服务。");
		}
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		findViewById(R.id.tv_title_save).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.editText_user_name);
	}

	/**
	 * 提交个人信息到服务器端
	 */
	private void submitProfile() {
		RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
			@Override
			public void onFailure(int httpStatus, Object tag) {
				DialogUtils.show(MyNicknameEditActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}

			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if(code == 0) {
						// The reply's "data" object is stored as the current user, so later reads
						// through CustomApplication get the updated profile.
						JSONObject userInfo = json.optJSONObject("data");
						CustomApplication.setCurUser(userInfo);		//实时更新用户信息
						// The broadcast and finish sit inside the Runnable handed to
						// DialogUtils.show, so they happen only when the dialog runs it, not
						// straight after the reply arrives.
						DialogUtils.show(MyNicknameEditActivity.this, null, "修改成功", new Runnable() {
							@Override
							public void run() {
								//发送广播通知更新用户信息
								Intent intent = new Intent();
								intent.setAction("com.bellatra.landroverchina.use_sex_change");
								sendBroadcast(intent);

								finish();
							}
						});
					} else {
						String errtips = json.optString("msg");
						DialogUtils.show(MyNicknameEditActivity.this, getString(R.string.reminderr), errtips, null, null);
					}
				} catch (Exception e) {
					DialogUtils.show(MyNicknameEditActivity.this, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		}, this, null, getString(R.string.waitingmsg), true, true);

		JSONObject json = new JSONObject();
		try {
			// Only one key is sent per request, matching the field this screen was opened for.
			if("nick_name".equals(type)) {
				json.put("nick_name", inputValue);
			} else {
				json.put("user_name", inputValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestTask.execute("users/profile", json.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.tv_title_save:
				inputValue = nameEdit.getText().toString();
				// Empty text stops the request and shows a message worded for the current type; no
				// trimming is done.
				if(inputValue != null && !"".equals(inputValue)) {
					submitProfile();
				} else {
					if("nick_name".equals(type)) {
						DialogUtils.show(this, null, "昵称不能为空", null, null);
					} else {
						DialogUtils.show(this, null, "姓名不能为空", null, null);
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_nickname);
		type = getIntent().getStringExtra("type");
		// initViews must run before the pre-fill below, since it is what assigns nameEdit.
		initViews();
		inputValue = getIntent().getStringExtra("name");
		if(inputValue != null && !"".equals(inputValue)) {
			nameEdit.setText(inputValue);
			// Places the cursor after the last character, e.g. at position 4 for a four-character
			// name.
			nameEdit.setSelection(inputValue.length());
		}
	}
}
