/*
 * Shows the detail page of one promotional activity. handleIntent picks the ActivityInfo from one
 * of three extras sources, chosen by the "flage" string. updateButtons then sets the collect and
 * book buttons, and loadActivityDetail starts the detail task, updates the local record, and loads
 * the activity page in the WebView. The page URL is also kept as the share link. Clicks open the
 * share sheet, toggle collection through CollectActivityTask, or open BookingServeActivity with
 * extras chosen by the static dealerType. Every back path sets result 4 or 5 from the static
 * fromType before finishing.
 */
package com.bellatra.landroverchina.message;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.booking.BookingServeActivity;
import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.DealerMessage;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.util.ActivityTracker;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityInfoActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {

    /**
     * Read from extra "isFlage". A value of 0 makes back return result 4, 1 makes it return 5, and
     * any other value finishes without setting a result. Because it is static, each new instance
     * overwrites it for all others.
     */
    public static int fromType = 0;

    /**
     * Read from extra "isDealer". It picks the booking branch: 2, 3, 4 or 5. Any other value makes
     * the book button do nothing once vehicles exist.
     */
    public static int dealerType = 0;

    /**
     * Read from extra "postion". It indexes dealerCollectList's activity list on the "dealer"
     * path, so it must be a valid index there.
     */
    public static int position = 0;

    /**
     * Filled only on the "isNearDealer" path. Booking case 4 reads it, so that case depends on
     * this path having run.
     */
    public static DealerMessage dealerMessage;

    private Context appContext;

    private TextView titleView;
    private TextView backText;
    private TextView vinView;
    private WebView webView;
    private ImageButton shareButton;

    public Button collectButton;
    public Button bookButton;

    private ClipboardManager clipboardManager = null;
    /**
     * Stays empty until loadActivityDetail runs. A share opened before then carries no link.
     */
    private String shareUrl = "";

    ActivityInfo activityInfo;
    public List<VehicleListNoBooking> vehicleList;

    /**
     * Records the direction of the last collect request: false when removing, true when adding.
     */
    Boolean collectFlag = true;
    /**
     * Filled only on the "dealer" path. Booking cases 2 and 5 read its dealer id, agent flag and
     * name.
     */
    public DealerCollectList dealerCollectList;

    /**
     * Selects the data source in handleIntent and gates saveActivityRecord. It is dereferenced
     * without a null check, so "flage" must be present whenever extras exist.
     */
    private String flag = null;

    private void handleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            fromType = data.getInt("isFlage");
            dealerType = data.getInt("isDealer");
            position = data.getInt("postion");
            flag = data.getString("flage");
            // On the dealer path the activity comes from the collected dealer's list at the static
            // position. When it is non-null, the buttons and the page are loaded.
            if (flag.equals("dealer")) {
                dealerCollectList = (DealerCollectList) data.getSerializable("dealerActivity");
                activityInfo = dealerCollectList.getUserActivityList().get(position);
                if (activityInfo != null) {
                    updateButtons();
                    loadActivityDetail();
                }
            } else if (flag.equals("activity")) {
                // On the activity path the whole ActivityInfo arrives serialized under "action".
                activityInfo = (ActivityInfo) data.getSerializable("action");
                if (activityInfo != null) {
                    updateButtons();
                    loadActivityDetail();
                }

            } else if (flag.equals("isNearDealer")) {
                // Re-reads the same "postion" extra into a local index. It equals the static
                // position.
                int index = data.getInt("postion");
                dealerMessage = (DealerMessage) data.getSerializable("dealerActivity");
                activityInfo = dealerMessage.getUserActivityList().get(index);
                if (activityInfo != null) {
                    updateButtons();
                    loadActivityDetail();
                }

            }
        }
    }

    /**
     * 活动插入到数据库
     */

    final void saveActivityRecord(String loadType) {
        // Only activities opened from the "activity" source are stored. Dealer-sourced ones return
        // here without writing.
        if (!flag.equals("activity")) {
            return;
        }
        // Numeric ids are turned into strings by concatenating with "". The fifth value is passed
        // as "" and the source tag as "factory".
        DatabaseHelper.insertActivity("" + activityInfo.getId(), "" + activityInfo.getActivityId(),
                activityInfo.getVin(), activityInfo.getEnabled(), "", activityInfo.getCreateDate(),
                activityInfo.getTitle(), activityInfo.getSmallPicPath(),
                activityInfo.getBigPicPath(), activityInfo.getIsCollect(), activityInfo.getIsOpen(),
                activityInfo.getSubtitle(), activityInfo.getActivityUrl(), activityInfo.getBrandStr(),
                activityInfo.getActivityEnabled(), activityInfo.getIsArrival(),
                activityInfo.getActivityVisible(), "factory");
    }

    /**
     * A null isCollect or isArrival falls into the else branches, because "1".equals(null) is
     * false. So an activity without isArrival ends up with a gray, non-clickable book button.
     */
    private void updateButtons() {
        String isCollect = activityInfo.getIsCollect();
        String isArrival = activityInfo.getIsArrival();

        if ("1".equals(isCollect)) {
            collectButton.setText("取消收藏");
        } else {
            collectButton.setText("收藏");
        }

        if ("1".equals(isArrival)) {
            bookButton.setClickable(true);
        } else {
            bookButton.setText("预约活动");
            bookButton.setTextColor(getResources().getColor(R.color.gray));
            bookButton.setClickable(false);
        }

    }

    /**
     * 加载活动详情
     */
    private void loadActivityDetail() {
        // Builds actionId as a string, for example activityId 42 gives "42". It is shared by the
        // task and the database update.
        String actionId = "" + activityInfo.getActivityId();
        new LoadActivityDetailTask(this).execute(actionId, "1");

        // Uses the record's own id plus the activity id, with the same "1" flag sent to the detail
        // task.
        DatabaseHelper.updateActivity(activityInfo.getId() + "", actionId, "1");

        // JavaScript and script-opened windows are enabled, and zoom is disabled. The page is laid
        // out as one wide-viewport column fitted to the screen.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        vinView.setVisibility(View.VISIBLE);
        vinView.setText(activityInfo.getVin());
        StringBuffer buffer = new StringBuffer();
        buffer.append(activityInfo.getActivityUrl());
        buffer.append("?activityId=").append(activityInfo.getActivityId());
        buffer.append("&brandId=2");
        // Stored so showShareDialog can append the same link to the share text and set it as the
        // share URL.
        shareUrl = buffer.toString();
        webView.loadUrl(buffer.toString());
    }

    /**
     * Must run before handleIntent, because updateButtons and loadActivityDetail use
     * collectButton, bookButton, webView and vinView.
     */
    private void bindViews() {
        backText = (TextView) findViewById(R.id.activity_top_back_text);
        backText.setOnClickListener(this);
        ImageView titleBackImg = (ImageView) findViewById(R.id.activity_top_back_img);
        titleBackImg.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.activity_top_title_text);
        titleView.setText("活动详情");
        vinView = (TextView) findViewById(R.id.activty_content_detail_textview);
        webView = (WebView) findViewById(R.id.activty_content_detail_web);

        collectButton = (Button) findViewById(R.id.activty_content_detail_collect_btn);
        collectButton.setOnClickListener(this);

        bookButton = (Button) findViewById(R.id.activty_content_detail_book_btn);
        bookButton.setOnClickListener(this);

        shareButton = (ImageButton) findViewById(R.id.activity_top_title_button);
        shareButton.setBackgroundResource(R.drawable.share_gray);
        shareButton.setOnClickListener(this);
    }

    /**
     * 加载所有车辆
     */
    private void loadVehicles() {

        // vehicleList is replaced with an empty list before the null check, so a null cursor still
        // leaves an empty list. The booking click then shows the add-car dialog.
        Cursor cursor = DatabaseHelper.queryVehicles();
        vehicleList = new ArrayList<VehicleListNoBooking>();
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            VehicleListNoBooking vehicle = new VehicleListNoBooking();
            // Columns are read by position 0 to 6. Integer.valueOf on columns 0 and 4 throws
            // NumberFormatException for text that is not numeric.
            vehicle.setVehicleId(Integer.valueOf(cursor.getString(0)));// vehicle_id
            vehicle.setMake(cursor.getString(1));// vehicle make
            vehicle.setVin(cursor.getString(2));// vin
            vehicle.setModel(cursor.getString(3));// vehicle model
            vehicle.setModelYear(Integer.valueOf(cursor.getString(4)));// model year
            vehicle.setRegisterNumber(cursor.getString(5));// register number
            vehicle.setVehiclePic(cursor.getString(6));// vehicle pic

            vehicleList.add(vehicle);
        }
        cursor.close();
    }

    /**
     * Both the title link and the image point at the big picture path. The text is a fixed notice
     * followed by shareUrl. A custom "复制" (copy) entry hands that same text to ShareCopyListener.
     */
    private void showShareDialog() {
        int id = activityInfo.getActivityId();
        OnekeyShare oks = new OnekeyShare("" + id);
        ShareSDK.initSDK(this);
        oks.setTitle(activityInfo.getTitle());
        oks.setTitleUrl(activityInfo.getBigPicPath());

        oks.setImageUrl(activityInfo.getBigPicPath());

        String shareStr = "尊敬的客户，[示例汽车]有活动发布了，请点击链接查看详情。" + shareUrl;
        oks.setText(shareStr);
        oks.setUrl(shareUrl);
        oks.setComment(activityInfo.getTitle());
        oks.setSite("");
        // Fixed coordinates are attached to every share.
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.38571f);

        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.applogo),
                BitmapFactory.decodeResource(getResources(), R.drawable.applogo), "复制",
                new ShareCopyListener(this, shareStr));
        oks.show(this);
    }

    /**
     * Request 12 comes only from booking case 3. Result 7 disables the book button and turns its
     * text black. data must be non-null for that result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                if (resultCode == 7) {
                    Bundle extras = data.getExtras();
                    String actionId = extras.getString("actionFlag");
                    bookButton.setClickable(false);
                    bookButton.setTextColor(Color.BLACK);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_top_title_button:
                showShareDialog();
                break;
            case R.id.activity_top_back_text:
                // The back text and the back image take the same path as the hardware back key.
                if (fromType == 0) {
                    setResult(4);
                } else if (fromType == 1) {
                    setResult(5);
                }
                finish();
                break;
            case R.id.activity_top_back_img:
                if (fromType == 0) {
                    setResult(4);
                } else if (fromType == 1) {
                    setResult(5);
                }
                finish();
                break;
            case R.id.activty_content_detail_collect_btn:
                // If the activity is currently collected ("1"), the task is sent "0" to remove it;
                // otherwise it is sent "1" to add it. activityInfo's own isCollect is not changed
                // here.
                String actionId = "" + activityInfo.getActivityId();
                if ("1".equals(activityInfo.getIsCollect())) {
                    collectFlag = false;
                    new CollectActivityTask(this).execute(actionId, "0");
                } else {
                    collectFlag = true;
                    new CollectActivityTask(this).execute(actionId, "1");
                }
                break;
            case R.id.activty_content_detail_book_btn:
                // Vehicles are reloaded from the database on each tap, so a car added in the
                // meantime is counted.
                loadVehicles();
                if (vehicleList != null && vehicleList.size() > 0) {
                    // Cases 2, 4 and 5 open booking with forward 4 and no result. Cases 2 and 5
                    // take the dealer from dealerCollectList, case 4 from dealerMessage. Case 3
                    // uses forward 3, adds activityId, and waits for request 12.
                    switch (dealerType) {
                        case 2:
                            Bundle extras = new Bundle();
                            extras.putInt("forward", 4);
                            extras.putInt("dealerId", dealerCollectList.getDealerId());
                            extras.putInt("agent", dealerCollectList.getExsitedYourAgent());
                            extras.putString("dealerName", dealerCollectList.getDealerName());
                            extras.putString("content", activityInfo.getTitle());
                            ActivityNavigator.openWithExtras(this, BookingServeActivity.class, extras);
                            break;
                        case 3:
                            extras = new Bundle();
                            extras.putInt("forward", 3);
                            // When dealerId is 0 the dealer fields are left out, so the booking
                            // screen receives only the content and activityId.
                            if (activityInfo.getDealerId() != 0) {
                                extras.putInt("dealerId", activityInfo.getDealerId());
                                extras.putInt("agent", activityInfo.getExsitedYourAgent());
                                extras.putString("dealerName", activityInfo.getDealerName());
                            }
                            extras.putString("content", activityInfo.getTitle());
                            extras.putInt("activityId", activityInfo.getActivityId());
                            ActivityNavigator.openForResult(this, BookingServeActivity.class, 12, extras);
                            break;
                        // 从附近经销商进行预约
                        case 4:
                            extras = new Bundle();
                            extras.putInt("forward", 4);
                            extras.putInt("dealerId", dealerMessage.getDealerId());
                            extras.putInt("agent", dealerMessage.getExsitedYourAgent());
                            extras.putString("dealerName", dealerMessage.getDealerName());
                            extras.putString("content", activityInfo.getTitle());
                            ActivityNavigator.openWithExtras(this, BookingServeActivity.class, extras);
                            break;
                        case 5:
                            extras = new Bundle();
                            extras.putInt("forward", 4);
                            extras.putInt("dealerId", dealerCollectList.getDealerId());
                            extras.putInt("agent", dealerCollectList.getExsitedYourAgent());
                            extras.putString("dealerName", dealerCollectList.getDealerName());
                            extras.putString("content", activityInfo.getTitle());
                            ActivityNavigator.openWithExtras(this, BookingServeActivity.class, extras);
                            break;
                    }

                } else {
                    // Reached when the garage is empty. The dialog offers "添加爱车" (add a car)
                    // through AddCarClickListener, or cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("车库中尚未有车辆，请添加爱车")
                            .setPositiveButton("添加爱车", new AddCarClickListener(this)).setNegativeButton("取消", null);
                    builder.show();
                }
                break;
        }
    }

    /**
     * The share callbacks do nothing, so share success, cancel and error are all ignored.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {

    }

    @Override
    public void onCancel(Platform plat, int action) {
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews runs before handleIntent so that the views exist when the loaded data is
        // shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_info);
        appContext = getApplicationContext();
        ActivityTracker.add(this);
        bindViews();
        handleIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Uses the same result choice as the back text and image, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 0) {
                setResult(4);
            } else if (fromType == 1) {
                setResult(5);
            }
            finish();
            return true;
        }
        // Only the back key is consumed here; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
