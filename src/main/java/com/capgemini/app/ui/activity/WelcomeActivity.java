/*
 * Runs the app's launch screen: onCreate asks the presenter for user terms, and
 * handleGettingUserTerms either shows a consent dialog that cannot be dismissed or moves straight
 * on. Once the terms are settled, third-party SDKs are initialised and handler messages 2 and 1
 * are posted. Message 2 builds the guide pager, reads the cached ad URL, requests ad data and sets
 * up push registration. Message 1 starts a countdown that shows the ad and then calls goHome.
 * loadDataSuccess caches the ad URL, duration and topic for the next launch, and goHome opens the
 * home or login screen and finishes this one.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.bean.WelcomeBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.presenter.WelcomePresenter;
import com.capgemini.app.ui.adatper.GuideAdater;
import com.capgemini.app.ui.fragment.GuideFragment;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.view.WelcomeView;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.TermDialog;
import com.bellatra.lrapp.helpService.onlineHelp.wedgit.BottomDotIndicator;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.mobiyun.jpush.myjpush.PreferenceUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.demo.thirdpush.ThirdPushTokenMgr;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

/**
 * des:欢迎页
 */


public class WelcomeActivity extends BaseActivity implements WelcomeView {
    /**
     * Log tag used by the push registration logs and the terms error logs.
     */
    String TAG = "WelcomeActivity";
    /**
     * Milliseconds the countdown timer waits before its first tick.
     */
    private static int delay = 1000;  //延时
    /**
     * Milliseconds between ticks, so each tick takes one second off the displayed countdown.
     */
    private static int period = 1000;  //循环间隔
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    /**
     * One guide page per drawable, in list order; the list size also sets the number of indicator
     * dots (four here).
     */
    private ArrayList<Integer> guideResIds = new ArrayList<>(Arrays.asList(
            R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4));

    @BindView(R.id.iv_open_ad)
    ImageView ivOpenAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * Set from the cached value when message 2 runs; loadDataSuccess compares against it so the
     * same image is not loaded twice.
     */
    String url_Ad = "";
    /**
     * Taken from the ad response's topic block; it is only written to preferences in
     * onActivityResult.
     */
    String dicCode = "";
    /**
     * Created lazily by startTimer and set back to null by stopTimer, so a later start gets a new
     * Timer instead of reusing a cancelled one.
     */
    private Timer mTimer = null;
    /**
     * Seconds left on the ad; startTimer replaces this default with the cached duration. The timer
     * thread decrements it and the UI thread reads it.
     */
    private int time = 5; // 倒计时 5s
    @BindView(R.id.dot_indicator_guide)
    BottomDotIndicator dotIndicatorGuide;
    WelcomePresenter presenter;
    RequestBean requestBean;
    /**
     * Version the user accepted earlier, reloaded from preferences in handleGettingUserTerms.
     */
    String termsVersion = "";
    /**
     * Server's current terms version; it stays empty if the server sends none, and it is what gets
     * saved on confirmation.
     */
    String terrmsVersionRomote = "";
    /**
     * Both messages are posted with the same 100 ms delay, 2 before 1, so message 2 is handled
     * first and url_Ad is already loaded from cache when startTimer shows it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 开始广告倒计时
                    startTimer();
                    break;
                case 2:
                    ArrayList<Fragment> mArrFragment = new ArrayList();
                    for (int i = 0; i < guideResIds.size(); i++) {
                        GuideFragment guideFragment = new GuideFragment(guideResIds.get(i));
                        mArrFragment.add(guideFragment);
                    }
                    GuideAdater adater = new GuideAdater(getSupportFragmentManager(), mArrFragment);
                    // The dot count matches the number of guide pages.
                    dotIndicatorGuide.initViews(guideResIds.size(), 15, 10);
                    vpGuide.setAdapter(adater);
                    vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the highlighted dot in step with the page the user swiped to.
                            dotIndicatorGuide.changePosition(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    SPUtils.put(activity, "isJpush", false);

                    // Uses the URL stored by the previous launch's loadDataSuccess, so the
                    // countdown can show an ad before the new response arrives.
                    url_Ad = (String) SPUtils.get(activity, "url_Ad", "");
                    requestBean = new RequestBean();
                    requestBean.addParams("appType", "APP02");
                    requestBean.addParams("userId", AppUtils.getUserId());
                    // The response is delivered to loadDataSuccess.
                    presenter.getDealerProvinces(requestBean, false);
                    // Push registration runs only when a terms version is stored; it is skipped if
                    // the accepted remote version was missing and so saved as empty.
                    if (!((String) SPUtils.get(activity, "termsVersion", "")).equals("")) {
                        initIm();
                    }

                    break;
            }
        }
    };
    /**
     * Stays -1 until an ad entry supplies a topic; ad taps are ignored while it is zero or less.
     */
    int topicId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once when this activity is not the task root, so a relaunch does not stack a
        // second splash screen over an app already running.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // A relaunch that only brings the existing task to the front also exits without repeating
        // the startup flow.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        presenter = new WelcomePresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle.
        getLifecycle().addObserver(presenter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String termsVersion = (String) SPUtils.get(activity, "termsVersion", "");

        // The badge number is set only for users who have already accepted some terms version.
        if (termsVersion!=null &&  !termsVersion.isEmpty()){
            JPushInterface.setBadgeNumber(activity, 1);
        }

        // The first argument is true when no version is stored, meaning a first run. The reply
        // arrives in handleGettingUserTerms or handleGettingUserTermsError.
        presenter.getUserTermsTip(termsVersion.isEmpty(), true);
    }

