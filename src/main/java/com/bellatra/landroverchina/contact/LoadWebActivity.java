/*
 * Opens a WebView page chosen by the webflag extra: 1 loads the warranty terms, 2 the health card
 * for vehicleId, and 3 a confirmation page for quotationId, with brandId 2 appended for both.
 * readExtras and initViews must both run before setupWebView, which reads webFlag and the bound
 * views. setupWebView applies wide-viewport, JavaScript-enabled settings, sets the titles, and
 * loads the page. In confirm mode it also calls dataHelper.updateStatus when a session exists. The
 * service button opens MyServeAgentActivity in health-card mode and otherwise closes the screen.
 */
package com.bellatra.landroverchina.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 载入网页的Activity 用于加载三包条款和健康卡信息
 *
 */
public class LoadWebActivity extends BaseActivity implements View.OnClickListener {

  private WebView webView;
  private TextView titleText;
  private TextView subtitleText;
  private Button serviceButton;
  private ImageButton moreButton;
  /**
   * These constants are compared with the webflag extra; any other value, including 0 when no
   * extras arrive, loads no page.
   */
  public static int WARRANTY_FLAG = 1;
  public static int HEALTH_CARD_FLAG = 2;
  public static int CONFIRM_FLAG = 3;
  private int webFlag;
  private String quotationId = "";
  private String vehicleId = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_load_web);
    readExtras();
    initViews();
    setupWebView();
  }

  private void readExtras() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      // Without extras webFlag stays 0 and both ids keep their empty defaults, so no page is
      // loaded.
      webFlag = 0;
    } else {
      webFlag = bundle.getInt("webflag");
      quotationId = bundle.getString("quotationId");
      vehicleId = bundle.getString("vehicleId");
    }
  }

  private void setupWebView() {
    titleText.setText("我的车库");
    moreButton.setVisibility(View.GONE);

    if (!TextUtils.isEmpty("http://portal.example//automb/Jaguar.html")) {
      WebSettings webSetting = webView.getSettings();
      // A single-column layout with a wide viewport and overview mode fits the page to the screen
      // width; zoom is turned off, and scripts may open windows.
      webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSetting.setUseWideViewPort(true);
      webSetting.setLoadWithOverviewMode(true);
      webSetting.setSupportZoom(false);
      webSetting.setBuiltInZoomControls(false);
      webSetting.setJavaScriptEnabled(true);
      webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    if (webFlag == WARRANTY_FLAG) {
      subtitleText.setText("三包条款");
      webView.loadUrl("http://portal.example//automb/Jaguar.html");

    } else if (webFlag == HEALTH_CARD_FLAG) {
      subtitleText.setText(getString(R.string.my_life_time_hc));
      serviceButton.setText("联系服务顾问");
      StringBuffer sb=new StringBuffer("https://portal.example//autombevhc/print/healthCardVhcRequestAction.sxml");
      // The vehicle id is appended directly, so a vehicleId of "V12" gives a query of
      // ?vehicleId=V12&brandId=2.
      sb.append("?vehicleId=").append(vehicleId)
        .append("&brandId=").append(2);
      String newUrl = sb.toString();
      webView.loadUrl(newUrl);
    } else if(webFlag == CONFIRM_FLAG){
      if(dataHelper.getSession() != null){
        // The status update runs only when a session exists, while the page loads either way.
        dataHelper.updateStatus(0, quotationId, "0", "4");
      }
      subtitleText.setText(getString(R.string.my_life_time_confirm));
      titleText.setText("返回");
      StringBuffer sb=new StringBuffer("https://portal.example//autombevhc/vhcShow/confirmPhoneAction.sxml");
      sb.append("?quotationId=").append(quotationId)
        .append("&brandId=").append(2);
      String newUrl = sb.toString();
      webView.loadUrl(newUrl);
      serviceButton.setVisibility(View.GONE);
    }
  }

  private void initViews() {
    titleText = (TextView) findViewById(R.id.top_btn_back);
    titleText.setOnClickListener(this);
    subtitleText = (TextView) findViewById(R.id.banner_title_btn);
    moreButton = (ImageButton) findViewById(R.id.top_more_btn);
    serviceButton = (Button) findViewById(R.id.call_service_btn);
    serviceButton.setOnClickListener(this);
    webView = (WebView) findViewById(R.id.load_web_view);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.top_btn_back:
        finish();
        break;
      case R.id.call_service_btn:
        // In health-card mode the button, labelled for the service adviser, opens the agent
        // screen; in warranty mode it closes this screen, and confirm mode hides it.
        if (webFlag == HEALTH_CARD_FLAG) {
          ActivityNavigator.start(this, MyServeAgentActivity.class);
        }else{
        finish();
        
        }
        break;
      default:
        break;
    }

  }

}
