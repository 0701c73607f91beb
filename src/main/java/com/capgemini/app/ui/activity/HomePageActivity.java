/*
 * Hosts the four-tab home screen and runs the app-wide startup work that must happen once the user
 * reaches it. onCreate wires a HomePagePresenter to the activity, builds the tabs and their
 * fragments, and then issues a batch of requests: index data, activity list, version check,
 * dictionary config and, for logged-in users, cars, profile and unread counts. The presenter
 * answers through the HomePageView callbacks below, which push results into the fragments held in
 * fields. Push-notification payloads arrive through the launch intent and are routed by
 * handleOpenClick or, for workshop chat, through toImIntent, which runs a chain: IM login, room
 * activation, then the chat screen. A main-thread Handler re-polls unread counts every 150 seconds
 * until onDestroy clears it.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.EventBusMsg_IndexTabChange;
import com.capgemini.app.bean.ImJIhuoBean;
import com.capgemini.app.bean.ImLoginInfoBean;
import com.capgemini.app.bean.ImTransparencyWorkshopVo;
import com.capgemini.app.bean.IndexBean;
import com.capgemini.app.bean.MarketBean;
import com.capgemini.app.bean.ReadMsgBean;
import com.capgemini.app.bean.ShowDialogBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.presenter.HomePagePresenter;
import com.capgemini.app.ui.fragment.HomeActivityFragment;
import com.capgemini.app.ui.fragment.LoveCarFragment;
import com.capgemini.app.ui.fragment.MarketFragment;
import com.capgemini.app.ui.fragment.MyFragment;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.HomePageView;
import com.capgemini.app.widget.NoScrollViewPager;
import com.coder.zzq.mvp.ThreadMode;
import com.coder.zzq.version_updater.VersionUpdater;
import com.coder.zzq.version_updater.bean.IgnorePeriod;
import com.coder.zzq.version_updater.util.UpdateUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.bellatra.lrapp.DicConfig;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.upgrade.ResponseData;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.bellatra.lrapp.utils.StatusBarUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.Util;
import com.mobiyun.jpush.JpushUtil;
import com.mobiyun.jpush.myjpush.PreferenceUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.util.DeviceUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;
import com.umeng.analytics.MobclickAgent;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomePageView so the presenter created in onCreate can deliver each request's result
 * or error back to this screen.
 */
public class HomePageActivity extends BaseActivity implements HomePageView {
    public static final String TAG = "com.capgemini.app.ui.activity.HomePageActivity";
    /**
     * Current tab position; it starts at 1, so the second tab is shown first. The tab click
     * listener and the back key update it.
     */
    int index = 1;
    String notice = "1";
    public List<String> listCode=new ArrayList<>();
    HomePagePresenter presenter;
    /**
     * Created on the main thread with no looper argument, so it posts to the main looper. What 0
     * re-polls unread counts, and only while AppUtils.isNewLogin() still holds;
     * redisUserUnReadMsgResult and redisUserUnReadMsgError schedule the next tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (AppUtils.isNewLogin()) {
                    getRedisUserUnReadMsg();
                }
            }
        }
    };
    private LoveCarFragment loveCarFragment;
    private HomeActivityFragment homeActivityFragment;
    private MarketFragment marketFragment;
    private MyFragment myFragment;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside the 2000 ms window.
     */
    private long mExitTime;
    @BindView(R2.id.my_viewpage)
    NoScrollViewPager myViewpage;
    @BindView(R2.id.tablayout)
    TabLayout tablayout;
    @BindView(R2.id.rlDialog)
    RelativeLayout rlDialog;
    @BindView(R2.id.ivBg)
    ImageView mIvBg;
    @BindView(R2.id.ivDel)
    ImageView mIvDel;
    @BindView(R2.id.rel_guide)
    RelativeLayout rel_guide;

    /**
     * Set to true when the activity is created and again by onNewIntent. It is cleared once
     * handleOpenClick has read a jumpType, so each intent's notification is routed at most once
     * even though onCreate and onResume both call it.
     */
    boolean flagIntent=true;
    /**
     * Holds only the version-check subscription, so onDestroy can dispose it if the request is
     * still running.
     */
    private Disposable mDisposable;
    /**
     * Replaces the default click handling of each tab's view. The view's tag carries its position,
     * set in intViewPagerFragment.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            // A click on the tab already shown does nothing, so the page is not reset.
            if (position == myViewpage.getCurrentItem()) {
                return;
            }
            index = position;
            myViewpage.setCurrentItem(position);
        }
    };
    private MessageReceiver mMessageReceiver;
    /**
     * Action name for local broadcasts handled by MessageReceiver. The KEY_ constants below name
     * that intent's extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    RequestBean requestBean;
    String termsVersion;
    String terrmsVersionRomote;
    /**
     * Last workshop chat entry reported by the unread-count poll. clickIm reads it back to open
     * that chat.
     */
    private ImTransparencyWorkshopVo transparencyWorkshopVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built and registered as a lifecycle observer before any request method
        // runs, because each of them calls presenter directly.
        presenter = new HomePagePresenter(this);
        getLifecycle().addObserver(presenter);
        // Must exist before initData, which submits the push registration through requestBean.
        // getIndexInfo replaces it a few lines later, so later calls add their params to the new
        // instance.
        requestBean = new RequestBean();
        hideActionbar();
        initData();
        registerMessageReceiver();
        // Creates the four fragments through FragmentAdapter. It must run before the updateHead
        // calls below and before any presenter callback touches the fragment fields.
        intViewPagerFragment();
        handleOpenClick();
        getIndexInfo(false);
        getActivityList();
        // The car, profile and unread-count requests run only for a logged-in user.
        // getRedisUserUnReadMsg also starts the 150-second polling loop.
        if (AppUtils.isNewLogin()) {
            updateUserCars();
            homeActivityFragment.updateHead();
            marketFragment.updateHead();
            getRedisUserUnReadMsg();
            getPersonList();
        }
        if (AppUtils.isLanAndJa()) {
            StatusBarUtils.setAndroidNativeLightStatusBar(activity, true);
        }
        Log.e("xxx", "JLRApplication.getDialogFlag()---" + JLRApplication.getDialogFlag());
        // The promotional popup request runs while the application-level flag is set.
        // getFwByAppTypeResult clears that flag, so the popup is fetched once per flag reset.
        if (JLRApplication.getDialogFlag()) {
            getFwByAppType();
        }

