/*
 * Shows a page in a WebView, either from raw HTML or from a URL, under a header title that can
 * follow the page's own title. initView reads the intent extras, enables JavaScript and DOM
 * storage, fits the page to the screen width, and loads whichever source is present. The on-screen
 * back button and the hardware back key both go through goBack, which steps back through WebView
 * history before it finishes the activity. onDestroy releases the WebView.
 */
package com.capgemini.app.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.capgemini.app.base.BaseActivity;

/**
 * 通用网页：extra "url" 地址、"title" 标题、"content" 直接显示的 html；
 * "isLre" 为 true 或没有标题时显示网页自己的标题
 */
public class NewWebViewActivity extends BaseActivity {
    TextView mTvTitle;
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.title);
        webview = findViewById(R.id.web_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // Computed once and captured by the chrome client. For example, a title of "Help" with
        // isLre false keeps "Help", while an empty title lets each page title replace the header.
        final boolean showPageTitle = getIntent().getBooleanExtra("isLre", false) || TextUtils.isEmpty(title);
        mTvTitle.setText(title);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (showPageTitle) {
                    mTvTitle.setText(title);
                }
            }
        });
        // content is checked before url, so when both extras are set the HTML is shown and url is
        // ignored. If both are empty, nothing is loaded.
        if (!TextUtils.isEmpty(content)) {
            webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the default back handling cannot finish the
            // activity while WebView history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and must not be used after this point.
        webview.destroy();
        super.onDestroy();
    }
}
