/*
 * Shows the login screen: it inflates the layout, wires the login button to a separate click
 * listener, and starts the frame animation set as the loading view's background. The summed length
 * of all frames sets the delay for a posted runnable. openProtocolPage opens the service agreement
 * page and then closes this screen.
 */
package com.bellatra.landroverchina.login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.util.helper.ActivityNavigator;

/**
 * 登陆注册Activity
 */
public class ActivityLogin extends BaseActivity {
	private View.OnClickListener clickListener = new LoginClickListener(this);

	Button loginButton;
	private AnimationDrawable frameAnimation;
	private ImageView animationView;
	private int animationDuration = 0;

	/**
	 * 初始化控件监听
	 */
	private void initViews() {
		setContentView(R.layout.activity_login);

		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(clickListener);

		animationView = (ImageView) findViewById(R.id.loading_view);
		startAnimation();
	}

	// 播放完整个帧动画后打开服务协议页面
	private void startAnimation() {
		// The loading view's background must be an AnimationDrawable from the layout, or this cast
		// throws.
		frameAnimation = (AnimationDrawable) animationView.getBackground();
		frameAnimation.start();

		// Adds up every frame's duration to get the delay. For example, three 100 ms frames give
		// 300 ms. The field starts at 0 and is only added to here.
		for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
			animationDuration = animationDuration + frameAnimation.getDuration(i);
		}

		new Handler().postDelayed(new OpenProtocolRunnable(this), animationDuration);
	}

	final void openProtocolPage() {
		ActivityNavigator.open(this, ServeProtocalActivity.class);
		// Finishing means Back from the agreement page does not return to this screen.
		finish();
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
