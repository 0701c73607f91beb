package com.capgemini.app.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.base.BaseActivity;

/**
 * 申请加入俱乐部的网页，俱乐部信息由 extra 带入
 */
public class ApplyWebActivity extends BaseActivity {
    TextView mTvTitle;
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_web;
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
        String clubName = getIntent().getStringExtra("clubName");
        mTvTitle.setText(clubName);
        String url = "https://club.example/#/social-community/club-apply"
                + "?clubId=" + Uri.encode(getIntent().getStringExtra("clubId"))
                + "&clubCode=" + Uri.encode(getIntent().getStringExtra("clubCode"))
                + "&clubName=" + Uri.encode(clubName)
                + "&clubDesc=" + Uri.encode(getIntent().getStringExtra("clubDesc"));
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(AppUtils.builderUrlByParams(activity, url));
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
