/*
 * Shows one warranty reminder as a web page and lets the user either pick a follow-up option from
 * a popup or open the service-advisor screen. onCreate stores the application context, sets the
 * layout, wires the title bar and two buttons, and builds the five options. It then reads the
 * reminder id from the intent and only afterwards loads the page, with JavaScript enabled. The
 * remind button shows the options in a popup just above it. Closing by the title text or the back
 * key returns result code 6 so the caller reloads its reminders.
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
import android.webkit.WebSettings;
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

/**
 * 质保提醒
 * 
 */
public class QualityActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView closeText;
	private ImageButton backButton;
	private TextView titleText;
	private Button contactButton;
	
	/**
	 * Read from the "id" extra; it stays 0 when the intent has no extras and becomes the remindId
	 * query parameter.
	 */
	int remindId;
	
	int position;
	
	private WebView webView;
	
	private Button remindButton;
	
	private Context context;
	
	private ListView listView;
	
	
	/**
	 * Inflated once on the first popup and reused afterwards.
	 */
	public View popupView;
	
	public LayoutInflater layoutInflater;
	
	
	private String[] qualityOptions;


	private FeedbackAdapter adapter;
	
	PopupWindow popupWindow;
	
	public  List<Feedback> feedbacks;
	
	public Feedback feedback;

	
	private void readIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			remindId = bundle.getInt("id");
			position = bundle.getInt("postion");
		}
	}
	
	
	/**
	 * Runs after readIntent so the URL carries the right remindId. JavaScript is on, and pages may
	 * open windows without a user gesture. The query adds jid from credentials[0], token from
	 * credentials[1], and a fixed brandId of 2; remindId 15, for example, yields
	 * "...?remindId=15&jid=<jid>&token=<token>&brandId=2".
	 */
	private void loadReminderPage() {
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);// support java script
		settings.setJavaScriptCanOpenWindowsAutomatically(true);  
		String[] credentials = getCredentials();
		StringBuffer removeUrl = new StringBuffer();
		removeUrl
				.append("https://app.example/automb/userRemind/loadUserRemindAction.sxml")
				.append("?remindId=").append(remindId)
				.append("&jid=").append(credentials[0])
				.append("&token=").append(credentials[1])
				.append("&brandId=").append(2);
		webView.loadUrl(removeUrl.toString());
	}
	
	
	private void initViews() {
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.title_image_btn_return);
		// The image back button is hidden, leaving the close text as the title-bar exit.
		backButton.setVisibility(View.GONE);
		// 关闭按钮
		closeText = (TextView) findViewById(R.id.title_text_btn_return);
		closeText.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title_text_view);
		titleText.setText("质保提醒");
		
		contactButton = (Button) findViewById(R.id.btn_contact_consult);
		// The button label is set in code here rather than taken from the layout.
		contactButton.setText("联系服务顾问");
		contactButton.setOnClickListener(this);
		
		remindButton = (Button) findViewById(R.id.btn_remind_quality);
		remindButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.wv_reminder_quality);
		
	}
	
	
	private void initFeedbacks() {
		qualityOptions = new String[] { "1周后", "2周后", "1月后", "3月后", "不再提醒"};
		feedbacks = new ArrayList<Feedback>();
		int i;

		// The bound 5 must stay equal to the number of labels in qualityOptions.
		for (i = 0; i < 5; i++) {
			feedback = new Feedback(qualityOptions[i]);
			feedbacks.add(feedback);
		}
	}
	
	
	/**
	 * @description: 显示popupwindow
	 */
	private void showPopup() {
		if (popupView == null) {
			// 引入需要转换的布局文件
			layoutInflater = getLayoutInflater();
			popupView = layoutInflater.inflate(R.layout.fragment_popwindow, null);
		}

		listView = (ListView) popupView.findViewById(R.id.elv_remind);
		// 在list view空间显示内容
		if (adapter == null) {
			// The adapter is created on the first opening and only refreshed on later ones.
			adapter = new FeedbackAdapter(feedbacks, context);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Each opening attaches a fresh item listener and creates a new PopupWindow around the
		// same view.
		listView.setOnItemClickListener(new QualityFeedbackItemClickListener(this));
		popupWindow = new PopupWindow(popupView, dpToPx(190), dpToPx(200));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// set to true, that tapping elsewhere on the screen will close the window
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		int[] location = new int[2];
		remindButton.getLocationOnScreen(location);
		// The popup's height is subtracted from the button's screen y so the popup sits directly
		// above the button.
		popupWindow.showAtLocation(remindButton, Gravity.NO_GRAVITY, location[0],
				location[1] - popupWindow.getHeight());
	}
	
	
	public int dpToPx(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; 190 dp at density 2 becomes 380.0 + 0.5, which gives 380.
		return (int) (dpValue * scale + 0.5f);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// close this activity
			case R.id.title_text_btn_return:
				// MessageActivity handles code 6, under request code 7, by reloading all reminder
				// lists and its badge.
				this.setResult(6);
				finish();
				break;
			// show popup window
			case R.id.btn_remind_quality:
				showPopup();
				break;
			// 服务顾问
			case R.id.btn_contact_consult:
				// Opens the advisor screen without waiting for a result; this screen stays
				// underneath.
				ActivityNavigator.open(QualityActivity.this, MyServeAgentActivity.class);
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is kept for building the FeedbackAdapter in showPopup.
		context = getApplicationContext();
		setContentView(R.layout.activity_reminder_quality);
		initViews();
		initFeedbacks();
		readIntent(getIntent());
		loadReminderPage();
	}
	
	
	/**
	 * 监听回退事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.setResult(6);
				this.finish();
				// Back is consumed right after finishing with result 6; other keys go to the
				// default handler.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
