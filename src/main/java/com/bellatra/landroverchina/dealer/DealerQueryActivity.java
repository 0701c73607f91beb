/*
 * Lists car dealers fetched from a remote dealer API for one province, and lets the user re-sort
 * them and narrow them by province and service filters through two drop-down popups. Request state
 * lives in fields: provinceId, sortType and the four filter flags are read by loadDealers each
 * time it builds its query, and each popup handler changes one of them and then calls loadDealers
 * again. Each successful response replaces the dealers array, which DealerAdapter reads directly,
 * while the province id list in cities feeds SiteCityAdapter, whose names come from the provinces
 * object in the app config. onCreate must fill provinces before its startup province lookup and
 * first load, and tapping a dealer either returns it to the caller or opens its detail screen,
 * whose favourite change comes back through onActivityResult.
 */
package com.bellatra.landroverchina.dealer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back arrow and both title tabs, all dispatched by view id
 * in onClick.
 */
public class DealerQueryActivity extends BaseActivity implements View.OnClickListener{
	private Activity activity;
	// top
	private PullToRefreshListView listView;
	/**
	 * titleScreen opens the filter popup; titleSort opens the sort popup and also shows the chosen
	 * sort name and an arrow that points up while its popup is open.
	 */
	private TextView titleScreen, titleSort;
	private RelativeLayout chosenTitleLayout;
	/**
	 * Static, so shared by every instance; initViews recomputes it, and both popups use it as
	 * their height, so it must be set before either popup opens.
	 */
	private static int popupHeight = 0;
	/**
	 * Bounds are set once in initViews, which setCompoundDrawables needs in order to size the
	 * drawables.
	 */
	private Drawable arrowUp,arrowDown;
	private int sortType = 2;	// 1 is comprehensive, 2 is distance
	private BaseAdapter dealerAdapter, siteCityAdapter;
	/**
	 * Province ids from the provinces endpoint, one per grid cell; it stays empty until
	 * loadProvinces succeeds, and onClick checks its length to decide whether to fetch first.
	 */
	private JSONArray cities = new JSONArray();
	private boolean useLocation = true;
	
	private String type;	// "res" when the chosen dealer is returned as result
	
	// request var
	private int provinceId = 26;
	/**
	 * Each flag adds its query parameter only while true, and each is toggled from the screen
	 * popup.
	 */
	private boolean workshopOnly = false, pickupOnly = false, mobilePaymentOnly = false, broadcastOnly = false;
	/**
	 * Replaced as a whole by each successful load; the adapter, the item click handler and
	 * onActivityResult all index into whatever array is current.
	 */
	private JSONArray dealers = new JSONArray();
	/**
	 * Refreshed from CustomApplication on every load; a 0 in either one also hides distances in
	 * the list rows.
	 */
	private double latitude = 0, longitude = 0;

