/*
 * Shows the live progress of a vehicle pickup or delivery service order. onCreate reads the order
 * record from the launching Intent and starts an AMap drive route search between the record's
 * start and end points, which only frames the camera. It also starts a status poll every 30
 * seconds whose responses choose the shown ViewFlipper page, update the step view and prices, and
 * at status 7 stop the poll and load the driven route, bill, driver card and driver location.
 * Driver location runs on its own 30-second interval held in mDisposable, and onDestroy disposes
 * it and unsubscribes the status model.
 */
package cn.com.obnoro.service_booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.capgemini.app.api.Course;
import com.capgemini.app.api.FeeDetails;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.BillDetail;
import com.capgemini.app.bean.DriverInfo;
import com.capgemini.app.bean.DriverLocation;
import com.capgemini.app.bean.DrivingRoad;
import com.capgemini.app.bean.FeeItem;
import com.capgemini.app.bean.OrderStatus;
import com.capgemini.app.bean.PickCouponBean;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.AMapUtil;
import com.coder.zzq.smartshow.dialog.ChooseListDialog;
import com.coder.zzq.toolkit.Utils;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CancelOrderDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the route search listener in onCreate, so the asynchronous drive query
 * reports back to onDriveRouteSearched; the bus, walk and ride callbacks do nothing.
 */
public class PickupProgressActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {


    @BindView(R.id.mpp_homepage_horizontal_stepview)
    HorizontalStepView mHorizontalStepView;

    @BindView(R.id.viewflipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.mapview)
    MapView mMapView;

    @BindView(R.id.tv_car_solution)
    TextView tv_driver_desc;

    @BindView(R.id.page_title)
    TextView mPageTitle;

    @BindView(R.id.tv_call_dealer)
    TextView tvCallDealer;

    /**
     * Intent extra key under which start() stores the parcelable record and onCreate reads it
     * back.
     */
    public static final String SERVICE_RECORD_BEAN = "ServiceHistoryRecordBean";

    /**
     * Record passed in by start(); onCreate dereferences it at once, so the activity must be
     * launched with this extra set.
     */
    private ServiceHistoryRecordBean serviceHistoryRecordBean;
    TextView mTvStartTime;
    TextView mTvStartPoi;
    TextView mTvEndPoi;
    /**
     * Sales and after-sales numbers taken from the dealer info of each status response; they stay
     * null until the first successful poll, and navigationDial ignores a null or empty number.
     */
    String salePhone;
    String afterSalePhone;
    String startPoi;
    String endPoi;
    /**
     * Order number used as the key for the status, driver, location, detail and bill requests,
     * while orderId (the record id) is sent only by cancelOrder and passed to the result screen.
     */
    String takeTosendNo;
    Long orderId;
    /**
     * Type 1 selects the first text of each title, description and coupon-name pair and shows the
     * check-ticket and sale-info views; it is unboxed by == 1, so it must not be null.
     */
    Integer takeTosendType;
    TextView mTvTotalMoney;

    /**
     * The 2, 3 and 5 suffixes mark three copies of the driver card, one on each of three flipper
     * pages; getDriverInfo writes the same values into all three.
     */
    TextView mTvDriverName2;
    TextView mTvDriverCount2;
    TextView mTvMobile2;
    TextView mTvStar2;
    ImageView mIvAvator2;

    TextView mTvDriverName3;
    TextView mTvDriverCount3;
    TextView mTvMobile3;
    TextView mTvStar3;
    ImageView mIvAvator3;

    TextView mTvDriverName5;
    TextView mTvDriverCount5;
    TextView mTvMobile5;
    TextView mTvStar5;
    ImageView mIvAvator5;

    TextView mTvCheckTicket;
    TextView tvTimeMileage;
    TextView tvDealerName;
    TextView tvDealerAddress;
    TextView tvYouhui;

    /**
     * Fee rows start in whatever state the layout gives them; getBillDetail makes a row visible
     * only when a fee item of its type arrives and never hides it again.
     */
    LinearLayout llMileFee;
    LinearLayout llStartFee;
    LinearLayout llBridgeFee;
    LinearLayout llFee;
    LinearLayout llWaitFee;
    LinearLayout llStartDest;
    LinearLayout llCouponDiscount;
    LinearLayout llDealerDiscount;

    TextView tvMileFee;
    TextView tvStartFee;
    TextView tvBridgeFee;
    TextView tvFee;
    TextView tvWaitFee;
    TextView tvTotalMoneyEnd;
    TextView tvCouponDiscount;
    TextView tvDealerDiscount;
    TextView tvAfterSalePhone;
    TextView tvSalePhone;
    TextView tvReservationTime;
    TextView tvTotalMoneyAmount;
    TextView tvOwnerAmount;

    /**
     * Row holding the sales and after-sales phone views; at status 7 it is shown only for type 1,
     * while tvCallDealer is shown for other types.
     */
    @BindView(5872)
    LinearLayout laySaleInfo;
    /**
     * Driver mobile number set by getDriverInfo; the three mobile views read it at click time, so
     * they dial nothing until driver info has loaded.
     */
    String phoneNumber;
    Polyline mPolyline;
    /**
     * Polylines drawn by addRoadLine when it is called for the driven route; mPolyline holds the
     * latest one.
     */
    List<Polyline> mPolylineList = new ArrayList<>();
    /**
     * Shared options for the driver marker; its position is read only when the marker is first
     * added, later ticks move the marker itself.
     */
    MarkerOptions markerOptions = new MarkerOptions();
    private Marker driverMarker;
    /**
     * Subscription of the driver location interval; getDriverLocation disposes any previous one
     * before storing the new one, and onDestroy disposes and clears it.
     */
    private Disposable mDisposable;
    /**
     * The model running the order status poll; onDestroy unsubscribes it.
     */
    private CommonModelImpl mStatusModel;
    ChooseListDialog mChooseListDialog2;
    AMap mAMap;
    private ChooseListDialog mChooseListDialog;
    /**
     * Screen size in pixels from getWidthAndHeight; width sets the left and right camera padding
     * in addRoadLine.
     */
    private int width;
    private int height;
    /**
     * Created lazily and shared by onOrderCancel and cancelOrder2, so the cancel listener is
     * attached once whichever entry is used first.
     */
    private CancelOrderDialog cancelOrderDialog;