    @OnClick({R.id.tv_jump, R.id.iv_open_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // Debounces the skip button so one quick double tap cannot call goHome twice.
                if (!ClickUtil.isFastDoubleClick(tvJump)) {
                    goHome();
                }
                break;
            case R.id.iv_open_ad:
                // Taps are ignored when the ad has no topic to open.
                if (topicId <= 0) {
                    return;
                }
                // A second tap within 2000 ms is dropped, so the detail screen opens only once.
                if (ClickUtil.isFastDoubleClick(ivOpenAd, 2000L)) {
                    return;
                }

                Intent intent = new Intent(activity, ActivityDetailsActivity.class);
                intent.putExtra("topicId",""+topicId);
                intent.putExtra("publishComment", "1");
                AnimationUtil.openActivity(activity, intent, 0);
                // Stops the countdown so it cannot call goHome while the ad detail is showing.
                stopTimer();
                break;
        }
    }

    private void startTimer() {

        // Falls back to the current value, 5 on a first run, when no duration has been cached yet.
        time = (int) SPUtils.get(activity, "duration_Ad", time);
        // If the image fails to load, the default front-page image is shown.
        Glide.with(this).load(url_Ad).error(R.mipmap.img_frontpage).into(ivOpenAd);
        tvJump.setText(time + " " + "跳过");
        tvJump.setVisibility(View.VISIBLE);

        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Example with a duration of 3: the ticks at 1 s and 2 s lower time to 2 and then 1, and
        // the tick at 3 s sees time <= 1 and goes home.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time <= 1) { // 倒计时完成时，直接进入主页和登录页
                    // TimerTask runs on the Timer's own thread, so navigation and label updates
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goHome();
                        }
                    });

                } else { // 未完成时更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tvJump.setText(time + " " + "跳过");
                        }
                    });
                    time--;
                }
            }
        }, delay, period); // 刷新时间间隔
    }

    private void stopTimer() {
        if (mTimer != null) {
            // Cancels any pending ticks and drops the reference so startTimer creates a new Timer
            // next time.
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves the ad topic block, then leaves the same way the skip button does.
        SPUtils.put(activity, "dicCode", dicCode);
        goHome();
    }

    private void goHome() {
        stopTimer();
        // When logged in, the activity stack is scanned and the home screen is opened only if no
        // HomePageActivity is already alive, which avoids a duplicate.
        if (AppUtils.isNewLogin()) {//是否登录
            Log.e("welcome", "jpush >> im:" + getIntent().getIntExtra("ImJpush", -1));
            boolean isNoTvH = false;
            List<Activity> list = ActivityCollector.getList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof HomePageActivity) {
                    isNoTvH = true;
                    break;
                }
            }
            if (!isNoTvH) {
                AnimationUtil.openActivity(activity, HomePageActivity.class);
            }
        } else {
            AnimationUtil.openActivity(activity, LoginActivity.class);
        }

        // The splash always finishes, so pressing back on the next screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(WelcomeBean tData) {
        // A null response leaves the cached ad values unchanged.
        if (tData == null) {
            return;
        }
        try {
            SPUtils.put(activity, "version_Ad", tData.getAppVersion());

            if (tData.getBootAdTopicBlock() != null) {
                dicCode = tData.getBootAdTopicBlock();
            }

            String url = "";
            // Only the first ad entry is used, and its URL, topic and duration are cached for the
            // next launch. With an empty list, the duration resets to 5 and the URL is cleared.
            if (tData.getBootAdApiList() != null && !tData.getBootAdApiList().isEmpty()) {
                url = tData.getBootAdApiList().get(0).getBootAdUrl();
                topicId=tData.getBootAdApiList().get(0).getBootAdTopicId();
                SPUtils.put(activity, "duration_Ad", tData.getBootAdApiList().get(0).getBootAdDuration());
                SPUtils.put(activity, "url_Ad", url);
            } else {
                SPUtils.put(activity, "duration_Ad", 5);
                SPUtils.put(activity, "url_Ad", url);
            }
            //图片链接没变时，UI不刷新
            if (!Objects.equals(url_Ad, url)) {
                url_Ad = url;
                Glide.with(this).load(url_Ad).error(R.mipmap.img_frontpage).into(ivOpenAd);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and removes pending messages 1 and 2 so neither runs against a destroyed
        // activity.
        stopTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initIm(){
        // On Huawei devices, connects the HMS agent and requests a push token; both results are
        // only logged here.
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    DemoLog.i(TAG, "huawei push HMS connect end:" + rst);
                }
            });
            getHuaWeiPushToken();
        }
        // On vivo devices, turns push on, and after a status of 0 fetches the registration id and
        // passes it to ThirdPushTokenMgr for the IM SDK. Failures are only logged.
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int status) {
                    // status = 0为成功
                    if (status == 0) {
                        PushClient.getInstance(getApplicationContext()).getRegId(new IPushQueryActionListener() {
                            @Override
                            public void onSuccess(String regId) {
                                DemoLog.i(TAG, "vivopush open vivo push success regId = " + regId);
                                ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                            }
                            @Override
                            public void onFail(Integer errState) {}
                        });
                    } else {
                        DemoLog.i(TAG, "vivopush open vivo push fail state = " + status);
                    }
                }
            });
        }
    }
    private void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                DemoLog.i(TAG, "huawei push get token: end" + rtnCode);
            }
        });
    }

    @Override
    public void handleGettingUserTerms(Map<String, Object> map) {
        // term for login page
        ResponseData login = (ResponseData) map.get("LOGIN_TERM");
        List<UserTermsH5ByType> data = (List<UserTermsH5ByType>) login.getObj();
        List<String> loginH5List = data.stream().map(om -> om.getTipsH5Content()).collect(Collectors.toList());
        SPUtils.put(activity, "LOGIN_TERM_TITLE", "登录提示");
        SPUtils.put(activity, "LOGIN_TERM_H5_CONTENT", new Gson().toJson(loginH5List));

        // term for welcome and home page
        ResponseData welcome = (ResponseData) map.get("WELCOME_TERM");
        UserTermsH5ByType welcomeH5 = (UserTermsH5ByType) welcome.getObj();
        //判断是否显示隐私框
        termsVersion = (String) SPUtils.get(activity, "termsVersion", "");
        if(welcomeH5.getTermsVersion()!=null) {
           terrmsVersionRomote = welcomeH5.getTermsVersion();
        }
        String title = welcomeH5.getTipsTitle();
        String content = welcomeH5.getTipsH5Content();
        // If no version is stored, the dialog is shown. If the stored version differs from the
        // remote one, the dialog is shown unless nextShow is 2. If the versions match, startup
        // continues directly.
        if (termsVersion.isEmpty()) {//第一次下载安装，显示隐私框
            TermDialog dialog = createUserTermsDialog(title, content, listener);
            dialog.show();
            // The dialog cannot be cancelled, so the user has to tap one of its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else if (!termsVersion.equals(terrmsVersionRomote)) {//版本更新，nextShow为2时本次不显示隐私框
            // Example: stored 1.0, remote 1.1, nextShow 2. This launch skips the dialog and sets
            // nextShow to 1, so the next launch finds 1 and shows it.
            int firstShow = PreferenceUtils.getInt(activity, "nextShow", 0);
            if (firstShow == 2) {
                PreferenceUtils.putInt(activity, "nextShow", 1);
                // Same startup sequence as the confirm path: initialise the SDKs, then post
                // messages 2 and 1.
                JLRApplication.getInstance().initThirdSdk();
                mHandler.sendEmptyMessageDelayed(2, 100);
                mHandler.sendEmptyMessageDelayed(1, 100);
            } else {
                TermDialog dialog = createUserTermsDialog(title, content, listener);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        } else {
            JLRApplication.getInstance().initThirdSdk();
            mHandler.sendEmptyMessageDelayed(2, 100);
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
        // The progress dialog is hidden only after the terms have been handled.
        disimissProgress();
    }

    @Override

    public void handleGettingUserTermsError() {
        // Without the terms the app cannot continue: it shows a toast, closes every tracked
        // activity and ends the process.
        ToastUtils.showLong(activity, "网路故障，请稍后再试");
        try {
            ActivityCollector.removeAllActivity();
        } catch (Exception e) {
            Log.e(TAG, "handleGettingUserTermsError exception=" + e.getMessage());
        }
        System.exit(0);
    }
    /**
     * Confirming saves the remote version as accepted, starts the app, and tells the server about
     * the new version for a logged-in user. Declining closes all activities and exits.
     */
    TermDialog.OnCloseListener listener = (dialog, confirmed) -> {

        if (confirmed) {

            SPUtils.put(activity , "termsVersion",terrmsVersionRomote );
            JLRApplication.getInstance().initThirdSdk();
            mHandler.sendEmptyMessageDelayed(2, 100);
            mHandler.sendEmptyMessageDelayed(1, 100);
            if (AppUtils.isNewLogin()) {
                requestBean = new RequestBean();
                requestBean.addParams("id", AppUtils.getUserId());
                requestBean.addParams("termsVersion", terrmsVersionRomote);
                CommonModelImpl userModel = new CommonModelImpl();
                // Every callback is empty, so the server's reply is ignored and startup goes ahead
                // whether or not the update succeeds.
                userModel.getDataFromHttp(RetrofitManager.getService().updateUserTermsVersionById(JLRApplication.getToken(), requestBean.getParam()), new IBaseRequestCallBack() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void requestComplete() {
                    }

                    @Override
                    public void requestSuccess(ResponseData responseData, String callFactoryTag) {

                    }

                    @Override
                    public void requestError(Throwable e, String callFactoryTag) {

                    }
                }, "updateUserTermsVersionById", true);
            }

        } else {
            try {
                ActivityCollector.removeAllActivity();
            } catch (Exception e1) {
                Log.e(TAG, "handleGettingUserTermsError exception=" + e1.getMessage());
            }
            System.exit(0);
        }
    };

    private TermDialog createUserTermsDialog(String title, String content, TermDialog.OnCloseListener listener) {
        // The dialog gets the content and title with two empty extra strings, plus agree and
        // disagree-and-exit button labels.
        return new TermDialog(activity, R.style.dialog, content, title, "", "", listener)
                .setPositiveButton("我同意")
                .setNegativeButton("不同意并退出");
    }

}
