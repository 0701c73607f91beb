/*
 * Shows the logged-in user's profile screen. It reloads the saved user and login data into
 * ProjectConfig, then fills the name, mobile, gender and signature views and the avatar, and
 * starts LoadUserInfoTask. Tapping the avatar opens EditAboutmeActivity with request code 10, and
 * onActivityResult reloads the profile when that request returns. The share row opens a one-key
 * share panel whose link and comment are read from the static currentUser. Analytics page tracking
 * is paired across onResume and onPause.
 */
package com.bellatra.landroverchina.aboutme;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.ShareUserMessage;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.view.ClipCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

public class AboutmeActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener{
	
	private TextView nameText;
	private TextView idText;
	private TextView genderText;
	private TextView titleText;
	private TextView closeText;
	private TextView signatureText;
	
	private ClipCircleImageView avatarImage;
	
	private ImageButton hiddenButton;
	private RelativeLayout shareLayout;
	
	/**当前用户信息，我们分享内容时用到的内容都是从这个源里取*/
	public static ShareUserMessage currentUser;
	private Context appContext;
	
	private ImageView avatarView;
	private ClipboardManager clipboard = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		appContext = getApplicationContext();
		ActivityTracker.addActivity(this);
		initViews();
		refreshUserInfo();
	}
	
	/**
	 * 显示分享面板
	 */
	private void showShareDialog(boolean isSendServer, String comment, boolean canEdit){
		
		// currentUser is dereferenced below for the download link and the comment, so it must be
		// set before the share row is tapped or this method throws a NullPointerException.
		OnekeyShare oks = new OnekeyShare();
        // The SDK is initialised with this activity before the panel is shown. The extra Copy
        // entry added below uses the share_comment drawable for both of its images and hands the
        // tap to CopyShareTextListener.
        ShareSDK.initSDK(this);
         // title标题
        oks.setTitle("路虎车主专享");
         // titleUrl是标题的网络链接
        oks.setTitleUrl("http://app02.brand-host.example/rc/brand/LandRover.jpg");
        oks.setImageUrl("http://app02.brand-host.example/rc/brand/LandRover.jpg");
         // url是分享链接
        oks.setUrl(currentUser.getAndroidDownload());
         // text是分享文本
        oks.setText("你也来体验一下［路虎车主专享］贴身式顾问服务，身边的经销服务网点，尊驾的服务预约，优惠与温馨特快专递，联络路虎，欢迎您的体验!  \nhttp://www.wandoujia.com/apps/com.bellatra.landroverchina");
         // comment是我对这条分享的评论
        oks.setComment(currentUser.getContent());
         // site是分享此内容的网站名称
        oks.setSite("");
        // 添加“复制”按钮
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.share_comment), BitmapFactory.decodeResource(getResources(), R.drawable.share_comment),
				"复制", new CopyShareTextListener(this));
        // 启动分享GUI
        oks.show(this);
		
	}
	
	/**
	 * Re-reads the persisted profile and login state into ProjectConfig's static fields before
	 * using them. This is why it can be called again after the editor returns and pick up what
	 * that screen saved.
	 */
	private void refreshUserInfo(){
		ProjectConfig.loadUserInfo(getApplicationContext());
		ProjectConfig.loadLoginInfo(getApplicationContext());
		// Only a non-empty userId together with a non-empty token counts as logged in. Otherwise
		// every profile view keeps whatever the layout or an earlier refresh put there.
		if (!TextUtils.isEmpty(ProjectConfig.userId) && !TextUtils.isEmpty(ProjectConfig.token)) {  //已登录
            //载入头像
			ImageLoader imageLoader = ImageLoader.getInstance();	
		      // The placeholder drawable shows while the avatar loads and also when avatarUrl is
		      // empty. The image is cached both in memory and on disk.
		      DisplayImageOptions options = new DisplayImageOptions.Builder()		                              
		                .showImageOnLoading(R.drawable.placeholder) // resource or drawable
		                .showImageForEmptyUri(R.drawable.placeholder)     // resource or drawable
		                .cacheInMemory(true)
		                .cacheOnDisk(true)
		                .build();
		 // The shared loader is configured with these options before displayImage is called, on
		 // each refresh.
		 imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build());
		 imageLoader.displayImage(ProjectConfig.avatarUrl, avatarImage, options);
            
            //显示用户名、性别、手机号
            nameText.setText(ProjectConfig.userName);
            signatureText.setText(ProjectConfig.signature);
            idText.setText(ProjectConfig.mobile);
            // Only "f" and "m" are mapped to a label. Any other value leaves the gender view as it
            // was. ProjectConfig.gender must be non-null because equals is called on it.
            if (ProjectConfig.gender.equals("f")) {
            	genderText.setText("女");
			}else if (ProjectConfig.gender.equals("m")) {
				genderText.setText("男");
			}
            
            // The task is started only in the logged-in branch, after the locally stored values
            // are shown.
            new LoadUserInfoTask(AboutmeActivity.this).execute("");
        }
	}
	
	/**
	 * Looks up the views and attaches this activity as click listener to the close text, back
	 * arrow, avatar and share row. These are the ids that onClick switches on.
	 */
	private void initViews(){
		
		titleText=(TextView)findViewById(R.id.common_header_title_textview);
		titleText.setText("关于我");
		
		//“关闭”按钮
		closeText=(TextView)findViewById(R.id.common_header_left_textview);
		closeText.setOnClickListener(this);
		
		//返回
		findViewById(R.id.common_header_back_imageview).setOnClickListener(this);
		
		//设置需要隐藏的按钮
		hiddenButton=(ImageButton)findViewById(R.id.common_header_rightcomment_imagebutton);
		// The shared header's right button has no role on this screen, so it is removed from
		// layout entirely.
		hiddenButton.setVisibility(View.GONE);
		
		avatarView=(ImageView)findViewById(R.id.activity_aboutme_avatar_imageview);
		avatarView.setOnClickListener(this);
		
		avatarImage=(ClipCircleImageView)findViewById(R.id.activity_aboutme_avatar_head_imageview);
		
		shareLayout=(RelativeLayout)findViewById(R.id.activity_aboutme_share_layout);
		shareLayout.setOnClickListener(this);
		
		TextView versionText=(TextView)findViewById(R.id.activity_aboutme_version_textview);
		// For example, a version name of 2.1 is shown as "version_2.1".
		versionText.setText("version_"+appInfo.getVersionName());
		
		nameText=(TextView)findViewById(R.id.activity_aboutme_name_textview);
		idText=(TextView)findViewById(R.id.activity_aboutme_mobile_textview);
		genderText=(TextView)findViewById(R.id.activity_aboutme_gender_textview);
		signatureText=(TextView)findViewById(R.id.activity_aboutme_signature_textview);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_header_back_imageview:
			case R.id.common_header_left_textview:
				// Both the back arrow and the close text return result code 13 to the caller
				// before closing.
				setResult(13);
				finish();
				break;
			case R.id.activity_aboutme_share_layout:
				showShareDialog(false, null, false);
				break;
			case R.id.activity_aboutme_avatar_imageview:
				// Request code 10 is the one that onActivityResult answers by reloading the
				// profile.
				ActivityNavigator.startActivityForResult(this, EditAboutmeActivity.class, 10);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the page's visit time is recorded.
		StatService.onResume(this);
		refreshState();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		
	}

	
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			// On RESULT_OK, data must carry extras with a "result" string, which is shown as a
			// long toast.
			case 1:
		        if (resultCode == RESULT_OK) {
		            Bundle bundle = data.getExtras();
		            String result = bundle.getString("result");
		            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
		        }
		        break;
			// The profile is reloaded whatever result code comes back, so it is also refreshed
			// when the editor is closed without saving.
			case 10:
				refreshUserInfo();
				break;
			default:
				break;
		}
	}

}