    /**
     * Reverse lookup in the provinces config: walks the id-to-name entries and returns the id of
     * the first entry whose name equals provinceStr exactly, or 0 when none matches, so a located
     * name must match a configured name character for character.
     */
    private int getProvinceIdByName(String provinceStr) {
        int id = 0;

        Map<String, String> map = DialogUtils.jsonToMap(this.provinces);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        Map.Entry entry;
        while(iterator.hasNext()) {
            entry = iterator.next();
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());

            if (((String) entry.getValue()).equals(provinceStr)) {
                // The key is parsed as the id; Integer.valueOf throws NumberFormatException if a
                // key is not numeric.
                id = Integer.valueOf((String) entry.getKey());
                break;
            }
        }
        return id;
    }

    /**
     * Forward lookup that compares keys as strings, so id 26 matches the key "26"; returns an
     * empty string when the id is absent.
     */
    private String getProvinceNameById(int provinceId) {
        String provinceStr = "";

        Map<String, String> map = DialogUtils.jsonToMap(this.provinces);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        Map.Entry entry;
        while(iterator.hasNext()) {
            entry = iterator.next();
            System.out.println("Key = " + entry.getKey() + ", Value = "
                    + entry.getValue());

            if (((String) entry.getKey()).equals("" + provinceId)) {
                provinceStr = (String) entry.getValue();
                break;
            }
        }

        return provinceStr;
    }

    /**
	 * initial views
	 */
	private void initViews(){
		// Must run after setContentView and before anything touches listView or the title tabs,
		// since they are all looked up here.
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.s_dealer_query_title));
		listView = (PullToRefreshListView)findViewById(R.id.pull_listView);
				
		// top
		titleScreen = (TextView)findViewById(R.id.tv_title_screen);
		titleSort = (TextView)findViewById(R.id.tv_title_sort);
		chosenTitleLayout = (RelativeLayout)findViewById(R.id.rtl_chosen_title);
		titleSort.setOnClickListener(this);
		titleScreen.setOnClickListener(this);
		
		// calculate popup window height
		int width = 0;
        int height = 0;
        int statusBarHeight = 0;
        int resourceId;
		WindowManager wm = getWindowManager();
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
        height = metric.heightPixels;
        // Looks up the platform's status bar dimension by name; if it is not found,
        // statusBarHeight stays 0 and popups come out taller.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
        	statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Leaves room for the status bar and 84 dip above the popup. Example: a 1920-pixel-high
        // screen with a 72-pixel status bar, and 84 dip converted to 252 pixels, gives 1920 - 72 -
        // 252 = 1596.
        popupHeight = height - statusBarHeight - DialogUtils.dip2px(this, 84.0F);
		
		// Reads through activity, so onCreate must assign it before calling initViews.
		arrowDown = ContextCompat.getDrawable(activity, R.mipmap.choose_down_3x);
		arrowUp = ContextCompat.getDrawable(activity, R.mipmap.choose_up_3x);
		arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
		arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
	}
	
	/**
	 * Fetches the province id list for brand 2, stores it in cities and opens the screen popup on
	 * success. With showDialog false, waitmsg stays null and every failure passes silently; the
	 * callbacks ignore the status code and obj arguments.
	 */
	private void loadProvinces(final boolean showDialog) {
		String url = "https://api.dealers.example/cs2Api/app/dealers/provinces?brand_id=2";
		String waitmsg = null;
		if(showDialog) waitmsg = getString(R.string.waitingmsg);
		new HttpTask(new HttpTask.RequestCallback() {
			
			@Override
			public void onFailure(int statuscode, Object obj) {
				if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
			
			@Override
			public void onSuccess(String sResponse, Object obj) {
				try {
					JSONObject response = new JSONObject(sResponse);
					// Code 0 marks success; any other code carries its text in msg, which is shown
					// only when showDialog is true.
					if(response.optInt("code") == 0){
						cities = response.optJSONArray("data");
						showScreenPopup();
					}else{
						String message = response.optString("msg");
						if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), message, null, null);
					}
				}catch (Exception e) {
					if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		}
		, this, null, false, waitmsg).execute(url);
	}
	
	/**
	 * Here will Show and handle the popup window
	 */
	private void showSortPopup(){
		// Points the arrow up while the popup is open; the dismiss listener below points it down
		// again however the popup closes.
		titleSort.setCompoundDrawables(null, null, arrowUp, null);
		View contentView = getLayoutInflater().inflate(R.layout.pop_dealer_sort, null);
		LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.layout_pop);
		RelativeLayout comprehensiveLayout = (RelativeLayout)contentView.findViewById(R.id.rtl_dealer_sort_comprehensive);
		RelativeLayout distanceLayout = (RelativeLayout)contentView.findViewById(R.id.rtl_dealer_sort_distance);
		ImageView comprehensiveCheckIcon = (ImageView)contentView.findViewById(R.id.iv_dealer_sort_comprehensive);
		ImageView distanceCheckIcon = (ImageView)contentView.findViewById(R.id.iv_dealer_sort_distance);
		// Built fresh on every call with the height from initViews, and dropped just below the tab
		// row.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.showAsDropDown(chosenTitleLayout);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				titleSort.setCompoundDrawables(null, null, arrowDown, null);
			}
		});
		
		// initial data
		comprehensiveCheckIcon.setVisibility(View.GONE);
		distanceCheckIcon.setVisibility(View.GONE);
		// Both check marks are hidden first, then only the current sortType gets one; any value
		// other than 1 or 2 leaves both hidden.
		switch (sortType) {
		case 1:
			comprehensiveCheckIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			distanceCheckIcon.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		// click handlers
		layout.setTag(popupWindow);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				PopupWindow editPopupWindow = (PopupWindow) v.getTag();
				if (editPopupWindow != null && editPopupWindow.isShowing())
				{
					editPopupWindow.dismiss();
				}
			}
		});
		comprehensiveLayout.setTag(popupWindow);
		comprehensiveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				titleSort.setText(getString(R.string.s_comprehensive_ranking));
				sortType = 1;
				// The reload is requested first and the popup is dismissed afterwards, so the new
				// order is fetched even though the popup closes at once.
				loadDealers(true);
				
				PopupWindow editPopupWindow = (PopupWindow) v.getTag();
				if (editPopupWindow != null && editPopupWindow.isShowing())
				{
					editPopupWindow.dismiss();
				}
			}
		});
		distanceLayout.setTag(popupWindow);
		distanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				titleSort.setText(getString(R.string.s_distance_ranking));
				sortType = 2;
				loadDealers(true);
				
				PopupWindow editPopupWindow = (PopupWindow) v.getTag();
				if (editPopupWindow != null && editPopupWindow.isShowing())
				{
					editPopupWindow.dismiss();
				}
			}
		});
	}
	
	// load dealers with the current province, sort type and filters
	private void loadDealers(final boolean showDialog){
		String waitmsg = null;
		if(showDialog) waitmsg = getString(R.string.waitingmsg);
		// The callback is built before the URL. On success it swaps in the new array and either
		// re-sets the adapter (showDialog true) or only notifies it, and both paths make the list
		// re-read dealers through getCount and getView.
		HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
			@Override
			public void onFailure(int statuscode, Object obj) {
				if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
			
			@Override
			public void onSuccess(String sResponse, Object obj) {
				try {
					JSONObject response = new JSONObject(sResponse);
					if(response.optInt("code") == 0){
						dealers = response.optJSONArray("data");
						if(showDialog) listView.setAdapter(dealerAdapter);
						else dealerAdapter.notifyDataSetChanged();
					}else{
						String message = response.optString("msg");
						if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), message, null, null);
					}
				}catch (Exception e) {
					if(showDialog) DialogUtils.showDialog(DealerQueryActivity.this, getString(R.string.reminderr), e.toString(), null, null);
				}
			}
		}, this, null, false, waitmsg);
		// get user info and location
		JSONObject userInfo = CustomApplication.getUserInfo();
		longitude = CustomApplication.getLongitude();
		latitude = CustomApplication.getLatitude();
		// A zero coordinate only raises a dialog; the request still goes out with that value.
		if(longitude == 0 || latitude == 0) DialogUtils.showDialog(activity, null, "定位失败！", null, null);
		// Location is sent as latitude then longitude inside square brackets. Example: sortType 2
		// with only workshopOnly set ends the query with &sort=2&workshop=true, and false filters
		// add nothing.
		String url = "https://api.dealers.example/cs2Api/app/dealers?province_id=" + provinceId + "&user_id=" + userInfo.optInt("_id") + "&brand_id=2&location=[" +
				latitude + "," + longitude + "]";
		url += "&sort=" + sortType;
		if(workshopOnly) url += "&workshop=true";
		if(pickupOnly) url += "&pickup=true";
		if(mobilePaymentOnly) url += "&mobile_payment=true";
		if(broadcastOnly) url += "&broadcast=true";
		task.execute(url);	
	}
	
	/**
	 * Here will Show and handle the popup window
	 */
	private void showScreenPopup(){
		// Inflates a fresh popup each time with a located-city row, a province grid and four
		// filter rows, each of which reloads the list as soon as it is tapped; none of them
		// dismisses the popup, so several choices can be made in a row.
		View contentView = getLayoutInflater().inflate(R.layout.pop_dealer_screen, null);
		LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.layout_pop);
		ImageView moreIcon = (ImageView)contentView.findViewById(R.id.iv_site_more);
		final LinearLayout locLayout = (LinearLayout)contentView.findViewById(R.id.layout_site_loc);
		final TextView locText = (TextView)contentView.findViewById(R.id.tv_site_loc);
		final GridView cityGrid = (GridView)contentView.findViewById(R.id.gridView_site_city);
		// The four filter rows map, in order, to workshopOnly, pickupOnly, mobilePaymentOnly and
		// broadcastOnly, as their listeners below show.
		final LinearLayout maintainLayout = (LinearLayout)contentView.findViewById(R.id.layout_maintain);
		final LinearLayout carLayout = (LinearLayout)contentView.findViewById(R.id.layout_car);
		final LinearLayout paymentLayout = (LinearLayout)contentView.findViewById(R.id.layout_payment);
		final LinearLayout roomLayout = (LinearLayout)contentView.findViewById(R.id.layout_room);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		
		popupWindow.showAsDropDown(chosenTitleLayout);
		// initial data
        final String cityName = getCityName();
		if (cityName != null && !"".equals(cityName))
		{
			locText.setText(cityName);
		}else {
			locText.setText(getString(R.string.s_location_failed));
		}
		
		// Replaces the field each time, so the listeners below refresh the grid of the popup that
		// is currently open.
		siteCityAdapter = new SiteCityAdapter(this);
		cityGrid.setAdapter(siteCityAdapter);
		
		// click handlers
		locLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				useLocation = true;

                // 重新获取provinceId
                if (cityName != null && !"".equals(cityName)) {
                    // With no located name, the previous provinceId is kept.
                    provinceId = getProvinceIdByName(cityName);
                }

                locText.setText(cityName);
				v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
				// Clears the old cell highlight, because SiteCityAdapter compares each cell with
				// provinceId.
				siteCityAdapter.notifyDataSetChanged();
				loadDealers(true);
			}
		});
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{  
		    @Override  
		    public void onItemClick(AdapterView<?> parent, View view, int p, long id)
			{
				// Position p indexes cities directly, so the tapped cell's id becomes provinceId;
				// if getInt throws, the exception is printed, provinceId is unchanged and no
				// reload happens.
				useLocation = false;
				try
				{
					locLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
					provinceId = cities.getInt(p);
					locText.setText(getProvinceNameById(provinceId));
					siteCityAdapter.notifyDataSetChanged();
					loadDealers(true);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		
		layout.setTag(popupWindow);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				PopupWindow editPopupWindow = (PopupWindow) v.getTag();
				if (editPopupWindow != null && editPopupWindow.isShowing())
				{
					editPopupWindow.dismiss();
				}
			}
		});
		// Toggles the province grid between shown and gone and swaps the arrow image to match.
		moreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cityGrid.getVisibility() == View.GONE) {
					cityGrid.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(R.mipmap.arrow_up_3x);
				} else {
					cityGrid.setVisibility(View.GONE);
					((ImageView)v).setImageResource(R.mipmap.arrow_down_3x);
				}
			}
		});
		// Filter rows start highlighted when their flag is already set, since the popup is rebuilt
		// each time while the flags persist in fields.
		if(workshopOnly) maintainLayout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
		else maintainLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
		if(pickupOnly) carLayout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
		else carLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
		if(mobilePaymentOnly) paymentLayout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
		else paymentLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
		if(broadcastOnly) roomLayout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
		else roomLayout.setBackgroundResource(R.drawable.shape_corner_dark_bg);

		// Each filter row flips its flag, repaints itself to match and reloads at once; the other
		// three rows follow the same pattern.
		maintainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(workshopOnly){
					workshopOnly = false;
					v.setBackgroundResource(R.drawable.shape_corner_dark_bg);
				}else{
					workshopOnly = true;
					v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);					
				}
				loadDealers(true);
			}
		});
		carLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pickupOnly){
					pickupOnly = false;
					v.setBackgroundResource(R.drawable.shape_corner_dark_bg);
				}else{
					pickupOnly = true;
					v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);					
				}
				loadDealers(true);
			}
		});
		paymentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mobilePaymentOnly){
					mobilePaymentOnly = false;
					v.setBackgroundResource(R.drawable.shape_corner_dark_bg);
				}else{
					mobilePaymentOnly = true;
					v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);					
				}
				loadDealers(true);
			}
		});
		roomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(broadcastOnly){
					broadcastOnly = false;
					v.setBackgroundResource(R.drawable.shape_corner_dark_bg);
				}else{
					broadcastOnly = true;
					v.setBackgroundResource(R.drawable.shape_corner_dealer_activity);					
				}
				loadDealers(true);
			}
		});
	}

	/**
	 * Handles request code 2 from the detail screen opened in onCreate: finds the first dealer
	 * whose id equals del_id, writes fav_flag into its is_favorite and refreshes the list. When no
	 * dealer matches, including a missing del_id that defaults to 0, nothing changes but the
	 * refresh still runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2 && resultCode == RESULT_OK){
			int id = data.getIntExtra("del_id", 0);
			boolean favFlag = data.getBooleanExtra("fav_flag", false);
			// find dealer and alter fav flag
			for(int i = 0; i < dealers.length(); i++){
				try {
					JSONObject dealer = dealers.getJSONObject(i);
					if(id == dealer.optInt("id")){
						dealer.put("is_favorite", favFlag);
						break;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			dealerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// The screen tab fetches provinces first only while cities is empty; loadProvinces then
		// opens the popup itself.
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.tv_title_screen:
			if(cities.length() > 0) showScreenPopup();
			else loadProvinces(true);
			break;
		case R.id.tv_title_sort:
			showSortPopup();
			break;
			
		default:
			break;
		}
	}
	/**
	 * Binds rows straight from the dealers field, so replacing that array and notifying is enough
	 * to refresh; getItem returns the position, not a dealer, and rows are recycled through a
	 * holder kept in each view's tag.
	 */
	private class DealerAdapter extends BaseAdapter{
		private Context context;

		public DealerAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return dealers.length();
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
			DealerHolder holder = null;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_dealer_query, parent, false);
				holder = new DealerHolder();
				holder.collectIcon = (ImageView)convertView.findViewById(R.id.iv_dealer_collect);
				holder.distanceView = (TextView)convertView.findViewById(R.id.tv_dealer_distance);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_dealer_name);
				holder.addressView = (TextView)convertView.findViewById(R.id.tv_dealer_address);
				holder.distanceTagView = (TextView)convertView.findViewById(R.id.tv_dealer_distance_tag);
				convertView.setTag(holder);
			}else{
				holder = (DealerHolder)convertView.getTag();
			}
			// set data to views here
			try {
				JSONObject item = dealers.getJSONObject(position);
				holder.nameView.setText(item.optString("name"));
				holder.addressView.setText(item.optString("addr"));
				// Distance and its tag show only when both coordinates are nonzero, the same check
				// loadDealers uses for its location dialog.
				if(longitude!=0&&latitude!=0){
					holder.distanceView.setText(item.optString("distance"));
					holder.distanceTagView.setVisibility(View.VISIBLE);
				}else{
					holder.distanceView.setText("");
					holder.distanceTagView.setVisibility(View.GONE);
				}
				// is_favorite defaults to false, so a dealer without that key shows no favourite
				// icon; onActivityResult can set it locally without a reload.
				if(item.optBoolean("is_favorite", false)){
					holder.collectIcon.setVisibility(View.VISIBLE);
				}else{
					holder.collectIcon.setVisibility(View.GONE);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		private class DealerHolder{
			ImageView collectIcon;
			TextView distanceView, nameView, addressView, distanceTagView;
		}
	}
	
	// site city Adapter
	private class SiteCityAdapter extends BaseAdapter{
		private Context context;

		public SiteCityAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return cities.length();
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
			SiteCityHolder holder = null;
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.item_grid_site_city, parent, false);
				holder = new SiteCityHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_item_grid);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout_pro);
				convertView.setTag(holder);
			}else{
				holder = (SiteCityHolder)convertView.getTag();
			}
			// set data here
			try {
				// Each cell takes the province id at its position, highlights itself when that id
				// equals provinceId, and looks up its name in provinces using the id as a string,
				// showing an empty name if the key is absent.
				int cityId = cities.getInt(position);
				if(provinceId == cityId) holder.layout.setBackgroundResource(R.drawable.shape_corner_dealer_activity);
				else holder.layout.setBackgroundResource(R.drawable.shape_corner_dark_bg);
				holder.nameView.setText(provinces.optString(""+cityId, ""));
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			return convertView;
		}
		
		private class SiteCityHolder{
			TextView nameView;
			LinearLayout layout;
		}
		
	}

    /**
     * Id-to-name map from the app config's provinces object, set in onCreate; it stays null if the
     * config or that key is missing.
     */
    private JSONObject provinces;
    /**
     * Returns the located city name with every province and city suffix character removed, or null
     * when no city is known; getProvinceIdByName then compares this trimmed name with the
     * configured province names.
     */
    private String getCityName() {
        String cityName = CustomApplication.getLocationCity();
        if (cityName != null) {
            cityName = cityName.replace("省", "");
            cityName = cityName.replace("市", "");
        }

        return cityName;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_query);
		activity = this;
		
		type = getIntent().getStringExtra("type");
		// initial views
		initViews();

		dealerAdapter = new DealerAdapter(this);
		listView.setAdapter(dealerAdapter);
		// The click position is shifted down by one before indexing dealers, so list position 1
		// maps to the first dealer. In "res" mode the dealer's JSON goes back as dealer_obj and
		// the screen closes; otherwise the dealer's id opens the detail screen with request code
		// 2, which onActivityResult handles.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if("res".equals(type)){
					Intent data = new Intent();
					try {
						// If the lookup throws, the exception is printed and the result is still
						// returned, without dealer_obj.
						data.putExtra("dealer_obj", dealers.getJSONObject(position-1).toString());
					}catch (JSONException e) {
						e.printStackTrace();
					}
					setResult(RESULT_OK, data);
					finish();
				}else{
					Intent intent = new Intent(DealerQueryActivity.this, DealerMainActivity.class);
					try {
						intent.putExtra("dealer_id", dealers.getJSONObject(position-1).optInt("id"));
						intent.putExtra("type", "query");
					}catch (JSONException e) {
						e.printStackTrace();
					}
					startActivityForResult(intent, 2);
				}
			}
		});

        // provinces must be loaded here, before the city-based province lookup below reads it.
        JSONObject response = CustomApplication.getAppConfig();
        if (response != null) {
            try {
                provinces = response.getJSONObject("provinces");
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // 根据当前所在城市确定省份
        String cityName = getCityName();
        // Only a non-empty located name replaces the default provinceId; a name that matches no
        // province sets it to 0.
        if (cityName != null && !"".equals(cityName)) {
            provinceId = getProvinceIdByName(cityName);
        }

        // First load, with the wait dialog, using the provinceId chosen above and the default
        // distance sort.
        loadDealers(true);
	}
}
