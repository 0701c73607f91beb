/*
 * Shows a renewal-reminder web page for one reminder id and lets the user choose when to be
 * reminded again from a popup list. onCreate finds the views, reads the reminder id, builds five
 * Feedback entries and then loads the page with the jid and token from getJidAndToken. The
 * reminder button opens the popup above itself. The inflated popup view and its adapter are kept
 * and reused between openings, but a new PopupWindow is created each time. The service button
 * opens MyServeAgentActivity, and the close control and back key finish with result code 6.
 */
package com.bellatra.landroverchina.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.adapter.FeedbackAdapter;
import com.bellatra.landroverchina.agent.MyServeAgentActivity;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.Feedback;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class RenewalActivity extends BaseActivity implements OnClickListener {

	private Button reminderButton;
	private WebView webView; // 以网页的形式打开续保提醒页面

	private Button serviceButton;
	private String defaultText = "";
	private TextView titleView;

	/**
	 * Without extras, remindId and position stay 0, and the page is then requested with
	 * remindId=0.
	 */
	private void readIntent(Intent intent) {
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			remindId = bundle.getInt("id");
			position = bundle.getInt("postion");
		}
	}

	/**
	 * This page is loaded from a fixed endpoint and, unlike the settings here for zoom and layout,
	 * JavaScript is left at the WebView default.
	 */
	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);

		String stringArray[] = getJidAndToken();

		StringBuffer sb = new StringBuffer();
		// For example, remindId 15 gives "...?remindId=15&jid=A&token=B&brandId=2" after the fixed
		// address.
		sb.append(
				"https://app02.remind-service.example/automb/userRemind/loadUserRemindAction.sxml")
				.append("?remindId=" + remindId)
				.append("&jid=" + stringArray[0])
				.append("&token=" + stringArray[1]).append("&brandId=" + 2);
		webView.loadUrl(sb.toString());
	}

	/**
	 * The loop bound 5 must match the length of options; adding an option without raising it
	 * leaves the new entry out, and removing one throws ArrayIndexOutOfBoundsException. Afterwards
	 * the feedback field holds the last entry built.
	 */
	private void initFeedbacks() {
		// initialize feedback data here

		options = new String[] { "1周后", "2周后", "1月后", "3月后", "不再提醒" };
		feedbacks = new ArrayList<Feedback>();

		for (int i = 0; i < 5; i++) {
			feedback = new Feedback(options[i]);
			feedbacks.add(feedback);
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.backNav);
		backButton.setVisibility(View.GONE);
		closeView = (TextView) findViewById(R.id.closeNav);
		closeView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("续保提醒");
		serviceButton = (Button) findViewById(R.id.renwal_service_man);
		serviceButton.setText("联系服务顾问");
		serviceButton.setOnClickListener(this);

		reminderButton = (Button) findViewById(R.id.renwal_btn);
		reminderButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.renwal_webview);

	}

	PopupWindow popupWindow;

	/**
	 * The popup view is inflated once and the adapter is built once with feedbacks and the
	 * application context. Later openings only refresh the adapter, so initFeedbacks and
	 * onCreate's context assignment must have run first.
	 */
	private void showPopup() {
		if (popupView == null) {
			inflater = getLayoutInflater();
			popupView = inflater.inflate(R.layout.renwal_popup_listview, null);
		}
		lv = (ListView) popupView.findViewById(R.id.id_lv);
		if (adapter == null) {
			adapter = new FeedbackAdapter(feedbacks, context);

			lv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// The item listener is set again on each opening, which replaces the earlier one rather
		// than stacking listeners.
		lv.setOnItemClickListener(new FeedbackItemClickListener(this));

		popupWindow = new PopupWindow(popupView, dpToPx(190), dpToPx(200));
		// A background drawable is set together with outside-touchable and focusable so that
		// touches outside the popup and the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// 计算distance
		int location[] = new int[2];
		reminderButton.getLocationOnScreen(location);
		// The popup is placed above the button: its height is subtracted from the button's top.
		// For example, a button top of 1500 px at density 3 gives height 600 and a y of 900.
		popupWindow.showAtLocation(reminderButton, Gravity.NO_GRAVITY,
				location[0], location[1] - popupWindow.getHeight());

	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel; for example, 5 dp at density
	 * 1.5 gives 7.5 + 0.5 = 8 px.
	 */
	public int dpToPx(float dp) {
		int px = (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
		return px;
	}

	private ImageButton backButton;

	private FeedbackAdapter adapter;

	private ListView lv;
	private Context context;
	private String[] options;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.renwal_service_man:
			ActivityNavigator
					.start(this, MyServeAgentActivity.class);
			break;
		case R.id.renwal_btn:
			showPopup();
			break;
		case R.id.closeNav:
			setResult(6);
			finish();

			break;

		default:
			break;
		}

	}

	int position;
	public Feedback feedback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.renwal);

		// The adapter in showPopup receives this application context, so it must be set before the
		// first popup opens.
		context = getApplicationContext(); // 获取Application的Context

		initViews();
		readIntent(getIntent());
		initFeedbacks();
		setupWebView();
	}

	public LayoutInflater inflater;
	public View popupView;
	public List<Feedback> feedbacks;
	public int remindId;
	private TextView closeView;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(6);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
