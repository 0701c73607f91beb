package com.bellatra.landroverchina.intelligentdrive;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.http.HttpCore;

import org.json.JSONObject;

/**
 * A car's manual, a web page: extra "url" (a series' page of the car profile, car_lr.json), or
 * without it the page of the chosen car's series.
 */
public class IntelligentReadMeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_read_me);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_intelligent_read_me_title));
        String url = getIntent().getStringExtra("url");
        JSONObject car = CustomApplication.getCurrentItem();
        JSONObject profile = CustomApplication.getProfile();
        if (url == null && car != null && profile != null) {
            url = profile.optString(car.optString("series_name"), null);
        }
        WebView webView = (WebView) findViewById(R.id.wb_activity);
        webView.setWebViewClient(new WebViewClient());
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(HttpCore.resolve(url));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
