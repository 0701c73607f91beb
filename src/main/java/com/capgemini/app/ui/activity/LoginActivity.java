/*
 * Runs the phone-number and SMS-code login screen as the view half of a presenter contract. Text
 * changes, checkbox toggles and button clicks go to the injected presenter, which calls back
 * through the retrieve, enable and show methods to read input and update the buttons. After a
 * successful login the user is stored in the application. The screen then either opens the WX
 * binding screen or routes on the caller's "activity" extra and finishes. Startup registers on
 * EventBus, starts a version check and builds a hidden preloading WebView. All three are released
 * in onDestroy.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.User;
import com.capgemini.app.util.CustomUrlSpan;
import com.capgemini.app.widget.VerificationInput;
import com.coder.zzq.mvp.ThreadMode;
import com.coder.zzq.version_updater.VersionUpdater;
import com.coder.zzq.version_updater.bean.IgnorePeriod;
import com.coder.zzq.version_updater.util.UpdateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.dialog.SmsVerificationCodeDialog;
import com.bellatra.lrapp.entity.EventVerificationCode;
import com.bellatra.lrapp.login.DaggerLoginComponent;
import com.bellatra.lrapp.login.contract.LoginContract;
import com.bellatra.lrapp.upgrade.ResponseData;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户登陆界面
 */
