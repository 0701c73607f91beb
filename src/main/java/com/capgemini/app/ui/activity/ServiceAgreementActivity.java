/*
 * Shows a service agreement page from a URL passed in the intent and records the user's consent.
 * The agree button stays disabled until the checkbox is checked. Pressing it saves the isService
 * preference as true, opens RoadHelpActivity and closes this screen.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;

public class ServiceAgreementActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_agreement)
    Button btnAgreement;
    @BindView(R.id.cb_service)
    CheckBox cbService;
    String url;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    public void initView() {
        mTvTitle.setText("服务协议");
        url = getIntent().getStringExtra("url");
        webview.setVerticalScrollBarEnabled(false);//垂直滚动条不显示

        webview.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.loadUrl(url);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this WebView and returning true marks the navigation as
                // handled.
                view.loadUrl(url);
                return true;
            }
        });
        // The button starts disabled, and only the checkbox handler enables it again through
        // setCodeBtn.
        btnAgreement.setClickable(false);
    }
    /**
     * 保存同意协议的状态
     * 跳转到道路救援页面
     */
    private void isAgree() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        //保存同意协议的状态
        spUtil.put("isService",true);
        //跳转到道路救援页面
        AnimationUtil.openActivity(this, RoadHelpActivity.class);
        // Finishing removes this screen, so going back from RoadHelpActivity does not return to
        // the agreement.
        finish();
    }
    /**
     * 函数功能：设置按钮背景及是否可点击
     */
    private void setCodeBtn(int state, Button btn) {
        // State 0 enables the button with the main_btn_bg color. Any other value disables it and
        // uses the btn_esc color.
        btn.setBackgroundResource(state == 0 ? R.color.main_btn_bg : R.color.btn_esc);
        btn.setClickable(state == 0);
    }


    @OnClick({R.id.back, R.id.btn_agreement, R.id.cb_service})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_agreement) {
            isAgree();
        } else if (id == R.id.cb_service) {
            // Reads the checkbox state after the click, so unchecking it disables the button
            // again.
            if (cbService.isChecked()) {
                setCodeBtn(0, btnAgreement);
            } else {
                setCodeBtn(1, btnAgreement);
            }
        }
    }
}
