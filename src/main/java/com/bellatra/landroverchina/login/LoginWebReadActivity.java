package com.bellatra.landroverchina.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.http.HttpCore;

/**
 * A web page (agreement, points rules) under a title: extras "url" and "title". Links open in the
 * same view; the page's placeholder host goes to the B server (HttpCore.resolve).
 */
public class LoginWebReadActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web_read);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_read);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpCore.resolve(getIntent().getStringExtra("url")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