        // Two ways into the workshop chat: a push extra parsed by JpushUtil, or, when no extra is
        // present, the ImJpush marker with a JSON payload that handleOpenClick's JPUSHTYPE06
        // branch puts on a relaunch of this activity.
        String extra = JpushUtil.getExtras(getIntent());
        if(TextUtils.isEmpty(extra)){
            Log.e(TAG,"ImJpush");
            if (getIntent().getIntExtra("ImJpush", -1) == 1){
                Log.e(TAG,"ImJpush==1");
                toImIntent(getIntent().getStringExtra("ImTransparencyWorkshopVo"));
            }
        }else {
            // A payload that fails to parse is ignored, and startup continues without opening the
            // chat.
            try {
                Log.e(TAG,"jpush");
                toImIntent(JpushUtil.getObject(extra).toString());
            } catch (Exception e) {}
        }




        // Asks the server for the latest release of app type APP02, sending the installed
        // versionCode. The reply both drives an integrity check and configures VersionUpdater.
        RetrofitManager.getService()
                .versionCheck(JLRApplication.getToken(), "2", UpdateUtil.getLocalVersionCode() + "", "APP02")
                .compose(ThreadMode.ioToMainThread())
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        // The flag is computed from a fixed string that contains no "uat", so it
                        // is false and the hash comparison below runs whenever the server sends a
                        // hash.
                        boolean isUat = "https://api.carapp.example/".toLowerCase().contains("uat");
                        if (!isUat){
                            if (StringUtil.isNotEmpty(responseData.getObj().getHashMd5())) {
                                // MD5 of the installed APK file at getPackageCodePath. If it
                                // differs from the server's hash, the activity finishes and the
                                // process exits before the updater is built.
                                String md5 = MD5Utils.getFileMD5String(getPackageCodePath());
                                if (!Objects.equals(responseData.getObj().getHashMd5(), md5)) {
                                    finish();
                                    System.exit(0);
                                }
                            }
                        }
                        // remindUser equal to "1" alone decides whether the update prompt appears;
                        // the local and remote version codes passed to the condition are not
                        // compared. A forced update is chosen when force equals 1, and waitNum is
                        // the number of days a dismissed prompt stays quiet.
                        VersionUpdater.builder()
                                //设置远程的版本号 versionCode
                                .remoteVersionCode(responseData.getObj().getVersionCode())
                                //设置远程的版本名 versionName
                                .remoteVersionName(responseData.getObj().getVersionNum())
                                //设置远程的版本更新描述 versionDescription
                                .remoteVersionDesc(responseData.getObj().getUpdateText())
                                // 设置远程的 apk 下载地址
                                .remoteApkUrl(responseData.getObj().getPackageUrl())
                                // 设置是否强制更新
                                .forceUpdate(responseData.getObj().getForce() == 1)
                                // 设置更新条件：remindUser 为 1 时提示
                                .updateCondition((localVersionCode, remoteVersionCode) -> TextUtils.equals(responseData.getObj().getRemindUser(), "1"))
                                // 设置忽略更新时间，在该时间段内不会提示版本存在更新
                                .ignorePeriod(IgnorePeriod.create().days(responseData.getObj().getWaitNum()).combine())
                                // 设置观察者监听检查更新过程中的各种状态
                                .observer(HomePageActivity.this)
                                .build()
                                // 自动检测版本更新
                                .autoCheck();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Loads the APP_CFG dictionary entries for APP02 and caches two of them in SPUtils under
        // their own dicCode, for screens that read them later.
        Map<String, Object> map=new HashMap<>();
        map.put("appType","APP02");
        map.put("code","APP_CFG");
        RetrofitManager.getService().getDicConfig(JLRApplication.getToken(),map)
                .compose(ThreadMode.ioToMainThread())
                .subscribe(new Observer<com.tortavo.base.bean.ResponseData<List<DicConfig>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(com.tortavo.base.bean.ResponseData<List<DicConfig>> listResponseData) {
                        // Entries with any other dicCode are skipped.
                        for (DicConfig   item:listResponseData.getObj()) {
                            String val = "";
                            switch (item.getDicCode()){
                                case "OriginalAccessory":
                                    try {
                                        // This value is stored URL-decoded as UTF-8. If decoding
                                        // throws, nothing is written, and an earlier cached value
                                        // for that key stays.
                                        val = URLDecoder.decode(item.getDicDesc(), "UTF-8");
                                        SPUtils.put(activity.getApplicationContext(),
                                                item.getDicCode(), val);
                                    } catch (Exception e) {}
                                    break;
                                // This value is stored exactly as the server sent it.
                                case "BusinessLicense":
                                    SPUtils.put(activity.getApplicationContext(),
                                            item.getDicCode(), item.getDicDesc());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // When an su binary is found, a warning dialog offers two buttons. The listener finishes
        // the activity with RESULT_CANCELED only when it receives confirm true; otherwise the app
        // keeps running.
        if(isSystemRooted()){
            CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "检测到您的设备存在安全性问题", "安全提示",
                    (dialog, confirm) -> {
                        if (confirm) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setPositiveButton("关闭应用").setNegativeButton("知道了");
            commomDialog.show();
        }

    }
    /**
     * Returns true as soon as a file named su exists in any of the five listed directories. An
     * exception while probing, such as a denied file check, makes it return false.
     */
    private boolean isSystemRooted() {
        String binPaths[] = {
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        try {
            for (String path : binPaths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * Routes a notification tap to its target screen from the launch intent's data URI or, if that
     * is empty, the JMessageExtra extra. Nothing happens when both are empty or the JSON does not
     * parse.
     */
    private void handleOpenClick(){
        if(!flagIntent){
            return;
        }
        // Read before parsing; only the default branch uses it, launching the home screen when it
        // equals 2.
        int application = JpushUtil.isAppAlive(activity);
        String data = null;
        if(getIntent().getData()!=null){
            data = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(data)&&getIntent().getExtras()!=null){
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        if(TextUtils.isEmpty(data)){
            return;
        }
        try {
            // The payload is nested three levels deep: n_extras holds a JSON string, whose
            // androidNotification_extras_key value is another JSON string, which in turn carries
            // jumpType and optional paramData.
            JSONObject jsonObject = new JSONObject(data);
            String notificationExtras = jsonObject.optString("n_extras");
            JSONObject jsonObjectExtras = new JSONObject(notificationExtras);
            String objectExtrasKey = jsonObjectExtras.getString("androidNotification_extras_key");
            JSONObject objectExtrasKeyObject = new JSONObject(objectExtrasKey);
            String jsonType = objectExtrasKeyObject.getString("jumpType");
            // Cleared only after jumpType was read. A payload that fails earlier leaves the flag
            // set, so onResume parses it again and fails the same way.
            flagIntent = false;
            switch (jsonType){
                case "JPUSHTYPE02": {
                    Intent intentnew = new Intent(activity, WebViewShowActivity.class);
                    intentnew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentnew.putExtra("url", "https://h5.carapp.example/#/message-center?activeTab=1");
                    startActivity(intentnew);
                }
                break;
                case "JPUSHTYPE03":{
                    Intent intent = new Intent(activity, WorkshopActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;
                case "JPUSHTYPE04":{
                    Intent intent = new Intent(activity, MyCouponActivity.class);
                    Log.e(TAG, "JPUSHTYPE04");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
                case "JPUSHTYPE05":{
                    // Opens activity details only when paramData has Activity_Id. A missing
                    // Activity_Block then throws JSONException, which the outer catch swallows, so
                    // no screen opens.
                    if (!objectExtrasKeyObject.isNull("paramData")) {
                        JSONObject paramData = objectExtrasKeyObject.getJSONObject("paramData");
                        if (!paramData.isNull("Activity_Id")) {
                            int activityId = paramData.getInt("Activity_Id");
                            String activityBlock = paramData.getString("Activity_Block");
                            Intent intent = new Intent(activity, ActivityDetailsActivity.class);
                            intent.putExtra("topicId", activityId + "");
                            intent.putExtra("activity_Block", activityBlock);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
                break;
                case "JPUSHTYPE06":{
                    if (!objectExtrasKeyObject.isNull("paramData")) {
                        JSONObject paramData = objectExtrasKeyObject.getJSONObject("paramData");
                        // Relaunches this activity carrying the chat payload and ImJpush set to 1;
                        // onCreate reads both extras to open the workshop chat.
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        intent.putExtra("ImTransparencyWorkshopVo", paramData.toString());
                        intent.putExtra("ImJpush", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                break;
                case "JPUSHTYPE07":{
                    if (!objectExtrasKeyObject.isNull("paramData")) {
                        JSONObject paramData = objectExtrasKeyObject.getJSONObject("paramData");
                        Intent intent = new Intent(activity, MyPayActivity.class);
                        intent.putExtra("hasNew", paramData.getString("hasNew"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                break;
                case "JPUSHTYPE08":{
                    Intent intent = new Intent(activity, MyCouponActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
                case "JPUSHTYPE09":{
                    if (!objectExtrasKeyObject.isNull("paramData")) {
                        JSONObject paramData = objectExtrasKeyObject.getJSONObject("paramData");
                        if (!paramData.isNull("orderId")) {
                            Intent intent = new Intent(activity, RoadHelpActivity.class);
                            intent.putExtra("id", paramData.getString("orderId"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
                break;
                case "JPUSHTYPE10":{
                    Intent intent = new Intent(activity, MysettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Stores nextShow as 2 in the push preferences before opening settings, for
                    // that screen to read.
                    PreferenceUtils.putInt(activity,"nextShow",2);
                    startActivity(intent);
                }
                break;
                default: {
                    // Any unlisted jumpType brings the home screen to the front with CLEAR_TOP,
                    // and only when isAppAlive returned 2.
                    if (application == 2) {
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

                break;
            }
        } catch (JSONException e) {
        }

    }



    //跳转传递数据
    private void loadH5ToActivity() {
        // Handles a deep link. The tab query value bindCars opens car binding for a logged-in
        // user; any other value, including none, opens vehicle booking, and only when the user is
        // logged in and has a bound car.
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String tab = uri.getQueryParameter("tab");
                //防止重复进行跳转操作，先进行置空
                intent.setData(null);
                if ("bindCars".equals(tab)) {
                    if (AppUtils.isLogin(activity)) {
                        AnimationUtil.openActivity(activity, new Intent(activity, BindCarActivity.class));
                    }
                } else {
                    if (AppUtils.isLogin(activity) && AppUtils.isBindCar(activity)) {
                        AnimationUtil.openActivity(activity, VehicleBookingActivity.class);
                    }
                }
            }
        }
    }

    /**
     * 反出转义字符
     **/
    public String pattern(String senderStr) {
        // Replaces five HTML entities with their characters, with &amp; last so a double-escaped
        // "&amp;lt;" becomes "&lt;" and not "<". A null argument would throw, which getContent
        // prevents by passing "" instead.
        senderStr = (senderStr != "" ? senderStr.replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">").replaceAll("&amp;", "&") : senderStr);
        return senderStr;
    }

    /**
     * Percent-decodes the text with Uri.decode first, then unescapes the entities, so "%26lt%3B"
     * becomes "&lt;" and then "<".
     */
    private String getContent(String content) {
        if (content == null) {
            content = "";
        }
        String s = Uri.decode(content);

        String result = pattern(s);
        return result;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initView() {
        // Registers for the @Subscribe handlers below; onDestroy unregisters the same object.
        EventBus.getDefault().register(activity);
    }

    CommomOnebuttonDialog dialog;

    /**
     * Runs on every resume. A store-update dialog appears when the version_Ad preference exceeds
     * the installed versionCode; the default is the installed code, so a missing key means no
     * dialog. Errors are swallowed.
     */
    private void getVersion() {
        try {
            int versionNum = (Integer) SPUtils.get(activity, "version_Ad", Util.getVersionCode(this));

            // Example: a stored 120 with installed 118 shows the dialog. Its button opens the
            // market page for this package, and cancelling the dialog finishes the activity.
            if (versionNum > Util.getVersionCode(this)) {
                String strContent = "\n享非凡，星驰新版APP" + "御风" + "而至\n";
                dialog = new CommomOnebuttonDialog(activity, R.style.dialog, strContent, "",
                        new CommomOnebuttonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setPositiveButton("去更新");
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        finish();
                    }
                });
                dialog.show();
            } else {
                // No store update is due, so the mobile-binding check runs instead.
                AppUtils.isbindingMobile(activity);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getVersion();
        // Picks up a notification carried by an intent from onNewIntent, which re-arms flagIntent.
        // For the first intent, onCreate has usually consumed it already.
        handleOpenClick();
        // The foreground flag is set here and cleared in onPause, so other components can tell
        // whether this screen is visible.
        SPUtils.put(this, "isForeground", true);
        MobclickAgent.onResume(activity);
        if (AppUtils.isNewLogin()) {
            // Device info is reported at most once per calendar day per user; tryReportDeviceInfo
            // decides from the stored timestamp.
            tryReportDeviceInfo();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_BindCarSucess msg) {
        if (AppUtils.isNewLogin()) {

            // loadDataSuccess posts this event with type "local", which this check skips; without
            // it, each car refresh would post an event that triggered another refresh.
            if (TextUtils.isEmpty(msg.getType())) {
                updateUserCars();
            }

        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_IndexTabChange msg) {
        // Lets other screens switch the home tab; the index must be 0 to 3 or getTabAt returns
        // null.
        changeTabSel(msg.getIndex());
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPUtils.put(activity, "isForeground", false);
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Drops pending poll messages so the unread-count loop stops with the activity.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(activity);
        super.onDestroy();
        // Disposed after super.onDestroy, so an in-flight version reply cannot reach this finished
        // activity.
        if(mDisposable!=null) {
            mDisposable.dispose();
        }
    }

    private void hideActionbar() {
        try {
            // getSupportActionBar returns null when the theme has no action bar; the resulting
            // exception is only logged.
            getSupportActionBar().hide();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    private void initData() {
        // Swiping between pages is disabled, so pages change only through tab clicks or code. A
        // limit of 4 keeps all four pages alive.
        myViewpage.setNoScroll(true);
        myViewpage.setOffscreenPageLimit(4);
        getImeiAndSubmitJPushRegistrationID();
        // The guide overlay shows only when isNotFirst is stored as 0. A missing key reads as -1
        // and skips it, and after showing, the value becomes 1 so it shows once.
        if (((int) SPUtils.get(getApplicationContext(), "isNotFirst", -1)) == 0) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_guide_top);
            imageView.setVisibility(View.VISIBLE);
            rel_guide.setVisibility(View.VISIBLE);
            // The empty click listener consumes taps on the overlay so they do not reach the page
            // beneath; only the OK button hides it.
            rel_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            findViewById(R.id.tv_guide_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rel_guide.setVisibility(View.GONE);
                }
            });
            SPUtils.put(getApplicationContext(), "isNotFirst", 1);
        }else {
            rel_guide.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a delivered intent: with ImJpush 1 it opens the chat payload directly. Otherwise it
     * parses any push extra, adopts the intent, resubmits the push registration and switches to
     * the tab named by its index extra.
     */
    private void jumpIm(Intent intent) {
        Log.e("homepage", "jpush >> im1");
        if (intent.getIntExtra("ImJpush", -1) == 1){
            Log.e("homepage", "jpush >> im2");
            toImIntent(intent.getStringExtra("ImTransparencyWorkshopVo"));
        }else {
            String extra =JpushUtil.getExtras(intent);
            Log.e("homepage", "jpush >> im3" + extra);
            if(!TextUtils.isEmpty(extra)){
                try {
                    Log.e("homepage", "jpush >> im4");
                    JSONObject obj = JpushUtil.getObject(extra);
                    toImIntent(obj.toString());
                } catch (Exception e) {}
            }
            setIntent(intent);
            getImeiAndSubmitJPushRegistrationID();
            String index = getIntent().getStringExtra("index");
            String service_id = getIntent().getStringExtra("service");
            if (!TextUtils.isEmpty(index)) {
                // parseInt throws NumberFormatException if the index extra is not numeric.
                Log.e("xxx", "Integer.parseInt(flag)===" + Integer.parseInt(index));
                defaultTabSel(Integer.parseInt(index), service_id);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-arms flagIntent so the onResume that follows routes this intent's notification.
        setIntent(intent);
        flagIntent = true;
    }

    private void getImeiAndSubmitJPushRegistrationID() {
        submitJPushRegistrationID();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen refreshes cars, header views and profile for a logged-in
        // user; the unread poll keeps running on its own timer.
        if (AppUtils.isNewLogin()) {
            updateUserCars();
            homeActivityFragment.updateHead();
            marketFragment.updateHead();
            getPersonList();
        }
    }

    private void updateUserCars() {
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", 1);
        // Asks for the first page of 20 cars; the result arrives in loadDataSuccess or
        // loadDataError.
        requestBean.addParams("displayLength", 20);
        presenter.userIdQuery(requestBean, false);

    }
    private void getActivityList() {
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("searchTitle", "");
        requestBean.addParams("appType", "APP02");
        presenter.activityList(requestBean,false);
    }

    @Override
    public void loadDataSuccess(CarBean.CarBeanBig tData) {
        // Stores the cars on the application object, refreshes the car tab, then posts the "local"
        // event that its own subscriber ignores.
        JLRApplication.getInstance().setCars(tData);
        loveCarFragment.refresh();
        EventBus.getDefault().post(new EventBusMsg_BindCarSucess("local"));

    }

    @Override
    public void loadDataError(String errorMsg) {
        Log.e("xxx", "response==" + errorMsg);
    }

    private void getRedisUserUnReadMsg() {
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.getRedisUserUnReadMsg(requestBean, false);
    }

    @Override
    public void redisUserUnReadMsgResult(ReadMsgBean obj) {
        if (obj != null) {
            // The badge count is the sum of six categories; for example 2 comments plus 1 letter
            // gives 3, which turns the badge on.
            int msgCount = obj.getActivityMsg() + obj.getCommentMsg() + obj.getGiftMsg() + obj.getLetterMsg() + obj.getPraiseMsg() + obj.getShowCarMsg();
            ImTransparencyWorkshopVo item = obj.getTransparencyWorkshopVo();
            // Updated only while the car fragment is attached. The isShowIm preference records
            // whether a workshop chat exists, and the top activity is asked to redraw its IM entry
            // from it.
            if (loveCarFragment != null && loveCarFragment.getActivity()
            != null) {
                if (item == null) {
                    SPUtils.put(JLRApplication.getInstance(),"isShowIm",false);
                }else {
                    setTransparencyWorkshopVo(item);
                    SPUtils.put(JLRApplication.getInstance(),"isShowIm",true);
                }
                BaseActivity baseActivity= (BaseActivity) ActivityCollector.getTopActivity();
                baseActivity.imViewChange();
            }

            setFlag(msgCount > 0);
        }
        // Schedules the next poll after 5 × 30 × 1000 = 150000 ms, that is 2.5 minutes. The error
        // callback schedules the same delay, so the loop survives failed requests.
        handler.sendEmptyMessageDelayed(0, 5 * 30 * 1000);
    }

    @Override
    public void redisUserUnReadMsgError(String errorMsg) {
        handler.sendEmptyMessageDelayed(0, 5 * 30 * 1000);
    }

    public ImTransparencyWorkshopVo getTransparencyWorkshopVo() {
        return transparencyWorkshopVo;
    }

    public void setTransparencyWorkshopVo(ImTransparencyWorkshopVo transparencyWorkshopVo) {
        this.transparencyWorkshopVo = transparencyWorkshopVo;
    }

    public void getPersonList() {
                requestBean.addParams("userId",AppUtils.getUserId());
                requestBean.addParams("appType","APP02");
                presenter.personalList(requestBean,false);
    }

    @Override
    public void personalListResult(UserInfoBean obj) {
        if (obj!=null){
            // The email is copied onto the logged-in user's auth info only when the profile
            // returns a non-empty address; the gender is always saved.
            AppUtils.setGender(this,obj.getSex());
            if (!TextUtils.isEmpty(obj.getEmailAddress())){
                User user = JLRApplication.getInstance().getLoginUser();
                if (user!=null&&user.getAuthInfo()!=null){
                    user.getAuthInfo().setEmailAddress(obj.getEmailAddress());
                }
                JLRApplication.getInstance().setUser(user);
            }

        }
    }

    @Override
    public void personalListError(String errorMsg) {
        Log.e("xxx", "response==" + errorMsg);
    }

    private void getFwByAppType() {
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        presenter.getFwByAppType(requestBean, false);
    }

    @Override
    public void getFwByAppTypeResult(ShowDialogBean obj) {
        //显示一次
        JLRApplication.setDialogFlag(false);
        // The flag is cleared before this check, so an empty reply also stops further requests
        // until the flag is set again.
        if (obj != null) {
            showDialogView(obj);
        }
    }

    public void getIndexInfo(boolean isShowLoading) {
        // Starts a fresh RequestBean, so params added to the previous instance are not sent with
        // the index request. Later requests reuse this new instance.
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        presenter.indexHome(requestBean, isShowLoading);
    }

    @Override
    public void indexResult(IndexBean obj) {
        // The refresh indicator is finished on both success and error, so pull-to-refresh never
        // stays spinning.
        loveCarFragment.finishRefresh();
        loveCarFragment.setIndexInfo(obj);

}

    @Override
    public void indexError(String errorMsg) {
        loveCarFragment.finishRefresh();
        Log.e("xox",errorMsg);
    }

    @Override
    public void getFwByAppTypeError(String errorMsg) {
        Log.e("xxx", "response==" + errorMsg);
    }

    private void showDialogView(ShowDialogBean bean) {
        // The overlay becomes visible immediately, but its dimmed background and close button
        // appear only after Glide delivers the bitmap. A failed load leaves a transparent overlay
        // that still closes on tap.
        Glide.with(activity).asBitmap().load(bean.getUploadPicUrl()).into(new BitmapImageViewTarget(mIvBg) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                rlDialog.setBackgroundResource(R.color.color_guide);
                mIvDel.setVisibility(View.VISIBLE);
                super.onResourceReady(resource, transition);
            }
        });

        // Tapping the image hides the overlay and opens that topic's details with publishComment
        // set to "1".
        mIvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlDialog.setVisibility(View.GONE);
                Intent intent = new Intent(activity, ActivityDetailsActivity.class);
                intent.putExtra("topicId", bean.getTopicId() + "");
                intent.putExtra("publishComment", "1");
                AnimationUtil.openActivity(activity, intent);
            }
        });

        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlDialog.setVisibility(View.GONE);
            }
        });


        rlDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlDialog.setVisibility(View.GONE);
            }
        });

        rlDialog.setVisibility(View.VISIBLE);
    }

    public  void setFlag(boolean count) {
        // Both the explore and car tabs show the same unread badge state.
        marketFragment.setFlag(count);
        loveCarFragment.setFlag(count);
    }


    /**
     * The second argument is accepted but not used; only the tab index takes effect.
     */
    public void defaultTabSel(int index, String saeve_id) {
        changeTabSel(index);
    }

    //切换一级tab事件
    private void changeTabSel(int index) {
        Log.e("homepage", "jpush >> im4");
        // Both the pager and the TabLayout are set because they are not linked; selecting the tab
        // triggers the text-color listener.
        myViewpage.setCurrentItem(index);
        tablayout.getTabAt(index).select();
    }

    //初始化 viewpageFragment
    private void intViewPagerFragment() {
        // Tabs are added in the same order as FragmentAdapter positions 0 to 3, so a tab index
        // doubles as a page index.
        myViewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // TabLayout实现
        tablayout.addTab(tablayout.newTab().setCustomView(tab_icon(R.drawable.home_car_select, "爱车")));
        tablayout.addTab(tablayout.newTab().setCustomView(tab_icon(R.drawable.home_activity_select, "精选")));
        tablayout.addTab(tablayout.newTab().setCustomView(tab_icon(R.drawable.home_mkt_select, "探索")));
        tablayout.addTab(tablayout.newTab().setCustomView(tab_icon(R.drawable.home_my_select, "我的")));
        // The listener sits on each custom view's parent, the tab's own view, with its position as
        // the tag.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View view = (View) tab.getCustomView().getParent();
                view.setTag(i);
                view.setOnClickListener(mTabOnClickListener);
            }
        }
        // Recolours tab text on selection changes. It is added before defaultTabSel, so the
        // initial switch from the auto-selected tab 0 to tab 1 colours both tabs.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("xxx", "tab.getPosition()1111==" + tab.getPosition());
                TextView tabSelect = tab.getCustomView().findViewById(R.id.tab_text);
                tabSelect.setTextColor(getResources().getColor(R.color.text_select));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("xxx", "tab.getPosition()2222==" + tab.getPosition());
                TextView tabSelect = tab.getCustomView().findViewById(R.id.tab_text);
                tabSelect.setTextColor(getResources().getColor(R.color.color_cbcbcb));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        defaultTabSel(index, "");
    }

    private View tab_icon(int icon, String text) {
        // Inflated with a null parent, so the layout's root parameters are ignored and TabLayout
        // sizes the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
        ImageView Tabicon = (ImageView) view.findViewById(R.id.tabicon);
        TextView tab_name = (TextView) view.findViewById(R.id.tab_text);
        tab_name.setText(text);
        Tabicon.setBackgroundResource(icon);

        return view;
    }

    /**
     * Its constructor creates the four fragments and stores them in the activity's fields, which
     * the presenter callbacks use directly. Positions outside 0 to 3 return null, but getCount
     * limits the pager to four.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            loveCarFragment = new LoveCarFragment();
            homeActivityFragment = new HomeActivityFragment();
            marketFragment = new MarketFragment();
            myFragment = new MyFragment();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = loveCarFragment;
                    break;
                case 1:
                    fragment = homeActivityFragment;
                    break;
                case 2:
                    fragment = marketFragment;
                    break;

                case 3:
                    fragment = myFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press is handled here: an open full-screen video takes it first, then the
        // mine tab jumps back to tab 1, else the double-press exit runs. Returning true keeps the
        // default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (NiceVideoPlayerManager.instance().onBackPressd())
                return true;
            if (myViewpage.getCurrentItem() == 3) {
                index = 1;
                myViewpage.setCurrentItem
                        (1);//页面跳到第一页
                tablayout.getTabAt(1).select();
                tablayout.setVisibility(View.VISIBLE);
                return true;
            }
            exit();
            return true;
        }
        return super.onKeyDown(keyCode,
                event);
    }

    public void exit() {
        // Example: a press at 10000 ms sets mExitTime. A second press at 11500 ms is within 2000
        // ms and exits, while one at 12500 ms shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(activity, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            // Finishing alone leaves the process alive; System.exit also ends it.
            finish();
            System.exit(0);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    private void submitJPushRegistrationID() {
        // Once a submission succeeds, isJpush is true and the registration is never resent; after
        // a failure the flag stays false and the next call retries.
        if ((boolean) SPUtils.get(activity, "isJpush", false)) {
            return;
        }
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("jpushRegistrationId", JPushInterface.getRegistrationID(activity));
        requestBean.addParams("appOperationSys", "android");
        requestBean.addParams("deviceNumber", JPushInterface.getUdid(activity));
        presenter.submitJPushRegistrationID(requestBean, false);
    }

    private static final String LAST_REPORT_DEVICE_INFO_TIMESTAMP = "lastReportDeviceInfoTimestamp";


    private void tryReportDeviceInfo() {
        // The key includes the user id, so each account on the device keeps its own last-report
        // time.
        String key = AppUtils.getUserId() + "|" + LAST_REPORT_DEVICE_INFO_TIMESTAMP;
        long timestamp = SharedPreferencesUtil.getInstance(JLRApplication.getInstance()).get(key, 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Start of today at 00:00:00.000 in the device time zone; the same calendar then moves to
        // 23:59:59.999 for the end. A stored 0 (never reported) is below start, so it reports; a
        // timestamp later than today, after a clock change, also reports.
        long start = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long end = calendar.getTimeInMillis();

        // 保证每天最多上报1次
        if (timestamp < start || timestamp > end) {
            Log.d("HomePageActivity", "report device info. start=" + start + " timestamp=" + timestamp + " end=" + end);
            // Runs on the main thread, like the other users of the shared requestBean. The
            // timestamp is written only in reportDeviceInfoResult, so a failed report is retried
            // on the next resume of the same day.
            reportDeviceInfo();
        } else {
            Log.d("HomePageActivity", "not to report device info. start=" + start + " timestamp=" + timestamp + " end=" + end);
        }
    }

    private void reportDeviceInfo() {

        /*
        手机型号	           Build.MODEL
        手机品牌	           Build.BRAND
        生产厂商	           Build.MANUFACTURER
        */
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        requestBean.addParams("manufacturer", manufacturer);
        requestBean.addParams("brand", brand);
        requestBean.addParams("model", model);

        String deviceNumber = JPushInterface.getUdid(activity);
        requestBean.addParams("deviceNumber", deviceNumber);
        requestBean.addParams("os", DeviceUtil.obtainOS());
        requestBean.addParams("versionRelease", DeviceUtil.obtainVersionRelease());
        requestBean.addParams("appType", "APP02");

        // The login user is read without a null check before its WeChat info is read. A missing
        // WeChat binding sends an empty unionId.
        User user = JLRApplication.getInstance().getLoginUser();
        requestBean.addParams("usrId", AppUtils.getUserId());
        requestBean.addParams("mobileNo", AppUtils.getMobileNo());
        String unionId = user.getWechatInfo() != null ? user.getWechatInfo().getUnionId() : "";
        requestBean.addParams("unionId", unionId);

        presenter.reportDeviceInfo(requestBean, false);
    }

    @Override
    public void submitJPushRegistrationIDResult(BaseBean obj) {
        // Set only on success, so submitJPushRegistrationID keeps retrying until the server
        // accepts.
        SPUtils.put(activity, "isJpush", true);
    }

    @Override
    public void reportDeviceInfoResult(BaseBean obj) {
        // Same key format as tryReportDeviceInfo, built from the user id current when the reply
        // arrives.
        String key = AppUtils.getUserId() + "|" + LAST_REPORT_DEVICE_INFO_TIMESTAMP;
        SharedPreferencesUtil.getInstance(JLRApplication.getInstance()).put(key, System.currentTimeMillis());
    }

    @Override
    public void reportDeviceInfoErrorResult(BaseBean obj) {

    }

    @Override
    public void updateUserTermsVersionByIdErrorResult(String s) {

    }

    @Override
    public void updateUserTermsVersionByIdResult(BaseBean obj) {

    }


    @Override
    public void activityListResult(List<MarketBean> obj) {
        // A null or empty list leaves the explore tab's earlier data in place.
        if (obj!=null&&obj.size()>0){
            marketFragment.setData(obj);
        }

    }

    @Override
    public void onBackPressed() {
        // Only on the mine tab does it open the online chat page and move the pager to tab 1. On
        // other tabs it does nothing, and it never calls super, so the activity is not finished
        // here.
        if (myViewpage.getCurrentItem() == 3) {
            Intent intent2 = new Intent(activity, WebViewShowActivity.class);
            intent2.putExtra("url", "https://h5.carapp.example/#/online400/chat-online");
            AnimationUtil.openActivity(activity, intent2);
            myViewpage.setCurrentItem
                    (1);//页面跳到第一页
            tablayout.setVisibility(View.VISIBLE);
        }
    }

    public void registerMessageReceiver() {
        // Registered on the local broadcast manager, so only broadcasts sent inside this app reach
        // it; onDestroy unregisters it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code finishing with RESULT_OK reloads the profile.
        if (resultCode == RESULT_OK) {
            getPersonList();
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the MESSAGE_RECEIVED_ACTION broadcast is read; anything thrown is
                // swallowed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : ").append(messge).append("\n");
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Turns a workshop JSON payload into an ImTransparencyWorkshopVo with Gson and starts the chat
     * flow. Empty input is ignored, and a parse error is only logged.
     */
    private void toImIntent(String item){
                    if (!TextUtils.isEmpty(item)){
                        Log.e("homepage", "jpush >> im5");
                        try {
                            Log.e(TAG,"transparencyWorkshopVo");
                            ImTransparencyWorkshopVo  object=new Gson().fromJson (item,ImTransparencyWorkshopVo.class);

                            if (object!=null){
                                Log.e("homepage", "jpush >> im6");
                                Log.e(TAG,"transparencyWorkshopVo is un null to im");
                                toIm(object);
                            }
                        } catch (Exception e) {
                            Log.e("homepage", "jpush >> im54"+e.getMessage());
                        }
                    }

    }

    /**
     * Context for the chat flow, set by setImData and read by the later login and activation
     * callbacks, since those callbacks do not carry it.
     */
    String imRoomId = "";
    String vin = "";
    String workshopDesc = "";
    String roomId = "";
    String orderId = "";
    /**
     * Retries used after a failed IM login. It is reset only when the retries run out.
     */
    int loginCount=0;
    /**
     * 登陆im之后的回调
     *
     * @param obj
     */
    @Override
    public void ImLoginInfoBeanReuslt(ImLoginInfoBean obj) {
        // A reply with customer IM credentials proceeds to the SDK login. Otherwise the progress
        // dialog closes and the flow stops.
        if (obj != null&&obj.getImCustomerVo()!=null) {
            Log.e(TAG, "登录 imLoginInfoBean !=null login ");
            login(obj.getImCustomerVo().getCustomerImId(), obj.getImCustomerVo().getUserSig());
        } else {
            closeProgressDialog();
            Log.e(TAG, "登录 imLoginInfoBean null return");
        }
    }

    @Override
    public void ImLoginInfoBeanReuslt(String errorMsg) {
        Log.e(TAG, "登录 失败 提示: " + errorMsg);
        closeProgressDialog();
        ToastUtil.showToast(JLRApplication.getInstance(), "" + errorMsg);
    }

    /**
     * 激活计时结果回调
     *
     * @param obj
     */
    @Override
    public void activeTransparencyWorkResult(ImJIhuoBean obj) {
        // The activation succeeded; the workshop status in the reply decides whether the chat
        // opens editable.
        closeProgressDialog();
        Log.e(TAG, "激活聊天室成功 进入群聊");
        startChatActivity(imRoomId, workshopDesc, vin, orderId, obj.getWorkshopStatus());
    }

    /**
     * 激活计时结果回调
     *
     * @param obj
     */
    @Override
    public void activeTransparencyWorkFail(BaseBean obj) {
        closeProgressDialog();
        Log.e(TAG, "激活聊天室失败 WorkshopActivity");
        // The room could not be activated, so the workshop list opens instead of the chat.
        AnimationUtil.openActivity(activity, WorkshopActivity.class);
    }


    /**
     * Logs into the IM SDK and then activates the stored room. Its callback may arrive off the
     * main thread, so the error path switches to the UI thread before touching the shared
     * requestBean and the presenter.
     */
    private void login(String userId, String userSig) {
        Log.e(TAG, "TUIKit.login");
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the first error with count 0 re-fetches credentials (count 1),
                        // the second does so again (count 2), and the third shows the SDK's error
                        // and resets to 0, so the SDK login is attempted three times.
                        if (loginCount >=2){
                            Log.e(TAG, "TUIKit.login Error loginCount>=2" + errMsg);
                            com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage(errCode, errMsg);
                            loginCount=0;
                        }else {
                            Log.e(TAG,"重新登录presenter.customerUserLogin");
                            loginCount++;
                            requestBean.addParams("userId", AppUtils.getUserId());
                            presenter.customerUserLogin(requestBean, false);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                // Activation uses the roomId field that setImData stored before the login began.
                activeTransparencyWork(roomId);
            }
        });
    }

    private void startChatActivity(String chatId, String chatName, String vin, String workerId, String status) {
        // The chat opens only after camera, storage and microphone are granted; if any is refused,
        // nothing opens and the earlier progress dialog is already closed.
        PermissionUtils.getPermission(this,new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, getString(R.string.camera_permission_content) + "\n" + getString(R.string.storage_permission_content)+"\n"+getString(R.string.audio_permission_content)
                , getString(R.string.permission_multi_title),new PermissionUtils.OnGrantListener(){

                    @Override
                    public void onGrant() {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.Group);
                        //群聊中，Id可以填写成多个用户的UserID
                        chatInfo.setId(chatId);
                        // The chat title is fixed, and the chatName argument goes unused.
                        chatInfo.setChatName("掌上车间");
                        Intent intent = new Intent(JLRApplication.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.putExtra("vin", vin);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("orderId", workerId);
                        // An editable chat is opened only for status "20"; any other status opens
                        // it read-only.
                        intent.putExtra("isEdit", status.equals("20"));
                        // The application context starts the chat, and starting an activity from a
                        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JLRApplication.getInstance().startActivity(intent);
                    }
                });




    }
    /**
     * Shows the progress dialog first; the login-failure or activation callbacks close it.
     */
    public void clickIm(){
        showProgressDialog("");
        toIm(getTransparencyWorkshopVo());

    }

    public void toIm(ImTransparencyWorkshopVo item) {

        // A null entry is ignored, and no request is sent.
        if (item == null) return;

        // The workshop number becomes the chat group id, the entry's id the room to activate, and
        // its orderId the order passed to the chat.
        setImData(item.getWorkshopNo(), item.getVin(), item.getWorkshopDesc(),item.getId()+"",item.getOrderId()+"");

        // With no IM user signed in, credentials are fetched first and the chain runs login, then
        // activation. With a signed-in user it goes straight to activation.
        if (TIMManager.getInstance().getLoginUser() == null) {
            Log.e(TAG, "getLoginUser==null 登录IM");
            requestBean.addParams("userId", AppUtils.getUserId());
            presenter.customerUserLogin(requestBean, false);
        }else{
            Log.e(TAG,"getLoginUser!+null 激活聊天");
            activeTransparencyWork(roomId);
        }
    }
    private void setImData(String imRoomId, String vin, String workshopDesc, String roomId, String orderId) {
        this.imRoomId = imRoomId;
        this.vin = vin;
        this.workshopDesc = workshopDesc;
        // Appending "" keeps roomId a String even when the argument is null, which then becomes
        // the text "null".
        this.roomId = roomId+"";
        this.orderId = orderId;
    }
    private void activeTransparencyWork(String roomId) {
        Log.e(TAG, "激活聊天 RoomID:" + roomId);
        // Builds its own RequestBean instead of using the shared field, so this call leaves the
        // params of other requests untouched and sends the ones added here.
        RequestBean requestBean = new RequestBean();

        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("roomId", roomId);
        presenter.activeTransparencyWork(requestBean, false);
    }

}
