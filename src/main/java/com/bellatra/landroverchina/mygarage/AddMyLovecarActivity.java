/*
 * Collects a vehicle identification number (VIN) either from a photo-recognition fragment or from
 * a manual-entry fragment and submits it for lookup. Both fragments are given this activity as
 * their VehicleInfoCallback, and they report values through its setters (VIN, engine number, input
 * mode) and read the file path and recognised data through its getters. On the add button, the
 * current input mode selects which VIN and second value are sent. submitVin checks the VIN and
 * starts VinLookupTask. checkProcessStatus then acts on vehicleMessage, and returnVehicles hands
 * the resulting vehicle list back to MyGarageActivity, either as a result or by launching it.
 */
package com.bellatra.landroverchina.mygarage;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.AddVehicleMessage;
import com.bellatra.landroverchina.entity.UpdateOcrResult;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.util.AppManager;
import com.bellatra.landroverchina.util.InputValidator;

import java.io.Serializable;
import java.util.List;

public class AddMyLovecarActivity extends BaseActivity implements
		OnClickListener, VehicleInfoCallback {

	private ImageButton backButton;
	private TextView addButton;
	private TextView ocrTab;
	private TextView manualTab;

	/**
	 * 0 selects the manual path (manualVin with engineNumber) and 1 selects the recognition path
	 * (vin with cardNo); any other value makes the add button do nothing.
	 */
	public int inputMode = 0;
	private UpdateOcrResult ocrResult;

	private String vin, manualVin;
	private String engineNumber;
	private String cardNo, ownerName, filePath;

	private ManualInputFragment manualFragment;
	private OcrFragment ocrFragment;

	private String statusMessage = null;

	/**
	 * checkProcessStatus reads this without a null check, so it must be set before that method is
	 * called.
	 */
	public AddVehicleMessage vehicleMessage;
	List<VehicleListNoBooking> vehicles;

	/**
	 * returnVehicles copies this into MyGarageActivity's refresh flag when it launches that
	 * screen.
	 */
	public static boolean isReturning = false;

	/**
	 * The first setInputMode call keeps the current mode, which is 0 on creation. When extras
	 * exist, "ocrResult" must be present because its getters are called unconditionally. The owner
	 * name, VIN, card number, mode (from "isOcr") and file path all overwrite the fields.
	 */
	private void readIntent(Intent intent) {
		setInputMode(inputMode);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			ocrResult = (UpdateOcrResult) bundle.getSerializable("ocrResult");
			inputMode = bundle.getInt("isOcr");
			filePath = bundle.getString("filepath");
			ownerName = ocrResult.getName();
			vin = ocrResult.getVin();
			cardNo = ocrResult.getCardno();
			setOwnerName(ownerName);
			setCardNo(cardNo);
			setInputMode(inputMode);
			setFilePath(filePath);
		}
	}

	/**
	 * The VIN must be exactly 17 characters and pass InputValidator. For example, a 16-character
	 * entry only shows a toast. A valid one shows the progress dialog and sends the VIN, the
	 * second value and the string "2" to VinLookupTask.
	 */
	private void submitVin(String manualVin, String certificateNum) {// 提交车辆信息
		boolean b = InputValidator.isValid(manualVin);
		if (manualVin.length() < 17 || manualVin.length() > 17 || !b) {
			Toast.makeText(this, "请输入正确的VIN码", Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialogs.show(this, true);
			VinLookupTask v = new VinLookupTask(this);
			v.execute(manualVin, certificateNum, 2 + "");
		}

	}

	private void showAlert(String message) {// 弹出提示框
		new AlertDialog.Builder(this).setTitle(message)
				.setNegativeButton("确认", new DialogCloseListener(this)).show();

	}

	/**
	 * A new OcrFragment is always created here. It uses the same tag as the left-tab branch, so
	 * later tab switches reuse the fragment that branch creates instead of this one.
	 */
	private void showOcrFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		ocrFragment = new OcrFragment();
		if (ocrFragment != null) {
			ocrFragment.setCallback(this);
		}
		transaction.replace(R.id.fragment_container, ocrFragment,
				"ocrAddMycarFragment");
		transaction.commit();
	}

	private void initViews() {
		TextView closeView = (TextView) findViewById(R.id.closeNav);
		closeView.setOnClickListener(this);

		ImageView barCancelBtn = (ImageView) findViewById(R.id.barcode_cancel);
		barCancelBtn.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.backNav);
		backButton.setVisibility(View.GONE);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("添加爱车");

		ocrTab = (TextView) findViewById(R.id.title_bar_left_menu);
		ocrTab.setText("行驶证拍照");
		ocrTab.setOnClickListener(this);

		manualTab = (TextView) findViewById(R.id.title_bar_right_menu);
		manualTab.setText("手工输入");
		manualTab.setOnClickListener(this);
		// 标题栏右侧的添加按钮
		addButton = (TextView) findViewById(R.id.titleRightButton);
		addButton.setOnClickListener(this);
		// 隐藏返回按钮
		backButton.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);
		addButton.setText("添加");
		addButton.setOnClickListener(this);
		addButton.setTextColor(Color.WHITE);

	}

	@Override
	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	/**
	 * The list travels under the key "vehicle". If MyGarageActivity.needRefresh is true, it is
	 * returned as a result with code 6 and this screen finishes. Otherwise MyGarageActivity is
	 * started with the bundle, its flag is set from isReturning, and AppManager finishes the
	 * activity it tracks.
	 */
	public void returnVehicles(List<VehicleListNoBooking> list) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("vehicle", (Serializable) list);
		intent.putExtras(bundle);
		if (MyGarageActivity.needRefresh) {
			setResult(6, intent);
			this.finish();
		} else {
			ActivityNavigator.startWithBundle(this, MyGarageActivity.class, 6, bundle);
			AppManager appmanager = AppManager.getInstance();
			MyGarageActivity.setNeedRefresh(isReturning);
			appmanager.finishActivity();
		}
	}

	@Override
	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	@Override
	public void setManualVin(String manualVin) {
		this.manualVin = manualVin;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	@Override
	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * Status 1 starts OcrRecognizeTask with an empty argument, and statuses 2, 3 and 4 each show
	 * their own alert. Any other status does nothing, and statusMessage keeps its last text.
	 */
	public void checkProcessStatus() {// 查询当前处理状态
		int status = vehicleMessage.getProcessStatus();
		if (status == 1) {
			new OcrRecognizeTask(this).execute("");
		} else if (status == 2) {// 手工输入
			statusMessage = "须手动输入资讯";
			showAlert(statusMessage);
		} else if (status == 3) {// 车辆被注册
			statusMessage = "该车已经被注册";
			showAlert(statusMessage);
		} else if (status == 4) {
			statusMessage = "请确认您的输入正确或联系客服协助您完成注册";
			showAlert(statusMessage);
		}
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getManualVin() {
		return manualVin;
	}

	@Override
	public String getOwnerName() {
		return ownerName;
	}

	@Override
	public String getCardNo() {
		return cardNo;
	}

	@Override
	public String getVin() {
		return vin;
	}

	@Override
	public int getInputMode() {
		return inputMode;
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click but committed only in the two tab branches.
		android.app.FragmentTransaction fragTransaption = getFragmentManager()
				.beginTransaction();
		switch (v.getId()) {
		case R.id.closeNav:
			this.finish();
			break;

		case R.id.barcode_cancel: 
			finish();
			break;
		// This branch restyles the tabs and swaps in the recognition fragment but leaves inputMode
		// unchanged; only the manual tab resets the mode here.
		case R.id.title_bar_left_menu:// 点击处理当前模式
			ocrTab.setBackgroundResource(R.drawable.ocr_add_carready);
			ocrTab.setTextColor(getResources().getColorStateList(
					R.color.color_ff3458));

			manualTab.setBackgroundResource(R.drawable.ocr_add_car);
			manualTab.setTextColor(getResources().getColorStateList(
					R.color.color_ffffff));
			// Fragments are created once and then reused, so the values the user has entered
			// survive switching tabs.
			if (ocrFragment == null) {
				ocrFragment = new OcrFragment();
			}
			ocrFragment.setCallback(this);
			fragTransaption.replace(R.id.fragment_container, ocrFragment,
					"ocrAddMycarFragment");
			fragTransaption.commit();
			break;
		case R.id.title_bar_right_menu:// 点击处理当前模式
			// Switching to manual entry forces mode 0 so that the add button reads manualVin and
			// engineNumber.
			setInputMode(0);

			ocrTab.setBackgroundResource(R.drawable.ocr_add_car_code);
			ocrTab.setTextColor(getResources().getColorStateList(
					R.color.color_ffffff));
			manualTab.setBackgroundResource(R.drawable.ocr_add_carready_code);
			manualTab.setTextColor(getResources().getColorStateList(
					R.color.color_ff3458));
			if (manualFragment == null) {
				manualFragment = new ManualInputFragment();
			}

			manualFragment.setCallback(this);
			fragTransaption.replace(R.id.fragment_container, manualFragment,
					"addMyLovercarFragment");
			fragTransaption.commit();
			break;
		// 添加按钮
		case R.id.titleRightButton:

			inputMode = getInputMode();
			if (inputMode == 0) {
				manualVin = getManualVin();
				if (!TextUtils.isEmpty(manualVin)) {
					// The VIN is upper-cased before validation, so lowercase input that is
					// otherwise valid is accepted.
					submitVin(manualVin.toUpperCase(), engineNumber);
				} else {
					new AlertDialog.Builder(this).setTitle("车辆识别代码不能为空")
							.setNegativeButton("确认", null).show();
				}
			} else if (inputMode == 1) {
				vin = getVin();
				if (!TextUtils.isEmpty(vin)) {
					// Clearing the flag before the lookup makes returnVehicles take the launch
					// branch if the flag is still false when it runs.
					MyGarageActivity.needRefresh = false;
					submitVin(vin.toUpperCase(), cardNo);
				} else {
					new AlertDialog.Builder(this).setTitle("车辆识别代码不能为空")
							.setNegativeButton("确认", null).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mygarage_addcar);
		// 将当前Activity加入到Activity栈顶,主要用于实现一次性退出应用程序
		AppManager.getInstance().addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		initViews();
		readIntent(getIntent());

		// The recognition fragment is always shown first, whatever mode the intent supplied.
		showOcrFragment();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService pause and resume calls are made as a pair so that page time is counted per
		// visit.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 在onResume方法中添加
		refreshOnResume();
	}

}
