/*
 * Lets a new user complete a profile: avatar, required user name, optional nickname and gender.
 * onCreate starts a background load task, configures ImageLoader, then builds the views and fills
 * them from the values ProjectConfig.load populates. Gender lives in the gender field as "m" or
 * "f", and the two buttons' highlight mirrors it. A picked image's saved path goes into
 * loginResult and decides in uploadHead whether an upload task runs or the result is saved before
 * jumping to the main screen. Save validates the name and passes name, gender and nickname to a
 * save task.
 */
package com.bellatra.landroverchina.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.util.InputValidator;
import com.bellatra.landroverchina.util.helper.ActivityNavigator;
import com.bellatra.landroverchina.util.helper.ImageNavigator;
import com.bellatra.landroverchina.view.ClipCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

/**
 * 完善个人资料页面
 *
 */
@SuppressLint("NewApi")
public class ActivityLoginEditUser extends BaseActivity implements View.OnClickListener {
	List<ActivityInfo> activityInfos;

	/**
	 * Matches the literal case 1 that handlePictureResult switches on.
	 */
	private final int requestCode = 1;

	private LoadUserInfoTask loadTask;

	private String picPath;
	private Bitmap headBitmap;
	private ClipCircleImageView avatarView;
	private ImageButton saveButton;
	private EditText nameEdit;
	private EditText secondEdit;
	private Button maleButton;
	private Button femaleButton;

	// 保存本地对象
	StartLoginResult loginResult = new StartLoginResult();
	// ImageLoader对象
	ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions imageOptions;
	ImageLoaderConfiguration loaderConfig;
	// 拍照点击事件
	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

	String userName = "";
	String nickname = "";
	/**
	 * Defaults to "f", matching the female button highlighted in initViews. Only a stored "m" or
	 * "f", or a tap on a gender button, changes it.
	 */
	String gender = "f";

