/*
 * Edits the user's name, gender, signature and avatar, starting from the values loaded into
 * ProjectConfig. The chosen gender lives in the gender field, and the two gender buttons change it
 * while restyling each other. The avatar is picked through ImageNavigator with request code 1, and
 * its saved path is kept in picPath and in loginResult. The save button checks the trimmed name
 * and, if it passes, runs SaveProfileTask with name, gender and signature. The public saveProfile
 * step either uploads an avatar file with UploadAvatarTask or stores loginResult and returns
 * result code 10.
 */
package com.bellatra.landroverchina.aboutme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.InputValidator;
import com.bellatra.landroverchina.util.navigation.ImageNavigator;
import com.bellatra.landroverchina.view.ClipCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 编辑个人资料
 */
public class EditAboutmeActivity extends BaseActivity implements View.OnClickListener{
	private ClipCircleImageView avatarImage;
	private TextView titleText;
	private TextView cancelText;
	private ImageButton saveButton;
	private ImageView backButton;
	private EditText nameEdit;
	
	private Button maleButton;
	private Button femaleButton;
	
	private EditText signatureEdit;
	
	/**
	 * Path of an avatar picked during this visit. It stays null until the picker returns
	 * RESULT_OK, and saveProfile falls back to the stored local path while it is null.
	 */
	private String picPath;
	/**
	 * Decoded from the saved head.jpg after a pick, and shown in the round avatar view.
	 */
	private Bitmap avatarBitmap;
	String username = "";
    private String placeholder = "";
    /**
     * Starts as the stored gender, with an empty value turned into "m" by populateViews. Each
     * gender button overwrites it with "m" or "f".
     */
    String gender = "";
    String signature = "";
	/**
	 * In the shown code only picLocal is set on it, when an image is picked. saveProfile persists
	 * it only when no avatar path exists at all.
	 */
	StartLoginResult loginResult=new StartLoginResult();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_aboutme);
		ActivityTracker.addActivity(this);
		bindViews();
		populateViews();
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews(){
		titleText=(TextView)findViewById(R.id.common_header_title_textview);
		
		cancelText=(TextView)findViewById(R.id.common_header_left_textview);
		cancelText.setOnClickListener(this);
		
		findViewById(R.id.common_header_back_imageview).setOnClickListener(this);
		backButton=(ImageView)findViewById(R.id.common_header_back_imageview);
		backButton.setOnClickListener(this);
		
		// The shared header's right button serves as the save action here. populateViews swaps its
		// background to a completion icon.
		saveButton=(ImageButton)findViewById(R.id.common_header_rightcomment_imagebutton);
		saveButton.setOnClickListener(this);
		
		avatarImage=(ClipCircleImageView)findViewById(R.id.activity_aboutme_avatar_head_imageview);
		avatarImage.setOnClickListener(this);
		
		maleButton=(Button)findViewById(R.id.activity_aboutme_gender_left_button);
		maleButton.setOnClickListener(this);
		femaleButton=(Button)findViewById(R.id.activity_aboutme_gender_right_button);
		femaleButton.setOnClickListener(this);
		
		nameEdit=(EditText)findViewById(R.id.activity_aboutme_name_edittext);
		signatureEdit=(EditText)findViewById(R.id.activity_aboutme_signature_edittext);
	}
	
	/**
	 * 绑定数据
	 */
	private void populateViews(){
		titleText.setText("编辑个人资料");
		saveButton.setBackgroundResource(R.drawable.ic_action_complete);
		ProjectConfig.loadUserInfo(this);
		ProjectConfig.loadLoginInfo(getApplicationContext());
        // Fields are filled only when both userId and token are non-empty. Otherwise the form
        // stays empty and gender stays "".
        if (!TextUtils.isEmpty(ProjectConfig.userId) && !TextUtils.isEmpty(ProjectConfig.token)) {  //已登录
            //载入头像
			ImageLoader imageLoader = ImageLoader.getInstance();	
		      DisplayImageOptions options = new DisplayImageOptions.Builder()		                              
		                .showImageOnLoading(R.drawable.placeholder) // resource or drawable
		                .showImageForEmptyUri(R.drawable.placeholder)     // resource or drawable
		                .cacheInMemory(true)
		                .cacheOnDisk(true)
		                .build();
		 imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build());
		 imageLoader.displayImage(ProjectConfig.avatarUrl, avatarImage, options);
            
            //显示用户名、性别、个性签名
            gender=ProjectConfig.gender;
            // An empty stored gender defaults to male, so a new profile starts with the male
            // button highlighted. The else branch assigns the same value again.
            if (gender.equals("")) {
				gender="m";
			}else {
				gender=ProjectConfig.gender;
			}
            // Male-selected and female-selected use different drawables (the _radius variants for
            // female). A stored value other than m or f leaves both buttons in their layout style.
            if (gender.equals("m")) {
            	maleButton.setBackgroundResource(R.drawable.btn_lighton);
            	maleButton.setTextColor(getResources().getColor(R.color.common_white));
            	femaleButton.setBackgroundResource(R.drawable.btn_border);
            	femaleButton.setTextColor(getResources().getColor(R.color.app_theme_color));
			}else if (gender.equals("f")) {
				femaleButton.setBackgroundResource(R.drawable.btn_lighton_radius);
				femaleButton.setTextColor(getResources().getColor(R.color.common_white));
				maleButton.setBackgroundResource(R.drawable.btn_border_radius);
				maleButton.setTextColor(getResources().getColor(R.color.app_theme_color));
			}
            // Moving the cursor to the end lets the user append to the existing name rather than
            // typing before it.
            nameEdit.setText(ProjectConfig.userName);
            nameEdit.setSelection(nameEdit.getText().length());
            
            signatureEdit.setText(ProjectConfig.signature);
            signatureEdit.setSelection(signatureEdit.getText().length());
        }
	}

	/**
	 * 显示头像
	 */
	private void showAvatar(){
    	avatarImage.setImageBitmap(avatarBitmap);
    }

	/**
	 * A path picked in this session wins. If there is none, the last locally stored avatar path is
	 * reloaded and uploaded instead, and only when both are null is the profile saved directly.
	 */
	public void saveProfile(){
		if(picPath != null) {
			File file = new File(picPath);
			file.exists();
			new UploadAvatarTask(EditAboutmeActivity.this, file).execute(picPath);
		} else {
			// Reloading user info refreshes ProjectConfig.localPicPath before it is read.
			ProjectConfig.loadUserInfo(getApplicationContext());
			picPath=ProjectConfig.localPicPath;
			if (picPath!=null) {
				File file = new File(picPath);
				file.exists();
				new UploadAvatarTask(EditAboutmeActivity.this, file).execute(picPath);
			}else{
			//没选择新头像，就把原来的头像一并保存
				ProjectConfig.saveUserInfo(this, loginResult);
				// Result code 10 is returned before closing. The profile screen reloads on request
				// code 10 regardless of this value.
				setResult(10);
				finish();
			}
		}
	}
	
	/**
	 * 处理选取的头像图片
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 数据
	 */
	private void handlePickedImage(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// The picked image is saved under the fixed name head.jpg, and loadBitmap below
				// reads that same name, so the two names must match.
				picPath = ImageNavigator.savePickedImage(this, data, "head.jpg");
				loginResult.setPicLocal(picPath);
				// Decoding here, right after the save, ensures the preview shows exactly the file
				// that will be uploaded.
				avatarBitmap = ImageNavigator.loadBitmap(this,"head.jpg");
				
				showAvatar();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // A cancelled pick never reaches handlePickedImage, so picPath and the preview keep their
		 // previous values.
		 if (resultCode == RESULT_OK) {
			handlePickedImage(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    	case R.id.common_header_back_imageview: //返回
    		finish();
    		break;
    	case R.id.common_header_left_textview: //取消编辑
    		finish();
    		break;
    	case R.id.common_header_rightcomment_imagebutton: //保存个人资料
    		username = nameEdit.getText().toString().trim();
    		signature=signatureEdit.getText().toString().trim();
    		boolean isLegal=InputValidator.isValidUserName(username);
    		// Checks run in order: empty, shorter than 2, longer than 30, then the validator, and
    		// only the first failure is shown. For example, " a " trims to "a" and gets the
    		// too-short message, while "ab" passes both length checks and then depends on the
    		// validator.
    		if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			}else if (username.length()<2) {  		
				Toast.makeText(this, "用户名长度不能小于两位", Toast.LENGTH_SHORT).show();
			}else if (username.length()>30) {
				Toast.makeText(this, "用户名长度不能大于三十位", Toast.LENGTH_SHORT).show();
			}else if (!isLegal) {
				Toast.makeText(this, "用户名中有非法字符", Toast.LENGTH_SHORT).show();
			}else {
				// The task receives three strings in a fixed order: username, gender, signature.
				new SaveProfileTask(EditAboutmeActivity.this).execute(username, gender, signature);
			}
    		break;
    	case R.id.activity_aboutme_avatar_head_imageview: //编辑个人头像
    		// Request code 1 matches the single case handled in handlePickedImage.
    		ImageNavigator.pickImage(this, 1);
    		break;
    	case R.id.activity_aboutme_gender_left_button: //性别--男
    		// This styling repeats the one in populateViews, so a change to the selected or
    		// unselected look must be made in both places.
    		maleButton.setBackgroundResource(R.drawable.btn_lighton);
        	maleButton.setTextColor(getResources().getColor(R.color.common_white));
        	femaleButton.setBackgroundResource(R.drawable.btn_border);
        	femaleButton.setTextColor(getResources().getColor(R.color.app_theme_color));
        	gender="m";
    		break;
    	case R.id.activity_aboutme_gender_right_button: //性别--女
    		femaleButton.setBackgroundResource(R.drawable.btn_lighton_radius);
    		femaleButton.setTextColor(getResources().getColor(R.color.common_white));
			maleButton.setBackgroundResource(R.drawable.btn_border_radius);
			maleButton.setTextColor(getResources().getColor(R.color.app_theme_color));
			gender="f";
    		break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
