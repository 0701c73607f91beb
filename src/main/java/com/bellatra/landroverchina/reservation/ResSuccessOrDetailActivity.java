/*
 * Shows the details of one service booking, identified by the order_id extra, and lets the user
 * call or locate its dealer or open the linked activity. onCreate binds the views, then starts
 * four requests: the booking, coupons, and, through the booking's VIN, a fault dictionary followed
 * by that vehicle's unfixed inspection items. Each success callback fills shared fields such as
 * bookingInfo, dictData, repairArray, couponArray and photoIds, and then refreshes the adapter
 * that reads them. Images are requested through ImageLoader and drawn by imageHandler when a load
 * message arrives.
 */
package com.bellatra.landroverchina.reservation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CommonUtils;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.net.HttpTask;
import com.bellatra.landroverchina.commonlib.net.HttpTask.RequestCallback;
import com.bellatra.landroverchina.commonlib.net.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.net.ImageLoadParams.ImageLoadTarget;
import com.bellatra.landroverchina.commonlib.net.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResSuccessOrDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Booking id from the order_id intent extra, 0 when absent; it goes into the booking URL and
	 * into the photo image keys.
	 */
	private int orderId;

	private TextView carTypeText, orderDateText, orderNoText;
	private TextView dealerNameText, dealerAddressText;
	private ImageView callImage, locImage;
	private TextView remarkText;
	private LinearLayout discountLayout, ylxmLayout, fittingLayout,
			activityLayout;
	private RelativeLayout activityContentLayout, ylxmToggle, discountToggle;
	private ListView discountList, ylxmList, fittingList;
	private TextView activityContentText, activityTimeText, orderTypeText,
			orderContactText;
	private ImageView activityImage, ylxmMoreImage, discountMoreImage;
	private TextView discountCountText;
	private Button commitButton;
	/**
	 * repairAdapter is made in initViews, but fittingAdapter only in showFittingSection, so
	 * fittingAdapter is null until a type 1 booking arrives.
	 */
	private BaseAdapter fittingAdapter, repairAdapter;

	/**
	 * Replaced by the parsed goods_arr of a type 1 booking; FittingAdapter reads it directly.
	 */
	private JSONArray fittingArray = new JSONArray();
	/**
	 * Reassigned from optJSONArray in loadCoupons, so it may become null; DiscountAdapter.getCount
	 * checks for that.
	 */
	private JSONArray couponArray = new JSONArray();
	/**
	 * Both are set only inside the booking callback, so the click handlers check them for null
	 * before use.
	 */
	private JSONObject activityInfo, dealerInfo;
	private JSONObject bookingInfo;// 预约详情
	private BaseAdapter discountAdapter, photoAdapter;

	private GridView photoGrid, tagGrid;
	private ArrayList<Object> pendingItems = new ArrayList<>();
	/**
	 * Non-zero image versions of the booking photos, in slot order 1 to 3; PhotoAdapter sizes its
	 * grid from this list.
	 */
	private ArrayList<Integer> photoIds = new ArrayList<>();
	private BaseAdapter tagAdapter;
	/**
	 * Tag ids chosen for the booking; loadTags keeps only the fetched tags whose id is in this
	 * array.
	 */
	private JSONArray tagIds;

	/**
	 * Receives the load messages whose handler is set in loadImage; it is null until onCreate
	 * assigns it.
	 */
	private Handler imageHandler = null;
	private Activity activity;
	/**
	 * Action broadcast before the screen closes, read from the intent extra named broadcase; when
	 * it is null nothing is sent.
	 */
	private String broadcastAction = null;

	/**
	 * Needs setContentView to have run first. It creates the repair and discount adapters here so
	 * their later notifyDataSetChanged calls have a target.
	 */
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_reservation_service_title));

		commitButton = (Button) findViewById(R.id.btn_commit);
		carTypeText = (TextView) findViewById(R.id.tv_car_type);
		orderDateText = (TextView) findViewById(R.id.tv_order_date);
		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		dealerNameText = (TextView) findViewById(R.id.tv_dealer_name);
		dealerAddressText = (TextView) findViewById(R.id.tv_dealer_address);
		callImage = (ImageView) findViewById(R.id.iv_call);
		locImage = (ImageView) findViewById(R.id.iv_loc);
		remarkText = (TextView) findViewById(R.id.tv_remark_content);
		discountLayout = (LinearLayout) findViewById(R.id.layout_discount);
		discountList = (ListView) findViewById(R.id.listView_discount);
		ylxmLayout = (LinearLayout) findViewById(R.id.layout_ylxm);
		ylxmList = (ListView) findViewById(R.id.listView_ylxm);
		fittingLayout = (LinearLayout) findViewById(R.id.layout_fitting);
		fittingList = (ListView) findViewById(R.id.listView_fitting);
		activityLayout = (LinearLayout) findViewById(R.id.layout_activity);
		activityContentLayout = (RelativeLayout) findViewById(R.id.rtl_activity_content);
		activityContentText = (TextView) findViewById(R.id.tv_activity_content);
		activityImage = (ImageView) findViewById(R.id.iv_activity_image);
		activityTimeText = (TextView) findViewById(R.id.tv_activity_time);
		orderTypeText = (TextView) findViewById(R.id.tv_order_type);
		orderContactText = (TextView) findViewById(R.id.tv_order_contact);

		ylxmToggle = (RelativeLayout) findViewById(R.id.rtl_ylxm);
		ylxmMoreImage = (ImageView) findViewById(R.id.iv_ylxm_more);
		discountToggle = (RelativeLayout) findViewById(R.id.rtl_discount);
		discountMoreImage = (ImageView) findViewById(R.id.iv_discount_more);
		discountCountText = (TextView) findViewById(R.id.tv_discount_count);
		photoGrid = (GridView) findViewById(R.id.gridView);
		tagGrid = (GridView) findViewById(R.id.gridView_tag);

		commitButton.setOnClickListener(this);
		callImage.setOnClickListener(this);
		locImage.setOnClickListener(this);
		activityContentLayout.setOnClickListener(this);
		discountToggle.setOnClickListener(this);
		ylxmToggle.setOnClickListener(this);

		repairAdapter = new RepairAdapter();
		ylxmList.setAdapter(repairAdapter);

		discountAdapter = new DiscountAdapter();
		discountList.setAdapter(discountAdapter);
	}

	@Override
	public void onClick(View v) {
		// Each case checks its own data for null before use, so clicks that come before the
		// booking loads do nothing.
		switch (v.getId()) {
		case R.id.iv_title_back:
			// The back arrow and the cancel dialog's confirm both send the optional broadcast and
			// then finish.
			if (broadcastAction != null) {
				Intent intent = new Intent();
				intent.setAction(broadcastAction);
				activity.sendBroadcast(intent);
			}
			finish();
			break;
		case R.id.btn_commit:// 取消预约
			showCancelDialog();
			break;
		case R.id.iv_call:
			if (dealerInfo == null) {
				break;
			}
			// optString with an empty default gives "" when phone is missing, so the empty check
			// decides between the choice dialog and the no phone message.
			final String phone = dealerInfo.optString("phone", "");
			if (phone != null && !"".equals(phone)) {
				// The first Runnable, for the cancel button, does nothing; only the second, for
				// dial, goes on to the permission check.
				CommonUtils.showChoiceDialog(activity, null, phone, "取消", "拨打", new Runnable() {
					@Override
					public void run() {

					}
				}, new Runnable() {

					@Override
					public void run() {
						callWithPermission(phone);
					}
				});
			} else {
				CommonUtils.showMessageDialog(activity, null, "无电话信息", null, null);
			}
			break;
		case R.id.iv_loc:
			if (dealerInfo == null) {
				break;
			}
			// The dealer is passed as a JSON string, so the map screen must parse it back.
			Intent intent = new Intent(activity, ResLocationActivity.class);
			intent.putExtra("dealer", dealerInfo.toString());
			startActivity(intent);
			break;
		case R.id.rtl_activity_content:
			if (activityInfo != null) {
				intent = new Intent(activity, ActivityDetailActivity.class);
				// Only the activity's integer id goes under the data extra; type view asks the
				// detail screen for display only.
				intent.putExtra("data", activityInfo.optInt("id"));
				intent.putExtra("type", "view");
				startActivity(intent);
			}
			break;
		case R.id.rtl_ylxm:
			// Each toggle flips the list between VISIBLE and GONE and sets the arrow to match: up
			// when shown, down when hidden.
			if (ylxmList.getVisibility() == View.VISIBLE) {
				ylxmList.setVisibility(View.GONE);
				ylxmMoreImage.setImageResource(R.mipmap.arrow_down_3x);
			} else {
				ylxmList.setVisibility(View.VISIBLE);
				ylxmMoreImage.setImageResource(R.mipmap.arrow_up_3x);
			}
			break;
		case R.id.rtl_discount:
			if (discountList.getVisibility() == View.VISIBLE) {
				discountList.setVisibility(View.GONE);
				discountMoreImage.setImageResource(R.mipmap.arrow_down_3x);
			} else {
				discountList.setVisibility(View.VISIBLE);
				discountMoreImage.setImageResource(R.mipmap.arrow_up_3x);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_detail);
		activity = this;
		// Missing extra gives 0, which still builds a booking URL.
		orderId = getIntent().getIntExtra("order_id", 0);
		broadcastAction = getIntent().getStringExtra("broadcase");

		// The views must exist before loadBooking, since its callback writes into them.
		initViews();
		loadBooking(true);

		// Only messages with what 100 are handled, matching params.what set in loadImage.
		imageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					// Only when arg2 is 1 is the bitmap read from target.path and put into the
					// target view; a null bitmap leaves the view unchanged.
					if (msg.arg2 == 1) {
						ImageLoadTarget target = (ImageLoadTarget) msg.obj;
						Bitmap bitmap = CommonUtils.getBitmap(activity,
								target.path);
						if (bitmap != null) {
							ImageView imageView = (ImageView) target.view;
							imageView.setImageBitmap(bitmap);
						}
					}
					break;
				}
			}
		};
		// Coupons are loaded separately from the booking, keyed by the current user.
		loadCoupons();
	}

	/**
	 * Unfixed inspection items for the booking's VIN, each holding section_type_id, type_id and
	 * status.
	 */
	private JSONArray repairArray = new JSONArray();
	/**
	 * Dictionary keyed by section_type_id; each entry holds an items array that maps type_id to a
	 * display name. RepairAdapter needs it, which is why loadDictionary loads it before the repair
	 * items.
	 */
	JSONObject dictData;
	/**
	 * Sized to the item count only when the repair array is non-empty; its slots start as null.
	 */
	private Boolean[] repairChecked = null;

	/**
	 * Rows for the unfixed items in the ylxm list; each name is found through dictData, and the
	 * advice text comes from the status.
	 */
	private class RepairAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return repairArray.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RepairHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_reservation_repair, parent, false);
				holder = new RepairHolder();
				holder.selectImage = (ImageView) convertView
						.findViewById(R.id.iv_activity_select);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_repair_name);
				holder.adviseText = (TextView) convertView
						.findViewById(R.id.tv_repair_advise);
				convertView.setTag(holder);
			} else {
				holder = (RepairHolder) convertView.getTag();
			}
			// Finds the row's name in two steps: dictData[section_type_id].items, then the first
			// entry whose type_id matches. For example, section "2" with type_id 7 shows the
			// name_cn of the item in section 2 whose type_id is 7.
			JSONObject repairItem = repairArray.optJSONObject(position);
			String section_type_id = repairItem.optString("section_type_id");
			int type_id = repairItem.optInt("type_id");
			int status = repairItem.optInt("status");
			JSONObject temObject = dictData.optJSONObject(section_type_id);
			JSONArray itemArray = temObject.optJSONArray("items");
			// Stops at the first match; when nothing matches, the name text is not set on this
			// pass.
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject item = itemArray.optJSONObject(i);
				if (item.optInt("type_id") == type_id) {
					holder.nameText.setText(item.optString("name_cn"));
					break;
				}
			}
			// Status 2 shows the repair suggested text, 3 repair now, and 4 not checked.
			if (status == 2) {
				holder.adviseText.setText("建议维修");
			} else if (status == 3) {
				holder.adviseText.setText("立即维修");
			} else if (status == 4) {
				holder.adviseText.setText("未检测");
			}
			return convertView;
		}

		private class RepairHolder {
			TextView nameText, adviseText;
			ImageView selectImage;
		}
	}

	/**
	 * 获取未完成检查项
	 */
	private void loadRepairItems(final boolean showDialog, final String vin) {
		// A null waiting message means HttpTask gets no text for its waiting dialog;
		// loadDictionary calls this with showDialog false, so errors here stay silent.
		String waitingMessage = showDialog ? getString(R.string.waitingmsg)
				: null;
		// The VIN is appended to the path as given, so an empty VIN still builds a URL.
		String url = "https://inspection-api.example/csapp/evhc/" + vin
				+ "/unfixed";
		HttpTask task = new HttpTask(new RequestCallback() {
			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.optInt("code");
					if (code == 0) {
						// A response code of 0 means success; any other code carries its text in
						// msg.
						repairArray = obj.optJSONArray("data");
						if (repairArray != null && !"".equals(repairArray)&&repairArray.length()!=0) {
							repairChecked = new Boolean[repairArray.length()];
						}
						repairAdapter.notifyDataSetChanged();
						// Recomputes the list height from its children after the data changes, so
						// the new rows get room.
						CommonUtils.setListViewHeightBasedOnChildren(ylxmList);
					} else {
						String msg = obj.optString("msg");
						if (showDialog) {
							CommonUtils.showMessageDialog(activity, getString(R.string.reminderr), msg, null, null);
						}
					}
				} catch (Exception e) {
					if (showDialog) {
						CommonUtils.showMessageDialog(activity, getString(R.string.reminderr), e.toString(),
								null, null);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Object tag) {
				if (showDialog) {
					CommonUtils.showMessageDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null,
							null);
				}
			}
		}, activity, null, false, waitingMessage);
		// The response is handled in the callback above, not at this call.
		task.execute(url);
	}

	/**
	 * 获取故障代码对应故障分类Items
	 */
	private void loadDictionary(final String vin) {
		HttpTask task = new HttpTask(new RequestCallback() {
			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.optInt("code");
					if (code == 0) {
						// The dictionary is stored before the repair items are requested, so the
						// repair rows can look up their names when they render.
						dictData = obj.optJSONObject("data");
						loadRepairItems(false, vin);
					} else {
						String msg = obj.optString("msg");
						// The dictionary errors use the flagged dialog variant with true, unlike
						// the other requests here.
						CommonUtils.showFlaggedMessageDialog(activity,
								true,
								getString(R.string.reminderr), msg, null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.showFlaggedMessageDialog(activity,
							true,
							getString(R.string.reminderr), e.toString(), null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Object tag) {
				CommonUtils.showFlaggedMessageDialog(activity, true,
						getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
		}, activity, null, false, getString(R.string.waitingmsg));
		task.execute("https://inspection-api.example/csapp/evhc/dict");
	}

	/**
	 * A maintenance booking only hides the fitting and activity sections; it shows no section of
	 * its own.
	 */
	private void showMaintenance() {
		hideSections();

	}

	private void showRepairSection() {
		hideSections();

	}

	/**
	 * Creates a new FittingAdapter over fittingArray. The type 1 booking branch calls this before
	 * it parses goods_arr, so notifyDataSetChanged there has an adapter.
	 */
	private void showFittingSection() {
		hideSections();
		fittingLayout.setVisibility(View.VISIBLE);
		fittingAdapter = new FittingAdapter();
		fittingList.setAdapter(fittingAdapter);
		CommonUtils.setListViewHeightBasedOnChildren(fittingList);
	}

	/**
	 * Shows the activity block; title and image are filled only when activityInfo parsed, so the
	 * block can appear empty.
	 */
	private void showActivitySection() {
		hideSections();
		activityLayout.setVisibility(View.VISIBLE);
		if (activityInfo != null) {
			activityContentText.setText(activityInfo.optString("title"));

			loadImage(activityImage, activityInfo.optString("id"),
					activityInfo.optInt("img_ver_s", 0), activity, 1);
		}
	}

	/**
	 * Resets just the fitting and activity sections; the discount and ylxm sections are not
	 * touched.
	 */
	private void hideSections() {
		fittingLayout.setVisibility(View.GONE);
		activityLayout.setVisibility(View.GONE);
	}

	/**
	 * Fetches the booking and fills the screen: type section, vehicle, dealer, date, contact,
	 * tags, note and photos. It also starts loadDictionary and loadTags. When showDialog is false,
	 * failures show no dialog.
	 */
	private void loadBooking(final boolean showDialog) {
		String waitingMsg = showDialog ? getString(R.string.waitingmsg) : null;
		String url = "https://booking-api.example/cs2Api/app/bookings/"
				+ orderId;
		HttpTask task = new HttpTask(new RequestCallback() {
			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.optInt("code");
					if (code == 0) {
						bookingInfo = obj.optJSONObject("data");
						// 设置预约类型
						switch (bookingInfo.optInt("booking_type")) {
						// Type 1 is a fitting install. goods_arr arrives as a JSON string and is
						// parsed into fittingArray; a parse error is only printed and leaves the
						// list as it was.
						case 1:
							showFittingSection();
							orderTypeText.setText("配件安装");
							String goodsArrStr = bookingInfo.optString(
									"goods_arr", null);
							if (goodsArrStr != null
									&& !"".equals(goodsArrStr)) {
								try {
									fittingArray = new JSONArray(goodsArrStr);
									fittingAdapter.notifyDataSetChanged();
									CommonUtils.setListViewHeightBasedOnChildren(fittingList);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;
						// Type 2 is an activity booking. activity_info is also a JSON string, and
						// it is parsed before showActivitySection so that the title and image can
						// be set.
						case 2:
							String activityInfoStr = bookingInfo
									.optString("activity_info", null);
							if (activityInfoStr != null
									&& !"".equals(activityInfoStr)) {
								try {
									activityInfo = new JSONObject(
											activityInfoStr);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							showActivitySection();
							orderTypeText.setText("活动预约");
							break;
						// Type 3 is maintenance when type_detail is 1 and repair otherwise; the
						// repair items load whatever the type.
						case 3:
							int type_detail = bookingInfo
									.optInt("type_detail");
							if (type_detail == 1) {
								showMaintenance();
								orderTypeText.setText("保养");
							} else {
								showRepairSection();
								orderTypeText.setText("维修");
							}
							break;
						}
						// 设置车型
						String vin = bookingInfo.optString("vin", "");
						// Runs for every booking type. The empty default VIN still starts the
						// dictionary request, and through it the repair request.
						loadDictionary(vin);
						// The booking's VIN is matched against the user's cached vehicles to get
						// the series name and plate; when none matches, carTypeText stays
						// unchanged.
						JSONArray userVehicles = CustomApplication
								.getItemList();
						for (int i = 0; i < userVehicles.length(); i++) {
							JSONObject carObj = userVehicles.getJSONObject(i);
							if (vin.equals(carObj.optString("vin"))) {
								String seriesName = carObj
										.optString("series_name");
								// Cuts long names to 10 characters: a 12 character series name
								// keeps its first 10, and a name of exactly 10 is unchanged.
								if (seriesName.length() >= 10) {
									seriesName = seriesName.substring(0, 10);
								}

								//判断车牌号码是否为空
								String plate_no = carObj
										.optString("plate_no", "");
								// An empty plate is replaced by the no plate text, so the label
								// always has the form series：plate.
								if(plate_no!=null&&!"".equals(plate_no)){
									carTypeText.setText(seriesName
											+ "："
											+ carObj.optString("plate_no"));
								}else{
									carTypeText.setText(seriesName
											+ "："
											+ "无车牌");
								}

								break;
							}
						}

						// 设置经销商信息
						dealerInfo = bookingInfo.optJSONObject("dealer_info");
						// dealer_info is read without a null check; an exception here reaches the
						// outer catch, and the rest of the fields are not filled.
						dealerNameText.setText(dealerInfo.optString("name"));
						dealerAddressText.setText(dealerInfo.optString("addr"));

						// 预约日期
						String date = bookingInfo.optString("booking_date",
								"0");
						// A missing booking_date falls back to "0" before CommonUtils.formatDate
						// is applied.
						orderDateText.setText(CommonUtils.formatDate(date,
								"yyyy/MM/dd HH:mm"));
						orderContactText
								.setText(bookingInfo.optString("cust_name")
										+ " "
										+ bookingInfo.optString("cust_phone"));
						// 与预约相关标签
						tagIds = bookingInfo.optJSONArray("tag_ids");
						// tagIds was assigned just before, because the loadTags callback filters
						// against it.
						loadTags();
						// 备注
						remarkText
								.setText(bookingInfo.optString("note", "无"));

						// 图片
						int id1 = bookingInfo.optInt("img_ver_1", 0);
						int id2 = bookingInfo.optInt("img_ver_2", 0);
						int id3 = bookingInfo.optInt("img_ver_3", 0);
						// Zero versions are skipped. With img_ver_1=4, img_ver_2=7 and
						// img_ver_3=0, photoIds is [4, 7] and the grid shows two photos.
						if (id1 != 0) {
							photoIds.add(id1);
						}
						if (id2 != 0) {
							photoIds.add(id2);
						}
						if (id3 != 0) {
							photoIds.add(id3);
						}
						// With no photos the grid is hidden, and no PhotoAdapter is made.
						if (photoIds.size() > 0) {
							photoGrid.setVisibility(View.VISIBLE);
							photoAdapter = new PhotoAdapter();
							photoGrid.setAdapter(photoAdapter);
						} else {
							photoGrid.setVisibility(View.GONE);
						}

					} else {
						// A non-zero code shows the server message only when showDialog is true.
						String msg = obj.optString("msg");
						if (showDialog) {
							CommonUtils.showMessageDialog(activity,
									getString(R.string.reminderr), msg, null, null);
						}
					}
				} catch (Exception e) {
					// Any exception in the handler, including a JSON error, is shown as its
					// toString when showDialog is true.
					if (showDialog) {
						CommonUtils.showMessageDialog(activity,
								getString(R.string.reminderr), e.toString(), null, null);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Object tag) {
				if (showDialog) {
					CommonUtils.showMessageDialog(activity,
							getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
				}
			}
		}, activity, null, false, waitingMsg);
		task.execute(url);
	}

	/**
	 * Rows for the fittings in fittingArray: name, formatted price, image, and the chosen model
	 * when vehicle_model_info is present.
	 */
	private class FittingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fittingArray.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FittingHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_reservation_fitting_detail, parent,
						false);
				holder = new FittingHolder();
				holder.fittingImage = (ImageView) convertView
						.findViewById(R.id.iv_fitting);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_fitting_name);
				holder.typeText = (TextView) convertView
						.findViewById(R.id.tv_fitting_type);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_fitting_price);
				convertView.setTag(holder);
			} else {
				holder = (FittingHolder) convertView.getTag();
			}
			try {
				// getJSONObject can throw; the catch below only prints, so a bad row keeps
				// whatever its recycled view showed.
				JSONObject fittingObj = fittingArray.getJSONObject(position);
				holder.nameText
						.setText(fittingObj.optString("name", ""));
				holder.priceText.setText(CommonUtils.formatPrice(fittingObj
						.optString("price", "")));
				// Fitting images are keyed by the fitting id, with version img_ver_s, default 0.
				loadImage(holder.fittingImage, fittingObj.optString("id"),
						fittingObj.optInt("img_ver_s", 0), activity, 6);

				// has() decides the label, so a present but null model value still goes through
				// optJSONObject.
				if (fittingObj.has("vehicle_model_info")) {
					JSONObject typeObj = fittingObj
							.optJSONObject("vehicle_model_info");
					holder.typeText.setText("已选择型号："
							+ typeObj.optString("name", ""));
				} else {
					holder.typeText.setText("已选择型号：-");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private class FittingHolder {
			ImageView fittingImage;
			TextView nameText, typeText, priceText;
		}
	}

	/**
	 * Rows for the user's coupons: title and a start to end validity range; discountImage is bound
	 * but not set.
	 */
	private class DiscountAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Zero rows when the coupon response had no data array.
			return couponArray == null ? 0 : couponArray.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DiscountHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_reservation_discount, parent, false);
				holder = new DiscountHolder();
				holder.discountImage = (ImageView) convertView
						.findViewById(R.id.iv_discount);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_discount_name);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_discount_date);
				convertView.setTag(holder);
			} else {
				holder = (DiscountHolder) convertView.getTag();
			}
			try {
				JSONObject couponObj = couponArray.getJSONObject(position);
				holder.nameText.setText(couponObj.optString("title"));
				// Both dates use the yyyy.MM.dd pattern, joined by a dash after the validity
				// prefix.
				holder.dateText.setText("有效期："
						+ CommonUtils.formatDate(
								couponObj.optString("start_on"),
								"yyyy.MM.dd")
						+ "-"
						+ CommonUtils.formatDate(
								couponObj.optString("end_on"), "yyyy.MM.dd"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private class DiscountHolder {
			ImageView discountImage;
			TextView nameText, dateText;
		}
	}

	/**
	 * Shows the filtered tags in the grid; each cell gets the dark rounded background. The context
	 * field is stored but not read here.
	 */
	private class TagAdapter extends BaseAdapter {
		private Context context;
		private JSONArray tags;

		public TagAdapter(Context context, JSONArray tags) {
			this.context = context;
			this.tags = tags;
		}

		@Override
		public int getCount() {
			// The tags array passed in is always non-null, since loadTags builds a new array.
			return tags.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TagHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_grid_remark_tag, parent, false);
				holder = new TagHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_item_grid);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_pro);
				convertView.setTag(holder);
			} else {
				holder = (TagHolder) convertView.getTag();
			}
			try {
				JSONObject item = tags.getJSONObject(position);
				String name = item.optString("name", "");
				holder.nameText.setText(name);
				// The same background is set on each bind, so recycled cells look the same.
				holder.layout
						.setBackgroundResource(R.drawable.shape_corner_dark_bg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private class TagHolder {
			TextView nameText;
			LinearLayout layout;
		}
	}

	/**
	 * 获取预约相关标签
	 */
	private void loadTags() {
		// Fetches all tags of group 13 and keeps those selected for the booking. Unlike
		// loadBooking, its errors always show a dialog.
		String waitingMessage = getString(R.string.waitingmsg);
		HttpTask task = new HttpTask(new RequestCallback() {
			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.optInt("code");
					if (code == 0) {

						JSONArray tempTags = obj.optJSONArray("data");
						// 过滤获取为预约时选中的标签
						JSONArray tags = new JSONArray();
						// Keeps the order of the fetched data, not of tagIds. With fetched ids 1,
						// 3, 5 and tagIds [5, 3], tags holds 3 then 5; a null or empty tagIds
						// leaves tags empty.
						for (int i = 0; i < tempTags.length(); i++) {
							JSONObject item = tempTags.getJSONObject(i);
							if (tagIds != null && tagIds.length() > 0) {
								for (int j = 0; j < tagIds.length(); j++) {
									if (tagIds.getInt(j) == item.getInt("id")) {
										tags.put(item);
									}
								}
							}
						}
						// A new adapter is set on each successful response, replacing any earlier
						// one.
						tagAdapter = new TagAdapter(activity, tags);
						tagGrid.setAdapter(tagAdapter);
					} else {
						String msg = obj.optString("msg");
						CommonUtils.showMessageDialog(activity,
								getString(R.string.reminderr), msg, null, null);
					}
				} catch (Exception e) {
					CommonUtils.showMessageDialog(activity,
							getString(R.string.reminderr), e.toString(), null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Object tag) {
				CommonUtils.showMessageDialog(activity,
						getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
		}, activity, null, false, waitingMessage);
		CustomApplication.getCurUser();
		// The group id is fixed in the query; the user lookup above does not change the URL.
		task.execute("https://booking-api.example/cs2Api/app/tags?group_id=13");
	}

	/**
	 * Read-only photo grid: the delete icon is hidden, and each cell loads one booking image.
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoIds.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_my_feedback_photo, parent, false);
				holder = new PhotoHolder();
				holder.photoImage = (ImageView) convertView
						.findViewById(R.id.iv_feedback_img);
				holder.deleteImage = (ImageView) convertView
						.findViewById(R.id.iv_del);
				convertView.setTag(holder);
			} else {
				holder = (PhotoHolder) convertView.getTag();
			}
			// The layout is shared with an editable photo grid, so the delete control has to be
			// hidden on every bind.
			holder.deleteImage.setVisibility(View.GONE);
			int photoId = photoIds.get(position);
			// The key is the order id, a dash, then position plus one. With orderId 42 and
			// photoIds [4, 7], position 1 loads key 42-2 at version 7.
			loadImage(holder.photoImage, orderId + "-" + (position + 1),
					photoId, activity, 24);
			return convertView;
		}

		private class PhotoHolder {
			ImageView photoImage, deleteImage;
		}
	}

	/**
	 * 提示致电经销商变更或取消预约
	 */
	private void showCancelDialog() {
		// Bookings cannot be changed or cancelled from here; the dialog tells the user to call the
		// dealer, and its confirm action closes the screen like the back arrow.
		CommonUtils.showConfirmDialog(activity,
				getString(R.string.remindok),
				"如果需要变更或取消预约,请致电经销商", new Runnable() {
					@Override
					public void run() {
						if (broadcastAction != null) {
							Intent intent = new Intent();
							intent.setAction(broadcastAction);
							activity.sendBroadcast(intent);
						}
						finish();
					}
				});
	}

	/**
	 * 加载一个图片
	 */
	public void loadImage(Object view, String imageId, int imageVer,
			Activity activity, int position) {
		// Packs the target view, version and handler into ImageLoadParams with what 100, so
		// imageHandler can route the result. The last argument is stored as type; callers pass 1
		// for the activity image, 6 for fittings and 24 for photos.
		ImageLoadParams params = new ImageLoadParams();
		params.what = 100;
		params.state = 0;
		params.handler = imageHandler;
		params.activity = activity;
		params.view = view;
		params.imageVer = imageVer;
		params.type = position;
		ImageLoader loader = new ImageLoader();
		loader.load(imageId, params, true);
	}

	/**
	 * Loads the coupon list for the current user; it shows a waiting message and error dialogs in
	 * all cases.
	 */
	private void loadCoupons() {
		HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
			@Override
			public void onSuccess(String response, Object tag) {
				try {
					JSONObject obj = new JSONObject(response);
					int code = obj.optInt("code");
					if (code == 0) {
						// optJSONArray gives null when data is missing, which
						// DiscountAdapter.getCount handles.
						couponArray = obj.optJSONArray("data");
						discountAdapter.notifyDataSetChanged();
						CommonUtils.setListViewHeightBasedOnChildren(discountList);
					} else {
						String msg = obj.optString("msg");
						CommonUtils.showMessageDialog(activity,
								getString(R.string.reminderr), msg, null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.showMessageDialog(activity,
							getString(R.string.reminderr), e.toString(), null, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Object tag) {
				CommonUtils.showMessageDialog(activity,
						getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
		}, activity, null, false, getString(R.string.waitingmsg));
		// The user id comes from the current user's _id; brand_id is a fixed query value.
		String url = "https://booking-api.example/cs2Api/app/coupons?user_id="
				+ CustomApplication.getCurUser().optString("_id")
				+ "&brand_id=2";
		task.execute(url);
	}

	// 待授权后拨打的电话
	private String pendingPhone;

	// 拨打电话
	private void dial(String phone) {
		// Uses the CALL action, which places the call directly and so needs the CALL_PHONE
		// permission.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	/**
	 * From Android M on, the permission is checked at runtime. If it is missing, the number is
	 * kept in pendingPhone and request code 100 is used, so onRequestPermissionsResult can dial
	 * once it is granted.
	 */
	private void callWithPermission(String phone) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Only the latest number is kept; a second request before the answer replaces it.
				pendingPhone = phone;
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CALL_PHONE }, 100);
			} else {
				dial(phone);
			}
		} else {
			dial(phone);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:
			// Dials only when the result array is non-empty, the first result is granted and a
			// number is waiting; a denial does nothing.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& pendingPhone != null) {
				dial(pendingPhone);
			}
			break;
		case 200:
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
			}
			break;
		}
	}
}
