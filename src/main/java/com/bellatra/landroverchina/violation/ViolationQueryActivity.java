/*
 * Lists traffic violations for one of the user's cars, taken from CustomApplication.getItemList(),
 * and lets the user switch cars through a bottom popup. onCreate builds the views and then calls
 * loadViolations, which sends a request keyed by the selected car's _id. Its callback fills the
 * shared violations array, the count, fine and point totals and the no-record view, then refreshes
 * the list adapter. selectedCarIndex is the state that the popup, the header label and
 * loadViolations all share: choosing a different car in the popup updates it and reloads. Tapping
 * a row opens ViolationDetailActivity with that row's JSON.
 */
package com.bellatra.landroverchina.violation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationQueryActivity extends BaseActivity implements OnClickListener {
	private TextView violationCountView, fineCountView, pointCountView, lastUpdateView, selectedCarView;
	private LinearLayout overlayLayout;
	private RelativeLayout selectCarLayout;
	RelativeLayout noRecordView;
	private BaseAdapter adapter;
	PopupWindow carPopup;
	private PullToRefreshListView violationList;
	/**
	 * Violation records for the selected car, or null after clearViolations; ViolationListAdapter
	 * and the row click handler both read it.
	 */
	JSONArray violations;
	/**
	 * Index into cars of the car whose violations are shown; it starts at the first car.
	 */
	int selectedCarIndex = 0;
	/**
	 * Car objects read here through their plate_no, engine_no, vin, series_name and _id keys.
	 */
	JSONArray cars;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_query);
		// Kept as the Context for anonymous listeners and HTTP callbacks, where this would refer
		// to the inner object.
		activity = this;
		cars = CustomApplication.getItemList();
		initViews();
		// The adapter is set before loadViolations because both clearViolations and the success
		// callback call adapter.notifyDataSetChanged.
		adapter = new ViolationListAdapter();
		violationList.setAdapter(adapter);
		loadViolations();

	}

	/**
	 * Dims or restores the whole activity window through its alpha attribute; showCarPopup sets
	 * 0.3 and the popup's dismiss listener sets it back to 1.
	 */
	private void setWindowAlpha(float wa){
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = wa;
		getWindow().setAttributes(lp);
	}

	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.s_violation_query_title));
		violationList = (PullToRefreshListView) findViewById(R.id.list_violation);
		violationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// A violation row opens its detail (position 0 is the list's refresh header).
		violationList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity,ViolationDetailActivity.class);
				// Tapping the first violation arrives as position 1 and sends element 0 of
				// violations.
				intent.putExtra("data", violations.optJSONObject(position-1).toString());
				startActivity(intent);
			}
		});
		selectCarLayout = (RelativeLayout) findViewById(R.id.rtl_select_car);
		violationCountView = (TextView) findViewById(R.id.tv_violation_count);
		fineCountView = (TextView) findViewById(R.id.tv_fine_count);
		pointCountView = (TextView) findViewById(R.id.tv_point_count);
		lastUpdateView = (TextView) findViewById(R.id.tv_last_update_time);
		// The label shows the date on which the screen was built, not the time a request
		// completes.
		Date datenow = new Date(); 
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy年M月d日");
		lastUpdateView.setText("上一次更新时间："+format1.format(datenow.getTime()));
		selectedCarView = (TextView) findViewById(R.id.tv_select_car);
		overlayLayout = (LinearLayout) findViewById(R.id.layout_overlay);
		selectCarLayout.setOnClickListener(this);
		noRecordView = (RelativeLayout) findViewById(R.id.norecord);
		// The car chooser row is made visible only when there are at least two cars; otherwise the
		// layout's own visibility stays.
		if(cars != null && cars.length() > 1) {
			((LinearLayout) findViewById(R.id.select_car)).setVisibility(View.VISIBLE);
		}
		// If the first car has no plate number, the header label keeps its layout text.
		String plateNo = cars.optJSONObject(selectedCarIndex).optString("plate_no","");
		if(plateNo!=null && !"".equals(plateNo)){
			selectedCarView.setText(plateNo);
		}
	}

	private class ViolationListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while violations is null, which is how clearViolations empties the list.
			return violations==null?0:violations.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the JSON record; row clicks read violations
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViolationViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_violation, parent, false);
				holder = new ViolationViewHolder();
				holder.reason = (TextView) convertView.findViewById(R.id.tv_violation_name);
				holder.fine = (TextView) convertView.findViewById(R.id.fakuan);
				holder.degree = (TextView) convertView.findViewById(R.id.koufen);
				holder.time = (TextView) convertView.findViewById(R.id.tv_violation_time);
				holder.location = (TextView) convertView.findViewById(R.id.location);
				convertView.setTag(holder);
			} else {
				holder = (ViolationViewHolder) convertView.getTag();
			}
			JSONObject json =violations.optJSONObject(position);
			holder.reason.setText(json.optString("Reason"));
			// The list shows the raw fine and point numbers, while the detail screen adds unit
			// suffixes.
			holder.fine.setText(json.optString("count"));
			holder.degree.setText(json.optString("Degree"));
			String time = json.optString("Time");
			// Only this prefix appears in the list; the detail screen shows the full Time value.
			holder.time.setText(time.substring(0, 10));//截取前10个字符
			holder.location.setText(json.optString("Location"));
			return convertView;
		}

		private class ViolationViewHolder {
			TextView reason;
			TextView fine;
			TextView time;
			TextView location;
			TextView degree;
		}
	}


	/**
	 * Builds a new popup every time it opens, dims the window, and anchors the popup to the bottom
	 * of overlayLayout. The dismiss listener restores full alpha however the popup closes: through
	 * the cancel button, a row tap or a touch outside.
	 */
	private void showCarPopup() {
		View popView = getLayoutInflater().inflate(R.layout.pop_violation_car, null);
		ListView listView = (ListView) popView.findViewById(R.id.listView_pop);
		Button cancelBtn = (Button) popView.findViewById(R.id.btn_pop_cancel);

		// The final true makes the popup focusable, as setFocusable does again below.
		carPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		carPopup.setFocusable(true);
		carPopup.setOutsideTouchable(true);
		carPopup.setAnimationStyle(R.style.popup_window_anim_bottom);
		setWindowAlpha(0.3f);
		carPopup.update();
		carPopup.showAtLocation(overlayLayout, Gravity.BOTTOM, 0, 0);
		listView.setAdapter(new CarListAdapter());
		carPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				carPopup.dismiss();
			}
		});
	}



	/**
	 * One row per car in cars. Each row stores its position as the tag of its plate TextView, so
	 * the click handler reads the position the row currently shows even after the view is
	 * recycled.
	 */
	private class CarListAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return cars.length();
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
			CarViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_pop_violation_car, null);
				holder = new CarViewHolder();
				holder.carType = (TextView) convertView.findViewById(R.id.tv_car_type);
				holder.licencePlate = (TextView) convertView.findViewById(R.id.tv_licence_plate);
				holder.selectStatus = (ImageView) convertView.findViewById(R.id.iv_select_status);
				holder.licencePlate.setTag(Integer.valueOf(position));
				convertView.setTag(holder);
			} else {
				holder = (CarViewHolder) convertView.getTag();
				// The tag is reset on reuse because a recycled row now stands for a different
				// position.
				holder.licencePlate.setTag(Integer.valueOf(position));
			}
			// The check mark is visible only on the row matching selectedCarIndex; INVISIBLE keeps
			// the row layout stable.
			if (selectedCarIndex == position) {
				holder.selectStatus.setVisibility(View.VISIBLE);
			} else {
				holder.selectStatus.setVisibility(View.INVISIBLE);
			}
			JSONObject json =cars.optJSONObject(position);
			holder.carType.setText(json.optString("series_name"));
			String plateNo = json.optString("plate_no","");
			if(plateNo!=null && !"".equals(plateNo)){
				holder.licencePlate.setText(plateNo);
			}

			// A fresh listener is attached on every bind; it gets the holder back from the row's
			// tag.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CarViewHolder holder = (CarViewHolder)v.getTag();
					int pos = (Integer) holder.licencePlate.getTag();
					// Tapping the car that is already selected only closes the popup. Tapping
					// another car, for example row 2 while 0 is selected, sets selectedCarIndex to
					// 2, updates the header plate and requests that car's violations.
					if (selectedCarIndex != pos) {
						selectedCarIndex = pos;
						String plateNo = cars.optJSONObject(pos).optString("plate_no","");
						if(plateNo!=null && !"".equals(plateNo)){
							selectedCarView.setText(plateNo);
						}
						loadViolations();
					} 

					// Dismissing also runs the dismiss listener, which restores the window alpha.
					carPopup.dismiss();
				}
			});
			return convertView;
		}

		private class CarViewHolder {
			TextView carType;
			TextView licencePlate;
			ImageView selectStatus;
		}

	}

	/** Shows no violations: the list is emptied and the three totals are zeroed. */
	private void clearViolations() {
		noRecordView.setVisibility(View.VISIBLE);
		violations = null;
		violationCountView.setText("0");
		fineCountView.setText("0");
		pointCountView.setText("0");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads violations for the car at selectedCarIndex. engine_no, plate_no and vin must all be
	 * non-empty, otherwise an alert is shown, the list and totals are cleared and no request is
	 * sent. The request path ends with the car's _id.
	 */
	public void loadViolations(){
		try {
			JSONObject json = (JSONObject) cars.get(selectedCarIndex);
			String engine = json.optString("engine_no");
			String plate_no = json.optString("plate_no");
			String vin = json.optString("vin");
			// optString returns an empty string for a missing key, so the empty-string checks are
			// the ones that catch a missing field.
			if((vin == null || 
					plate_no == null || 
					engine == null || 
					"".equals(engine) || 
					"".equals(plate_no) || 
					"".equals(vin))){
				DialogUtils.showAlertDialog(activity, activity.getString(R.string.reminderr), "只有车架号, 发动机号,车牌车辆才能查违章", null, null);
				clearViolations();
			}else{
				//发送请求
				HttpTask task = new HttpTask(new HttpTask.RequestCallback() {

					@Override
					public void onError(int id,Object tag) {
						DialogUtils.showAlertDialog(activity,activity.getString(R.string.reminderr),"无法连接网络，请稍后重试！",null, null);
						clearViolations();
					}

					@Override
					public void onSuccess(String json,Object tag) {
						try {
							JSONObject result = new JSONObject(json);
							// optInt yields 0 when code is missing, so a response without code is
							// treated like success.
							int code = result.optInt("code");
							if(code == 0){
								// violations is replaced before the emptiness check. An empty or
								// missing data array shows the no-record view and zero totals but
								// still refreshes the list.
								violations = result.optJSONArray("data");
								if(violations != null && violations.length() != 0){									
									noRecordView.setVisibility(View.INVISIBLE);
									//修改 违章条数
									violationCountView.setText(String.valueOf(violations.length()));
									// Totals are summed across all records; for example, records
									// with count 200 and 100 and Degree 3 and 0 give a fine of 300
									// and 3 points. optInt counts missing or non-numeric values as
									// 0.
									int fakuan = 0;
									int koufen = 0;
									for(int i=0;i<violations.length();i++){
										JSONObject jObject = violations.getJSONObject(i);
										fakuan = fakuan + jObject.optInt("count");//累加罚款金额
										koufen = koufen + jObject.optInt("Degree");//累加扣分数
									}
									fineCountView.setText(String.valueOf(fakuan));
									pointCountView.setText(String.valueOf(koufen));
								}else{
									noRecordView.setVisibility(View.VISIBLE);
									violationCountView.setText("0");
									fineCountView.setText("0");
									pointCountView.setText("0");
								}

								adapter.notifyDataSetChanged();
							}else{
								// A nonzero code drops any earlier results and shows zero totals.
								clearViolations();
							}
						} catch (Exception e) {
							DialogUtils.showAlertDialog(activity,activity.getString(R.string.reminderr),e.toString(),null, null);
							clearViolations();
						}
					}
				}, activity, null, false, getString(R.string.waitingmsg));
				// For a car whose _id is 12, the path is "vehicles/traffice_violations/12"; a
				// missing _id becomes 0.
				task.execute(new String[] { "vehicles/traffice_violations/"+json.optInt("_id")});

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// The back arrow closes this screen; the car selector row opens the car popup.
		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.rtl_select_car:
			showCarPopup();
			break;
		default:
			break;
		}		
	}
}
