/*
 * Shows one dealer's details: its name, a shortened address, its phone number, whether it is
 * collected, a pager of its activities and a list of its agents. onCreate binds the views and sets
 * up the image loader. Each onResume then runs handleIntent, which fills the views from a
 * DealerMessage or DealerCollectList in the launching intent, builds the activity pages through
 * buildActivityViews and starts DealerAgentLoadTask. Clicks go through onClick to dialing, map
 * navigation, the activity detail screen and collect toggling, which writes DealerDatabase and
 * runs CollectTask or UncollectTask. The sourceFlag value decides whether handlers read
 * currentDealer or collectedDealer.
 */
package com.bellatra.landroverchina.dealer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.AgentListForDealer;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.DealerMessage;
import com.bellatra.landroverchina.entity.LocationMessage;
import com.bellatra.landroverchina.message.ActivityInfoActivity;
import com.bellatra.landroverchina.util.BitmapUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.view.ActionSheetBuilder;
import com.bellatra.landroverchina.view.ActionSheetColor;
import com.bellatra.landroverchina.view.DialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商详细信息
 * 
 */
public class DealerMesssageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title and date labels for the activity on show; buildActivityViews looks them up again on
     * each call and sets them to entry 0.
     */
    TextView activityTitle, activityDate;
    private TextView name, address, phone, close;
    private ImageView backImage, placeholderImage;
    private ImageButton navigateButton, collectButton, shareButton;
    private ListView agent_list;
    private AgentListAdapter agentListAdapter;
    private View activityLayout;
    ViewPager activityPager;
    /**
     * Set to 1 by setCollected and 0 by setUncollected; the collect click reads the database
     * through loadDealerFromDb, not this field, to choose its toggle.
     */
    private int collectState;
    private LinearLayout indicatorLayout;
    /**
     * One dot per activity, rebuilt by buildActivityViews; the dot at index 0 starts with the "on"
     * background.
     */
    private List<View> indicatorViews;

    /**
     * Holds the same dot views as indicatorViews; it is cleared before each rebuild so resumes do
     * not pile up stale dots.
     */
    ArrayList<TextView> indicatorTextViews = new ArrayList<TextView>();
    private List<View> pageViews;
    /**
     * Starts empty; handleIntent clears the list it holds and then replaces it with the activity
     * list of the dealer it read.
     */
    private List<ActivityInfo> activities = new ArrayList<ActivityInfo>();
    List<AgentListForDealer> agentList;
    String[] activityTitles, activityDates;
    /**
     * Sized to the activity count by buildActivityViews, so every entry starts at 0.
     */
    private int[] pageIndexes;
    private int currentPage = 0;
    /**
     * Multiplier applied to the shifted coordinate inside the sine and cosine corrections of
     * bd09ToGcj02.
     */
    private static double sinFactor = 52.35987755982988;
    /**
     * Taken from whichever dealer object handleIntent read; setCollected, setUncollected and the
     * "collect" click branch write the database row under this id.
     */
    private int dealerId;
    private DealerAgentLoadTask dealerLoadTask;
    DealerCollectList collectedDealer;
    LocationMessage location;
    /**
     * Copied from the "flage" extra. Until then it is empty, so every equals check in onKeyDown
     * and onClick fails and those handlers skip their source-specific steps.
     */
    String sourceFlag = "";
    private CollectTask collectTask;
    private UncollectTask uncollectTask;
    private ImageView singleImage;
    DisplayImageOptions displayOptions;
    private ImageLoaderConfiguration loaderConfig;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Recreated on each buildActivityViews call, with one ImageView per activity in list order; as
     * a static field, the most recently built list is shared by every instance.
     */
    public static List<ImageView> pageImages;// 一个activity中全局变量
    /**
     * Static and set only in the "near" branch of handleIntent; the "near" paths of onClick read
     * it.
     */
    public static DealerMessage currentDealer;
    /**
     * Reused target of loadDealerFromDb. When a query finds no row its setters are not called, so
     * it keeps whatever an earlier load left in it.
     */
    private DealerMessage dealerDetail = new DealerMessage();
    Handler handler = new Handler();
    /**
     * Posted 10 seconds after a pager of two or more activities is built; onStop and onDestroy
     * remove it.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and bindViews needs the inflated
        // layout, so the order here is fixed; initImageLoader must also finish before onResume
        // displays any images.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dealer_info);
        bindViews();
        initImageLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-scroll post so it cannot run against a destroyed activity.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Consumes the back key; other keys reach default handling. Back finishes only for "near" or
     * "collect", and only "collect" sets result 15.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sourceFlag.equals("near")) {
                this.finish();
            } else if (sourceFlag.equals("collect")) {
                this.setResult(15);
                this.finish();
            }
        }
        // Back is reported as handled even when sourceFlag is neither "near" nor "collect", so in
        // that case the back key does nothing at all.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the CALL_PHONE request made in onClick; when it is granted, the phone
        // click is replayed so the call starts without a second tap.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(phone);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleIntent(getIntent());
        StatService.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        // Stops auto-scrolling and detaches the placeholder image while the screen is hidden; the
        // next resume runs handleIntent, which can load it again.
        handler.removeCallbacks(autoScrollTask);
        releaseDrawable();
        super.onStop();
    }

    /**
     * Runs from onResume, so every return to this screen rereads the extras, rebuilds the activity
     * pages and starts a new DealerAgentLoadTask. "flage" picks the source: "near" reads a
     * DealerMessage and "collect" reads a DealerCollectList, both under "key_result". Any other
     * value leaves the fields unfilled. The bundle must carry "flage".
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            sourceFlag = bundle.getString("flage");
            // Only these two flag values fill the screen; for any other value the views keep their
            // earlier contents and no agent load starts.
            if (sourceFlag.equals("near")) {
                activities.clear();
                currentDealer = (DealerMessage) bundle.getSerializable("key_result");
                activities = currentDealer.getUserActivityList();
                activityLayout.setVisibility(View.VISIBLE);
                // Addresses longer than 17 characters are cut to characters 0-16 plus "..."; for
                // example, a 20-character address shows 17 characters and the dots, while one of
                // exactly 17 is shown whole.
                if (currentDealer.getAddress().length() > 17) {
                    String address_s = new StringBuffer(currentDealer.getAddress()).substring(0, 17);
                    address.setText(address_s + "...");
                } else {
                    address.setText(currentDealer.getAddress());
                }
                // A collected value other than 0 or 1 leaves the button background as it was.
                int collected = currentDealer.getCollected();
                if (collected == 0) {
                    collectButton.setBackgroundResource(R.drawable.ic_collect_off);
                } else if (collected == 1) {
                    collectButton.setBackgroundResource(R.drawable.ic_collected_on);
                }
                phone.setText(currentDealer.getPhone());
                // When there are activities the pager area is shown; when there are none it is
                // hidden and the dealer's big image is loaded into the placeholder instead.
                if (activities.size() > 0) {
                    this.showActivities(activities);
                } else {
                    activityLayout.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                    String imagePath = currentDealer.getBigImagePath();
                    imageLoader.displayImage(imagePath, placeholderImage, displayOptions);
                }
                name.setText(currentDealer.getDealerName());
                dealerId = currentDealer.getDealerId();
                // A new task is created on every resume; the field simply points at the newest
                // one.
                dealerLoadTask = new DealerAgentLoadTask(this);
                dealerLoadTask.execute(dealerId);
            } else if (sourceFlag.equals("collect")) {
                activities.clear();
                collectedDealer = (DealerCollectList) bundle.getSerializable("key_result");
                activities = collectedDealer.getUserActivityList();
                if (collectedDealer.getAddress().length() > 17) {
                    String address_s = new StringBuffer(collectedDealer.getAddress()).substring(0, 17);
                    address.setText(address_s + "...");
                } else {
                    address.setText(collectedDealer.getAddress());
                }

                // Dealers from the collect list are always drawn as collected, without reading any
                // flag.
                collectButton.setBackgroundResource(R.drawable.ic_collected_on);
                phone.setText(collectedDealer.getPhone());
                name.setText(collectedDealer.getDealerName());
                if (activities.size() > 0) {
                    this.showActivityList(activities);
                } else {
                    activityLayout.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                    // This branch uses the dealer picture, whereas the "near" branch uses the big
                    // image path.
                    String imagePath = collectedDealer.getDealerPic();
                    imageLoader.displayImage(imagePath, placeholderImage, displayOptions);
                }
                dealerId = collectedDealer.getDealerId();
                dealerLoadTask = new DealerAgentLoadTask(this);
                dealerLoadTask.execute(dealerId);

            }
        }
    }

    /**
     * Rewrites the dealer's database row with the collected column set to "0". It prefers the big
     * image path and falls back to the dealer picture when that path is null or empty. Numeric
     * values are passed as strings through "" + value.
     */
    private void updateDealerRecord(DealerMessage detailInfo) {
        String dealerImage = "";
        String image = detailInfo.getBigImagePath();
        if (image == null || "".equals(image)) {
            dealerImage = detailInfo.getDealerPic();
        } else {
            dealerImage = detailInfo.getBigImagePath();
        }
        DealerDatabase.updateDealer("" + detailInfo.getDealerId(), dealerImage,
                detailInfo.getDealerName(), detailInfo.getAddress(), detailInfo.getPhone(),
                "" + detailInfo.getLat(), "" + detailInfo.getLng(), "" + detailInfo.getAgentCount(), "0",
                "" + detailInfo.getExsitedYourAgent());
    }

    /**
     * Only builds and shows a confirmation dialog; advisorId goes to AssignAdvisorListener for the
     * positive button, and the negative button goes to CancelAssignListener.
     */
    void showAssignAdvisorDialog(String advisorName, int advisorId) {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.create().setTitle("确定选择" + advisorName + "成为您的服务顾问?")
                .setMessage("指定服务顾问后，您可以在我的服务顾问中联络他")
                .setPositiveButton("指定服务顾问", new AssignAdvisorListener(this, advisorId))
                .setNegativeButton("取消", new CancelAssignListener(this)).show();
    }

    /**
     * Shows the activity layout, hides the placeholder and builds the pages; these are the same
     * steps as showActivityList.
     */
    private void showActivities(List<ActivityInfo> activities2) {
        activityLayout.setVisibility(View.VISIBLE);
        placeholderImage.setVisibility(View.GONE);
        buildActivityViews(activities2);
    }

    /**
     * Fills the titles and dates, one dot and one ImageView per activity, and then shows entry 0.
     * The list must not be empty, because index 0 is read; both callers check that size > 0 first.
     * A single activity goes straight into singleImage, while two or more go into the ViewPager
     * with an adapter, a page listener and the delayed auto-scroll post.
     */
    private void buildActivityViews(List<ActivityInfo> activities2) {
        activityTitles = new String[activities2.size()];
        activityDates = new String[activities2.size()];
        for (int i = 0; i < activities2.size(); i++) {
            activityTitles[i] = (activities2.get(i).getTitle());
            activityDates[i] = ("活动时间:" + activities2.get(i).getCreateDate());
        }
        pageIndexes = new int[activities2.size()];
        indicatorViews = new ArrayList<View>();
        indicatorTextViews.clear();
        // Empties the container first, because this runs again on every resume and the dots would
        // otherwise be added twice.
        indicatorLayout.removeAllViews();
        for (int index = 0; index < activities2.size(); index++) {
            TextView textView = new TextView(this);
            // These 12x12 pixel params are replaced when addView below is given lps, so the dot's
            // final size comes from lps.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(12,
                    12);
            textView.setLayoutParams(lp);
            if (index == 0)
                textView.setBackgroundResource(R.drawable.ic_dot_on);
            else
                textView.setBackgroundResource(R.drawable.ic_dot_off);
            // A 10 dp square; at a density of 2.0, dpToPx(10) gives 20 px.
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(dpToPx(10), dpToPx(10));
            textView.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(15));
            lps.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(10));
            indicatorViews.add(textView);
            indicatorLayout.addView(textView, lps);
            indicatorTextViews.add(textView);
        }
        pageImages = new ArrayList<ImageView>();
        for (int index = 0; index < activities2.size(); index++) {
            ImageView pageImage = new ImageView(this);
            // With a path, the image loads asynchronously and ImageLoadedListener gets the result
            // together with this pageImage; without one, a loading background is set instead.
            if (activities2.get(index).getBigPicPath() != null) {
                imageLoader.loadImage(activities2.get(index).getBigPicPath(), new ImageLoadedListener(this, pageImage));
            } else {
                pageImage.setBackgroundResource(R.drawable.ic_image_loading_bg);
            }
            pageImage.setScaleType(ScaleType.CENTER_CROP);
            pageImages.add(pageImage);
        }
        pageViews = new ArrayList<View>();
        activityTitle = (TextView) this.findViewById(R.id.dealer_activity_title);
        activityTitle.setText(activityTitles[0]);
        activityDate = (TextView) this.findViewById(R.id.dealer_activity_date);
        activityDate.setText(activityDates[0]);
        // With a single activity there is nothing to page, so the pager is hidden and no
        // auto-scroll is posted.
        if (activities2.size() == 1) {
            singleImage.setVisibility(View.VISIBLE);
            activityPager.setVisibility(View.GONE);
            imageLoader.displayImage(activities2.get(0).getBigPicPath(), singleImage);
        } else {
            singleImage.setVisibility(View.GONE);
            activityPager.setAdapter(new ActivityPagerAdapter(this, this, activities2));
            activityPager.setOnPageChangeListener(new PageChangeListener(this));
            activityPager.setCurrentItem(0);
            // onStop removes this post, so each resume that rebuilds a multi-page pager posts it
            // once more.
            handler.postDelayed(autoScrollTask, 10000);
        }
    }

    /**
     * Asks the PackageManager whether the package is installed (the manifest's queries name the map
     * apps); otherwise returns false.
     */
    private boolean isAppInstalled(String uri) {
        boolean isInstalled = false;
        try {
            getPackageManager().getPackageInfo(uri, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    /**
     * Takes latitude first and longitude second, and returns {lat, lng}. It shifts the input by
     * fixed offsets, converts it to a radius z and an angle theta, applies small sine and cosine
     * corrections and converts back. For example, lat 0.006 and lon 0.0065 give x = y = 0, so z =
     * 0 and the result is {0, 0}.
     */
    public static double[] bd09ToGcj02(double bd09_lat, double bd09_lon) {
        double x = bd09_lon - 0.0065;
        double y = bd09_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * sinFactor);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * sinFactor);
        double gcj_lng = z * Math.cos(theta);
        double gcj_lat = z * Math.sin(theta);
        return new double[] {
                gcj_lat, gcj_lng
        };
    }

    final void openBaiduMap(double dst_longitude, double dst_latitude, double src_longitude,
            double src_latitude, String regin) {
        String src_addr_name = location.getLocalDetellAddr();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("intent://");
        stringBuffer.append("map/direction?origin=latlng:");
        stringBuffer.append(src_latitude);
        stringBuffer.append(",");
        stringBuffer.append(src_longitude);
        stringBuffer.append("|name:");
        stringBuffer.append(src_addr_name);
        stringBuffer.append("&destination=latlng:");
        stringBuffer.append(dst_latitude);
        stringBuffer.append(",");
        stringBuffer.append(dst_longitude);
        stringBuffer.append("|name:");
        stringBuffer.append(regin);
        stringBuffer.append("&mode=driving");
        stringBuffer.append("&region=");
        stringBuffer.append(regin);
        stringBuffer.append("&src=");
        stringBuffer.append("yourCompanyName|yourAppName");
        stringBuffer.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        try {
            Intent intent = Intent.getIntent(stringBuffer.toString());
            // The intent is started only when that package is found; otherwise a dialog offers to
            // switch, with the choice handled by BaiduConfirmListener or BaiduCancelListener.
            if (isAppInstalled("com.baidu.BaiduMap")) {
                this.startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.create().setTitle("提示")
                        .setMessage("您尚未安装百度地图app或app版本过低，点击切换到web地图?")
                        .setPositiveButton("确认", new BaiduConfirmListener(this))
                        .setNegativeButton("取消", new BaiduCancelListener(this)).show();
            }
        } catch (URISyntaxException e) {
            // Reached when the built string does not parse as an intent URI; the error is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Writes the dealer's row with the collected column set to "1": it updates when queryDealer
     * returns any row and inserts otherwise. Unlike updateDealerRecord, only an empty big image
     * path falls back to the dealer picture; a null path is passed on as it is.
     */
    private void saveDealerRecord(DealerMessage detailInfo) {
        String dealerImage = "";
        String image = detailInfo.getBigImagePath();
        if ("".equals(image)) {
            dealerImage = detailInfo.getDealerPic();
        } else {
            dealerImage = detailInfo.getBigImagePath();
        }
        Cursor cursor = DealerDatabase.queryDealer("" + detailInfo.getDealerId());
        if (cursor != null && cursor.getCount() > 0) {
            DealerDatabase.updateDealer("" + detailInfo.getDealerId(), dealerImage,
                    detailInfo.getDealerName(), detailInfo.getAddress(), detailInfo.getPhone(),
                    "" + detailInfo.getLat(), "" + detailInfo.getLng(), "" + detailInfo.getAgentCount(),
                    "1", "" + detailInfo.getExsitedYourAgent());
        } else {
            DealerDatabase.insertDealer("" + detailInfo.getDealerId(), dealerImage,
                    detailInfo.getDealerName(), detailInfo.getAddress(), detailInfo.getPhone(),
                    "" + detailInfo.getLat(), "" + detailInfo.getLng(), "" + detailInfo.getAgentCount(),
                    "1", "" + detailInfo.getExsitedYourAgent());
        }
        cursor.close();
    }

    /**
     * Same steps as showActivities, called from the "collect" branch of handleIntent.
     */
    private void showActivityList(java.util.List<ActivityInfo> activityList) {
        activityLayout.setVisibility(View.VISIBLE);
        placeholderImage.setVisibility(View.GONE);
        buildActivityViews(activityList);
    }

    /**
     * Copies columns 0-6 and column 8 of each matching row into dealerDetail, so with several rows
     * the last one wins; column 7 is not read. The id and collected columns are read as strings
     * and parsed with Integer.valueOf, which throws NumberFormatException on a non-numeric value.
     */
    private void loadDealerFromDb(String id) {
        Cursor cursor = DealerDatabase.queryDealer(id);
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                dealerDetail.setDealerId(Integer.valueOf(cursor.getString(0)));
                dealerDetail.setDealerPic(cursor.getString(1));
                dealerDetail.setDealerName(cursor.getString(2));
                dealerDetail.setAddress(cursor.getString(3));
                dealerDetail.setPhone(cursor.getString(4));
                dealerDetail.setLat(cursor.getFloat(5));
                dealerDetail.setLng(cursor.getFloat(6));
                dealerDetail.setCollected(Integer.valueOf(cursor.getString(8)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Runs once, after setContentView. It routes clicks on the back arrow, title button, address,
     * phone, collect, navigate and single image into onClick, and hides the share button.
     */
    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.offering_map_return);
        backImage.setOnClickListener(this);
        close = (TextView) findViewById(R.id.title_right_button);
        close.setOnClickListener(this);
        name = (TextView) findViewById(R.id.dealer_name);
        shareButton = (ImageButton) findViewById(R.id.dealer_share);
        agent_list = (ListView) findViewById(R.id.dealer_agent_list);
        address = (TextView) findViewById(R.id.dealer_address);
        address.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.dealer_phone);
        phone.setOnClickListener(this);
        collectButton = (ImageButton) findViewById(R.id.dealer_collect);
        collectButton.setOnClickListener(this);
        navigateButton = (ImageButton) findViewById(R.id.dealer_navigate);
        navigateButton.setOnClickListener(this);
        placeholderImage = (ImageView) findViewById(R.id.dealer_activity_placeholder);
        activityPager = (ViewPager) findViewById(R.id.dealer_activity_pager);
        activityLayout = findViewById(R.id.dealer_activity_layout);
        shareButton.setVisibility(View.GONE);
        singleImage = (ImageView) findViewById(R.id.activity_single_image);
        singleImage.setOnClickListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.dealer_activity_dots_container);
    }

    /**
     * The first call creates AgentListAdapter and attaches it to the list view; later calls only
     * tell the existing adapter that its data changed.
     */
    final void refreshAgentList() {
        if (this.agentListAdapter == null) {
            this.agentListAdapter = new AgentListAdapter(this);
            this.agent_list.setAdapter(this.agentListAdapter);
        } else {
            this.agentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the drawable's callback before dropping it, so the drawable no longer refers back to
     * the view, and then empties both the image and the background.
     */
    private void releaseDrawable() {
        Drawable currentDrawable = this.placeholderImage.getDrawable();
        if (currentDrawable != null) {
            currentDrawable.setCallback(null);
        }
        this.placeholderImage.setImageDrawable(null);
        this.placeholderImage.setBackgroundDrawable(null);
    }

    /**
     * Multiplies by the screen density and rounds half up by adding 0.5 before truncating; for
     * example, 5 at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public int dpToPx(float pixel) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pixel * scale + 0.5f);
    }

    protected void openAmapRoute(double dst_longitude, double dst_latitude, double src_longitude,
            double src_latitude, String regin) {
        String src_addr_name = location.getLocalDetellAddr();
        StringBuffer stringBuffer = new StringBuffer();
        // 百度坐标转换为高德坐标
        double[] bd09_src = bd09ToGcj02(src_latitude, src_longitude);
        double[] bd09_dst = bd09ToGcj02(dst_latitude, dst_longitude);
        double src_lat_s = bd09_src[0];
        double src_lon_s = bd09_src[1];
        double dst_lat_d = bd09_dst[0];
        double dst_lon_d = bd09_dst[1];
        stringBuffer.append("androidamap://");
        stringBuffer.append("route?sourceApplication=");
        stringBuffer.append("softname");
        stringBuffer.append("&slat=");
        stringBuffer.append(src_lat_s);
        stringBuffer.append("&slon=");
        stringBuffer.append(src_lon_s);
        stringBuffer.append("&sname=");
        stringBuffer.append(src_addr_name);
        stringBuffer.append("&dlat=");
        stringBuffer.append(dst_lat_d);
        stringBuffer.append("&dlon=");
        stringBuffer.append(dst_lon_d);
        stringBuffer.append("&dname=");
        stringBuffer.append(regin);
        stringBuffer.append("&dev=");
        stringBuffer.append("0");
        stringBuffer.append("&m=");
        stringBuffer.append("0");
        stringBuffer.append("&t=");
        stringBuffer.append("2");

        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent);
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.create().setTitle("提示")
                        .setMessage("您尚未安装高德地图客户端app或app版本过低，点击切换到web地图?")
                        .setPositiveButton("确认", new AmapConfirmListener(this))
                        .setNegativeButton("取消", new AmapCancelListener(this))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the disk-cache file for the uri and decodes it rotated by the degrees
     * BitmapUtils.readPictureDegree reports. It returns null when the uri is null or the reported
     * rotation is 0, so null also means no rotation was needed.
     */
    public Bitmap loadRotatedBitmap(String uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            String cacheUri = imageLoader.getDiskCache().get(uri).getAbsolutePath();
            if (cacheUri != null) {
                int orientation = BitmapUtils.readPictureDegree(cacheUri);
                if (Math.abs(orientation) > 0) {
                    bitmap = BitmapUtils.rotateBitmap(orientation, BitmapUtils.decodeBitmap(cacheUri));
                }
            }
        }
        return bitmap;
    }

    /**
     * Keeps the icon, collectState and the database collected column for dealerId in step, all set
     * to 0.
     */
    public void setUncollected() {
        collectButton.setBackgroundResource(R.drawable.ic_collect_off);
        collectState = 0;
        DealerDatabase.updateCollected("" + dealerId, "0");
    }

    /**
     * Sets the same three in step, all to 1.
     */
    public void setCollected() {
        collectButton.setBackgroundResource(R.drawable.ic_collected_on);
        collectState = 1;
        DealerDatabase.updateCollected("" + dealerId, "1");
    }

    /**
     * The same loading background is shown while an image loads and when its URI is empty, and
     * images are cached both in memory and on disk. The shared ImageLoader singleton is
     * initialised here with the application context.
     */
    public void initImageLoader() {
        // ImageLoader configuration : DISPLAY options
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_loading_bg)
                .showImageForEmptyUri(R.drawable.ic_image_loading_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // ImageLoader configuration
        loaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions)
                .build();
        imageLoader.init(loaderConfig);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow and the title's right button both finish with result 15, the same
            // result that back gives when the source is "collect".
            case R.id.offering_map_return:
                this.setResult(15);
                finish();
                break;

            case R.id.title_right_button:
                this.setResult(15);
                finish();
                break;

            // Opens the activity detail at position 0. "near" sends isDealer 4, flag
            // "isNearDealer" and currentDealer; "collect" sends isDealer 5, flag "dealer" and
            // collectedDealer. With any other flag the bundle carries only the position.
            case R.id.activity_single_image:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("postion", 0);
                if (sourceFlag.equals("near")) {
                    bundle4.putInt("isDealer", 4);
                    bundle4.putString("flage", "isNearDealer");
                    bundle4.putSerializable("dealerActivity", currentDealer);
                } else if (sourceFlag.equals("collect")) {
                    bundle4.putInt("isDealer", 5);
                    bundle4.putString("flage", "dealer");
                    bundle4.putSerializable("dealerActivity", collectedDealer);
                }
                ActivityNavigator.start(DealerMesssageActivity.this, ActivityInfoActivity.class,
                        bundle4);
                break;

            case R.id.dealer_phone:
                // The number is read back from the label that handleIntent filled.
                String number = phone.getText().toString();
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission, which is asked
                // for first when it is missing. The number is taken from the displayed text.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    break;
                }
                Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                this.startActivity(telIntent);
                break;

            case R.id.dealer_navigate: {
                // The sheet cannot be dismissed by touching outside it; each of its two items
                // hands this activity to its own listener.
                ActionSheetBuilder builder = new ActionSheetBuilder(this);
                builder.create()
                        .setTitle("请选择要导航的地图")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("百度地图",
                                ActionSheetColor.Blue,
                                new BaiduMapChooseListener(this))
                        .addSheetItem("高德地图",
                                ActionSheetColor.Blue,
                                new AmapChooseListener(this))
                        .show();
                break;
            }

            // The toggle is chosen from the database row read by loadDealerFromDb, not from the
            // icon or collectState. For 0 it writes 1, saves the record and runs CollectTask; for
            // 1 it writes 0, rewrites the record with 0 and runs UncollectTask with the id and
            // "0". Any other value does nothing.
            case R.id.dealer_collect:
                if (sourceFlag.equals("near")) {
                    int dealerId = currentDealer.getDealerId();
                    this.loadDealerFromDb(dealerId + "");
                    int collectState = dealerDetail.getCollected();
                    if (collectState == 0) {
                        DealerDatabase.updateCollected("" + dealerId, "1");
                        // saveDealerRecord inserts the row when the query finds none, so a dealer
                        // never stored before ends up in the database at this point.
                        this.saveDealerRecord(currentDealer);
                        collectTask = new CollectTask(this);
                        collectTask.execute(dealerId + "");
                    } else if (collectState == 1) {
                        DealerDatabase.updateCollected("" + dealerId, "0");
                        this.updateDealerRecord(currentDealer);
                        uncollectTask = new UncollectTask(this);
                        uncollectTask.execute(dealerId + "", "0");
                    }
                } else if (sourceFlag.equals("collect")) {
                    int dealerId = collectedDealer.getDealerId();
                    this.loadDealerFromDb(dealerId + "");
                    int collectState = dealerDetail.getCollected();
                    if (collectState == 0) {
                        DealerDatabase.updateCollected("" + this.dealerId, "1");
                        this.saveDealerRecord(this.dealerDetail);
                        collectTask = new CollectTask(this);
                        collectTask.execute(this.dealerId + "");
                    } else if (collectState == 1) {
                        DealerDatabase.updateCollected("" + this.dealerId, "0");
                        this.updateDealerRecord(this.dealerDetail);
                        uncollectTask = new UncollectTask(this);
                        uncollectTask.execute(dealerId + "", "0");
                    }
                }
                break;
        }
    }
}
