/*
 * Runs the service booking screen: the user picks a car, a service type, a dealer, an optional
 * door pickup and a time slot, and submits the booking through VehicleServerPresenter. The
 * presenter calls back into the VehicleServerView methods here. The booking detail response fills
 * in the defaults, and the two coupon responses fill the two coupon lists. The dealer code,
 * booking date and time, pickup data and coupon fields are shared by the click handlers, the
 * onActivityResult branches and submit. Any change to dealer, time, pickup or car starts a new
 * coupon request, so both lists are filtered again against the current dealer and slot. isSubmit
 * runs after each such change and enables the submit button only when every required field has a
 * value.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obnoro.service_booking.BookingResultActivity;
import cn.com.obnoro.service_booking.PickupActivity;
import cn.com.obnoro.service_booking.ServiceBookingHistoryFragment;
import cn.com.obnoro.service_booking.biz.bean.PickupData;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.bean.CouponUserListBean;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.ServiceBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.presenter.VehicleServerPresenter;
import com.capgemini.app.ui.adatper.CouponAdapter;
import com.capgemini.app.ui.adatper.CouponUserListItemAdapter;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.util.EditInputFilterUtil;
import com.capgemini.app.view.VehicleServerView;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务预约
 */
public class VehicleBookingActivity extends BaseActivity implements VehicleServerView {