    /**
     * Finishes the screen when the view bound to R.id.back is clicked.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Launches this screen with the record stored under SERVICE_RECORD_BEAN, the extra onCreate
     * requires.
     */
    public static void start(Context context, ServiceHistoryRecordBean recordsDTO) {
        Intent intent = new Intent(context, PickupProgressActivity.class);
        intent.putExtra(SERVICE_RECORD_BEAN, recordsDTO);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickup_progress;
    }

    @Override
    public void initView() {

    }

    /**
     * Wires every view, reads the record, sets up the step view and map, starts the route search,
     * status poll and fee estimate, and adds the start and end markers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls, or the bound
        // and looked-up views would be null.
        setContentView(R.layout.activity_pickup_progress);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        serviceHistoryRecordBean =
                intent.getParcelableExtra(SERVICE_RECORD_BEAN);
        takeTosendNo = serviceHistoryRecordBean.getTakeTosendNo();
        orderId = serviceHistoryRecordBean.getId();
        startPoi = serviceHistoryRecordBean.getStartPoiName();
        endPoi = serviceHistoryRecordBean.getEndPoiName();
        takeTosendType =
                serviceHistoryRecordBean.getTakeTosendType();
        // The title and the driver description each pick one of two fixed strings by whether
        // takeTosendType equals 1.
        mPageTitle.setText(takeTosendType == 1 ? "\u53d6\u8f66\u670d\u52a1" : "\u9001\u8f66\u670d\u52a1");
        tv_driver_desc.setText(takeTosendType == 1 ? "\u53f8\u673a\u5df2\u5230\u8fbe\u60a8\u7684\u53d6\u8f66\u5730\u5740\uff0c\u8bf7\u67e5\u770b\u9a8c\u8f66\u51ed\u8bc1"
                : "\u53f8\u673a\u5df2\u5230\u8fbe\u60a8\u7684\u53d6\u8f66\u5730\u5740");
        // Views that carry no @BindView annotation are looked up by id here; the status poll and
        // the request callbacks write into them later.
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvStartPoi = findViewById(R.id.tv_start_poi);
        mTvEndPoi = findViewById(R.id.tv_end_poi);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvDriverName5 = findViewById(R.id.tv_driver_name_5);
        mTvDriverName2 = findViewById(R.id.tv_driver_name_2);
        mTvDriverName3 = findViewById(R.id.tv_driver_name_3);
        mTvDriverCount2 = findViewById(R.id.tv_drive_count_2);
        mTvDriverCount3 = findViewById(R.id.tv_drive_count_3);
        mTvDriverCount5 = findViewById(R.id.tv_drive_count_5);
        mTvMobile2 = findViewById(R.id.tv_mobile_2);
        mTvMobile3 = findViewById(R.id.tv_mobile_3);
        mTvMobile5 = findViewById(R.id.tv_mobile_5);
        mTvStar2 = findViewById(R.id.tv_star_2);
        mTvStar3 = findViewById(R.id.tv_star_3);
        mTvStar5 = findViewById(R.id.tv_star_5);
        mIvAvator2 = findViewById(R.id.iv_avatar_2);
        mIvAvator3 = findViewById(R.id.iv_avatar_3);
        mIvAvator5 = findViewById(R.id.iv_avatar_5);
        mTvCheckTicket = findViewById(R.id.tv_check_ticket);

        tvTimeMileage = findViewById(R.id.tv_time_mile);
        tvDealerName = findViewById(R.id.tv_dealer_name);
        tvDealerAddress = findViewById(R.id.tv_dealer_address);
        tvYouhui = findViewById(R.id.tv_youhui_money);
        llMileFee = findViewById(R.id.ll_mile_fee);
        llStartFee = findViewById(R.id.ll_start_fee);
        llBridgeFee = findViewById(R.id.ll_bridge_fee);
        llFee = findViewById(R.id.ll_fee);
        llWaitFee = findViewById(R.id.ll_wait_fee);
        llStartDest = findViewById(R.id.ll_progress_dest_start);
        tvMileFee = findViewById(R.id.tv_mile_fee);
        tvStartFee = findViewById(R.id.tv_start_fee);
        tvBridgeFee = findViewById(R.id.tv_bridge_fee);
        tvFee = findViewById(R.id.tv_fee);
        tvWaitFee = findViewById(R.id.tv_wait_fee);
        tvTotalMoneyEnd = findViewById(R.id.tv_total_money_end);
        llCouponDiscount = findViewById(R.id.ll_coupon_discount);
        tvCouponDiscount = findViewById(R.id.tv_coupon_discount);
        llDealerDiscount = findViewById(R.id.ll_dealer_discount);
        tvDealerDiscount = findViewById(R.id.tv_dealer_discount);
        tvAfterSalePhone = findViewById(R.id.tv_after_sale_phone);
        tvSalePhone = findViewById(R.id.tv_sale_phone);
        tvReservationTime = findViewById(R.id.tv_reservation_time);
        tvTotalMoneyAmount = findViewById(R.id.tv_total_money_amount);
        tvOwnerAmount = findViewById(R.id.tv_owner_amount);

        // The dealer name and address shown are the record's end POI name and address.
        tvDealerName.setText(serviceHistoryRecordBean.getEndPoiName());
        tvDealerAddress.setText(serviceHistoryRecordBean.getEndPoiAddress());
        tvCallDealer.setText(serviceHistoryRecordBean.getServiceBookingDealerName());
        mTvStartPoi.setText(startPoi);
        mTvEndPoi.setText(endPoi);

        // Five steps with initial states 1, 1, 1, 0 and -1; each successful status response later
        // replaces them through setStepStatus.
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("\u5f85\u7ed3\u5355", 1);
        StepBean stepBean1 = new StepBean("\u5df2\u63a5\u5355", 1);
        StepBean stepBean2 = new StepBean("\u5df2\u5230\u8fbe", 1);
        StepBean stepBean3 = new StepBean("\u5f00\u59cb\u670d\u52a1", 0);
        StepBean stepBean4 = new StepBean("\u7ed3\u675f\u670d\u52a1", -1);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);

        // One drawable tinted to main_bg and sized 3 dp square serves as the completed, default
        // and attention icon, so steps differ only by line and text colours.
        Drawable complted = getDrawable(R.drawable.complted);
        DrawableCompat.setTint(complted, getColor(R.color.main_bg));
        complted.setBounds(0, 0, Utils.dpToPx(3.0f), Utils.dpToPx(3.0f));

        mHorizontalStepView
                .setStepViewTexts(stepsBeanList)
                .setTextSize(10)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, android.R.color.white))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.uncompleted_text_color))
                .setStepViewComplectedTextColor(Color.parseColor("#69727A"))
                .setStepViewUnComplectedTextColor(Color.parseColor("#69727A"))
                .setStepsViewIndicatorCompleteIcon(complted)
                .setStepsViewIndicatorDefaultIcon(complted)
                .setStepsViewIndicatorAttentionIcon(complted);

        // MapView needs onCreate with the saved state before getMap is used; onResume, onPause and
        // onDestroy forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setMapType(5);
        // Stops the user zooming out below level 1.5, and the zoom buttons are hidden.
        mAMap.setMinZoomLevel(1.5f);
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        ArrayList<LatLonPoint> paths = new ArrayList<>();
        LatLonPoint latLonPoint = new LatLonPoint(serviceHistoryRecordBean.getStartLat(),
                serviceHistoryRecordBean.getStartLng());
        paths.add(latLonPoint);
        LatLonPoint latLonPoint1 = new LatLonPoint(serviceHistoryRecordBean.getEndLat(),
                serviceHistoryRecordBean.getEndLng());
        paths.add(latLonPoint1);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint, latLonPoint1);
        // Drive query from start to end with no pass-by points, avoid polygons or avoid road; the
        // answer arrives asynchronously in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");
        RouteSearch search = AMapUtil.getRouteSearch(this);
        search.setRouteSearchListener(this);
        search.calculateDriveRouteAsyn(query);
        // Starts the 30-second status poll, which drives most of the screen's later updates.
        fetchOrderStatusData(takeTosendNo);
        // Asks for a fee estimate with the end coordinates passed before the start ones,
        // requesting on the io scheduler and handling the answer on the main thread.
        RetrofitManager.getService()
                .estimateFees(AppUtils.getToken(),
                        new Course(serviceHistoryRecordBean.getEndLat(),
                                serviceHistoryRecordBean.getEndLng(),
                                serviceHistoryRecordBean.getStartLat(),
                                serviceHistoryRecordBean.getStartLng()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<FeeDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<FeeDetails> feeDetailsResponseData) {
                        FeeDetails obj = feeDetailsResponseData.getObj();

                    }

                    @Override
                    public void onError(Throwable e) {
                        String string = e.toString();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Two marker views come from the same layout: the first shows the start name with the
        // layout's default logo, the second the end_point image and the end name.
        View view = View.inflate(this, R.layout.view_marker, null);
        View view2 = View.inflate(this, R.layout.view_marker, null);
        TextView viewById =( TextView) view.findViewById(R.id.tv_name);
        TextView viewById2 =( TextView) view2.findViewById(R.id.tv_name);
        ImageView viewById3 = view2.findViewById(R.id.iv_logo);
        viewById3.setImageResource(R.drawable.end_point);
        viewById.setText(startPoi);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(serviceHistoryRecordBean.getStartLat(),
                serviceHistoryRecordBean.getStartLng()))
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                .anchor(0.5f, 0.5f)
                .setFlat(false);
        // The end name is set before view2 is rendered to a bitmap below, so the bitmap already
        // contains the text; setting it later would not change the marker.
        viewById2.setText(endPoi);
        // Only the start marker has its info window shown.
        mMapView.getMap().addMarker(markerOption).showInfoWindow();
        MarkerOptions markerOption2 = new MarkerOptions();
        markerOption2.position(new com.amap.api.maps.model.LatLng(serviceHistoryRecordBean.getEndLat(), serviceHistoryRecordBean.getEndLng()))
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view2)))
                .anchor(0.5f, 0.5f)
                .setFlat(false);
        mMapView.getMap().addMarker(markerOption2);

        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(new LatLng(serviceHistoryRecordBean.getStartLat(),
                serviceHistoryRecordBean.getStartLng()));
        latLngs.add(new LatLng(serviceHistoryRecordBean.getEndLat(),
                serviceHistoryRecordBean.getEndLng()));

        // The three mobile views dial the same driver number read at click time.
        mTvMobile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDial(v.getContext(), phoneNumber);
            }
        });

        mTvMobile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDial(v.getContext(), phoneNumber);
            }
        });

        mTvMobile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDial(v.getContext(), phoneNumber);
            }
        });

        mTvCheckTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the check-car screen with the fixed argument "1" and this order's number.
                CheckCarActivity.startAction(PickupProgressActivity.this, "1", takeTosendNo);
            }
        });

        tvSalePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDial(v.getContext(), salePhone);
            }
        });

        tvAfterSalePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigationDial(v.getContext(), afterSalePhone);
            }
        });

        // Calling the dealer uses the sales number, the same one as tvSalePhone.
        tvCallDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDial(v.getContext(), salePhone);
            }
        });


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses the record's own status before any poll: 1 and 4 to 7 set the time label, and 4, 5
        // and 6 also load the driver card and start location polling; status 7 gets those from the
        // poll instead.
        String takeTosendStatus = serviceHistoryRecordBean.getTakeTosendStatus();
        if ("0".equals(takeTosendStatus)) {
        } else if ("1".equals(takeTosendStatus)) {
            tvReservationTime.setText("\u9884\u7ea6\u53d6\u8f66\u65f6\u95f4");
        } else if ("3".equals(takeTosendStatus)) {
        } else if ("4".equals(takeTosendStatus)) {
            tvReservationTime.setText("\u53f8\u673a\u63a5\u5355\u65f6\u95f4");
            getDriverInfo(takeTosendNo);
            getDriverLocation(takeTosendNo);
        } else if ("5".equals(takeTosendStatus)) {
            tvReservationTime.setText("\u53f8\u673a\u5230\u8fbe\u65f6\u95f4");
            getDriverInfo(takeTosendNo);
            getDriverLocation(takeTosendNo);
        } else if ("6".equals(takeTosendStatus)) {
            tvReservationTime.setText("\u5f00\u59cb\u670d\u52a1\u65f6\u95f4");
            getDriverInfo(takeTosendNo);
            getDriverLocation(takeTosendNo);
        } else if ("7".equals(takeTosendStatus)) {
            tvReservationTime.setText("\u7ed3\u675f\u670d\u52a1\u65f6\u95f4");
        } else if ("8".equals(takeTosendStatus)) {
        }
        // Screen width and height in pixels for the camera padding in addRoadLine.
        int[] withAndHeight = getWidthAndHeight(this);
        width = withAndHeight[0];
        height = withAndHeight[1];
        // post runs after the layout pass, when measured heights are real; read directly in
        // onCreate they would be 0. They become the top and bottom camera padding.
        llStartDest.post(() -> {
            top = llStartDest.getMeasuredHeight();
        });
        mViewFlipper.post(() -> {
            bottom = mViewFlipper.getMeasuredHeight();
        });
    }

    /**
     * Toggles the body of the page now shown in the flipper and swaps the arrow between up and
     * down; the clicked view must be an ImageView because of the casts.
     */
    public void onArrowClicked(View view) {
        ViewFlipper viewflipper = mViewFlipper;
        View body = getViewBody(viewflipper.getDisplayedChild());
        if (body.getVisibility() == View.GONE) {
            ((ImageView) view).setImageResource(R.drawable.up);
            body.setVisibility(View.VISIBLE);
        } else {
            ((ImageView) view).setImageResource(R.drawable.down);
            body.setVisibility(View.GONE);
        }
        viewflipper.postInvalidate();
    }


