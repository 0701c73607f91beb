/*
 * Shows the service agreement in a WebView with agree and back actions. onCreate sets the layout
 * first, then initViews finds the views and wires clicks. loadPage uses those views: it sets the
 * title, hides the title bar's action button and loads the fixed agreement address in a
 * single-column, non-zoomable view. Agree opens the registration page and closes this one; back
 * only closes it.
 */
package com.bellatra.landroverchina.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.util.helper.ActivityNavigator;

/**
 * 服务项目协议页面
 */
public class ServeProtocalActivity extends BaseActivity implements View.OnClickListener {

	private static final String PROTOCOL_URL = "http://app02.example//protocol/UserSecret.html";

	private TextView backButton;
	private TextView titleView;
	private ImageButton actionButton;
	private WebView webView;
	private Button agreeButton;


	private void loadPage() {
		titleView.setText("服务协议");
		actionButton.setVisibility(View.GONE);

		// The settings are applied before loadUrl, so the first render already uses the
		// single-column, no-zoom layout.
		if (!TextUtils.isEmpty(PROTOCOL_URL)) {
			WebSettings settings = webView.getSettings();

			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setLoadWithOverviewMode(true);
			settings.setSupportZoom(false);
			settings.setBuiltInZoomControls(false);
			webView.loadUrl(PROTOCOL_URL);
		}
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_view);
		actionButton = (ImageButton) findViewById(R.id.edit_saved_button);
		webView = (WebView) findViewById(R.id.webview);

		agreeButton = (Button) findViewById(R.id.agree_button);
		agreeButton.setText("同意");
		agreeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.agree_button:
				// Finishing here means Back from the registration page does not return to the
				// agreement.
				ActivityNavigator.open(this, ActivityLoginRegistration.class);
				finish();
				break;
			case R.id.back_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(R.layout.activity_autohome_web);
		initViews();
		loadPage();
	}
}
