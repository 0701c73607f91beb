/*
 * Shows a web page whose address comes from the url intent extra. The title bar follows the page
 * title, and a bottom menu is toggled by iv_right. Each of the menu's three actions hides the menu
 * first, then dials, reloads, or returns to the starting url. The back key and the back button
 * walk the WebView history and finish the activity only when no history remains; initView relies
 * on the view fields already referring to views.
 */
package com.capgemini.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.capgemini.app.base.BaseActivity;

/**
 * 积分商城网页；右上角按钮展开底部菜单
 */
public class IntegralShoppingMallActivity extends BaseActivity {
    TextView mTvTitle;
    ImageView ivRight;
    ImageView iv_shop_close;
    WebView webview;
    TextView tvTel;
    TextView tvMore;
    TextView tvTravel;
    LinearLayout layBottom;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_shopping_mall;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // url is kept in a field so that onTvTravelClicked can load the start page again later; a
        // missing extra leaves it null, and nothing is loaded.
        url = getIntent().getStringExtra("url");
        layBottom.setVisibility(View.GONE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in and return true, so the
                // WebView does not try to load them. Every other URL returns false and loads
                // inside the WebView.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each time a page reports its title, the header shows it, so the title follows
                // the user's navigation.
                mTvTitle.setText(title);
            }
        });
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    public void onViewClicked() {
        goBack();
    }

    public void iv_right() {
        // Toggles the menu: VISIBLE becomes GONE, and anything else, GONE or INVISIBLE, becomes
        // VISIBLE.
        layBottom.setVisibility(layBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void shopClose() {
        finish();
    }

    /**
     * 拨号
     */
    public void onTvTelClicked() {
        layBottom.setVisibility(View.GONE);
        // This dial intent carries no number, so the dialer opens empty.
        startActivity(new Intent(Intent.ACTION_DIAL));
    }

    /**
     * 刷新当前页
     */
    public void onTvMoreClicked() {
        layBottom.setVisibility(View.GONE);
        webview.reload();
    }

    /**
     * 回到首页
     */
    public void onTvTravelClicked() {
        layBottom.setVisibility(View.GONE);
        // Same null guard as in initView: with no start url there is nothing to return to.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    private void goBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity while page history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; the WebView must not be used after this.
        webview.destroy();
        super.onDestroy();
    }
}
