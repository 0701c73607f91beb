/*
 * Shows one equipment item read from the local database by the "equipId" intent extra. onCreate
 * must run three steps in order. loadEquipData fills equip and the image path list.
 * initImageIndicators builds one dot and one banner view per path. initViews binds equip's fields
 * to the screen and attaches the image pager and the car-model strip, which is filtered to the
 * item's car tags. Each onStart refreshes the badge count, starts SyncEquipTask for this item and
 * reloads the vehicle ids. The book button opens a dialog with two booking choices.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.EquipList;
import com.bellatra.landroverchina.entity.ModelList;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.util.LogUtil;
import com.bellatra.landroverchina.util.activity.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class EquipDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds zero to three non-empty image paths in database column order; its size sets how many
     * dots and banner views are built.
     */
    private List<String> paths = new ArrayList<>();
    private LinearLayout indicatorLayout;
    private int current = 0;
    /**
     * Both lists get one entry per path in initImageIndicators; only dotList is cleared there
     * first.
     */
    List<View> dotList = new ArrayList<>();
    List<View> viewList = new ArrayList<>();
    private ImageButton myEquipButton;
    private HorizontalListView modelListView;
    /**
     * Null until the first onStart; loadVehicles then replaces it with a new list each time.
     */
    List<VehicleListNoBooking> vehicles = null;
    List<ModelList> models = new ArrayList<>();
    ArrayList<String> stringList = new ArrayList<>();
    private ViewPager imagePager;
    private EquipList equip;
    private TextView nameText;
    private TextView codeText;
    private TextView installYesText;
    private TextView installNoText;
    private TextView unitText;
    private TextView priceText;
    private TextView introText;
    private Button bookButton;
    private TextView backButton;
    private TextView badgeText;
    /**
     * Taken from the intent extra in onCreate; loadEquipData parses it as an int, so it must be
     * numeric.
     */
    String equipId;
    
    /**
     * dip和px转换
     *  @param context
     *  @param dip
     *  @return
     */
    public static int dipToPx(Context context, float dip) {
      // Multiplies by screen density and adds 0.5 so the int cast rounds to nearest: 6dp at
      // density 1.5 gives 9.5, which becomes 9; at 2.75 it gives 17.
      float scale = context.getResources().getDisplayMetrics().density;
      return (int) (dip * scale + 0.5f);
    }
    
    private void loadVehicles() {
        // Only the first column is read, and Integer.valueOf throws NumberFormatException if it is
        // not a whole number.
        Cursor c = dbHelper.queryVehicles();
        vehicles = new ArrayList<>();
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                VehicleListNoBooking veh = new VehicleListNoBooking();
                veh.setVehicleId(Integer.valueOf(c.getString(0)));
                vehicles.add(veh);
            }
        }
        // Closed even when there are no rows, because the cursor exists whenever it is non-null.
        if (c != null) {
            c.close();
        }
    }
    
    final void updateBadgeCount() {
        Cursor c = dbHelper.queryEquipCount();
        int count = 0;
        if(c != null && c.getCount() > 0){
            // With several rows, the last row's first column wins.
            while (c.moveToNext()) {
                count = c.getInt(0);
                LogUtil.log("count", count+"");
            }
        }
        c.close();
        if(count == 0){
            // INVISIBLE keeps the badge's layout space, so the surrounding views do not shift when
            // the count drops to zero.
            badgeText.setVisibility(View.INVISIBLE);
        }else{
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(count+"");
        }
    }
    
    @Override
    protected void onStart() {
        // Runs on every return to the screen, such as after MyEquipActivity, so the badge and
        // vehicle list stay current.
        super.onStart();
        updateBadgeCount();
        SyncEquipTask washTask = new SyncEquipTask(this);
        washTask.execute(equipId, "1");
        loadVehicles();
    }
    
	/**
	 * Reads equip directly, so loadEquipData must have run first.
	 */
	private void initViews() {
		backButton = (TextView) this.findViewById(R.id.top_left_title);
		ImageView back = (ImageView)this.findViewById(R.id.activity_back);
		back.setOnClickListener(this);
		myEquipButton = (ImageButton) this.findViewById(R.id.my_equip_button);
        myEquipButton.setBackgroundResource(R.drawable.loan_update);
        
		((TextView) this.findViewById(R.id.nav_bar_title)).setText(equip.getName());
		badgeText = (TextView) this.findViewById(R.id.badge_text);
		nameText = (TextView) this.findViewById(R.id.equip_detail_name_text);
		nameText.setText(equip.getName());
		codeText = (TextView) this.findViewById(R.id.equip_detail_code_text);
		codeText.setText(equip.getCode());
		installYesText = (TextView) this.findViewById(R.id.equip_detail_install_text_yes);
		installNoText = (TextView) this.findViewById(R.id.equip_detail_install_text_no);
		// Only "1" makes the yes label black; any other value, including empty, makes the no label
		// black.
		if(equip.getIsInstall().equals("1")){
            installYesText.setTextColor(getResources().getColorStateList(R.color.black));
            installNoText.setTextColor(getResources().getColorStateList(R.color.hui_text_color));
        }else{
            installYesText.setTextColor(getResources().getColorStateList(R.color.hui_text_color));
            installNoText.setTextColor(getResources().getColorStateList(R.color.black));
        }
		unitText = (TextView) this.findViewById(R.id.equip_detail_unit_text);
		String unitStr = this.equip.getUnit();
		// "1" and "2" pick the first two unit labels; every other code falls back to the third.
		if(unitStr.equals("1")){
		    unitText.setText("件");
        }else if(unitStr.equals("2")){
            unitText.setText("套");
        }else{
            unitText.setText("只");
        }
		priceText = (TextView) this.findViewById(R.id.equip_detail_price_text);
		priceText.setText(equip.getPrice());
		introText = (TextView) this.findViewById(R.id.equip_detail_intro_text);
		introText.setText(equip.getIntroduction());
		bookButton = (Button) this.findViewById(R.id.equip_detail_book);
		modelListView = (HorizontalListView) this.findViewById(R.id.equip_detail_list_view);
		imagePager = (ViewPager) this.findViewById(R.id.equip_detail_img_pager);
		EquipPagerAdapter ad = new EquipPagerAdapter(this);
		imagePager.setAdapter(ad);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
		// Page 0 matches the first dot, which initImageIndicators draws as selected.
		imagePager.setCurrentItem(0);
		// Models are filtered before the adapter is created, so the strip shows only matching car
		// models.
		loadModels();
		EquipModelAdapter adapter = new EquipModelAdapter(this);
		modelListView.setAdapter(adapter);
		bind();
	}

	/**
	 * Clears and re-reads all six model columns in order, then drops any model whose id is not in
	 * equip's car tags.
	 */
	public void loadModels(){
	    models.clear();
	    Cursor c = dbHelper.queryModels();
	    if(c != null && c.getCount() > 0){
	        while(c.moveToNext()){
	            ModelList m = new ModelList();
	            m.setId(c.getString(0));
	            m.setModelCode(c.getString(1));
	            m.setCategory(c.getString(2));
	            m.setVisible(c.getString(3));
	            m.setImagePath(c.getString(4));
	            m.setIsOwn(c.getString(5));
	            models.add(m);
	        }
	    }
	    c.close();
	    // keep only the models listed in the equipment's car tags
	    String ids = this.equip.getCarTags();
	    Iterator<ModelList> iterator = models.iterator();
	    while(iterator.hasNext()){
	        ModelList m = iterator.next();
            // Matches the id as a whole number, with no digit on either side. With tags "2,13", id
            // 3 is removed because its "3" sits inside "13", while 13 and 2 stay. Any non-digit
            // works as a separator. Pattern.quote makes the id match literally.
            if (!Pattern.compile("(?<!\\d)" + Pattern.quote(m.getId()) + "(?!\\d)").matcher(ids).find()) {
                iterator.remove();
            }
	    }
	}

	private void bind() {
		// The activity_back image already got its listener in initViews.
		backButton.setOnClickListener(this);
		myEquipButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both back controls close the screen; the badge button opens MyEquipActivity.
		switch (view.getId()) {
		case R.id.top_left_title:
			finish();
			break;
		case R.id.activity_back:
		    finish();
		    break;
		case R.id.equip_detail_book:
			showBookingDialog();
			break;
		case R.id.my_equip_button:
			ActivityNavigator.open(this, MyEquipActivity.class);
			break;
		}
	}

	private void loadEquipData() {
	    // Columns 1 to 10 map onto equip, and column 0 is not read. With several rows the last one
	    // wins. Equip must exist after the loop, because the path lines below read it.
	    Cursor cu = dbHelper.queryEquip(Integer.parseInt(equipId));
		if(cu != null && cu.getCount() > 0){
			while (cu.moveToNext()) {
				equip = new EquipList();
				equip.setName(cu.getString(1));
				equip.setCode(cu.getString(2));
				equip.setIsInstall(cu.getString(3));
				equip.setUnit(cu.getString(4));
				equip.setPrice(cu.getString(5));
				equip.setIntroduction(cu.getString(6));
				equip.setCarTags(cu.getString(7));
				equip.setBigImagePath(cu.getString(8));
				equip.setBigImagePath1(cu.getString(9));
				equip.setBigImagePath2(cu.getString(10));
			}
		}
		cu.close();
		String path1 = equip.getBigImagePath();
		String path2 = equip.getBigImagePath1();
		String path3 = equip.getBigImagePath2();
		// Null or empty paths are skipped and order is kept. If path1 is empty but path2 and path3
		// are set, paths holds two entries and page 0 shows path2.
		if(path1 != null && !path1.equals("")){
			paths.add(path1);
		}
		if(path2 != null && !path2.equals("")){
			paths.add(path2);
		}
		if(path3 != null && !path3.equals("")){
			paths.add(path3);
		}
	}

	private void initImageIndicators(){
	    indicatorLayout = (LinearLayout) this.findViewById(R.id.indicator_layout);
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    // The placeholder image shows while loading and for empty URIs; results are cached in
	    // memory and on disk.
	    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.small_default_image)
        .showImageForEmptyUri(R.drawable.small_default_image)
        .cacheInMemory(true)
        .cacheOnDisk(true).build();
	    // Configures the shared ImageLoader singleton with these defaults before any displayImage
	    // call below.
	    imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
	    dotList.clear();
	    for(int i=0;i<paths.size();i++){
	        View dot = new View(this);
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dipToPx(this, 6), dipToPx(this, 6));
            // setMargins takes raw pixels, so the 5px gaps are not density-scaled, unlike the 6dp
            // dot size.
            lp.setMargins(5, 0, 5, 0);
            if(i == 0){
                dot.setBackgroundResource(R.drawable.indicator_selected);
            }else{
                dot.setBackgroundResource(R.drawable.indicator_normal);
            }
            indicatorLayout.addView(dot, lp);
            dotList.add(dot);
	        
            // Each banner view is inflated without a parent; the pager adapter places it later.
            View view = View.inflate(this, R.layout.item_banner, null);
            ImageView img = (ImageView) view.findViewById(R.id.banner_image);
	        imageLoader.displayImage(paths.get(i), img, options);
	        viewList.add(view);
	    }
	    
	}
	
	
	private void showBookingDialog(){
	    // Shown on every book button tap; each button gets its own listener built with this
	    // activity.
	    new AlertDialog.Builder(this).setTitle(null).setMessage("添加装备成功\n请尽快联系服务顾问预约到店安装")
        .setPositiveButton("稍后预约", new LaterBookingListener(this))
        .setNegativeButton("立即预约", new BookNowListener(this))
        .show();
	}
	
    /**
     * With an existing row, the count becomes the last row's fifth column plus one (a stored 2
     * becomes 3) and is saved with "0". With no row, it inserts count 1 with the current
     * millisecond time as a string, and TrackViewTask gets that same time string.
     */
    final void trackEquipView() {
        int count = 0;
        Cursor cu = dbHelper.queryBookedEquip(equipId);
        if(cu != null && cu.getCount() > 0){
            // 存在数据，更新
            while (cu.moveToNext()) {
               count = cu.getInt(4) + 1;
            }
            dbHelper.updateBookedEquip(equipId, count, "0");
        }else{
            // 不存在，添加
            long curTime = System.currentTimeMillis();
            dbHelper.insertBookedEquip(equipId, 1, curTime + "");
            TrackViewTask washTask = new TrackViewTask(this, equipId, curTime + "");
            washTask.execute("");
        }
        cu.close();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_equip_detail);
		equipId = this.getIntent().getExtras().getString("equipId");
		// Order matters: equip and paths are filled first, then the dots and banner views, then
		// initViews, which uses both.
		loadEquipData();
		initImageIndicators();
		initViews();
	}
}