public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    /**
     * Its text is both the button label and the countdown written by showCurrentCountDownProgress;
     * every text change is reported to the presenter, and provideGettingSmsCodeTip reads it back.
     */
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.cb_home)
    CheckBox cbHome;
    //登录前来源页面名称
    private String activityName;
    //传入的提示信息
    private String msg;
    /**
     * Request code for the binding screen; onActivityResult finishes this screen when that screen
     * returns RESULT_OK.
     */
    private final int LOGIN = 18;
    //后台返回  是否显示条款
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_service2)
    TextView tv_service2;
    @BindView(R.id.tv_service3)
    TextView tv_service3;
    @BindView(R.id.cb_home2)
    CheckBox cbHome2;
    @BindView(R.id.cb_home3)
    CheckBox cbHome3;
    @BindView(R.id.ll_serviceContent2)
    LinearLayout ll_serviceContent2;
    @BindView(R.id.ll_serviceContent3)
    LinearLayout ll_serviceContent3;
    @BindView(R.id.invitaion_input)
    VerificationInput invitaionInput;
    /**
     * Latest text from the invitation input, updated on each keystroke and on completion; it stays
     * null until the user types and is returned as is by retrieveInvitationCode.
     */
    private String inviteCode;
    private SmsVerificationCodeDialog mSmsVerificationCodeDialog;


    /**
     * Set in onSubscribe of the version check and disposed in onDestroy, so the response is no
     * longer delivered after the screen is gone.
     */
    private Disposable mDisposable;

    private WebView mPreloadWebView;

    /**
     * "activity" picks the target in setStartActivity and "msg" is handed out by getMessageExtra;
     * either may be null.
     */
    @Override
    protected void extractIntentExtra(Intent intent) {
        super.extractIntentExtra(intent);
        // This reads getIntent() rather than the parameter; onNewIntent replaces that intent
        // through setIntent.
        activityName = getIntent().getStringExtra("activity");
        msg = getIntent().getStringExtra("msg");
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // The component supplies the presenter through the @Inject setter below, via the members
        // injector.
        DaggerLoginComponent
                .create()
                .injectFor(this);
    }

    /**
     * 关闭输入法
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isCanShowIm = false;
    }

    @Override
    public void initView() {
        // EventBus throws if an already registered subscriber registers again, so the guard makes
        // a repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        // Only the main agreement box is hooked here; the second and third boxes get the same
        // listener when showAcceptProtocolTipContent reveals their rows.
        cbHome.setOnCheckedChangeListener((buttonView, isChecked) ->
                getPresenter().acceptProtocolStatusChanged());


        //邀请码监听
        invitaionInput.setOnInputListener(new VerificationInput.OnInputListener() {
            @Override
            public void onComplete(String content) {
                inviteCode = content;
            }

            @Override
            public void onInput(String content) {
                inviteCode = content;
            }
        });

        btnNext.setBackgroundResource(R.drawable.login_btn_background);
        btnGetCode.setBackgroundResource(R.drawable.get_sms_background);
        // The version check runs asynchronously, and the preload WebView lives until onDestroy.
        checkVersion();
        setWebviewPreLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnTextChanged(value = R.id.et_tel, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneEdtTextChanged() {
        getPresenter().phoneChanged();
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSmsCodeTextChanged() {
        getPresenter().smsCodeChanged();
    }

    /**
     * This fires on every rewrite of the button text, so the presenter sees each countdown step as
     * well as the initial label.
     */
    @OnTextChanged(value = R.id.btn_get_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onGetVerityCodeButtonTextChanged() {
        getPresenter().getSmsCodeLabelChanged();
    }

    @Override
    @Inject
    public void setPresenter(LoginContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    /**
     * cb_home is bound here but has no case, so a click on it acts only through the checked-change
     * listener set in initView.
     */
    @OnClick({R.id.btn_skip, R.id.btn_get_code, R.id.cb_home, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_skip://跳转
                openPage();
                break;
            case R.id.btn_get_code://获取验证码
                // The untrimmed number is saved before the code is requested; onLoginSuccessfully
                // stores it again under the same key.
                SharedPreferencesUtil.getInstance(activity).put("localTel",etTel.getText().toString());
                getPresenter().abc();
                break;
            case R.id.btn_next://登录
                getPresenter().login();
                break;
        }
    }

    /**
     * 跳转界面
     */
    private void openPage() {
        // With the WX app present, skipping opens the binding screen with hint "2" (a login
        // without a bound account uses "1"); otherwise a dialog offers guest entry, and confirming
        // calls setStartActivity(true).
        if (PhoneUtils.isWeixinAvilible(activity)) {
            startBindWX("2");
        } else {
            new CommomDialog(activity, R.style.dialog, "是否以游客身份登录", null, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // true marks a guest, so only the home-page branch of setStartActivity can
                        // fire before finish.
                        setStartActivity(true);
                    }
                    dialog.dismiss();
                }
            }).setPositiveButton("确定").setNegativeButton("取消").show();
        }
    }

    /**
     * 跳转至绑定微信页面
     *
     * @param showHint 提示类型
     */
    private void startBindWX(String showHint) {
        // The caller's activity name is passed on, and the screen is opened for a result with
        // LOGIN, so its RESULT_OK also closes this screen.
        Intent intent = new Intent(activity, BindWXActivity.class);
        intent.putExtra("activity", activityName);
        intent.putExtra("showHint", showHint);
        AnimationUtil.openActivity(activity, intent, LOGIN);
    }

    /**
     * 根据用户登陆前跳转activity决定跳转页面
     *
     * @param flag 是否为游客登陆
     */
    private void setStartActivity(boolean flag) {
        // The checks are separate ifs, not else-if. A null, empty or "homepage" name opens the
        // home page with index "1", while "map", "share" and "TestDriver" act only when flag is
        // false. For example, "share" with flag false posts "share" and finishes; "map" with flag
        // true opens nothing and just finishes.
        if (TextUtils.isEmpty(activityName) || "homepage".equals(activityName)) {
            Intent intent = new Intent(activity, HomePageActivity.class);
            intent.putExtra("index", "1");
            startActivity(intent);
        }
        if ("map".equals(activityName) && !flag) {
            AnimationUtil.openActivity(activity, MapActivity.class);
        }
        if ("share".equals(activityName) && !flag) {
            // The name string itself is the posted event, so it reaches subscribers of String
            // events.
            EventBus.getDefault().post(activityName);
        }
        if ("TestDriver".equals(activityName) && !flag) {
            EventBus.getDefault().post(activityName);
        }
        // This runs on every path, so the screen closes even when no branch matched.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN && resultCode == RESULT_OK) {
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent, which extractIntentExtra reads.
        setIntent(intent);
    }

    @Subscribe
    public void onEventMainThread(EventVerificationCode event) {
        getPresenter().sendVerificationCodeSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered without a check, which matches the guarded register in initView.
        EventBus.getDefault().unregister(this);
        if(null!=mDisposable){
            mDisposable.dispose();
        }
        if (null != mPreloadWebView) {
            // Stopped, destroyed and then nulled so the activity no longer holds the view.
            mPreloadWebView.stopLoading();
            mPreloadWebView.destroy();
            mPreloadWebView = null;
        }
    }

    @Override
    public String retrieveLoginPhoneNumber() {
        return etTel.getText().toString().trim();
    }

    @Override
    public void onSendSmdCodeSuccessfully() {
        Toast.makeText(getApplicationContext(), "验证码发送成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String retrieveLoginSmsCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Hidden agreement rows count as accepted, but the main box must always be checked. For
     * example, row two visible and checked, row three hidden and the main box checked gives true;
     * unchecking row two gives false.
     */
    @Override
    public boolean isAcceptedProtocol() {
        boolean result = true;
        if (ll_serviceContent2.getVisibility() == View.VISIBLE) {
            result = cbHome2.isChecked();
        }
        if (ll_serviceContent3.getVisibility() == View.VISIBLE) {
            result = result && cbHome3.isChecked();
        }
        return result && cbHome.isChecked();
    }

    @Override
    public void enableLogin(boolean tag) {
        btnNext.setEnabled(tag);
    }

    @Override
    public void enableSendVerifyCode(Boolean tag) {
        btnGetCode.setEnabled(tag);
    }

    @Override
    public void showCurrentCountDownProgress(String text) {
        btnGetCode.setText(text);
    }

    @Override
    public String provideGettingSmsCodeTip() {
        return btnGetCode.getText().toString();
    }

    @Override
    public String retrieveInvitationCode() {
        return inviteCode;
    }

    /**
     * 登陆成功
     *
     * @param user 登陆成功用户
     */
    @Override
    public void onLoginSuccessfully(User user) {
        // The user and the untrimmed number are stored even when user is null; only the routing
        // below needs a non-null user.
        SPUtils.put(activity, "isJpush", false);
        JLRApplication.getInstance().setUser(user);
        SharedPreferencesUtil.getInstance(activity).put("localTel",etTel.getText().toString());
        if (null != user) {
            //第一次登录
            int isNotFirst = (int) SPUtils.get(getApplicationContext(), "isNotFirst", -1);
            if (isNotFirst == -1) {
                SPUtils.put(getApplicationContext(), "isNotFirst", 0);
            }
            //判断是否是试驾登陆
            if ("TestDriver".equals(activityName)) {
                setStartActivity(false);
                return;
            }

            User.WechatInfoBean wechatInfoBean = user.getWechatInfo();
            // A bound WX account sets the flag and routes on. An unbound one goes to binding with
            // hint "1" when the app is present, and otherwise routes on. The statistics sign-in
            // uses an empty ID when auth info is missing.
            if (wechatInfoBean != null) {
                SPUtils.put(activity, "isWxBonding", "isWxBonding");
                MobclickAgent.onProfileSignIn(null != user.getAuthInfo() ? user.getAuthInfo().getUserId() : "");//ID统计

                setStartActivity(false);
            } else if (PhoneUtils.isWeixinAvilible(activity)) {
                startBindWX("1");
            } else {
                MobclickAgent.onProfileSignIn(null != user.getAuthInfo() ? user.getAuthInfo().getUserId() : "");//ID统计

                setStartActivity(false);
            }
        }
    }

    /**
     * 登陆失败
     *
     * @param message 登录失败信息
     */
    @Override
    public void onLoginFailed(String message) {
        Toast.makeText(getApplicationContext(), "登录失败：" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     *
     * @param errorType code的不同值代表不通的原因
     * @param msg 失败信息
     */
    @Override
    public void onSendSmdCodeFailed(int errorType,String msg) {
        // Type 4 opens the SMS verification dialog, kept in a field; any other type shows a toast
        // with the message appended.
        if(errorType==4){
            //显示短信验证对话框
            mSmsVerificationCodeDialog = new SmsVerificationCodeDialog(activity);
            mSmsVerificationCodeDialog.show();
        }else {
            Toast.makeText(getApplicationContext(), "获取验证码失败,请稍后再试。"+msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取信息提示
     *
     * @return msg 信息提示
     */
    @Override
    public String getMessageExtra() {
        return msg;
    }

    /**
     * 显示页面载入完成时的信息
     *
     * @param msg 信息
     */
    @Override
    public void showMessageWhenPageLoaded(String msg) {
        // Tapping the button only dismisses, but cancelling (back or an outside touch) finishes
        // the whole screen.
        CommomOnebuttonDialog dialog = new CommomOnebuttonDialog(this, R.style.dialog, msg, "", (dialog1, confirm) -> {
            dialog1.dismiss();
        }).setPositiveButton("确定");
        dialog.setOnCancelListener(dialog1 -> finish());
        dialog.show();
    }

    /**
     * 显示接受协议提示内容
     *
     * @param data 返回信息
     */
    @Override
    public void showAcceptProtocolTipContent(String data) {
        // data must be a JSON array of strings, and Gson gives null for null input or a JSON null.
        // Index 0 fills the always-visible row. Indexes 1 and 2 reveal rows two and three and hook
        // their boxes to the presenter. Elements past the third are ignored.
        List<String> contents = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (contents == null) {
            return;
        }

        for (int i = 0; i < contents.size(); i++) {
            String content = contents.get(i);
            if (i == 0) {
                setSpannableStringText1(content, tv_service);
            } else if (i == 1) {
                ll_serviceContent2.setVisibility(View.VISIBLE);
                cbHome2.setOnCheckedChangeListener((buttonView, isChecked) ->
                        getPresenter().acceptProtocolStatusChanged());
                setSpannableStringText1(content, tv_service2);
            } else if (i == 2) {
                ll_serviceContent3.setVisibility(View.VISIBLE);
                cbHome3.setOnCheckedChangeListener((buttonView, isChecked) ->
                        getPresenter().acceptProtocolStatusChanged());
                setSpannableStringText1(content, tv_service3);
            }
        }
    }

    /**
     * 设置电话栏提示上次登陆账号显示
     *
     * @param accountName 上次登陆的账户名称
     */
    @Override
    public void showAccountNameLastLogin(String accountName) {
        etTel.setText(accountName);
    }

    //为《》包围的协议名称设置可点击链接
    private void setSpannableStringText1(String content, TextView textView) {
        // Both bracket characters must be present to take the span path. Each 《...》 run, brackets
        // included, then gets its own CustomUrlSpan built from the full text and that run; for
        // example "同意《A》和《B》" gets two spans.
        if (content.contains("《") && content.contains("》")) {
            SpannableString string = new SpannableString(content);
            // [^》]* ends each match at the first closing bracket, so adjacent names stay separate.
            Pattern p = Pattern.compile("《[^》]*》");
            Matcher matcher = p.matcher(content);
            while (matcher.find()) {
                String group = matcher.group();
                CustomUrlSpan customUrlSpan = new CustomUrlSpan(activity, content, group);
                string.setSpan(customUrlSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(string);
            // LinkMovementMethod is what makes the spans react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(content);
        }

    }
    // VersionUpdater
    public void checkVersion() {
        // Sends the token, "2", the local version code as text and "APP02". The response
        // configures VersionUpdater: a prompt when remindUser is "1", a forced update when force
        // is 1, and an ignore period of waitNum days. onError does nothing, so a failed check
        // leaves the screen unchanged.
        RetrofitManager.getService()
                .versionCheck(JLRApplication.getToken(), "2",""+ UpdateUtil.getLocalVersionCode(),"APP02")
                .compose(ThreadMode.ioToMainThread())
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        // updateCondition ignores the two version codes it receives and decides on
                        // remindUser alone.
                        VersionUpdater
                                .builder()
                                .remoteVersionCode(responseData.getObj().getVersionCode())
                                .remoteVersionName(responseData.getObj().getVersionNum())
                                .remoteVersionDesc(responseData.getObj().getUpdateText())
                                .remoteApkUrl(responseData.getObj().getPackageUrl())
                                .forceUpdate(responseData.getObj().getForce() == 1)
                                .updateCondition((localVersionCodes, remoteVersionCodes) -> TextUtils.equals(responseData.getObj().getRemindUser(), "1"))
                                .ignorePeriod(IgnorePeriod.create().days(responseData.getObj().getWaitNum()).combine())
                                .observer(LoginActivity.this)
                                .build()
                                .autoCheck();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    //预加载webview
    public void setWebviewPreLoad(){
        // The WebView is never added to a layout. It is kept so that onDestroy can destroy it.
        WebView webview = new WebView(this);
        mPreloadWebView = webview;
        WebSettings settings = webview.getSettings();

        webview.setVerticalScrollBarEnabled(false);
        settings.setBuiltInZoomControls(false);
        // Page scripts see this object as Android_webview and can call only its
        // @JavascriptInterface methods.
        webview.addJavascriptInterface(new JsInteration(), "Android_webview");
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);

        // Scripts, DOM storage and databases are enabled; the repeated cache-mode and DOM-storage
        // calls below set the same values again.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        webview.requestFocus();
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The phone query value is empty, so the page loads without a number.
        webview.loadUrl("https://app.example/#/wechat/check-code?appType=APP02&phone=");
    }

    /**
     * The bridge object registered on the preload WebView in setWebviewPreLoad.
     */
    public class JsInteration{
        @JavascriptInterface
        public void captchaCountdown(String captchaText) {
        }

        @JavascriptInterface
        public void closeCaptchaDialog() {
        }
    }
}