	/**
	 * 用户名为空时禁用保存按钮
	 */
	final void updateSaveButton() {
		// Only emptiness is checked here. Length and character rules are enforced when saving in
		// onClick.
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}
	}

	private TextWatcher nameWatcher = new NameTextWatcher(this);

	// 初始化控件
	private void initViews() {
		setContentView(R.layout.activity_login_edituser);

		avatarView = (ClipCircleImageView) findViewById(R.id.avatar_view);
		nameEdit = (EditText) findViewById(R.id.user_name);
		secondEdit = (EditText) findViewById(R.id.second_name);
		
		maleButton = (Button) findViewById(R.id.saex_male);
		maleButton.setOnClickListener(this);
		femaleButton = (Button) findViewById(R.id.sex_female);
		femaleButton.setOnClickListener(this);
		// Female is shown as selected by default. The stored gender read below may flip this.
		femaleButton.setBackgroundResource(R.drawable.female_pre);
		femaleButton.setTextColor(getResources().getColor(R.color.red));
		maleButton.setBackgroundResource(R.drawable.male_default);
		maleButton.setTextColor(getResources().getColor(R.color.gray));
		
		avatarView.setOnClickListener(avatarClickListener);

		saveButton = (ImageButton) findViewById(R.id.edit_saved_button);
		saveButton.setBackgroundResource(R.drawable.complete_def);
		nameEdit.addTextChangedListener(nameWatcher);
		
		TextView backButton = (TextView) findViewById(R.id.back_button);
		TextView title = (TextView) findViewById(R.id.title_view);
		title.setText("编辑个人资料");
		backButton.setOnClickListener(this);

		// 获取本地的用户信息
		ProjectConfig.load(getApplicationContext());
		String avatarUrl = ProjectConfig.avatarUrl;
		String name = ProjectConfig.userName;
		String second = ProjectConfig.nickname;
		String sex = ProjectConfig.gender;
		// 显示用户头像
		imageLoader.displayImage(avatarUrl, avatarView, imageOptions);
		// 用户名
		if (name != null) {
			nameEdit.setText(name);
			// Puts the cursor after the prefilled name, e.g. at index 4 for a four-character name.
			nameEdit.setSelection(name.length());
		}
		// 昵称
		secondEdit.setText(second);
		// 用户性别
		if (sex != null) {
			// Any other non-null value leaves the female default and gender "f" in place.
			if (sex.equals("m")) {
				maleButton.setBackgroundResource(R.drawable.male_pre);
				maleButton.setTextColor(getResources().getColor(R.color.red));
				femaleButton.setBackgroundResource(R.drawable.female_default);
				femaleButton.setTextColor(getResources().getColor(R.color.gray));
				gender = "m";
			}else if (sex.equals("f")) {
				femaleButton.setBackgroundResource(R.drawable.female_pre);
				femaleButton.setTextColor(getResources().getColor(R.color.red));
				maleButton.setBackgroundResource(R.drawable.male_default);
				maleButton.setTextColor(getResources().getColor(R.color.gray));
				gender = "f";
			}
		}

		saveButton.setOnClickListener(this);
	}

	private void loadUserInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		loadTask = new LoadUserInfoTask(this);
		loadTask.execute("0", "0");

	}

	final void goToMain() {
		// NEW_TASK together with CLEAR_TASK clears the current task, so the main screen becomes
		// its root and Back cannot return to the login flow.
		ActivityNavigator.openWithFlags(this, ActivityMain.class, Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	/**
	 * 保存头像文件，显示头像
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param savedInstanceState
	 *
	 */
	private void handlePictureResult(int requestCode, int resultCode, Intent savedInstanceState) {
		// Only request code 1 is handled. The picked image is saved as head.jpg and its path is
		// kept for upload and in loginResult. The same file is then reloaded as a bitmap and shown
		// as the avatar.
		switch (requestCode) {
			case 1:
				picPath = ImageNavigator.savePickedImage(this, savedInstanceState, "head.jpg");
				loginResult.setPicLocal(picPath);

				headBitmap = ImageNavigator.loadImage(this, "head.jpg");

				showHeadImage();
				break;
		}
	}

	/**
	 * 显示头像
	 * 
	 */
	private void showHeadImage() {
		avatarView.setImageBitmap(headBitmap);
	}

	/**
	 * 初始化ImageLoader配置
	 */
	private void initImageLoader() {
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_default)
				.showImageForEmptyUri(R.drawable.avatar_default).cacheInMemory(true)
				.cacheOnDisk(true).build();

		loaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(imageOptions)
				.build();
		imageLoader.init(loaderConfig);
	}

	/**
	 * 上传头像，没有选择头像时直接保存并进入主页
	 */
	public void uploadHead() {
		// picPath is set only after a successful pick in handlePictureResult, so null means no new
		// avatar was chosen.
		if (picPath != null) {
			File uploadFile = new File(picPath);
			uploadFile.exists();
			new UploadAvatarTask(this, uploadFile).execute(picPath);
		} else {
			ProjectConfig.saveLoginResult(getApplicationContext(), loginResult);
			goToMain();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, leaving picPath and the avatar unchanged.
		if (resultCode == RESULT_OK) {
			handlePictureResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sex_female:
				femaleButton.setBackgroundResource(R.drawable.female_pre);
				femaleButton.setTextColor(getResources().getColor(R.color.red));
				maleButton.setBackgroundResource(R.drawable.male_default);
				maleButton.setTextColor(getResources().getColor(R.color.gray));
				gender = "f";
				break;
			case R.id.saex_male:
				maleButton.setBackgroundResource(R.drawable.male_pre);
				maleButton.setTextColor(getResources().getColor(R.color.red));
				femaleButton.setBackgroundResource(R.drawable.female_default);
				femaleButton.setTextColor(getResources().getColor(R.color.gray));
				gender = "m";
				break;
			case R.id.back_button:
				ActivityNavigator.open(this, ActivityLoginVerification.class);
				finish();
				break;
			case R.id.edit_saved_button:
				// Both fields are trimmed, so a name made only of spaces counts as empty and gets
				// the fill-in prompt.
				userName = nameEdit.getText().toString().trim();
				nickname = secondEdit.getText().toString().trim();
				boolean isName = InputValidator.isValidUserName(userName);

				if (!TextUtils.isEmpty(userName)) {
					// Checks run in order and stop at the first failure. For example, "a" fails
					// the minimum of 2, and a 31-character name fails the maximum of 30. Only
					// names within 2 to 30 characters reach the InputValidator character rule.
					if (userName.length() < 2) {
						Toast.makeText(this, "用户名长度不能小于两位", Toast.LENGTH_SHORT).show();
						return;
					}
					if (userName.length() > 30) {
						Toast.makeText(this, "用户名长度不能大于三十位", Toast.LENGTH_SHORT).show();
						return;
					}
					if (!isName) {
						Toast.makeText(this, "用户名中有非法字符", Toast.LENGTH_SHORT).show();
						return;
					}
					// The progress dialog is shown before the save task starts, so the wait is
					// visible from the tap onward.
					ProgressDialogs.show(this, false);
					new SaveUserTask(this).execute(userName,gender,nickname);
				} else {
					Toast.makeText(this, "请填写用户名", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUserInfo();
		// initImageLoader must run before initViews, because initViews displays the stored avatar
		// through the shared ImageLoader and the imageOptions set up there.
		initImageLoader();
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
