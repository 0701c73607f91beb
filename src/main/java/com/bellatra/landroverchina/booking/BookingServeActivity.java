/*
 * Provides the screen where a user books a service appointment for one of their vehicles.
 * readExtras sets forwardType and currentItem from the launching intent, and it must run before
 * initViews, because initViews configures the rows differently for each forwardType. Every onStart
 * runs LoadVehiclesTask. showVehicles then fills a pager and takes vehicleId and bookingStatus
 * from the page at currentItem, and updateStatusText turns that status into a label and input
 * lock. Dealer, adviser and service-item choices return through onActivityResult under request
 * codes 4, 5 and 2. Submit either opens the vehicle's existing booking order or starts
 * SubmitBookingTask.
 */
package com.bellatra.landroverchina.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.agent.BookServerAgentActivity;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.entity.WaitBookingEquip;
import com.bellatra.landroverchina.equiplovecar.EquipDetailActivity;
import com.bellatra.landroverchina.equiplovecar.MyEquipActivity;
import com.bellatra.landroverchina.util.DateDialog;
import com.bellatra.landroverchina.util.DateUtils;
import com.bellatra.landroverchina.util.LogUtil;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

public class BookingServeActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * openBookingOrder reads the booking id from the entry at index currentItem, so this list must
	 * line up with the pager pages.
	 */
	List<VehicleListNoBooking> vehicles = new ArrayList<VehicleListNoBooking>();
	String pendingMessage = null;
	/**
	 * The default 8 counts as an existing booking. With forwardType 0, submit opens the order
	 * until showVehicles replaces this value with the selected vehicle's status.
	 */
	int bookingStatus = 8;
	
	private RelativeLayout agentLayout;
	private RelativeLayout dealerLayout, serviceLayout, projectLayout, submitLayout;
	private TextView dealerView, statusView, agentView;
	TextView serviceView;
	TextView dateView;

	private TextView topConfirmView;
	EditText contentEdit;
	private ImageButton checkOrderButton;
	private EquipListAdapter equipAdapter;
	private ListView equipList;
	ViewPager carPager;
	private String equipId;
	public String dealerName = "";
	/**
	 * initViews has separate branches for the values 0 to 5. goBack only handles 0, 1 and 2.
	 */
	int forwardType = 0; // 0 默认值,1从装备爱车过来的
	int bookingId;
	int vehicleId;
	long createTime;
	ArrayList<String> equipIdList = new ArrayList<String>();
	private String agentIdText;
	private int dealerId;
	private int activityId;
	List<WaitBookingEquip> waitEquips = new ArrayList<WaitBookingEquip>();
	/**
	 * vehicleIds and bookingStatuses run parallel to the pager: index i holds the id and booking
	 * status of page i.
	 */
	List<Integer> vehicleIds;
	List<Integer> bookingStatuses;
	
	/**
	 * The value is static, so every instance shares it. readExtras resets it to 0 when the intent
	 * has no extras.
	 */
	public static int currentItem = 0;

	/**
	 * Only the dealer, date and project rows and the content box are toggled. The adviser row
	 * stays clickable either way.
	 */
	private void setInputEnabled(Boolean enabled) {
		if (!enabled) {
			dealerLayout.setClickable(false);
			serviceLayout.setClickable(false);
			projectLayout.setClickable(false);
			contentEdit.setClickable(false);
		} else {
			dealerLayout.setClickable(true);
			serviceLayout.setClickable(true);
			projectLayout.setClickable(true);
			contentEdit.setClickable(true);
		}
	}

	/**
	 * Builds one pager item per vehicle and fills the parallel id and status lists, then selects
	 * page currentItem. Example: statuses [2, 0] with currentItem 1 and forwardType 0 give
	 * bookingStatus 0, so the label becomes "预约服务" and input is enabled.
	 */
	void showVehicles(List<VehicleListNoBooking> vehicles) {
		List cars = new ArrayList();
		cars.clear();
		if (vehicles != null && vehicles.size() > 0) {
			vehicleIds = new ArrayList<Integer>();
			bookingStatuses = new ArrayList<Integer>();
			for (int index = 0; index < vehicles.size(); index++) {

				// Each item gets the picture, the registration number and the current vehicleId
				// field value.
				cars.add(VehicleItemHelper.create(vehicles.get(index)
						.getVehiclePic(), vehicles.get(index)
						.getRegisterNumber(), vehicleId));
				bookingStatuses.add(vehicles.get(index).getBookingStatus());
				vehicleIds.add(vehicles.get(index).getVehicleId());
			}

		}

		carPager.setAdapter(new CarPagerAdapter(this, fragmentManager(), cars));
		// The page must be set before the reads below, which index the lists with the same
		// currentItem.
		carPager.setCurrentItem(currentItem);
		carPager.setOnPageChangeListener(new CarPageChangeListener(this));
		// currentItem must be a valid index into the lists built above.
		vehicleId = vehicleIds.get(currentItem);
		bookingStatus = bookingStatuses.get(currentItem);
		updateStatusText();
		Log.i("car_id", vehicleId+"");
	}
	
	private void loadVehicles() {
		new LoadVehiclesTask(this).execute("");

	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so an intent without "forward" gets the default
	 * flow (forwardType 0).
	 */
	private void readExtras() {
		Bundle b;

		b = getIntent().getExtras();
		if (b == null) {
			currentItem = 0;
			return;
		}

		forwardType = b.getInt("forward");
		currentItem = b.getInt("currentItem");

		equipId = b.getString("equipId");
		equipIdList.clear();
		equipIdList = b.getStringArrayList("equipIdList");

	}

	private void initViews() {
		TextView title;

		title = (TextView) findViewById(R.id.top_title);
		title.setText("预约服务");

		topConfirmView = (TextView) findViewById(R.id.top_confirm);
		topConfirmView.setOnClickListener(this);

		ImageView img = (ImageView) findViewById(R.id.top_back);
		img.setOnClickListener(this);

		checkOrderButton = (ImageButton) findViewById(R.id.top_cart);
		checkOrderButton.setVisibility(View.GONE);

		dealerLayout = (RelativeLayout) findViewById(R.id.booking_server_dealer_layout);
		dealerView = (TextView) findViewById(R.id.booking_server_dealer_content);
		dealerLayout.setOnClickListener(this);

		agentLayout = (RelativeLayout) findViewById(R.id.booking_server_agent_layout);
		agentView = (TextView) findViewById(R.id.booking_server_agent_content);
		agentLayout.setOnClickListener(this);

		serviceLayout = (RelativeLayout) findViewById(R.id.booking_server_date_layout);
		dateView = (TextView) findViewById(R.id.booking_server_date_content);
		serviceLayout.setOnClickListener(this);

		projectLayout = (RelativeLayout) findViewById(R.id.booking_server_project_layout);

		serviceView = (TextView) findViewById(R.id.booking_server_project_content);

		contentEdit = (EditText) findViewById(R.id.booking_server_content);

		submitLayout = (RelativeLayout) findViewById(R.id.booking_server_submit);
		submitLayout.setOnClickListener(this);
		statusView = (TextView) findViewById(R.id.booking_server_status);
		carPager = (ViewPager) findViewById(R.id.booking_server_vehicle_pager);

		equipList = (ListView) findViewById(R.id.booking_server_equip_list);

		int textLength;

		// 设置现在时间为默认预约日期
		createTime = System.currentTimeMillis();

		// The default booking date is the moment the screen is built.
		String dateText = DateUtils.formatDate(createTime);

		dateView.setText(dateText);

		// The equipment flows (1 and 2) never attach a click listener to the project row. The
		// service text is fixed to "装备", and the equipment list replaces the free-text box.
		if (forwardType == 1 || forwardType == 2) {
			projectLayout.setClickable(false);
			serviceView.setText("装备");
			equipList.setVisibility(View.VISIBLE);
			contentEdit.setVisibility(View.GONE);

			equipAdapter = new EquipListAdapter(this);

			equipList.setAdapter(equipAdapter);
		} else if (forwardType == 0) {
			projectLayout.setOnClickListener(this);

			checkOrderButton.setVisibility(View.VISIBLE);
			checkOrderButton.setBackgroundResource(R.drawable.all_order_normal);
			checkOrderButton.setOnClickListener(this);

		} else if (forwardType == 3) {
			Bundle bundle = getIntent().getExtras();
			dealerId = bundle.getInt("dealerId");
			activityId = bundle.getInt("activityId");
			int agent = bundle.getInt("agent");
			String vin = bundle.getString("vin");
			String name = bundle.getString("dealerName");
			String title2 = "活动";
			serviceView.setText(title2);
			serviceView.setClickable(false);

			String content = bundle.getString("content");

			contentEdit.setText(content);

			if (dealerId != 0) {
				dealerView.setText(name);
				dealerView.setClickable(false);
			}

		} else if (forwardType == 4) {
			Bundle bundle = getIntent().getExtras();
			dealerId = bundle.getInt("dealerId");
			activityId = bundle.getInt("activityId");
			int agent = bundle.getInt("agent");
			String name = bundle.getString("dealerName");
			String title2 = "活动";

			serviceView.setText(title2);
			serviceView.setClickable(false);
			String content = bundle.getString("content");

			contentEdit.setText(content);

			dealerView.setText(name);
			dealerView.setClickable(false);

		} else if (forwardType == 5) {

			Bundle bundle = getIntent().getExtras();
			String maintain = bundle.getString("maintain");

			serviceView.setText(maintain);
			serviceView.setClickable(false);

		}
		// Places the cursor after any prefilled text, such as the activity content from flows 3
		// and 4.
		textLength = contentEdit.getText().length();
		contentEdit.setSelection(textLength);

	}

	/**
	 * Maps bookingStatus to a label and input lock. Statuses 1, 2 and 8 lock input only when
	 * forwardType is 0. Status 3 leaves both label and clickability as they were. Anything else
	 * resets to "预约服务" and enables input. Example: status 2 with forwardType 1 falls to the last
	 * branch.
	 */
	final void updateStatusText() {
		if (bookingStatus == 1 && forwardType == 0) {
			statusView.setText("预约确认中，查看预约单");
			setInputEnabled(false);
		} else if (bookingStatus == 2 && forwardType == 0) {
			statusView.setText("预约已确认，查看预约单");

			setInputEnabled(false);
		} else if (bookingStatus == 3) {
			// status 3 keeps the current text and input state
		} else if (bookingStatus == 8 && forwardType == 0) {
			statusView.setText("服务顾问分配中,查看预约单");
			setInputEnabled(false);
		} else {
			statusView.setText("预约服务");
			setInputEnabled(true);
		}

	}

	private void openBookingOrder() {
		Bundle extras;
		ProjectConfig.prepare(getApplicationContext());
		int index = currentItem;
		// The booking id comes from the vehicles list, while the vehicle id comes from the field
		// set by the pager.
		int bookingId = vehicles.get(index).getBookingId();
		
		extras = new Bundle();
		extras.putInt("vehicleId", vehicleId);
		extras.putInt("bookingId", bookingId);

		ActivityNavigator.start(this, BookingOrderInfoActivity.class, extras);
	}

	/**
	 * For forwardType values other than 0, 1 and 2 nothing happens, so the top back and confirm
	 * buttons leave the screen open.
	 */
	private void goBack() {

		Bundle bundle;

		if (forwardType == 0) {

			ActivityNavigator.start(this, ActivityMain.class);
			finish();
		} else if (forwardType == 1) {
			bundle = new Bundle();
			bundle.putString("equipId", equipId);
			ActivityNavigator.start(this, EquipDetailActivity.class, bundle);
			finish();
		} else if (forwardType == 2) {
			ActivityNavigator.start(this, MyEquipActivity.class);
			finish();
		}

	}

	private void showDatePicker() {

		DateDialog dateDialog;

		// The dialog opens at the current time rather than at createTime. The chosen date is
		// handled by DateSetCallback.
		dateDialog = new DateDialog(this, System.currentTimeMillis());
		dateDialog.setOnDateSetListener(new DateSetCallback(this));

		dateDialog.show();
	}

	/**
	 * Unlike openBookingOrder, this uses the bookingId field and also passes forwardType on to the
	 * order screen.
	 */
	final void openOrderInfo() {
		Bundle bundle;

		bundle = new Bundle();
		bundle.putInt("vehicleId", vehicleId);
		bundle.putInt("bookingId", bookingId);
		bundle.putInt("forward", forwardType);
		LogUtil.log("vehicleId***", vehicleId + "" + bookingId);
		ActivityNavigator.start(BookingServeActivity.this,
				BookingOrderInfoActivity.class, bundle);
	}

	/**
	 * Request and result codes pair up with the launches in onClick: 2/3 for service items, 4/5
	 * for dealer, 5/6 for adviser.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String a, b, c, d;

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == 3) {
				Bundle bundle = data.getExtras();
				a = bundle.getString("maintain");
				b = bundle.getString("servicing");

				// A null value means that item was not ticked. With nothing ticked, the
				// placeholder "至少选择一项" is shown, which submit rejects as empty. With both ticked,
				// the text becomes "保养,维修".
				if (a == null && b == null) {
					d = "至少选择一项";
					serviceView.setText(d);
					
				} else if (a != null && b == null) {
					d = a;
					serviceView.setText(d);
				} else if (a == null && b != null) {
					d = b;
					serviceView.setText(d);
				} else {
					c = ",";
					d = a + c + b;

					serviceView.setText(d);
				}
			}
			break;
		case 4:
			if (resultCode == 5) {
				Bundle bundle = data.getExtras();
				a = bundle.getString("dealerName");

				int dealerId_ = bundle.getInt("dealerId");
				int agentId = bundle.getInt("agentId");
				String agentName = bundle.getString("agentName");
				
				dealerView.setText(a);
				// An agentId of 0 means no adviser was chosen. The placeholder is restored and
				// agentIdText becomes "0", which makes submit send no adviser.
				if (agentId != 0) {
					agentView.setText(agentName);
				} else {
					agentView.setText("选择服务顾问");
				}
				dealerId = dealerId_;
				agentIdText = String.valueOf(agentId);
				dealerName = a;
			}
			break;
		// The adviser result updates both labels but leaves the dealerId and dealerName fields
		// unchanged.
		case 5:
			if (resultCode == 6) {

				Bundle bundle = data.getExtras();

				int agentId = bundle.getInt("agentId");

				a = bundle.getString("agentName");

				String dealerName = bundle.getString("dealerName");
				agentIdText = String.valueOf(agentId);
				agentView.setText(a);

				dealerView.setText(dealerName);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booking_server_dealer_layout:
			Intent in = new Intent(BookingServeActivity.this,
					DistributorActivity.class);
			in.putExtra("forwardActName", "bookingServerActivity");
			startActivityForResult(in, 4);
			break;
		case R.id.booking_server_agent_layout:
			// The adviser can only be chosen after a dealer, detected by the dealer label still
			// showing its placeholder.
			String check = "选择经销商";

			if (check.equals(dealerView.getText().toString())) {
				Toast.makeText(BookingServeActivity.this, "请先选择经销商", Toast.LENGTH_LONG).show();
			} else {

				Bundle bundle = new Bundle();
				bundle.putString("dealerName", dealerName);

				bundle.putInt("dealerId", dealerId);

				ActivityNavigator.startForResult(BookingServeActivity.this, BookServerAgentActivity.class, 5, bundle);
			}
			break;
		case R.id.booking_server_date_layout:
			showDatePicker();
			break;
		case R.id.booking_server_project_layout:
			Intent i = new Intent(BookingServeActivity.this, SelectServerProject.class);
			startActivityForResult(i, 2);

			break;
		case R.id.booking_server_submit:
			// Submit order: an existing booking (forwardType 0 with status 1, 2 or 8) opens the
			// order. Placeholder dealer or service text shows an error. Otherwise the booking is
			// sent. Example: forwardType 1, status 0, dealer chosen and adviser cleared
			// (agentIdText "0") takes the third branch with a null adviser id.
			if (forwardType == 0 && (bookingStatus == 1 || bookingStatus == 2 || bookingStatus == 8)) {
				openBookingOrder();
			} else if ((dealerView.getText()).equals("选择经销商") || serviceView.getText().equals("至少选择一项")) {
				Toast.makeText(BookingServeActivity.this, "预约信息不能为空", Toast.LENGTH_LONG).show();
			} else if (agentView.getText().equals("选择服务顾问") && "0".equals(agentIdText)) {
				String serviceList = serviceView.getText().toString();
				String requirement = contentEdit.getText().toString();
				SubmitBookingTask task = new SubmitBookingTask(this , vehicleId, dealerId, serviceList, createTime, requirement,
						activityId , null , "");
				task.execute();
			} else {
				String serviceList = serviceView.getText().toString();
				String requirement = contentEdit.getText().toString();
				SubmitBookingTask task = new SubmitBookingTask(this , vehicleId, dealerId, serviceList, createTime, requirement,
						activityId , agentIdText , null);
				task.execute();
			}
			break;
		case R.id.top_back:
			goBack();
			break;
		case R.id.top_confirm:
			goBack();
			break;
		case R.id.top_cart:
			ActivityNavigator.start(BookingServeActivity.this,
					CheckBookingOrderInfo.class);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_booking_serve);

		// 判断从哪个Activity跳转过来，赋予ID值
		readExtras();
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes the screen, without goBack's navigation. Other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Unlike the on-screen back button, the key never opens the previous screen.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		handleResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Vehicles reload every time the screen becomes visible, including after returning from a
		// chooser or the order screen.
		loadVehicles();
	}
}
