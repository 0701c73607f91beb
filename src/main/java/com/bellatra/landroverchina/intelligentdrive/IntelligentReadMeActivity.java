package com.bellatra.landroverchina.intelligentdrive;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;

import org.json.JSONObject;

/**
 * The owner's manual of a car series as a web page: the extra "url" that IntelligentDriveMainActivity
 * took from the car profile (CustomApplication.getProfile(), series name to manual URL). Opened
 * without it, the page of the current car's series is shown.
 */
public class IntelligentReadMeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_read_me);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_intelligent_read_me_title));

        String url = getIntent().getStringExtra("url");
        JSONObject profile = CustomApplication.getProfile();
        JSONObject car = CustomApplication.getCurrentItem();
        if (url == null && profile != null && car != null)
            url = profile.optString(car.optString("series_name"), null);

        WebView webView = (WebView) findViewById(R.id.wb_activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        if (url != null)
            webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
