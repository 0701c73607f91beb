/*
 * Shows one of two screens, personal settings or "about us", chosen by the "aboutUs" int extra (1
 * selects about-us), and routes taps on its rows to other screens or actions. initView reads that
 * extra into the aboutUs field and shows or hides rows to match. onCreate's ICP request and
 * updateICPInfo read the same field later. onViewClicked opens policy pages by term code or web
 * pages by URL, asks the server for a newer version, or confirms and performs logout. The
 * version-check subscription is held in mDisposable and disposed in onDestroy.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.presenter.MySettingPresenter;
import com.capgemini.app.util.UrlUtil;
import com.coder.zzq.mvp.ThreadMode;
import com.coder.zzq.version_updater.VersionUpdater;
import com.coder.zzq.version_updater.bean.IgnorePeriod;
import com.coder.zzq.version_updater.util.UpdateUtil;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.upgrade.ResponseData;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.Util;
import com.tortavo.base.view.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MysettingActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version_codetext)
    TextView version_codetext;

    /**
     * Starts false and is assigned only in initView; onCreate, the visibility toggles and
     * updateICPInfo all read it, so each of them depends on initView having run first.
     */
    boolean aboutUs = false;
    MySettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before getICPInfo below and before any tap reaches
        // presenter.logout.
        presenter = new MySettingPresenter(this);
        // The ICP request is sent only if aboutUs is already true when super.onCreate returns, so
        // it relies on initView having set it by then.
        if(aboutUs){
            getICPInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Any value other than 1, including a missing extra (which defaults to 0), gives the
        // settings screen.
        aboutUs = intent.getIntExtra("aboutUs", 0) == 1;
        title.setText(aboutUs ? "关于我们" : "个人设置");
        String vesionCode = Util.getVersionName(this);
        // When the URL string contains "uat", the label gets a suffix, so version name "1.2.0" is
        // shown as "1.2.0-uat".
        if ("https://app.carmaker.example/".toLowerCase().contains("uat")) {
            version_codetext.setText(vesionCode + "-uat");
        } else {
            version_codetext.setText(vesionCode);
        }

        // The edition, privacy, agreement and business-licence rows appear only on about-us, while
        // permission management, the logout row and the exit text appear only on settings.
        findViewById(R.id.edition_layout).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
        findViewById(R.id.privacy_layout).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
        findViewById(R.id.agreement_layout).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
        findViewById(R.id.app_permission_manager).setVisibility(aboutUs ? View.GONE : View.VISIBLE);
        findViewById(R.id.business_license).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_logout).setVisibility(aboutUs ? View.GONE : View.VISIBLE);
        findViewById(R.id.exit_text).setVisibility(aboutUs ? View.GONE : View.VISIBLE);
        // The two personal-information rows and their divider are shown only on about-us; on the
        // settings screen they keep whatever visibility the layout gives them.
        if(aboutUs) {
            findViewById(R.id.person_info_collect).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
            findViewById(R.id.setting_line_view).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
            findViewById(R.id.person_info_share).setVisibility(aboutUs ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.agreement_layout, R.id.edition_layout, R.id.exit_text, R.id.privacy_layout, R.id.app_permission_manager, R.id.person_info_collect, R.id.person_info_share, R.id.business_license, R.id.rl_logout, R.id.icp_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.agreement_layout:
                // The termName extra picks the document that PrivacyPolicyActivity shows, and each
                // policy row passes its own code.
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                intent.putExtra("termName", "UserTerms001");
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.exit_text:
                // The listener acts only when the user confirms; on cancel it does nothing itself.
                new CommomDialog(this, R.style.dialog, "确认退出？", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Server-side logout through the presenter runs first, then the
                            // application clears its local login state, and only then is the
                            // dialog dismissed.
                            presenter.logout(false);
                            JLRApplication.getInstance().loginOut("");
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("确定").setNegativeButton("取消").show();
                break;
            case R.id.privacy_layout:
                intent = new Intent(activity, PrivacyPolicyActivity.class);
                intent.putExtra("termName", "UserTerms002");
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.app_permission_manager:
                intent = new Intent(activity, PermissionManagerActivity.class);
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.person_info_collect:
                intent = new Intent(activity, PrivacyPolicyActivity.class);
                intent.putExtra("termName", "UserTerms007");
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.person_info_share:
                intent = new Intent(activity, PrivacyPolicyActivity.class);
                intent.putExtra("termName", "UserTerms008");
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.business_license:
                intent = new Intent(activity, BusinessLicensePdfActivity.class);
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.edition_layout:
                // Ask the server for the latest version and hand the result to the updater
                RetrofitManager.getService().versionCheck(JLRApplication.getToken(),"2", UpdateUtil.getLocalVersionCode()+"","APP02")
                        .compose(ThreadMode.ioToMainThread())
                        .subscribe(new Observer<ResponseData>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Only the latest subscription is kept, so a second tap replaces
                                // the handle of the first one; onDestroy disposes whichever handle
                                // is stored at that point.
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(ResponseData entity) {
                                // Maps the server's version record onto the updater. The update is
                                // forced only when force equals 1. The update condition ignores
                                // both version codes and returns true only when remindUser is
                                // exactly "1", which TextUtils.equals also treats as false for
                                // null. waitNum sets how many days a dismissed update stays
                                // ignored.
                                VersionUpdater.builder()
                                        .remoteVersionCode(entity.getObj().getVersionCode())
                                        .remoteVersionName(entity.getObj().getVersionNum())
                                        .remoteVersionDesc(entity.getObj().getUpdateText())
                                        .remoteApkUrl(entity.getObj().getPackageUrl())
                                        .forceUpdate(entity.getObj().getForce() == 1 ? true: false)
                                        .updateCondition((localVersionCode, remoteVersionCode) -> TextUtils.equals(entity.getObj().getRemindUser(),"1")? true: false)
                                        .ignorePeriod(IgnorePeriod.create().days(entity.getObj().getWaitNum()).combine())
                                        .observer(MysettingActivity.this)
                                        .build()
                                        .manualCheck();
                            }

                            @Override
                            public void onError(Throwable e) {
                                String message = e.toString();
                                // A failure only shows a short toast and does not retry; the user
                                // has to tap the row again.
                                Toast.makeText(MysettingActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
            case R.id.rl_logout:
                intent = new Intent(activity, WebViewShowActivity.class);
                // Token, phone number and user id are added as they are after the "#" route, so
                // the web page reads them from the hash part of the URL.
                intent.putExtra("url", "https://h5.app.carmaker.example/#/user-center/account-safety/logout?token=" + AppUtils.getToken() + "&phoneNum=" + AppUtils.getMobileNo() + "&userId=" + AppUtils.getUserId());
                AnimationUtil.openActivity(activity, intent);
                break;
            case R.id.icp_tv:
                intent = new Intent(activity, WebViewShowActivity.class);
                intent.putExtra("url", "https://beian.miit.gov.cn/#/home");
                AnimationUtil.openActivity(activity, intent);
                break;
        }
    }

    private void LoginOut() {
    }

    private void start24H() {
        Intent intent = new Intent(this, WebViewShowActivity.class);
        CarBean.CarBeanBig obj = JLRApplication.getInstance().getCars();
        // vin stays null when there are no cars, and string concatenation then writes it as
        // "null"; otherwise it comes from the first car in the list.
        String vin = null;
        if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
            vin = obj.getData().get(0).getVin();
        }
        // The whole query string, including "?" and every "&", goes through UrlUtil.encode before
        // it is appended to the fixed entry URL.
        intent.putExtra("url", "https://h5.app.carmaker.example/#/online400/service-center/entry"
                + UrlUtil.encode("?id=" + AppUtils.getUserId() +
                "&realName=" + AppUtils.getRealName() +
                "&nickName=" + AppUtils.getNikeName() +
                "&gender=" + AppUtils.getGender(this) +
                "&mobileNo=" + AppUtils.getMobileNo() +
                "&brand=APP02&vin=" + vin));
        AnimationUtil.openActivity(this, intent);
    }

    @Override
    public void loadDataSuccess(Object tData) {
    }

    @Override
    public void loadDataError(String tip) {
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
     * "&amp;" is replaced last, so an escaped entity is unescaped only once: "&amp;lt;" becomes
     * "&lt;", not "<".
     */
    public String pattern(String str) {
        String retStr = str;
        // replaceAll takes a regex, but none of these entity patterns contains a regex
        // metacharacter, so each one matches literally.
        if (str != "") {
            retStr = retStr.replaceAll("&quot;", "\"");
            retStr = retStr.replaceAll("&apos;", "'");
            retStr = retStr.replaceAll("&lt;", "<");
            retStr = retStr.replaceAll("&gt;", ">");
            retStr = retStr.replaceAll("&amp;", "&");
        }

        return retStr;
    }

    private String getContent(String tipsContent) {
        // A null input is treated as empty, so Uri.decode always receives a string.
        if(tipsContent == null){
            tipsContent = "";
        }
        // Percent-decoding comes before unescaping: "%26lt%3B" becomes "&lt;" and then "<".
        String encodedStr = Uri.decode(tipsContent);
        encodedStr = pattern(encodedStr);
        return encodedStr;
    }

    private void getICPInfo(){
        // The request asks for ICP data for this platform ("android") and this app's type code,
        // the same code the version check and the service-centre URL use.
        Map<String, String> map = new HashMap<>();
        map.put("os", "android");
        map.put("appType", "APP02");
        presenter.getICPInfo(true, map);
    }

    private Disposable mDisposable;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending version-check response from reaching this activity after it
        // has been destroyed.
        if (mDisposable != null) mDisposable.dispose();
    }

    public void updateICPInfo(String icpInfo) {
        TextView icpTv = (TextView) findViewById(R.id.icp_tv);
        icpTv.setText(icpInfo);
        // The text is always set, but it is shown only on the about-us screen.
        icpTv.setVisibility(aboutUs ? View.VISIBLE : View.GONE);
    }
}
