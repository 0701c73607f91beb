/*
 * Shows a terms document picked by type. onCreate reads the "termName" extra and asks the
 * presenter for that term. On success, handleRequestUserTermSuccess puts the returned title in the
 * header and loads the returned HTML into the WebView. On failure, it shows a toast and closes the
 * screen. The toolbar back button and the hardware back key both go through goback, which steps
 * back through the WebView's history before it finishes the activity.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.presenter.PrivacyPolicyPresenter;
import com.capgemini.app.view.PrivacyPolicyView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.ToastUtils;

public class PrivacyPolicyActivity extends BaseActivity implements PrivacyPolicyView{
    @BindView(R.id.back)
    ImageView back;

    String content;
    String title;

    private String startUrl;

    private Intent intent;
    private PrivacyPolicyPresenter presenter;

    @BindView(R.id.title)
    TextView mTvTitle;
    @Override public int getLayoutId() {
        return R.layout.activity_agreement_web_view_show;
    }

    @BindView(R.id.webview)
    WebView webview;

    /**
     * If the "termName" extra is missing, type is null and is passed to the presenter unchanged;
     * nothing is shown until one of the presenter callbacks runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrivacyPolicyPresenter(this);
        intent = getIntent();
        String type = intent.getStringExtra("termName");
        presenter.requestUserTerm(type, true);
    }

    @Override protected void onResume() {
        super.onResume();

    }

    @Override protected void onPause() {
        super.onPause();

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        goback();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Returning true for the back key consumes it, so goback decides between history and
     * finishing. Every other key returns false without calling the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        goback();
        return true;
    }

    /**
     * LOAD_CACHE_ELSE_NETWORK is set before goBack so the previous page is served from cache when
     * it can be. With no history left, the activity finishes.
     */
    public void goback() {
        if (webview.canGoBack()) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.goBack();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    public void initView() {

    }

    @Override public void handleRequestUserTermSuccess(UserTermsH5ByType detailData) {
        String termsTitle = detailData.getTermsTitle();
        String termsH5Content = detailData.getTermsH5Content();
        mTvTitle.setText(termsTitle);
        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(false);//是否支持缩放
        settings.setBuiltInZoomControls(false);//是否显示缩放符号
        settings.setDisplayZoomControls(false);//设置是否显示内置的缩放控件
        // The HTML arrives as a string, not a URL, so it is loaded with a null base URL and a null
        // history URL.
        webview.loadDataWithBaseURL(null, termsH5Content, "text/html", "utf-8", null);
        // Links tapped inside the content are loaded into this same WebView. Returning true stops
        // another app from handling them, and each one adds history that goback can walk.
        webview.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * A failed request leaves nothing to show, so the screen closes after the toast.
     */
    @Override public void handleRequestUserTermFailed() {
        ToastUtils.showShort(activity, "加载失败，稍后再试");
        activity.finish();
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
    public void loadDataError(String errorMsg) {

    }

    @Override
    public void loadDataSuccess(UserTermsH5ByType tData) {

    }

}
