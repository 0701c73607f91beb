/*
 * Screen that links a WEIXIN account through the Umeng share SDK and then finishes login or
 * sign-up. initView reads the flag, activity and showHint extras, shows or hides the skip button,
 * and builds up to three consent rows from a JSON string list kept in SPUtils. Ticking the visible
 * checkboxes enables the bind button. That button asks UMShareAPI for the user's platform info;
 * authListener packs the returned fields into a RequestBean for WxPresenter.signUpWxUser, and the
 * presenter reports back through the WxView callbacks. On success, or when skipping, any
 * LoginActivity is finished and setStartActivity picks the next screen from the activity extra,
 * except that flag "1" instead returns RESULT_OK to the caller.
 */
package com.capgemini.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.User;
import com.capgemini.app.presenter.WxPresenter;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.util.CustomUrlSpan;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.WxView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.GetDeviceId;
import com.bellatra.lrapp.utils.SPUtils;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BindWXActivity extends BaseActivity implements WxView {

    @BindView(R.id.btn_skip)
    Button btn_skip;
    @BindView(R.id.cb_home)
    CheckBox cbHome;
    @BindView(R.id.cb_home2)
    CheckBox cbHome2;
    @BindView(R.id.cb_home3)
    CheckBox cbHome3;
    @BindView(R.id.btn_bind)
    Button btnWx;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_service2)
    TextView tv_service2;
    @BindView(R.id.tv_service3)
    TextView tv_service3;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_service_content2)
    LinearLayout ll_serviceContent2;
    @BindView(R.id.ll_service_content3)
    LinearLayout ll_serviceContent3;


    /**
     * Login type from the "flag" extra: "1" hides the skip button, is sent as loginType, and on
     * success makes the screen return RESULT_OK instead of navigating onward.
     */
    private String flag;
    /**
     * Name of the screen that opened this one; setStartActivity uses it to choose where to go
     * after login or skip.
     */
    String sourceActivity;
    /**
     * Value "1" starts with the consent area invisible and the bind button already enabled, so no
     * checkbox needs ticking.
     */
    String showHint;
    /**
     * Created in onCreate and registered as a lifecycle observer; it performs the sign-up request
     * and calls back the WxView methods below.
     */
    WxPresenter presenter;
    /**
     * Rebuilt on every successful authorisation just before it is handed to the presenter.
     */
    RequestBean requestBean;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isCanShowIm = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before it is added as an observer, so it follows this activity's
        // lifecycle from onCreate on.
        presenter = new WxPresenter(this);
        getLifecycle().addObserver(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void initView() {
        // Absent extras come back as null, which the "1".equals checks below treat the same as any
        // value other than "1".
        flag = getIntent().getStringExtra("flag");
        sourceActivity = getIntent().getStringExtra("activity");
        showHint = getIntent().getStringExtra("showHint");
        if ("1".equals(flag)) {
            btn_skip.setVisibility(View.GONE);
        } else {
            btn_skip.setVisibility(View.VISIBLE);
        }
        if ("1".equals(showHint)) {
            ll_content.setVisibility(View.INVISIBLE);
            // With the consent area hidden the button is enabled at once; otherwise it stays
            // disabled until onViewClicked finds every visible checkbox ticked.
            setCodeBtn(true, btnWx);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            setCodeBtn(false, btnWx);
        }
        initServiceContentLayout();
    }

    /**
     * Index 0 fills tv_service, while indexes 1 and 2 also reveal their hidden rows, and any items
     * beyond the third are ignored. Each 《...》 title in an item becomes a CustomUrlSpan link; for
     * example "agree to 《Terms》 and 《Privacy》" gets two spans, each covering one title including
     * its brackets.
     */
    private void initServiceContentLayout() {
        String termContent = (String) SPUtils.get(JLRApplication.getInstance(), "LOGIN_TERM_H5_CONTENT", "");

        // 使用 Gson 解析 JSON 数组
        Gson gson = new Gson();
        // When nothing was stored, fromJson yields null and the method returns, leaving the rows
        // as laid out.
        List<String> termList = gson.fromJson(termContent, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (termList == null) {
            return;
        }

        for (int i = 0; i < termList.size(); i++) {
            String content = termList.get(i);
            if (i == 0) {
                // Both bracket characters must appear; the pattern then matches each 《 up to the
                // next 》, so one link never spans past its closing bracket.
                if (content.contains("《") && content.contains("》")) {
                    SpannableString spannableString = new SpannableString(content);
                    Pattern pattern = Pattern.compile("《[^》]*》");
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        CustomUrlSpan customUrlSpan = new CustomUrlSpan(activity, content, matcher.group());
                        spannableString.setSpan(customUrlSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_service.setText(spannableString);
                    // LinkMovementMethod is needed for the spans to receive taps.
                    tv_service.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_service.setText(content);
                }
            } else if (i == 1) {
                // Rows two and three become visible only when the list has that many items, and
                // onViewClicked relies on that visibility to decide which checkboxes count.
                ll_serviceContent2.setVisibility(View.VISIBLE);
                if (content.contains("《") && content.contains("》")) {
                    SpannableString spannableString = new SpannableString(content);
                    Pattern pattern = Pattern.compile("《[^》]*》");
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        CustomUrlSpan customUrlSpan = new CustomUrlSpan(activity, content, matcher.group());
                        spannableString.setSpan(customUrlSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_service2.setText(spannableString);
                    tv_service2.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_service2.setText(content);
                }
            } else if (i == 2) {
                ll_serviceContent3.setVisibility(View.VISIBLE);
                if (content.contains("《") && content.contains("》")) {
                    SpannableString spannableString = new SpannableString(content);
                    Pattern pattern = Pattern.compile("《[^》]*》");
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        CustomUrlSpan customUrlSpan = new CustomUrlSpan(activity, content, matcher.group());
                        spannableString.setSpan(customUrlSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_service3.setText(spannableString);
                    tv_service3.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_service3.setText(content);
                }
            }
        }
    }


    /**
     * One handler for every bound click, dispatched by view id.
     */
    @OnClick({R.id.btn_skip, R.id.cb_home, R.id.cb_home2, R.id.cb_home3, R.id.btn_bind, R.id.back_view})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_skip) {
            // Outside the new-login mode a dialog asks first and continues as a guest only on
            // confirm; in the new-login mode it moves on directly as a non-guest.
            if (!AppUtils.isNewLogin()) {
                new CommomDialog(activity, R.style.dialog, "是否以游客身份登录", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            removeLoginActivity();
                            setStartActivity(true);
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定").setNegativeButton("取消").show();
            } else {
                removeLoginActivity();
                setStartActivity(false);
            }
        } else if (view.getId() == R.id.cb_home || view.getId() == R.id.cb_home2 || view.getId() == R.id.cb_home3) {
            // Recomputed from all boxes on each click: with rows one and two visible, box one
            // ticked and box two not, the result is false; box three is ignored while its row is
            // hidden.
            boolean b = cbHome.isChecked();
            int visibileStatus2 = ll_serviceContent2.getVisibility();
            if (visibileStatus2 == View.VISIBLE) {
                b = b && cbHome2.isChecked();
            }
            int visibileStatus3 = ll_serviceContent3.getVisibility();
            if (visibileStatus3 == View.VISIBLE) {
                b = b && cbHome3.isChecked();
            }
            setCodeBtn(b, btnWx);//可见的条款全部勾选才能点击登录
        } else if (view.getId() == R.id.back_view) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_bind) {
            bindWx();
        }
    }

    /**
     * Finishes each LoginActivity held by ActivityCollector and drops it from that list, closing
     * the login screen along with this one.
     */
    private void removeLoginActivity() {
        List<Activity> activityList = ActivityCollector.getList();
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof LoginActivity) {
                Activity activity = activityList.get(i);
                activity.finish();
                ActivityCollector.removeActivity(activity);
            }
        }
    }

    /**
     * No source or "homepage" opens HomePageActivity with index "1", guests included; "map" opens
     * MapActivity, and "share" or "TestDriver" posts that string on EventBus, these three only for
     * non-guests. The activity finishes in every case, so an unknown source just closes it.
     */
    private void setStartActivity(boolean guest) {
        if (TextUtils.isEmpty(sourceActivity) || "homepage".equals(sourceActivity)) {
            Intent intent = new Intent(activity, HomePageActivity.class);
            intent.putExtra("index", "1");
            startActivity(intent);
        }
        if ("map".equals(sourceActivity) && !guest)
            AnimationUtil.openActivity(activity, MapActivity.class);
        if ("share".equals(sourceActivity) && !guest)
            EventBus.getDefault().post(sourceActivity);

        if ("TestDriver".equals(sourceActivity) && !guest)
            EventBus.getDefault().post(sourceActivity);
        finish();
    }

    /**
     * Enabled state is shown only through the background colour and clickability;
     * setClickable(false) is what blocks the click.
     */
    private void setCodeBtn(boolean isClick, Button btn) {
        btn.setBackgroundResource(isClick ? R.color.main_btn_bg : R.color.btn_esc);
        btn.setClickable(isClick);
    }

    /**
     * Receives the outcome of the platform info request started in bindWx.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Fields missing from the map keep their empty defaults, so the request is still sent
            // with blank values.
            Set<String> keySet = data.keySet();
            String iconUrl = new String();
            String unionId = new String();
            String screenName = new String();
            String gender = "";
            String region = "";
            for (String key : keySet) {
                if (key.equals("city")) {
                    region = data.get("city");
                }
                if (key.equals("gender")) {
                    gender = data.get("gender");
                }
                if (key.equals("screen_name")) {
                    screenName = data.get("screen_name");
                    Log.e("xxx", "screenname:" + screenName);
                }
                if (key.equals("profile_image_url")) {
                    iconUrl = data.get("profile_image_url");
                    Log.e("xxx", "iconurl:" + iconUrl);
                }
                if (key.equals("unionid")) {
                    unionId = data.get("unionid");
                    Log.e("xxx", "unionid:" + unionId);
                }
            }
            requestBean = new RequestBean();
            requestBean.addParams("gender", gender);
            requestBean.addParams("region", region);
            // loginType carries the flag extra, which is null when the extra was absent.
            requestBean.addParams("loginType", flag);
            requestBean.addParams("unionId", unionId);
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("headPic", iconUrl);
            requestBean.addParams("nickName", screenName);
            requestBean.addParams("deviceNumber", GetDeviceId.getDeviceId(activity));
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("clientId", "App");
            presenter.signUpWxUser(requestBean, true);
            Log.i("xxx", "---成功了---");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("xxx", "---失败---" + t.getMessage());
            // Errors are shown to the user, while a cancel below is only logged, leaving the
            // screen unchanged for another try.
            Toast.makeText(activity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("xxx", "---取消了---");
        }
    };

    /**
     * The config asking for authorisation when fetching user info is applied to the UMShareAPI
     * instance before the request, whose result arrives in authListener.
     */
    private void bindWx() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    /**
     * Called by the presenter after a successful sign-up; a null user is ignored and the screen
     * stays open.
     */
    @Override
    public void loadDataSuccess(User user) {
        if (user == null) {
            return;
        }
        JLRApplication.getInstance().setUser(user);
        if (user != null && user.getAuthInfo() != null) {
            // Reports the signed-in user id to Umeng analytics under the provider label "WX".
            MobclickAgent.onProfileSignIn("WX", user.getAuthInfo().getUserId());
        }
        // Flag "1" hands control back to the caller with RESULT_OK; otherwise the login flow is
        // closed and navigation proceeds as a non-guest.
        if (flag != null && "1".equals(flag)) {
            setResult(RESULT_OK);
            finish();
        } else {
            //关掉登录界面
            removeLoginActivity();
            setStartActivity(false);
        }
    }

    @Override
    public void loadDataError(String msg) {
        // Failures only show the message, and the screen stays open so the user can retry.
        ToastUtil.showToast(activity, msg);
    }
}
