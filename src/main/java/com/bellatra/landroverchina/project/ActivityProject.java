/*
 * Starts the app. It starts the Baidu push service, sets statistics to send when the app starts,
 * then loads the saved user and settings into ProjectConfig. If the user id, token or account is
 * missing, it opens login. Offline, a complete login opens the main screen. Online, it first runs
 * LoadProjectTask and, with a complete login, tags crash reports with the user id and runs
 * CrashInitTask instead of opening main here.
 */
package com.bellatra.landroverchina.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.util.PrefsUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class ActivityProject extends BaseActivity{

	private LoadProjectTask 			loadTask;
	private String						networkErrorMessage = "网络连接失败";
	private long projectId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push API key comes from the meta-data entry named api_key, read through
		// PrefsUtils.getMetaValue.
		PushManager.startWork(getApplicationContext(),
				0,
				PrefsUtils.getMetaValue(this, "api_key"));
		StatService.setLogSenderDelayed(0);
		StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 0);// 根据需要设置发送Log日志的时机
	    StatService.setDebugOn(false);  // 关闭debug信息
		// Both branches load the stored user before testing it, because the login check reads
		// ProjectConfig's static fields.
		if(!isNetworkAvailable()) {
			ProjectConfig.loadUserInfo(this);
			ProjectConfig.loadSettings(this);
			if(TextUtils.isEmpty(ProjectConfig.userId) || TextUtils.isEmpty(ProjectConfig.userToken) || TextUtils.isEmpty(ProjectConfig.userAccount)) {
				gotoLogin();
			} else {
				gotoMain();
			}
		} else {
			loadTask = new LoadProjectTask(this);
			// The task gets projectId as decimal text and "0" as its second argument.
			loadTask.execute(projectId+"", "0");
			ProjectConfig.loadUserInfo(this);
			ProjectConfig.loadSettings(this);
			if(TextUtils.isEmpty(ProjectConfig.userId) || TextUtils.isEmpty(ProjectConfig.userToken) || TextUtils.isEmpty(ProjectConfig.userAccount)) {
				gotoLogin();
			} else {
				CrashReport.setUserId(ProjectConfig.userId);
				new CrashInitTask(this).execute("");
				
			}
		}
		
	}
	/**
	 * 跳转到登录页
	 */
	private void gotoLogin(){
		// NEW_TASK with CLEAR_TASK leaves the started screen alone in a fresh task, so Back cannot
		// return to this one.
		ActivityNavigator.launch(this, ActivityLogin.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}
	/**
	 * 启动Main
	 */
	final void gotoMain() {
		ActivityNavigator.launch(this, ActivityMain.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	List<ActivityInfo>			activityInfos;
}
