/*
 * Shows a questionnaire page in a WebView and lets the user submit it or leave. The page address
 * and question id come from the launching intent, and the load request adds the jid and token from
 * getJidAndToken, the question id and a fixed brandId of 2. The submit button starts
 * SubmitQuestionnaireTask with the question id. Both the close control and the back key finish
 * with result code 6.
 */
package com.bellatra.landroverchina.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionareActivity extends BaseActivity implements OnClickListener {

	private String url; // 问卷调查地址
	private WebView webView; // 以网页的形式打开问卷调查页面

	private Button submitButton;
	private TextView titleView;

	public List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

	String questionId;
	private int position;

	/**
	 * Reads the page URL, question id and position from the extras. With no extras, all three keep
	 * their defaults (null, null, 0).
	 */
	private void readIntent(Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			questionId = bundle.getString("id");
			url = bundle.getString("url");
			position = bundle.getInt("postion");
		}
	}

	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// The query string is built by plain concatenation with no encoding; for example, url "U",
		// jid "A", token "B" and id "Q" give "U?jid=A&token=B&questionId=Q&brandId=2".
		String stringArray[] = getJidAndToken();
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?jid=" + stringArray[0])
				.append("&token=" + stringArray[1])
				.append("&questionId=" + questionId).append("&brandId=" + 2);

		webView.loadUrl(sb.toString());
	}

	private void initViews() {
		// 隐藏返回箭头
		findViewById(R.id.backNav).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.closeNav).setOnClickListener(this);
		titleView.setText("问卷调查");
		submitButton = (Button) findViewById(R.id.subimt__btn);
		submitButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.id_sv);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.subimt__btn:
			// A new task object is created on each tap because an AsyncTask-style execute can run
			// only once per instance.
			SubmitQuestionnaireTask s = new SubmitQuestionnaireTask(this);
			s.execute(questionId);
			break;
		case R.id.closeNav:
			// This is the same result code the back key returns, so the caller cannot tell the two
			// exits apart.
			setResult(6);
			finish();

			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.questionnaire);
		// The order matters: initViews must find webView and readIntent must fill url and
		// questionId before setupWebView uses them.
		initViews();
		readIntent(getIntent());
		setupWebView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the WebView's own page history is never walked back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(6);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
