/*
 * Shows an add-repair confirmation web page for one quotation. onCreate binds views, reads the
 * quotation id from extras, then loads a fixed service URL built with that id and brandId 2 into a
 * JavaScript-enabled WebView. The back text and the back key both finish with result 10. The close
 * button finishes without setting a result. The advisor button opens MyServeAgentActivity.
 */
package com.bellatra.landroverchina.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.agent.MyServeAgentActivity;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

public class AddandRepairActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton rightButton;
    private TextView backView;
    private TextView titleView;
    private Button closeButton;
    private Button serviceButton;
    private WebView webView;

    private Context appContext;

    /**
     * Comes from extra "id". If extras are absent it stays null, and StringBuffer appends the text
     * "null" into the URL.
     */
    private String quotationId;
    private int position;

    private void handleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            quotationId = data.getString("id");
            position = data.getInt("postion");
        }
    }

    /**
     * 加载网页
     */
	private void loadWebPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Example: quotationId "Q1" produces "…/confirmPhoneAction.sxml?quotationId=Q1&brandId=2".
        StringBuffer buffer = new StringBuffer("https://app02.service.example//autombevhc/vhcShow/confirmPhoneAction.sxml");
                buffer.append("?quotationId=").append(quotationId);
        buffer.append("&brandId=").append(2);

        String url = buffer.toString();

        webView.loadUrl(url);

    }

    private void bindViews() {

        rightButton = (ImageButton) findViewById(R.id.activity_top_title_button);
        rightButton.setVisibility(View.GONE);

        backView = (TextView) findViewById(R.id.activity_top_back_text);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.activity_top_title_text);
        titleView.setText("增修提醒");

        /** 我的服务顾问 */
        serviceButton = (Button) findViewById(R.id.deal_do_it_btn);
        serviceButton.setText("我的服务顾问");
        serviceButton.setOnClickListener(this);

        /** 关闭按钮 */
        closeButton = (Button) findViewById(R.id.deal_close_btn);
        closeButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.deal_message_addandrepairremind_web);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.activity_top_back_text:
                // Result code 10 tells the caller this screen was left through back.
                setResult(10);
                finish();
                break;
            case R.id.deal_do_it_btn:
                ActivityNavigator.open(this, MyServeAgentActivity.class);
                break;
            case R.id.deal_close_btn:
                // No setResult here, so the caller receives the default canceled result instead of
                // 10.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_addandrapair);
        bindViews();
        // handleIntent must run before loadWebPage, because the URL needs quotationId.
        handleIntent(getIntent());
        loadWebPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10);
            finish();
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