    /**
     * ButterKnife binds these views. The car change label is visible only when more than one car
     * is available (see setCarTitle).
     */
    @BindView(R2.id.tv_car_change)
    TextView mTvCarChange;
    @BindView(R2.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.recycler_business)
    SwipeRecyclerView recyclerViewBusiess;
    @BindView(R2.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R2.id.btn_vehicle)
    Button btnVehicle;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.title_right)
    TextView titleRight;
    @BindView(R2.id.rl_name_address)
    RelativeLayout rlNameAddress;
    @BindView(R2.id.tv_4s_name)
    TextView tv4sName;
    @BindView(R2.id.tv_4s_address)
    TextView tv4sAddress;
    @BindView(R2.id.ll_coupon_info)
    RelativeLayout llCouponInfo;
    @BindView(R2.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R2.id.tv_coupon_time)
    TextView tvCouponTime;

    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R2.id.tv_red_round)
    TextView mTvRedRound;
    @BindView(R2.id.pick_up_car)
    RelativeLayout pickUpCar;
    @BindView(R2.id.tv_door)
    TextView tvDoor;
    @BindView(R2.id.iv_car_logo)
    ImageView mIvCar;
    @BindView(R2.id.tv_car_type)
    TextView tvCarType;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;

    /**
     * Dealer name and address of the current selection. The dealer can come from the intent, from
     * the booking detail response, from the map screen or from pickup data. submit requires
     * dealerName to be non-empty.
     */
    String dealerName;
    String dealeraddress;
    String tel;
    /**
     * Dealer after-sales number that callPhone dials. If it is empty, the phone icon does nothing.
     */
    String phone;


    /**
     * 保存经销商的code
     */
    String serviceBookingDealerCode;

    /**
     * Name resolved in setDefaultData from the server value, then saved realName, then nickName.
     */
    String customerName;

    /**
     * Cars from the application object, refreshed by setCarTitle. defaultIndex selects the car
     * shown.
     */
    CarBean.CarBeanBig cars;
    VehicleServerPresenter vehicleServerPresenter;
    /**
     * Service types from the booking detail response. showTypePop reads it, and its first entry is
     * preselected.
     */
    List<ServiceBookBean.ServiceTypeBean> list;

    /**
     * 上门取车pickupData
     */
    private PickupData mPickupData;
    /**
     * 终点经纬度
     */
    private double endLat, endLng;
    /**
     * VIN of the displayed car, returned by AppUtils.setTitleCarInfo. It is sent with the booking
     * and used to query manufacturer coupons.
     */
    String vin;
    /**
     * bookingDate holds the yyyy-MM-dd part and bookingTime the HH:mm part. Both are set by the
     * time picker or by pickup data, and submit sends them as separate params.
     */
    String bookingType, bookingDate, bookingTime;
    /**
     * campaignCode and campaignId hold the chosen coupon from the COUPON result. Switching car
     * clears them, and submit sends them as couponId and campaignCode.
     */
    String takeAddress , campaignCode, campaignId;
    /**
     * "date time" string, assigned only in showPickDoor. submit sends it as takeTime and
     * goDateTime.
     */
    String takeTime;
    RequestBean requestBean;

    /**
     * Request codes that onActivityResult uses to tell apart the map, door pickup, coupon list and
     * coupon selection screens.
     */
    private final int GETMAPINFO = 11;
    private final int CARD = 13;
    private final int DOOR = 12;//上门取车
    private final int COUPON = 14;//新优惠券

    CouponUserListItemAdapter mAdapter;
    CouponAdapter manufacturerCouponItemAdapter;
    String takeRess, takeAdd;
    /**
     * Index of the displayed car in cars.getData(). It is read from the intent first, but
     * setCarTitle replaces it with the application's selected index.
     */
    int defaultIndex = 0;
    /**
     * filterData holds user coupons that match the dealer and slot. filterList holds manufacturer
     * coupons valid for the slot. The item click handlers index into these lists by adapter
     * position.
     */
    List<CouponUserListBean> filterData = new ArrayList<>();
    List<CouponBean.DataBean> filterList = new ArrayList<>();
    /**
     * Full date-time pattern used first by getUserCouponsLongTime. It uses the default locale and
     * time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set to true by filterCoupon. When true, getMyCouponListResult filters the response instead
     * of showing it whole.
     */
    Boolean isFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity is expected to inflate getLayoutId and call initView from super.onCreate.
        // initView in turn sets cars, which the getCouponList call below dereferences.
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);

        // The presenter observes the lifecycle, so it can follow this activity's lifecycle events.
        vehicleServerPresenter = new VehicleServerPresenter(this);
        getLifecycle().addObserver(vehicleServerPresenter);

        initRecycler();

        // Requests both coupon lists right away. Manufacturer coupons are fetched for the first
        // car, not for defaultIndex.
        filterCoupon();
        getCouponList(cars.getData().get(0).getVin());
        // After one second, message 1 makes the handler call getDitdicList. That loads the booking
        // detail that setDefaultData consumes.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Both lists use MyLinearLayoutManager, which lays out every item at once.
     */
    private void initRecycler() {
        manufacturerCouponItemAdapter = new CouponAdapter(activity);
        recyclerViewBusiess.setLayoutManager(new MyLinearLayoutManager(activity));
        // A manufacturer coupon click passes the whole bean at that position in filterList to the
        // detail screen.
        recyclerViewBusiess.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, MyCouponDetailActivity.class);
                intent.putExtra("CouponBean", filterList.get(position));
                AnimationUtil.openActivity(activity, intent);
            }
        });
        recyclerViewBusiess.setAdapter(manufacturerCouponItemAdapter);
        mAdapter = new CouponUserListItemAdapter(activity);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        // A user coupon click passes the first applicable merchant's dealer code and name, plus a
        // "yyyy-MM-dd 至 yyyy-MM-dd" validity range built from the begin and end millis. The
        // position is looked up in filterData, the list handed to the adapter when filtering is
        // on.
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, CouponDetailsActivity.class);
                CouponUserListBean data = filterData.get(position);
                intent.putExtra("couponId", data.getCouponId() + "");
                intent.putExtra("dealerCode", data.getCouponApplicableMerList().get(0).getDealerCode());
                intent.putExtra("status", "1");
                intent.putExtra("instanceNo", data.getInstanceNo());
                intent.putExtra("name",  data.getCouponApplicableMerList().get(0).getDealerName());
                String am = DateUtil.transferLongToDate("yyyy-MM-dd", data.getBeginTime());
                String pm = DateUtil.transferLongToDate("yyyy-MM-dd", data.getEndTime());
                intent.putExtra("cardTime", am + " 至 " + pm);

                AnimationUtil.openActivity(activity, intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Another screen posts this event after a car is bound. The header is rebuilt so the new car
     * list and the visibility of the change label take effect.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg_BindCarSucess event) {
        //绑车成功
        Log.e("xxx", "VehicleBookingActivity EventBusMsg_BindCarSucess");
        setCarTitle();
    }

    @Override
    public void initView() {
        title.setText("预约服务");
        titleRight.setText("历史记录");

        // Intent extras may carry a car index and pickup data from a previous pickup flow. With
        // pickup data present, the door field reads "是", and loadDataSuccess later applies the
        // rest of the data.
        defaultIndex = getIntent().getIntExtra("carIndex", 0);
        mPickupData = (PickupData) getIntent().getSerializableExtra("pickupData");

        initData();
        setCarTitle();
        setRemarksData();

        // Blocks emoji input in the contact name field.
        etName.setFilters(new InputFilter[]{new EditInputFilterUtil.EmojiInputFilter()});

        if (mPickupData != null) {
            tvDoor.setText("是");
        }
    }

    private void initData() {
        // Both watchers recheck the submit button after each edit. The stored temp value is not
        // read.
        etName.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isSubmit();
            }
        });


        etPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isSubmit();
            }
        });

    }

    /**
     * 检测页面传参数，有车辆健康报告数据就预设过去
     */
    private void setRemarksData() {
        // Each health-report issue becomes a numbered remark line. For two items a and b the
        // remark is "车辆健康报告-问题项1:a\n车辆健康报告-问题项2:b\n". A null or empty list leaves the remark
        // untouched.
        List<String> listRemarks = new ArrayList<>();
        listRemarks = getIntent().getStringArrayListExtra("listRemarks");
        String strRemarks = "";
        if (listRemarks != null && listRemarks.size() > 0) {
            for (int i = 0; i < listRemarks.size(); i++) {
                strRemarks = strRemarks + "车辆健康报告-问题项" + (i + 1) + ":" + listRemarks.get(i) + "\n";
            }
            etRemark.setText(strRemarks);
        }
    }

    private void setCarTitle() {
        // Returns early when the application has no cars. In that case vin and the header stay as
        // they were.
        cars = JLRApplication.getInstance().getCars();
        this.defaultIndex = JLRApplication.getInstance().getSelectedCarIndex();
        if (cars == null) {
            return;
        }
        if (cars.getData().size() > 1) {
            mTvCarChange.setVisibility(View.VISIBLE);
        } else {
            mTvCarChange.setVisibility(View.GONE);
        }
        // Draws the selected car into the header views and returns its VIN. With a single car, the
        // change label is hidden.
        this.vin = AppUtils.setTitleCarInfo(cars.getData().get(this.defaultIndex),
                activity, tvCarType, tvCarNum, mIvCar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle;
    }

    /**
     * Applies the booking detail response. The first service type is preselected. The name falls
     * back from the server value to saved realName, then to nickName, and if still empty a profile
     * request is sent. The phone falls back to AppUtils.getMobileNo.
     */
    private void setDefaultData(ServiceBookBean list) {
        this.list = list.getServiceType();
        tvType.setText(this.list.get(0).getDicName());
        bookingType = this.list.get(0).getDicCode();
        if (TextUtils.isEmpty(list.getCustomerName())) {
            customerName = (String) SPUtils.get(this.activity, "realName", "");
            String nickName = (String) SPUtils.get(this.activity, "nickName", "");
            if (TextUtils.isEmpty(customerName)) {
                customerName = nickName;
            }
        } else {
            customerName = list.getCustomerName();
        }

        if (TextUtils.isEmpty(list.getServiceBookingMobileNo())) {
            tel = AppUtils.getMobileNo();
        } else {
            tel = list.getServiceBookingMobileNo();
        }

        // A dealer passed in the intent takes precedence over the dealer of the server response.
        // If that dealer's name is empty, no dealer field is set.
        MapListBean.DataBean data = (MapListBean.DataBean) getIntent().getSerializableExtra("dealer");
        if (data != null) {
            if (!TextUtils.isEmpty(data.getDealerName())) {
                mTvServiceName.setText(data.getDealerName());
                mTvServiceName.setTextColor(getResources().getColor(R.color.coupontextcolor));
                tv4sName.setText(data.getDealerName());
                tv4sAddress.setText(TextUtils.isEmpty(data.getDealerDetailAddress()) ? "" : data.getDealerDetailAddress());

                this.dealerName = data.getDealerName();
                this.dealeraddress = data.getDealerDetailAddress();
                this.serviceBookingDealerCode = data.getDealerCode();//保存经销商的CODE
                this.endLat = data.getAmapLatitude();
                this.endLng = data.getAmapLongitude();

                filterCoupon();

                // The door pickup row is shown only if the dealer offers service code SPESER01. It
                // is never hidden here.
                if (data.getDealerServiceApiVoList().size() > 0) {
                    for (MapListBean.DataBean.DealerServiceApiVoListBean dataBean : data.getDealerServiceApiVoList()) {
                        //上门取车
                        if ("SPESER01".equals(dataBean.getServiceCode())) {
                            pickUpCar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                phone = data.getJaguarAftersalesTel();
            }
        } else {
            // With no intent dealer and no server dealer name, the dealer name/address row is
            // hidden, and dealerName stays empty, which blocks submit.
            if (TextUtils.isEmpty(list.getServiceBookingDealerName())) {
                rlNameAddress.setVisibility(View.GONE);
            } else {
                mTvServiceName.setText(list.getServiceBookingDealerName());
                mTvServiceName.setTextColor(getResources().getColor(R.color.coupontextcolor));
                tv4sName.setText(list.getServiceBookingDealerName());
                tv4sAddress.setText(list.getDealerDetailAddress());
                this.dealerName = list.getServiceBookingDealerName();
                this.dealeraddress = list.getDealerDetailAddress();
                this.serviceBookingDealerCode = list.getServiceBookingDealerCode();
                this.endLat = list.getDealerLatitude();
                this.endLng = list.getDealerLongitude();

                filterCoupon();
            }
            // For a server-supplied dealer, a defaultDealerService value of "1" shows the pickup
            // row.
            if (!TextUtils.isEmpty(list.getDefaultDealerService()) && list.getDefaultDealerService().equals("1")) {
                pickUpCar.setVisibility(View.VISIBLE);
            }
            phone = list.getJaAfterSalesTel();
        }

        // The red dot shows only when the server status mark equals 1.
        if (list.getServiceBookingStatusMrak() == 1) {
            mTvRedRound.setVisibility(View.VISIBLE);
        } else {
            mTvRedRound.setVisibility(View.GONE);
        }

        // If no name was found, getMyInfoResult fills the field later from the profile response.
        if (TextUtils.isEmpty(customerName)) {
            getMyInfoData();
        } else {
            etName.setText(customerName);
        }
        etPhone.setText(tel);
    }

    /**
     * Stores the pickup data and copies its date, time, contact and dealer into the form. With
     * null the time row becomes unclickable and mPickupData is cleared. Otherwise the destination
     * coordinates and address are taken from the pickup end point.
     */
    private void showPickDoor(PickupData data) {
        mPickupData = data;
        if (data == null) {
            rlTime.setClickable(false);
            return;
        } else {
            rlTime.setClickable(true);
        }

        bookingDate = data.getBookingDate();
        bookingTime = data.getBookingTime();
        tvType.setText(data.getBookingTypeName());

        // takeTime joins the two parts with a space, for example "…-01" and "11:30" become "…-01
        // 11:30". This is the same text the time picker writes into tvTime.
        takeTime = bookingDate + " " + bookingTime;
        tvTime.setText(takeTime);

        etName.setText(data.getCustomerName());
        etPhone.setText(data.getServiceBookingMobileNo());
        dealerName = data.getServiceBookingDealerName();
        serviceBookingDealerCode = data.getServiceBookingDealerCode();
        takeAddress = data.getTakeAddress();
        mTvServiceName.setText(dealerName);

        endLat = data.getEndLat();
        endLng = data.getEndLng();
        dealeraddress = data.getEndPoiAddress();

        tv4sName.setText(dealerName);
        tv4sAddress.setText(data.getEndPoiAddress());
    }

    /**
     * Requests the booking detail page for the current user and displayed VIN.
     */
    private void getDitdicList() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vinNo", this.vin);

        vehicleServerPresenter.bookingDetailPage(requestBean, true);
    }

    private void getMyInfoData() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        vehicleServerPresenter.getMyInfoData(requestBean, false);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(ServiceBookBean list) {
        Log.i("xxx", "time===" + Calendar.getInstance().getTimeInMillis());
        setDefaultData(list);
        if (mPickupData != null) {
            showPickDoor(mPickupData);
            isSubmit();
        }
        Log.i("xxx", "time22222===" + Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void submitResult(ServiceBean bean) {
        // The result screen shows pickup endpoints and the "取车" label when door pickup was chosen,
        // and the dealer otherwise. The activity then finishes, so returning skips the form.
        if ("是".equals(tvDoor.getText().toString())) {
            BookingResultActivity.openActivity(activity, mPickupData.getEndPoiName(), mPickupData.getEndPoiAddress(), "取车",
                    bean.getId(), this.bookingDate + " " + this.bookingTime, mPickupData.getStartPoiName(),
                    ServiceBookingHistoryFragment.getBookingNameByType(mPickupData.getBookingType()), "success");
        } else {
            BookingResultActivity.openActivity(activity, dealerName, dealeraddress, "", bean.getId(),
                    this.bookingDate + " " + this.bookingTime, "", ServiceBookingHistoryFragment.getBookingNameByType(this.bookingType),
                    "success");
        }
        this.finish();
    }

    @Override
    public void getMyInfoResult(MyInfoBean bean) {
        etName.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
    }

    @Override
    public void getMyCouponListResult(List<CouponUserListBean> listBeans) {
        mAdapter.clear();
        if (listBeans != null && listBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (isFilter) {
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getCouponApplicableMerList().get(0).getDealerCode().equals(serviceBookingDealerCode)) {
                        if (TextUtils.isEmpty(tvTime.getText().toString())) {
                            if (System.currentTimeMillis() >= listBeans.get(i).getBeginTime()) {
                                filterData.add(listBeans.get(i));
                            }
                        } else {
                            long am = getUserCouponsLongTime(tvTime.getText().toString() + ":00");
                            if (am >= listBeans.get(i).getBeginTime() && am <= listBeans.get(i).getEndTime()) {
                                filterData.add(listBeans.get(i));
                            }
                        }

                    }
                }

                mAdapter.setmDataList(filterData);
            } else {
                mAdapter.setmDataList(listBeans);
            }


            mAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    //////////////////////////////新优惠券///////////////////////////////////

    public void filterCoupon() {
        isFilter = true;
        getUserCouponList();
    }

    @Override
    public void getCouponListResult(CouponBean couponBean) {
        filterList.clear();
        List<CouponBean.DataBean> listBeans = couponBean.getData();
        if (listBeans != null && listBeans.size() > 0) {
            recyclerViewBusiess.setVisibility(View.VISIBLE);
            for (int i = 0; i < listBeans.size(); i++) {
                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    if (System.currentTimeMillis() >= getUserCouponsLongTime(listBeans.get(i).getUserCouponsStartDate())) {
                        filterList.add(listBeans.get(i));
                    }
                } else {
                    long am = getUserCouponsLongTime(tvTime.getText().toString() + ":00");
                    if (am >= getUserCouponsLongTime(listBeans.get(i).getUserCouponsStartDate()) && am <= getUserCouponsLongTime(listBeans.get(i).getUserCouponsEndDate())) {
                        filterList.add(listBeans.get(i));
                    }
                }

            }
            manufacturerCouponItemAdapter.setmDataList(filterList);
            manufacturerCouponItemAdapter.notifyDataSetChanged();
        } else {
            recyclerViewBusiess.setVisibility(View.GONE);
        }
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and falls back to "yyyy-MM-dd", which gives midnight. It
     * returns 0 if both fail. A 0 start then passes every start check, and a 0 end fails every
     * range check.
     */
    private long getUserCouponsLongTime(String time) {
        try {
            Date date1 = sdf.parse(time);
            return date1.getTime();
        } catch (ParseException e) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date1 = sdf1.parse(time);
                return date1.getTime();
            } catch (ParseException ee) {
                ee.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void loadDataError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(activity, errorMsg);
        } else {
            ToastUtils.showShort(activity, "预约失败");
        }
        Log.e("xxx", "loadDataError==" + errorMsg);
    }

    @OnClick({R2.id.tv_car_change,
            R2.id.rl_service_type,
            R2.id.rl_dealer,
            R2.id.rl_coupon,
            R2.id.pick_up_car,
            R2.id.rl_time,
            R2.id.back,
            R2.id.iv_tel,
            R2.id.btn_vehicle,
            R2.id.title_right})
    public void onViewClicked(View view) {
        // One handler serves every bound click. Branches are chosen by view id.
        int i = view.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.tv_car_change) {
            showUpPop();

        } else if (i == R.id.rl_service_type) {
            showTypePop();

        } else if (i == R.id.rl_dealer) {
            startMap();

        } else if (i == R.id.pick_up_car) {
            startDoor();

        } else if (i == R.id.rl_time) {
            // The picker's hour value is shifted by 9 and its minute value is multiplied by 30.
            // Hour 2 and minute 1 give "11:30". Hour 0 and minute 0 give "09" and "0", which are
            // padded to "09:00". A slot change refreshes both coupon lists and the submit state.
            PickerUtils.initTimePicker(activity, 9,
                    new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String am = PickerUtils.getYMD(date);
                            String pm = (Integer.parseInt(PickerUtils.getHH(date)) + 9) + "";
                            String hm = Integer.parseInt(PickerUtils.getMM(date)) * 30 + "";
                            if (Integer.parseInt(pm) < 10) {
                                pm = "0" + pm;
                            }
                            if ("0".equals(hm)) {
                                hm = "00";
                            }
                            tvTime.setText(am + " " + pm + ":" + hm);

                            bookingDate = am;
                            bookingTime = pm + ":" + hm;
                            filterAllCouponData(am + " " + pm + ":" + hm);
                            isSubmit();
                        }
                    });
        } else if (i == R.id.rl_coupon) {
            // Coupons depend on the dealer, so without a dealer code a dialog asks for one first.
            // The dialog's only button dismisses it.
            if (TextUtils.isEmpty(serviceBookingDealerCode)) {
                new CommomDialog(activity, R.style.dialog, "请先选择服务经销商", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("知道了").show();
                return;
            }
            //新优惠券
            Intent intent = new Intent(activity, CouponListActivity.class);
            intent.putExtra("name", dealerName);
            intent.putExtra("dealerCode", serviceBookingDealerCode);

            AnimationUtil.openActivity(activity, intent, CARD);

        } else if (i == R.id.iv_tel) {
            callPhone();

        } else if (i == R.id.btn_vehicle) {
            submit();

        } else if (i == R.id.title_right) {
            AnimationUtil.openActivity(activity, cn.com.obnoro.service_booking.ServiceHistoryActivity.class);

        }
    }

    /**
     * The time argument is not used. Both coupon lists read the slot from tvTime, which the picker
     * has already updated.
     */
    private void filterAllCouponData(String time) {
        filterCoupon();
        getCouponList(this.vin);
    }

    /**
     * 启动上门取车
     */
    private void startDoor() {
        // Packs the current form into PickupData for the pickup screen. The origin is copied from
        // earlier pickup data, so reopening keeps the chosen start point. The result comes back
        // under DOOR.
        Intent intent = new Intent(activity, PickupActivity.class);
        PickupData data = new PickupData();
        data.setBookingDate(bookingDate);
        data.setBookingTime(bookingTime);
        data.setBookingType(bookingType);
        data.setBookingTypeName(tvType.getText().toString());
        data.setCustomerName(etName.getText().toString());
        data.setServiceBookingMobileNo(etPhone.getText().toString());
        data.setServiceBookingDealerCode(serviceBookingDealerCode);
        data.setServiceBookingDealerName(dealerName);
        data.setEndLat(endLat);
        data.setEndLng(endLng);
        data.setEndPoiName(dealerName);
        data.setEndPoiAddress(tv4sAddress.getText().toString());
        if (mPickupData != null) {
            data.setStartLat(mPickupData.getStartLat());
            data.setStartLng(mPickupData.getStartLng());
            data.setStartPoiName(mPickupData.getStartPoiName());
            data.setStartPoiAddress(mPickupData.getStartPoiAddress());
        }

        intent.putExtra("page_from", "vehicleBooking");
        intent.putExtra("carIndex", defaultIndex);
        intent.putExtra("pickupData", data);
        AnimationUtil.openActivity(activity, intent, DOOR);
    }

    /**
     * 通过地图找经销商
     */
    private void startMap() {
        // Location services must be enabled before the permission check. Otherwise a toast appears
        // and nothing opens.
        if (!PhoneUtils.isLocServiceEnable(activity)) {
            ToastUtils.showShort(activity, "请手动打开GPS定位，获取精准定位！");
            return;
        }

        //权限判断有没有给
        PermissionUtils.getPermission(activity, Config.needPermissions,
                getString(R.string.location_permission_content),
                getString(R.string.location_permission_title),
                new PermissionUtils.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        Intent intent = new Intent(activity, MapActivity.class);
                        intent.putExtra("type", "service");
                        AnimationUtil.openActivity(activity, intent, GETMAPINFO);
                    }
                });

    }

    private void submit() {
        // A car without a plate, or with the "暂无车牌" placeholder, cannot book. The remaining checks
        // match isSubmit and stop at the first empty field with a toast.
        if (!TextUtils.isEmpty(tvCarNum.getText().toString()) && !"暂无车牌".equals(tvCarNum.getText().toString())) {
            if (TextUtils.isEmpty(tvType.getText().toString())) {
                ToastUtils.showShort(activity, "请选择服务类型");
                return;
            }
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtils.showShort(activity, "联系人姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.showShort(activity, "联系手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(this.dealerName)) {
                ToastUtils.showShort(activity, "请选择经销商");
                return;
            }
            if (TextUtils.isEmpty(tvTime.getText().toString())) {
                ToastUtils.showShort(activity, "请选择预约日期");
                return;
            }
            requestBean = new RequestBean();
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("bookingType", bookingType);
            requestBean.addParams("customerName", etName.getText().toString());
            requestBean.addParams("serviceBookingMobileNo", etPhone.getText().toString());
            requestBean.addParams("serviceBookingLicense", tvCarNum.getText().toString());
            //经销商的选择返回特殊参数（储存在map的code）
            requestBean.addParams("serviceBookingVin", this.vin);
            requestBean.addParams("serviceBookingDealerCode", this.serviceBookingDealerCode);
            requestBean.addParams("serviceBookingDealerName", this.dealerName);
            requestBean.addParams("bookingDate", this.bookingDate);
            requestBean.addParams("bookingTime", this.bookingTime);
            requestBean.addParams("serviceBookingCreateDate", this.getNowTime());
            requestBean.addParams("serviceBookingRemark", this.etRemark.getText().toString());
            requestBean.addParams("serviceBookingSaCode", "");
            requestBean.addParams("saName", "");

            // campaignId and campaignCode stay null until a coupon has been picked, and are ""
            // after a car switch.
            requestBean.addParams("couponId", campaignId);
            requestBean.addParams("gender", "");
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("campaignCode", campaignCode);
            requestBean.addParams("fromType", "ANDROID");

            requestBean.addParams("endLat", this.endLat);
            requestBean.addParams("endLng", this.endLng);
            requestBean.addParams("endPoiName", this.dealerName);
            requestBean.addParams("endPoiAddress", this.dealeraddress);
            // takeTosendType is 1 for door pickup and 3 otherwise. Pickup origin, money, mileage
            // and time are added only when pickup data exists.
            if ("是".equals(tvDoor.getText().toString())) {
                //是否上门取送车
                requestBean.addParams("takeTosendType", 1);
                if (mPickupData != null) {
                    requestBean.addParams("takeTime", takeTime);
                    requestBean.addParams("takeAddress", takeAddress);
                    requestBean.addParams("startLat", mPickupData.getStartLat());
                    requestBean.addParams("startLng", mPickupData.getStartLng());
                    requestBean.addParams("startPoiName", mPickupData.getStartPoiName());
                    requestBean.addParams("startPoiAddress", mPickupData.getStartPoiAddress());

                    requestBean.addParams("totalMoney", mPickupData.getTotalMoney());
                    requestBean.addParams("mileage", mPickupData.getMileage());
                    requestBean.addParams("totalTIme", mPickupData.getTotalTime());
                }

            } else {
                requestBean.addParams("takeTosendType", 3);
            }
            requestBean.addParams("goDateTime", takeTime);

            vehicleServerPresenter.submit(requestBean, true);
        } else {
            ToastUtils.showShort(activity, "您暂未维护车牌号码，请您前往个人中心-我的车库完善信息");
        }

    }

    /**
     * Formats the current time in GMT+8 without zero padding. HOUR runs 0–11, so 12 is added in
     * the afternoon: 3 PM gives "15", noon gives "12", and midnight gives "0". Minute 7 gives "7".
     */
    private String getNowTime() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(rightNow.get(Calendar.YEAR));
        String month = String.valueOf(rightNow.get(Calendar.MONTH) + 1);
        String day = String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH));
        String hour;
        if (rightNow.get(Calendar.AM_PM) == Calendar.AM) {
            hour = String.valueOf(rightNow.get(Calendar.HOUR));
        } else {
            hour = String.valueOf(rightNow.get(Calendar.HOUR) + 12);
        }
        String minute = String.valueOf(rightNow.get(Calendar.MINUTE));
        String second = String.valueOf(rightNow.get(Calendar.SECOND));
        String s1 = year + "-" + month + "-" + day;
        String s2 = hour + ":" + minute + ":" + second;
        return s1 + " " + s2;
    }

    /**
     * The button is disabled first and re-enabled only when type, name, phone, dealer and time are
     * all non-empty. An early return therefore leaves it grey and unclickable.
     */
    private void isSubmit() {
        Log.i("xxx", "isSubmit----");
        btnVehicle.setBackgroundResource(R.mipmap.grey_button);
        btnVehicle.setClickable(false);
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(this.dealerName)) {
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            return;
        }
        btnVehicle.setBackgroundResource(R.mipmap.button_active);
        btnVehicle.setClickable(true);
    }

    /**
     * Only a non-empty dealer number starts the call flow. The call dialog opens after the call
     * permission is granted.
     */
    private void callPhone() {
        if (!TextUtils.isEmpty(phone)) {
            //手机先判断权限有没有给
            PermissionUtils.getPermission(activity, Config.callPermissions,
                    getString(R.string.phone_permission_content),
                    getString(R.string.phone_permission_title),
                    new PermissionUtils.OnGrantListener() {
                        @Override
                        public void onGrant() {
                            PhoneUtils.showCallPhoneDialog(activity, phone);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the dealer picked on the map. It shows pickup if SPESER01 is offered, makes the
        // time row clickable, and refreshes coupons and the submit state. The intent data is
        // assumed to be present with RESULT_OK.
        if (requestCode == GETMAPINFO && resultCode == RESULT_OK) {
            MapListBean.DataBean mapListBean = (MapListBean.DataBean) data.getSerializableExtra("dealer");
            phone = mapListBean.getJaguarAftersalesTel();
            mTvServiceName.setText(mapListBean.getDealerName());
            mTvServiceName.setTextColor(getResources().getColor(R.color.coupontextcolor));
            this.serviceBookingDealerCode = mapListBean.getDealerCode();//保存经销商的CODE
            this.dealerName = mapListBean.getDealerName();
            this.dealeraddress = mapListBean.getDealerDetailAddress();
            tv4sName.setText(mapListBean.getDealerName());
            tv4sAddress.setText(mapListBean.getDealerDetailAddress());
            this.endLat = mapListBean.getAmapLatitude();
            this.endLng = mapListBean.getAmapLongitude();
            for (MapListBean.DataBean.DealerServiceApiVoListBean dataBean : mapListBean.getDealerServiceApiVoList()) {
                //上门取车
                if ("SPESER01".equals(dataBean.getServiceCode())) {
                    pickUpCar.setVisibility(View.VISIBLE);
                }
            }
            rlTime.setClickable(true);

            filterCoupon();
            getCouponList(this.vin);

            isSubmit();

        } else if (requestCode == DOOR && resultCode == RESULT_OK) {
            //上门取车
            this.defaultIndex = data.getIntExtra("carIndex", 0);
            PickupData pickupData = (PickupData) data.getSerializableExtra("pickupData");
            tvDoor.setText("是");

            showPickDoor(pickupData);

            filterCoupon();
            getCouponList(this.vin);

            isSubmit();
        } else if (requestCode == DOOR && resultCode == RESULT_CANCELED) {
            tvDoor.setText("否");
        } else if (requestCode == COUPON && resultCode == RESULT_OK) {
            //使用优惠券
            CouponBean.DataBean data1 = (CouponBean.DataBean) data.getSerializableExtra("data");
            campaignCode = data1.getUserCouponsCode();
            campaignId = data1.getId() + "";

            llCouponInfo.setVisibility(View.VISIBLE);
            tvCouponName.setText(data1.getUserCouponsName());
            tvCouponTime.setText("有效期：" + data1.getUserCouponsStartDate() + "至" + data1.getUserCouponsEndDate());

        } else if (requestCode == CARD) {
            filterCoupon();
        }
    }

    /**
     * Picking a type sets the displayed name and the bookingType code that submit sends, then
     * closes the popup and rechecks the button.
     */
    private void showTypePop() {
        final AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpServiceType(activity, list, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                Log.e("xxx", "onItemClick");
                tvType.setText(list.get(adapterPosition).getDicName());
                bookingType = list.get(adapterPosition).getDicCode();
                poppupWindow.hidePop();
                isSubmit();
            }
        });
    }

    /**
     * Picking the displayed car again does nothing. Another car resets the remark and the chosen
     * coupon, reloads both coupon lists, and after one second reloads the booking detail for the
     * new VIN. The footer action opens the car binding screen.
     */
    private void showUpPop() {
        final AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpPop(activity, cars.getData(),
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int adapterPosition) {
                        //默认车没变
                        if (adapterPosition == defaultIndex) {
                            return;
                        }
                        defaultIndex = adapterPosition;
                        etRemark.setText("");
                        vin = AppUtils.setTitleCarInfo(cars.getData().get(adapterPosition),
                                activity, tvCarType, tvCarNum, mIvCar);

                        campaignCode = "";
                        campaignId = "";
                        llCouponInfo.setVisibility(View.GONE);

                        filterCoupon();
                        getCouponList(vin);

                        handler.sendEmptyMessageDelayed(1, 1000);

                        poppupWindow.hidePop();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationUtil.openActivity(activity, BindCarActivity.class);
                        poppupWindow.hidePop();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only message 1 is handled. It delays the booking detail request after creation and after a
     * car switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getDitdicList();
            }
        }
    };

    /**
     * Requests the user's coupons with couponStatus "1". The result arrives in
     * getMyCouponListResult.
     */
    public void getUserCouponList() {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("couponStatus", "1");
        requestBean.addParams("appType", "APP02");
        vehicleServerPresenter.getUserCouponList(requestBean, true);
    }

    /**
     * Requests manufacturer coupons for the given VIN with status CSTATUS01. The result arrives in
     * getCouponListResult.
     */
    public void getCouponList(String vin) {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userCouponsStatus", "CSTATUS01");
        requestBean.addParams("userCouponsVin", vin);
        vehicleServerPresenter.getCouponList(requestBean, true);
    }

    /**
     * A layout manager that creates and places a view for every adapter item, stacked vertically
     * at full decorated size, rather than only the visible ones.
     */
    class MyLinearLayoutManager extends LinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        int totalHeight = 0;

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            // Scraps the views the base layout attached, so calculateChildrenSite can add every
            // item again from position 0.
            detachAndScrapAttachedViews(recycler);
            //放置子View的位置
            calculateChildrenSite(recycler);
        }

        /**
         * totalHeight is reset and then grows by each item's height. Items of heights 40 and 60
         * are placed at 0–40 and 40–100. Each item takes its own measured width from the left
         * edge.
         */
        private void calculateChildrenSite(RecyclerView.Recycler recycler) {
            //初始化记录高度
            totalHeight = 0;
            //遍历去放置每一个View
            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int width = getDecoratedMeasuredWidth(view);
                int height = getDecoratedMeasuredHeight(view);
                calculateItemDecorationsForChild(view, new Rect());
                layoutDecorated(view, 0, totalHeight,
                        width, totalHeight + height);
                totalHeight += height;

            }
        }
    }
}