    /**
     * Opens the dialer with the number filled in rather than placing the call; a null or empty
     * number does nothing. NEW_TASK lets a non-activity context start it.
     */
    public void navigationDial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                "tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Maps a page index to that page's body id: 0 to flipper_item_body, 1 to _5, 2 to _2, 3 to _3,
     * anything else to _4. For example status 4 shows page 1, so its arrow toggles
     * flipper_item_body_5, searched inside the current page only.
     */
    private View getViewBody(int searched) {
        if (searched == 0) {
            return mViewFlipper.getCurrentView().findViewById(R.id.flipper_item_body);
        }
        if (searched == 1) {
            return mViewFlipper.getCurrentView().findViewById(R.id.flipper_item_body_5);
        }
        if (searched == 2) {
            return mViewFlipper.getCurrentView().findViewById(R.id.flipper_item_body_2);
        }
        if (searched == 3) {
            return mViewFlipper.getCurrentView().findViewById(R.id.flipper_item_body_3);
        }
        return mViewFlipper.getCurrentView().findViewById(R.id.flipper_item_body_4);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Code 1000 is the search success code; any other code or an empty result is ignored. The
     * first path's step polylines are joined in order and passed with false, so the planned route
     * only frames the camera and is not drawn.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (i != 1000 || driveRouteResult.getPaths().size() <= 0) {
            return;
        }
        List<DriveStep> steps = driveRouteResult.getPaths().get(0).getSteps();
        List<LatLonPoint> lines = new ArrayList<>();
        for (int i1 = 0; i1 < steps.size(); i1++) {
            lines.addAll(steps.get(i1).getPolyline());
        }
        addRoadLine(lines, false);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    public void onFlipper(View view) {

    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
     * origin and returns its drawing cache, which is what the marker icon is built from.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Creates the shared cancel dialog on first use and shows it for the record's service type;
     * confirming calls cancelOrder with the chosen reason type and text.
     */
    public void onOrderCancel(View view) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
            cancelOrderDialog.setListener((type, reason) -> {
                cancelOrder(takeTosendNo, type, reason);
            });
        }
        cancelOrderDialog.show(serviceHistoryRecordBean.getTakeTosendType());


    }

    /**
     * Toggles bill_details and swaps the clicked view's right drawable and text between two fixed
     * states; the clicked view must be a TextView.
     */
    public void extendsDetails(View view) {
        View viewById = findViewById(R.id.bill_details);
        if (viewById.getVisibility() == View.GONE) {
            viewById.setVisibility(View.VISIBLE);
            TextView view1 = (TextView) view;
            view1.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    Utils.getDrawableFromRes(R.drawable.up), null);
            view1.setText("\u6536\u8d77\u8be6\u60c5");
        } else {
            viewById.setVisibility(View.GONE);
            TextView view1 = (TextView) view;
            view1.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawableFromRes(R.drawable.down), null);
            view1.setText("\u5c55\u5f00\u8be6\u60c5");
        }

    }

    /**
     * Same flow as onOrderCancel, sharing the same dialog instance.
     */
    public void cancelOrder2(View view) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
            cancelOrderDialog.setListener((type, reason) -> {
                cancelOrder(takeTosendNo, type, reason);
            });
        }
        cancelOrderDialog.show(serviceHistoryRecordBean.getTakeTosendType());
    }

    /**
     * Opens the check-car screen without the mode or order number that the check-ticket view
     * passes.
     */
    public void checkCar(View view) {
        startActivity(new Intent(this, CheckCarActivity.class));
    }

    // Draws the driven route, or fits the camera to the planned route
    private void addRoadLine(List<LatLonPoint> list, boolean isOrderDetailView) {
        // Converts search points to map points with the same latitude and longitude.
        List<LatLng> latLngList = new ArrayList<>();
        for (LatLonPoint point : list) {
            latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
        descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.navi_path));
        // The line uses the navi_path texture as a 35 pixel wide textured line over every point in
        // order.
        PolylineOptions options = new PolylineOptions()
                .setUseTexture(true)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.navi_path))
                .addAll(latLngList)
                .width(35);
        // Only the driven route (true) is drawn and kept in mPolylineList.
        if (isOrderDetailView) {
            mPolyline = mMapView.getMap().addPolyline(options);
            mPolylineList.add(mPolyline);
        }
        if (!isOrderDetailView) {
            // Checks the status carried in the record, not the latest polled one. At 7 the sides
            // get width/7 and the bottom 1.1 times the flipper height; otherwise width/7*2. With
            // width 1080 that is 154 or 308 px, and bottom 600 becomes 660.
            if ("7".equalsIgnoreCase(serviceHistoryRecordBean.getTakeTosendStatus())) {
                animateMove2LatLngBoundsByPoi(mMapView.getMap(), latLngList, width / 7,
                        width / 7, top, (int) (bottom * 1.1));
            } else {
                animateMove2LatLngBoundsByPoi(mMapView.getMap(), latLngList, width / 7 * 2,
                        width / 7 * 2, top, bottom);
            }
        }
    }

    /**
     * Measured heights in pixels of the start/destination bar and the flipper, set by the posts in
     * onCreate and used as top and bottom camera padding.
     */
    private int top;
    private int bottom;

    /**
     * True when the activity is null, finishing or destroyed; getDriverInfo checks it before
     * Glide, which rejects an activity that is already destroyed.
     */
    public boolean isDestroy(FragmentActivity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the camera at once, with no animation, so every point fits inside the map with the
     * given pixel padding on each side; a null list is ignored.
     */
    public void animateMove2LatLngBoundsByPoi(AMap aMap, List<LatLng> locationPoints, int left,
                                              int right, int top, int bottom) {
        if (locationPoints == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getLatLngBounds(locationPoints),
                left,
                right, top, bottom));
    }

    /**
     * Builds the smallest bounds that include every given point.
     */
    public LatLngBounds getLatLngBounds(List<LatLng> locationPoints) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < locationPoints.size(); i++) {
            builder.include(locationPoints.get(i));
        }
        return builder.build();
    }

    /**
     * Starts the order status poll and handles each response on the main thread path given by
     * CommonModelImpl.
     */
    private void fetchOrderStatusData(String takeTosendNo) {
        RequestBean bean = new RequestBean();
        bean.addParams("userId", AppUtils.getUserId());
        bean.addParams("takeTosendNo", takeTosendNo);

        CommonModelImpl mCommonModel = new CommonModelImpl();
        // Kept in a field so onDestroy can stop the poll even if status 7 or 8 never arrives.
        mStatusModel = mCommonModel;
        Observable<ResponseData<OrderStatus>> orderStatus =
                RetrofitManager.getService().getOrderStatus(JLRApplication.getToken(),
                        bean.getParam());
        // Polls the order status now and then every 30 seconds. Each tick re-subscribes to the
        // same Retrofit observable, and every subscription issues a fresh request, so one built
        // request serves the whole poll. The poll ends when status 7 or 8 arrives, or when
        // onDestroy calls onUnsubscribe on this model.
        Observable<?> observable =
                Observable.interval(0, 30, TimeUnit.SECONDS).flatMap(new Function<Long,
                        ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) throws Exception {
                        return orderStatus;
                    }
                });
        mCommonModel.getDataFromHttp(observable, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void requestSuccess(ResponseData responseBean, String type) {
                System.out.println(responseBean);
                if (responseBean.getCode() != 1) {
                    return;
                }
                OrderStatus obj = (OrderStatus) responseBean.getObj();
                OrderStatus.DealerInfo dealerInfo = obj.getDealerInfo();
                // Dealer phones are refreshed on every tick that carries dealer info; a tick
                // without it keeps the earlier numbers.
                if (dealerInfo != null) {
                    afterSalePhone = dealerInfo.getLrAftersalesTel();
                    salePhone = dealerInfo.getLrSalesTel();
                }
                String status = obj.getStatus();

                // The full total is shown struck through and the owner amount as the price, both
                // at two decimals, so "120" shows as 120.00.
                tvTotalMoneyAmount.setText(getString(R.string.total_money_amount,
                        "" + toDouble(obj.getTotalMoney())));
                // Adds strike-through to the paint's existing flags.
                tvTotalMoneyAmount.getPaint().setFlags(
                        tvTotalMoneyAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvOwnerAmount.setText(" \u00a5 " + toDouble(obj.ownerAmount));

                tvTotalMoneyAmount.setVisibility(View.VISIBLE);
                // At status 0 it also looks up a coupon for the vehicle by VIN and service type,
                // and the owner price is recomputed from the total when it answers.
                if ("0".equals(status)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("appType", "APP02");
                    map.put("userCouponsName", takeTosendType == 1 ? "\u53d6\u8f66" : "\u9001\u8f66");
                    map.put("userCouponsVin",
                            serviceHistoryRecordBean.getServiceBookingVin());
                    RetrofitManager.getService()
                            .searchPickCouponByVinNo(AppUtils.getToken(), map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResponseData<PickCouponBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseData<PickCouponBean> responseData) {
                                    PickCouponBean obj2 = responseData.getObj();
                                    BigDecimal money = toDouble(obj.getTotalMoney());
                                    // With a coupon, either a first entry or a non-empty list, the
                                    // price becomes total minus half the total rounded half-up to
                                    // one decimal: 99.99 halves to 49.995, rounds to 50.0, giving
                                    // 49.99. Without one the full total is shown and the struck
                                    // total hidden.
                                    if (obj2.getFirstData() != null ||
                                            (obj2.getData() != null && !obj2.getData().isEmpty())) {
                                        BigDecimal subtract =
                                                money.subtract(money.divide(toDouble("2"),
                                                        1, RoundingMode.HALF_UP));
                                        tvOwnerAmount.setText(" \u00a5 " + subtract);
                                    } else {
                                        tvOwnerAmount.setText(" \u00a5 " + money);
                                        tvTotalMoneyAmount.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    String string = e.toString();

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    // Status 0 and 1 show page 0 with the state 1 time; statuses 2 and 3 leave the
                    // page as it is.
                    mViewFlipper.setDisplayedChild(0);
                    mTvStartTime.setText(obj.getState1Time());
                } else if ("1".equals(status)) {
                    mViewFlipper.setDisplayedChild(0);
                    mTvStartTime.setText(obj.getState1Time());
                } else if ("2".equals(status)) {
                } else if ("3".equals(status)) {
                } else if ("4".equals(status)) {
                    // Later statuses map to pages: 4 to 1, 5 to 2, 6 to 3 and 7 to 4, each showing
                    // the time of that state.
                    mViewFlipper.setDisplayedChild(1);
                    mTvStartTime.setText(obj.getState4Time());
                } else if ("5".equals(status)) {
                    mViewFlipper.setDisplayedChild(2);
                    mTvStartTime.setText(obj.getState5Time());
                    // The check-ticket view appears at status 5 only for type 1.
                    mTvCheckTicket.setVisibility(takeTosendType == 1 ? View.VISIBLE : View.GONE);
                } else if ("6".equals(status)) {
                    mViewFlipper.setDisplayedChild(3);
                    mTvStartTime.setText(obj.getState6Time());
                } else if ("7".equals(status)) {
                    // Status 7 ends the poll first, so no further ticks run after the final page
                    // is filled.
                    mCommonModel.onUnsubscribe();
                    mViewFlipper.setDisplayedChild(4);
                    // Type 1 gets the sales and after-sales row; any other type gets the dealer
                    // call view instead.
                    laySaleInfo.setVisibility(takeTosendType == 1 ? View.VISIBLE : View.GONE);
                    tvCallDealer.setVisibility(takeTosendType != 1 ? View.VISIBLE : View.GONE);
                    mTvStartTime.setText(obj.getState7Time());
                    String ownerAmount = obj.ownerAmount;
                    String couponTotalMoney = obj.couponTotalMoney;
                    String totalMoney = obj.totalMoney;
                    String dealerAmount = obj.dealerAmount;
                    tvTotalMoneyEnd.setText(getString(R.string.total_money_end,
                            "" + toDouble(ownerAmount)));
                    // The discount shown is total minus owner amount: total 150.00 and owner
                    // 120.00 give 30.00. Its text is coloured from index 3 to 3 plus the length of
                    // "30.00", so the youhui_text format must put the value at index 3.
                    BigDecimal subtract = toDouble(totalMoney)
                            .subtract(toDouble(ownerAmount));

                    String youhuiText = getString(R.string.youhui_text, "" + subtract);
                    setTextColor(tvYouhui, youhuiText, ContextCompat.getColor(PickupProgressActivity.this, R.color.jl_text),
                            3, (subtract + "").length() + 3);
                    tvDealerDiscount.setText("" + toDouble(dealerAmount));
                    tvCouponDiscount.setText("" + toDouble(couponTotalMoney));
                    // The final state loads the driven route, bill, driver card and starts driver
                    // location polling.
                    getOrderDetail(takeTosendNo);
                    getBillDetail(takeTosendNo);
                    getDriverInfo(takeTosendNo);
                    getDriverLocation(takeTosendNo);
                } else if ("8".equals(status)) {
                    // Status 8 stops the poll without changing the page.
                    mCommonModel.onUnsubscribe();
                }

                // Runs for every code 1 response, including statuses 7 and 8, so the step view
                // shows the last status received.
                mHorizontalStepView.setStepStatus(status);
                mHorizontalStepView.setDateVisibility(View.VISIBLE);
                mHorizontalStepView.setDate(obj.getState1Time(), obj.getState4Time(),
                        obj.getState5Time(), obj.getState6Time(), obj.getState7Time());
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {
            }
        }, "getOrderStatus", true);

    }

    /**
     * Colours characters start to end of content; end must not exceed the text length, or setSpan
     * throws IndexOutOfBoundsException.
     */
    public void setTextColor(TextView textView, String content, int color, int start,
                             int end) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Stops both polls before the map is torn down, so no later tick updates a destroyed screen or
     * map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mStatusModel != null) {
            mStatusModel.onUnsubscribe();
        }
        mMapView.onDestroy();
    }

    /**
     * The map view needs its own resume and pause calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Disposing the old subscription first keeps a single location interval even when both
     * onCreate and status 7 call this. Ticks run at once and every 30 seconds on the main thread,
     * each starting one location request; an error prints and ends the interval.
     */
    private void getDriverLocation(String takeTosendNo) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getDriverLocationData(takeTosendNo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Sends the record's id (orderId) as the order id. On code 1 it broadcasts the response over
     * EventBus, opens the result screen, dismisses the dialog and closes this screen. Any other
     * code leaves everything open.
     */
    private void cancelOrder(String takeTosendNo, int type, String reason) {
        RequestBean rb = new RequestBean();
        rb.addParams("userId", AppUtils.getUserId());
        rb.addParams("appType", "APP02");
        // The record id, not the order number, identifies the order to cancel.
        rb.addParams("id", orderId);
        rb.addParams("reasonType", type);
        rb.addParams("reason", reason);
        rb.addParams("name", AppUtils.getRealName());
        CommonModelImpl mCommonModel = new CommonModelImpl();
        Observable<ResponseData<OrderStatus>> rd =
                RetrofitManager.getService().cancelOrder(JLRApplication.getToken(), rb.getParam());

        mCommonModel.getDataFromHttp(rd, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void requestSuccess(ResponseData whichRequest, String flag) {
                int code = whichRequest.getCode();
                if (code != 1) {
                    return;
                }
                // Posts the whole successful response on the default EventBus before opening the
                // result screen.
                EventBus.getDefault().post(whichRequest);
                // For type 1 the result screen gets the end POI as its place and address and the
                // start name as the other location; other types swap start and end.
                boolean if_SendCar = takeTosendType == 1;
                BookingResultActivity.openActivity(PickupProgressActivity.this,
                        if_SendCar ?
                                serviceHistoryRecordBean.getEndPoiName() :
                                serviceHistoryRecordBean.getStartPoiName(),
                        if_SendCar ?
                                serviceHistoryRecordBean.getEndPoiAddress() :
                                serviceHistoryRecordBean.getStartPoiAddress(),
                        if_SendCar ? "\u53d6\u8f66" : "\u9001\u8f66",
                        orderId,
                        serviceHistoryRecordBean.getGoDateTime(),
                        if_SendCar ?
                                serviceHistoryRecordBean.getStartPoiName() :
                                serviceHistoryRecordBean.getEndPoiName(),
                        ServiceBookingHistoryFragment.getBookingNameByType(serviceHistoryRecordBean.getBookingType()),
                        "cancel"
                );
                // The dialog exists here, since this callback only runs after its listener fired.
                cancelOrderDialog.dismiss();
                finish();
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {

            }
        }, "cancelOrder", true);
    }

    /**
     * Loads the driver card and copies name, trip count, mobile and star rating into all three
     * cards; avatars load only while the activity is still alive.
     */
    private void getDriverInfo(String takeTosendNo) {
        RequestBean rb = new RequestBean();
        rb.addParams("userId", AppUtils.getUserId());
        rb.addParams("takeTosendNo", takeTosendNo);
        CommonModelImpl mCommonModel = new CommonModelImpl();
        Observable<ResponseData<DriverInfo>> rd =
                RetrofitManager.getService().getDriverInfo(JLRApplication.getToken(),
                        rb.getParam());

        mCommonModel.getDataFromHttp(rd, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void requestSuccess(ResponseData whichRequest, String flag) {
                System.out.println(whichRequest);
                if (whichRequest.getCode() != 1) {
                    return;
                }
                DriverInfo obj = (DriverInfo) whichRequest.getObj();
                String driverName = obj.getDriverName();
                obj.getDriveingAge();
                String mob = obj.getMob();
                String headThumbUrl = obj.getHeadThumbUrl();
                int drivingCount = obj.getDrivingCount();
                double starLever = obj.getStarLever();
                // Stored so the mobile views dial the latest driver number.
                phoneNumber = mob;
                mTvDriverName2.setText(driverName);
                mTvDriverName3.setText(driverName);
                mTvDriverName5.setText(driverName);
                mTvDriverCount2.setText("\u4ee3\u9a7e" + drivingCount + "\u6b21");
                mTvDriverCount3.setText("\u4ee3\u9a7e" + drivingCount + "\u6b21");
                mTvDriverCount5.setText("\u4ee3\u9a7e" + drivingCount + "\u6b21");
                mTvMobile2.setText(mob);
                mTvMobile3.setText(mob);
                mTvMobile5.setText(mob);
                mTvStar2.setText("" + starLever);
                mTvStar3.setText("" + starLever);
                mTvStar5.setText("" + starLever);
                if (isDestroy(PickupProgressActivity.this)) {
                    return;
                }
                // Each avatar shows the circle placeholder until the thumbnail arrives.
                Glide.with(PickupProgressActivity.this)
                        .load(headThumbUrl)
                        .placeholder(R.drawable.avator_circle)
                        .into(mIvAvator2);
                Glide.with(PickupProgressActivity.this)
                        .load(headThumbUrl)
                        .placeholder(R.drawable.avator_circle)
                        .into(mIvAvator3);
                Glide.with(PickupProgressActivity.this)
                        .load(headThumbUrl)
                        .placeholder(R.drawable.avator_circle)
                        .into(mIvAvator5);
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {

            }
        }, "getDriverInfo", true);
    }

    /**
     * One location request: takes the first position, skips an empty list or a zero latitude or
     * longitude, recentres the camera at the current zoom, then adds or moves the driver marker.
     */
    public void getDriverLocationData(String takeTosendNo) {
        RequestBean rb = new RequestBean();
        rb.addParams("userId", AppUtils.getUserId());
        rb.addParams("takeTosendNo", takeTosendNo);
        CommonModelImpl mCommonModel = new CommonModelImpl();
        Observable<ResponseData<DriverLocation>> rd =
                RetrofitManager.getService().queryDriverLocation(JLRApplication.getToken(),
                        rb.getParam());
        mCommonModel.getDataFromHttp(rd, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void requestSuccess(ResponseData whichRequest, String type) {
                System.out.println(whichRequest);
                if (whichRequest.getCode() != 1) {
                    return;
                }
                DriverLocation obj = (DriverLocation) whichRequest.getObj();
                if(obj.getPositions() == null || obj.getPositions().isEmpty()){
                    return;
                }
                DriverLocation.Position position = obj.getPositions().get(0);
                // The icon is set on every tick but only matters for the first add, since later
                // ticks move the existing marker.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_location));
                if(position.getLat() == 0 || position.getLng() ==0){
                    return;
                }
                double lat = position.getLat();
                double lng = position.getLng();
                // Keeps the present zoom level and only moves the centre to the driver.
                CameraUpdate cameraUpdate =
                        CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(lat,
                        lng), mAMap.getCameraPosition().zoom);
                mAMap.animateCamera(cameraUpdate);

                // The first valid position creates the marker; later ones move it, so one driver
                // marker exists.
                if (driverMarker == null) {
                    markerOptions.position(new com.amap.api.maps.model.LatLng(lat, lng));
                    driverMarker = mMapView.getMap().addMarker(markerOptions);
                } else {
                    driverMarker.setPosition(new com.amap.api.maps.model.LatLng(lat, lng));
                }
                driverMarker.setFlat(false);
                driverMarker.setAnchor(0.5f, 0.5f);
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {

            }
        }, "getDriverLocation", true);
    }

    /**
     * Loads the driven road points and draws them as the route line; a null road list leaves the
     * map as is.
     */
    private void getOrderDetail(String takeTosendNo) {
        RequestBean rb = new RequestBean();
        rb.addParams("userId", AppUtils.getUserId());
        rb.addParams("takeTosendNo", takeTosendNo);
        CommonModelImpl mCommonModel = new CommonModelImpl();
        Observable<ResponseData<BillDetail>> rd =
                RetrofitManager.getService().getOrderDetail(JLRApplication.getToken(),
                        rb.getParam());

        mCommonModel.getDataFromHttp(rd, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void requestSuccess(ResponseData whichRequest, String flag) {
                System.out.println(whichRequest);
                if (whichRequest.getCode() != 1) {
                    return;
                }
                BillDetail obj = (BillDetail) whichRequest.getObj();
                List<DrivingRoad> drivingRoads = obj.getDrivingRoads();
                if (drivingRoads == null) {
                    return;
                }
                List<LatLonPoint> latLngList = new ArrayList<>();
                for (DrivingRoad road : drivingRoads) {
                    String lng = road.getLng();
                    String lat = road.getLat();
                    // Coordinates come as strings; a point with an unparsable value such as "abc"
                    // is skipped, so one bad point does not drop the rest.
                    try {
                        double dLat = Double.parseDouble(lat);
                        double dLng = Double.parseDouble(lng);
                        latLngList.add(new LatLonPoint(dLat, dLng));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                addRoadLine(latLngList,true);
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {
            }
        }, "getOrderDetail", true);
    }

    /**
     * Fills the time and distance line and the fee rows from the bill.
     */
    private void getBillDetail(String takeTosendNo) {
        RequestBean rb = new RequestBean();
        rb.addParams("userId", AppUtils.getUserId());
        rb.addParams("takeTosendNo", takeTosendNo);
        CommonModelImpl mCommonModel = new CommonModelImpl();
        Observable<ResponseData<BillDetail>> rd =
                RetrofitManager.getService().getBillDetail(JLRApplication.getToken(),
                        rb.getParam());

        mCommonModel.getDataFromHttp(rd, new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void requestSuccess(ResponseData whichRequest, String flag) {
                System.out.println(whichRequest);
                if (whichRequest.getCode() != 1) {
                    return;
                }
                BillDetail obj = (BillDetail) whichRequest.getObj();
                int driveTime = obj.getDriveTime();
                double mileage = obj.getMileage();
                // Mileage is divided by 1000 and printed to one decimal, and drive time in seconds
                // becomes minutes at two decimals: 1500 s shows 25.00 and 12345 shows 12.3.
                double km = mileage / 1000.0;
                BigDecimal timeMinute = new BigDecimal(driveTime * 1.0 / 60).setScale(2,
                        BigDecimal.ROUND_HALF_UP);
                String timeMile = getString(R.string.time_mile, timeMinute + "",
                        "" + String.format("%.1f", km));
                tvTimeMileage.setText(timeMile);
                List<FeeItem> feeItems = obj.getFeeItems();
                // Fee types 1 to 5 each fill one row; any other type is ignored, and a repeated
                // type overwrites that row's text.
                for (FeeItem item : feeItems) {
                    int type = item.getType();
                    if (type == 1) {
                        llFee.setVisibility(View.VISIBLE);
                        tvFee.setText(item.getMoney());
                    } else if (type == 2) {
                        llWaitFee.setVisibility(View.VISIBLE);
                        tvWaitFee.setText(item.getMoney());
                    } else if (type == 3) {
                        llStartFee.setVisibility(View.VISIBLE);
                        tvStartFee.setText(item.getMoney());
                    } else if (type == 4) {
                        llMileFee.setVisibility(View.VISIBLE);
                        tvMileFee.setText(item.getMoney());
                    } else if (type == 5) {
                        llBridgeFee.setVisibility(View.VISIBLE);
                        tvBridgeFee.setText(item.getMoney());
                    }
                }
                String shouldPayFee = obj.getShouldPayFee();
                String voucherAmount = obj.getVoucherAmount();
                String totalMoney = obj.getTotalMoney();
                BigDecimal youhui = toDouble(totalMoney).subtract(toDouble(shouldPayFee))
                        .subtract(toDouble(voucherAmount));

                BigDecimal youhui_ = toDouble(totalMoney).subtract(toDouble(shouldPayFee));

                String youhuiText = getString(R.string.youhui_text, "" + youhui_);
            }

            @Override
            public void requestError(Throwable whichRequest, String type) {
            }

            @Override
            public void requestComplete() {
            }
        }, "getBillDetail", true);
    }

    /**
     * Parses a money string to scale 2 with half-up rounding: "12.345" becomes 12.35 and "7"
     * becomes 7.00. A null or non-numeric string gives 0 at scale 0,
     * which prints as "0" rather than "0.00".
     */
    private BigDecimal toDouble(String string) {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(string).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            bigDecimal = new BigDecimal(0);
        }
        return bigDecimal;
    }

    /**
     * Returns the default display's width and height in pixels as [width, height].
     */
    public int[] getWidthAndHeight(Activity activity) {
        int[] widthAndHeight = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthAndHeight[0] = displayMetrics.widthPixels;
        widthAndHeight[1] = displayMetrics.heightPixels;
        return widthAndHeight;
    }

}
