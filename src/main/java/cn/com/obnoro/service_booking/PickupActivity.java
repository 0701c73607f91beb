/*
 * Collects a vehicle pickup ("take") or delivery ("send") booking and sends it on or submits it.
 * The form is filled from several places: the car chosen in the application singleton, an address
 * search screen, a dealer map screen, a time picker, contact fields and a terms checkbox. initData
 * creates the presenter and starts the requests, and the presenter answers through the PickupView
 * callbacks, which write the shared fields (vin, start and end coordinates, totalMoney,
 * couponMoney, mCoupon) and refresh the fee, deduction and total labels. Every input change
 * re-runs submitCheck to enable the button. submit either hands a PickupData on for "take" or
 * builds an AppointmentData and submits it for "send".
 */
package cn.com.obnoro.service_booking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.obnoro.service_booking.biz.bean.PickupData;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.capgemini.app.api.AppointmentData;
import com.capgemini.app.api.Course;
import com.capgemini.app.api.FeeDetails;
import com.capgemini.app.api.SubmitAppointmentResult;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.bean.PickCouponBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.bindcardialog.ConfirmDialog;
import com.capgemini.app.bindcardialog.OnConfirmListener;
import com.capgemini.app.presenter.PickupPresenter;
import com.capgemini.app.ui.activity.BindCarActivity;
import com.capgemini.app.ui.activity.MapActivity;
import com.capgemini.app.ui.activity.MyCarListActivity;
import com.capgemini.app.ui.activity.VehicleBookingActivity;
import com.capgemini.app.util.CustomUrlSpan;
import com.capgemini.app.util.EditInputFilterUtil;
import com.capgemini.app.view.PickupView;
import com.capgemini.app.widget.CarCodeInput;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.MobileCarDialog;
import com.bellatra.lrapp.dialog.NotificationDialog;
import com.bellatra.lrapp.dialog.PickCouponDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.PixelUtil;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.zyyoona7.lib.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds all form state in its own fields and implements PickupView so the presenter can push
 * results back into the screen.
 */
public class PickupActivity extends BaseActivity implements PickupView {
    /**
     * Only PAGE_FROM_VEHICLE_BOOKING is ever compared. Any other PAGE_FROM value, or a missing
     * one, takes the path that asks the presenter to prepare the data.
     */
    public static final String PAGE_FROM_VEHICLE_BOOKING = "vehicleBooking";
    public static final String PAGE_FROM_PICKUP_SERVICE = "pickupService";
    public static final String PAGE_FROM = "page_from";
    /**
     * Read only on the non-vehicle-booking path, where it defaults to SERVICE_BOOKING_TYPE_TAKE.
     */
    private static final String SERVICE_BOOKING_TYPE = "service_booking_type";
    /**
     * The code only ever tests for equality with TAKE, so any other value, not just SEND, gets the
     * delivery labels and the direct-submit path.
     */
    public static final int SERVICE_BOOKING_TYPE_TAKE = 1;
    public static final int SERVICE_BOOKING_TYPE_SEND = 2;
    @BindView(R.id.tvTakeOrSend)
    TextView tvTakeOrSend;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_time_label)
    TextView tvTimeLabel;
    /**
     * Shows the chosen date and time. Clicking it opens the time picker.
     */
    @BindView(R.id.tv_time_name)
    TextView tvTime;
    /**
     * Shows the chosen dealer's name. Clicking it opens the map screen, not the service type list.
     */
    @BindView(R.id.tv_service_name)
    TextView serviceName;
    @BindView(R.id.rl_service_type)
    RelativeLayout rlServiceType;
    @BindView(R.id.carCodeInput)
    CarCodeInput carCodeInput;
    @BindView(R.id.ll_mobile_car)
    LinearLayout llMobileCar;
    @BindView(R.id.btn_next_step)
    Button btnNext;
    @BindView(R.id.car_number_pickup)
    TextView carNum;
    @BindView(R.id.car_type_pickup)
    TextView carType;
    /**
     * Not bound by ButterKnife. It is looked up in initView and used only by getKeyboard.
     */
    EditText mEtNum;
    @BindView(R.id.tv_car_change)
    TextView mTvCarChange;
    @BindView(R.id.tv_estimate_fee)
    TextView estimateFee;
    /**
     * Shows the coupon deduction as "-¥ " plus couponMoney.
     */
    @BindView(R.id.tv_pickup_coupon)
    TextView tvCoupond;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.img_estimate_ask)
    ImageView imgEstimateAsk;
    @BindView(R.id.page_title)
    TextView mPageTitle;
    /**
     * Shows the customer address's POI name. Clicking it opens SearchPoiActivity.
     */
    @BindView(R.id.tv_address_name)
    TextView mPickupAddress;
    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.tv_flag)
    TextView mTvFlag;
    /**
     * Holds the dealer's detail address. submit and returnPickupData read its text back as the
     * dealer-side address.
     */
    @BindView(R.id.tv_service_detail)
    TextView mDealerAddress;
    @BindView(R.id.et_customer_name)
    EditText mCustomerName;
    @BindView(R.id.et_book_phone_no)
    EditText mBookPhoneNo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_mobile_car)
    ImageView imgMobileCar;
    @BindView(R.id.img_coupon)
    ImageView imgCoupon;
    @BindView(R.id.tvCouponLabel)
    TextView tvCouponLabel;
    /**
     * Created in initData and registered as a lifecycle observer before it sends any request.
     */
    PickupPresenter pickupPresenter;
    /**
     * Set only by bookingDetailResult, which is requested only for the take type. showTypePop
     * reads it.
     */
    List<ServiceBookBean.ServiceTypeBean> list;
    CarBean.CarBeanBig cars;
    /**
     * Index into cars.getData(). It comes from the "carIndex" extra or the application's selected
     * index and changes when another car is picked.
     */
    int carIndex = 0;
    /**
     * Set from the return value of AppUtils.setTitleCarInfo. It is sent with the service type,
     * prepare, coupon and address search requests.
     */
    String vin;
    private int currentBookingType;
    private String mDealerName;
    //服务经销商code
    private String mDealerCode;
    //服务经销商电话号码
    private String mDealerPhoneNo;
    /**
     * Date part from the time picker or restored data. While it is empty, both submitCheck and
     * checkValue treat the form as incomplete.
     */
    private String bookingDate;
    //选择的提车或者送车时间
    private String bookingTime;
    //车辆行驶的总时间
    private int totalTime;
    //车辆行驶的总距离
    private int mileage;
    //预估费用
    private float totalMoney;
    /**
     * Set only in preparePickDataResult and copied into the PickupData that returnPickupData
     * builds.
     */
    private Long pickupId;
    //地图 获取预估费用 起点经度，目的地经度
    private double startLng, endLng;
    private double startLat, endLat;
    //起点地址及名字
    private String startPoiAddress, startPoiName;
    //用户使用的取送车服务类型
    private String serviceType;
    /**
     * Request codes 11, 12 and 13 must stay distinct, because onActivityResult dispatches on them
     * alone.
     */
    private final int GETMAPINFO = 11;
    /**
     * Created lazily, once, in getKeyboard.
     */
    KeyboardUtil keyboardUtil;
    /**
     * The first coupon found for the current vin. When it is non-null, the deduction is
     * recalculated as half the estimated fee.
     */
    PickCouponBean.UserCouponByVinRecordVo mCoupon;
    //电子优惠券抵扣金额
    private double couponMoney = 0.00;
    private final int JUMP_SEARCH_ADDRESS = 12;
    private final int JUMP_CAR_LIST_ADDRESS = 13;
    //服务条款
    private String userTerms005Title;
    private String userTerms005Content;

    /**
     * In the vehicle-booking path the bookingType extra is ignored and TAKE is forced.
     */
    public static void startAction(Activity activity, String page, int bookingType) {
        Intent intent = new Intent(activity, PickupActivity.class);
        intent.putExtra(PickupActivity.PAGE_FROM, page);
        intent.putExtra(SERVICE_BOOKING_TYPE, bookingType);
        AnimationUtil.openActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife.bind looks the views up in
        // it. initData then uses the bound views.
        setContentView(R.layout.activity_pickup);
        getWindow().setStatusBarColor(Color.WHITE);
        initView();
        initData();
    }

    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_pickup;
    }

    @Override
    public void initView() {
        // The binding has to happen before the listeners and filters below, or those fields would
        // still be null.
        ButterKnife.bind(this);
        mEtNum = findViewById(R.id.tv_car_num_for_pickup);
        // Ticking or unticking the terms box re-evaluates whether the submit button is active.
        cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> submitCheck());
        // Stops emoji from being typed into the contact name.
        mCustomerName.setFilters(new InputFilter[]{new EditInputFilterUtil.EmojiInputFilter()});
    }

    /**
     * Runs after every edit, including programmatic setText calls from the restore paths, so
     * restored names also re-check the button.
     */
    @OnTextChanged(value = R.id.et_customer_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCustomerNameTextChanged() {
        submitCheck();
    }

    @OnTextChanged(value = R.id.et_book_phone_no, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneNoTextChanged() {
        submitCheck();
    }

    /**
     * Order matters. The presenter must exist before any request, and setCarTitle must set vin
     * before initTakeOrSendType and the prepare request send it.
     */
    private void initData() {
        pickupPresenter = new PickupPresenter(this);
        getLifecycle().addObserver(pickupPresenter);
        // Starts the chained terms requests. The second one is made only from this request's
        // callback.
        pickupPresenter.getUserTermsH5ByType(false);

        // Coming from the vehicle booking screen means the take type. The car index and any
        // earlier PickupData come back through the intent.
        if (PAGE_FROM_VEHICLE_BOOKING.equals(getIntent().getStringExtra(PickupActivity.PAGE_FROM))) {
            currentBookingType = SERVICE_BOOKING_TYPE_TAKE;
            carIndex = getIntent().getIntExtra("carIndex", 0);
            setCarTitle();
            initTakeOrSendType();

            // Absent on a first visit, in which case the form starts empty apart from the car.
            PickupData pickupData = (PickupData) getIntent().getSerializableExtra("pickupData");
            if (pickupData != null)
                initPickupData(pickupData);
            // The coupon is queried directly here. On the other path it is queried only after
            // preparePickDataResult arrives.
            getPickCoupon();
        } else {
            // Standalone entry: the booking type comes from the extra, and the car from the
            // application's current selection.
            currentBookingType = getIntent().getIntExtra(SERVICE_BOOKING_TYPE, SERVICE_BOOKING_TYPE_TAKE);
            carIndex = JLRApplication.getInstance().getSelectedCarIndex();
            setCarTitle();
            initTakeOrSendType();
            RequestBean requestBean = new RequestBean();
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("vinNo", vin);
            requestBean.addParams("takeTosendType", currentBookingType);
            // The reply goes to preparePickDataResult, which fills the dealer, addresses and fees
            // and then queries the coupon.
            pickupPresenter.preparePickData(requestBean, true);
        }
        checkNotification();
    }

    /**
     * Runs on every creation and shows a prompt dialog whenever notifications are disabled for the
     * app.
     */
    private void checkNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) {
            // 前往开启通知弹窗
            NotificationDialog notificationDialog = new NotificationDialog(this, R.style.dialog);
            notificationDialog.show();
        }
    }

    private void getPickCoupon() {
        // The deduction and coupon are reset before the query, so a failed or empty result does not
        // leave the previous car's amount or coupon in place.
        couponMoney = 0.00;
        mCoupon = null;
        // Coupons are looked up by vin and by a service name chosen from the booking type. The
        // reply goes to searchPickCouponResult.
        RequestBean takeBean = new RequestBean();
        takeBean.addParams("appType", "APP02");
        takeBean.addParams("userCouponsName", currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车" : "送车");
        takeBean.addParams("userCouponsVin", vin);
        pickupPresenter.searchPickCouponByVinNo(takeBean, true);
    }

    /**
     * Only the take type loads the service type list, which matches checkValue requiring a service
     * type only for take.
     */
    private void initTakeOrSendType() {
        if (currentBookingType == SERVICE_BOOKING_TYPE_TAKE) {
            initServiceType();
        }
        mPageTitle.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车服务" : "送车服务");
        tvTakeOrSend.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车信息" : "送车信息");
        tvAddressLabel.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车地址" : "送车地址");
        tvTimeLabel.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车时间" : "送车时间");
        tvTime.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "请选择取车时间" : "请选择送车时间");
        rlServiceType.setVisibility(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? View.VISIBLE : View.GONE);
        // The service type row and the mobile car hint are hidden for delivery.
        llMobileCar.setVisibility(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? View.VISIBLE : View.GONE);
        // "Next step" for take, because that path hands the data on. "Confirm submit" for send,
        // because that path submits directly.
        btnNext.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "下一步" : "确认提交");
        tvCouponLabel.setText(currentBookingType == SERVICE_BOOKING_TYPE_TAKE ? "取车服务抵用券" : "送车服务抵用券");
    }

    /**
     * The reply arrives in bookingDetailResult and fills the list used by showTypePop.
     */
    private void initServiceType() {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vinNo", vin);
        pickupPresenter.bookingDetailPage(requestBean, false);
    }

    /**
     * Requests the first page of up to 20 cars. getuserIdQuery stores them and redraws the car
     * title.
     */
    private void updateUserCars() {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", 1);
        requestBean.addParams("displayLength", 20);
        pickupPresenter.userIdQuery(requestBean, false);
    }

    /**
     * Confirming opens the car list for a result. A RESULT_OK return triggers updateUserCars in
     * onActivityResult.
     */
    private void showDialog(String content) {
        new ConfirmDialog(PickupActivity.this, R.style.dialog, content, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(PickupActivity.this, MyCarListActivity.class);
                intent.putExtra("pickUp", "2");
                startActivityForResult(intent, JUMP_CAR_LIST_ADDRESS);
            }
        }).show();
    }

    /**
     * 设置车辆标题信息
     */
    private void setCarTitle() {
        // Takes a fresh copy of the car list from the application. If the list is empty, nothing
        // below runs and vin is left as it was.
        cars = JLRApplication.getInstance().getCars();
        if (!cars.getData().isEmpty()) {
            if (cars.getData().size() > 1) {
                // The change-car link appears only when there are at least two cars to choose
                // between.
                mTvCarChange.setVisibility(View.VISIBLE);
            } else {
                mTvCarChange.setVisibility(View.GONE);
            }
            vin = AppUtils.setTitleCarInfo(cars.getData().get(carIndex), this,
                    carType, carNum, mIvCar);
            // A plate that fails the format check is never written to the input. The input stays
            // empty, which keeps submitCheck from enabling the button.
            if (StringUtil.checkPlateNumberFormat(cars.getData().get(carIndex).getCarNo())) {
                carCodeInput.setText(cars.getData().get(carIndex).getCarNo());
            } else {
                showDialog("请前往我的车库维护车牌号信息");
            }
            // The plate can only come from the car record, never from typing.
            carCodeInput.setEnabled(false);
        }
    }

    @OnClick({R.id.img_estimate_ask, R.id.img_coupon, R.id.tv_car_change, R.id.back, R.id.tv_address_name, R.id.btn_next_step, R.id.tv_time_name, R.id.tv_service_name, R.id.rl_service_type, R.id.img_mobile_car})
    public void onViewClick(View v) {
        if (v.getId() == R.id.back) {
            confirmExit();
        } else if (v.getId() == R.id.tv_car_change) {
            showUpPop();
        } else if (v.getId() == R.id.rl_service_type) {
            showTypePop();
        } else if (v.getId() == R.id.btn_next_step) {
            submit();
        } else if (v.getId() == R.id.tv_time_name) {
            showTimePickPop();
        } else if (v.getId() == R.id.tv_service_name) {
            startMap();
        } else if (v.getId() == R.id.img_mobile_car) {
            showMobileCarPop();
        } else if (v.getId() == R.id.tv_address_name) {
            // 地址检索
            Intent intent = new Intent(PickupActivity.this, SearchPoiActivity.class);
            // The search screen receives the vin and booking type. Its result comes back under
            // JUMP_SEARCH_ADDRESS.
            intent.putExtra("vin", vin);
            intent.putExtra("takeTosendType", currentBookingType);
            AnimationUtil.openActivity(PickupActivity.this, intent, JUMP_SEARCH_ADDRESS);

        } else if (v.getId() == R.id.img_estimate_ask) {
            showEstimatePop();
        } else if (v.getId() == R.id.img_coupon) {
            showCouponPop();
        }
    }

    /**
     * Lets the user switch cars or open the add-car screen. Adding a car does not refresh this
     * list.
     */
    private void showUpPop() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpPop(activity, cars.getData(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking the car that is already selected changes nothing.
                if (position == carIndex) return;
                carIndex = position;
                vin = AppUtils.setTitleCarInfo(cars.getData().get(carIndex), activity, carType, carNum, mIvCar);
                carCodeInput.setText(cars.getData().get(carIndex).getCarNo());
                if (StringUtil.checkPlateNumberFormat(cars.getData().get(carIndex).getCarNo()))  {
                    // For a valid plate the input is cleared and set again. For an invalid one it
                    // is left empty and the user is sent to maintain the plate.
                    carCodeInput.clearText();
                    carCodeInput.setText(cars.getData().get(carIndex).getCarNo());
                } else {
                    carCodeInput.clearText();
                    showDialog("请前往我的车库维护车牌号信息");
                }
                // A new vin can have different coupons, so the deduction is looked up again. The
                // fee estimate is kept, since the addresses have not changed.
                getPickCoupon();
                poppupWindow.hidePop();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转添加车辆
                AnimationUtil.openActivity(activity, BindCarActivity.class);
                poppupWindow.hidePop();
            }
        });
    }

    private void showTimePickPop() {
        PickerUtils.initTimePicker(PickupActivity.this, 9, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker's hour and minute fields are shifted: hour = picked hour + 9, minute
                // = picked minute × 30. For example, hour "01" and minute "1" give "10:30".
                String YMD = PickerUtils.getYMD(date);
                String hh = String.valueOf(Integer.parseInt(PickerUtils.getHH(date)) + 9);
                String mm = String.valueOf(Integer.parseInt(PickerUtils.getMM(date)) * 30);
                // Pads single-digit hours, so 9 becomes "09".
                if (Integer.parseInt(hh) < 10) {
                    hh = "0" + hh;
                }
                // A zero minute would print as "0", so it is widened to "00".
                if ("0".equals(mm)) {
                    mm = "00";
                }
                tvTime.setText(YMD + " " + hh + ":" + mm);
                tvTime.setTextColor(getColor(R.color.pickup_title_color));
                // Date and time are stored separately and joined with a space wherever a full
                // timestamp is needed.
                bookingDate = YMD;
                bookingTime = hh + ":" + mm;
                submitCheck();
            }
        });
    }

    /**
     * Only shows an information dialog. It changes no form state.
     */
    private void showMobileCarPop() {
        MobileCarDialog mobileCarDialog = new MobileCarDialog(PickupActivity.this, R.style.dialog);
        mobileCarDialog.show();
    }

    private void showCouponPop() {
        // Nothing happens without a coupon. The icon that triggers this is also hidden unless a
        // coupon with a positive deduction was found.
        if (mCoupon != null) {
            // 显示优惠券说明
            PickCouponDialog pickCouponDialog = new PickCouponDialog(PickupActivity.this,
                    R.style.dialog, mCoupon);
            pickCouponDialog.show();
        }
    }

    private void showEstimatePop() {
        EasyPopup easyPopup = new EasyPopup(this);
        easyPopup.setContentView(R.layout.popowindow_pickup_prompt).setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true).createPopup();
        ((TextView) easyPopup.getView(R.id.tv_msg)).setText("预估费用仅包含里程费，不包含小费、等候费、路桥费等");

        // The popup is anchored to the question icon with a horizontal offset of 30dp converted to
        // pixels.
        int pixelUtil = PixelUtil.dp2px(30);
        // 垂直、水平对齐方式取值 1、4
        easyPopup.showAtAnchorView(imgEstimateAsk, 1, 4, pixelUtil, 0);
    }

    /**
     * The list shown is the one bookingDetailResult stored.
     */
    private void showTypePop() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpServiceType(this, list, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("xxx", "onItemClick");
                // The display name is shown, while the code is what gets stored and later sent as
                // the booking type.
                tvType.setText(list.get(position).getDicName());
                tvType.setTextColor(getColor(R.color.pickup_title_color));
                serviceType = list.get(position).getDicCode();
                poppupWindow.hidePop();
                submitCheck();
            }
        });
    }

    /**
     * 检查是否可以提交
     */
    private void submitCheck() {
        // The button is greyed and made unclickable first. Each check below returns early, so it
        // is re-enabled only when every check passes.
        btnNext.setBackgroundResource(R.mipmap.grey_button);
        btnNext.setClickable(false);
        //判断车牌号
        if (TextUtils.isEmpty(carCodeInput.getText())) return;
        //判断取车地址
        if (TextUtils.isEmpty(startPoiAddress)) return;
        //判断取车经销商
        if (TextUtils.isEmpty(mDealerCode)) return;
        //判断时间
        if (TextUtils.isEmpty(bookingDate)) return;
        //判断姓名
        if (TextUtils.isEmpty(mCustomerName.getText().toString())) return;
        //判断电话号码
        if (mBookPhoneNo.getText().toString().length() < 11) return;
        //判断同意协议
        if (!cbProtocol.isChecked()) return;
        btnNext.setBackgroundResource(R.mipmap.button_active);
        btnNext.setClickable(true);
    }

    /**
     * 检查是否可以提交
     */
    private boolean checkValue() {
        //判断取车日期
        if (TextUtils.isEmpty(bookingDate)) return false;
        //判断取车地址
        if (TextUtils.isEmpty(startPoiAddress)) {
            ToastUtils.showShort(this, "请选择地址！");
            return false;
        }
        //判断取车类型
        if (currentBookingType == SERVICE_BOOKING_TYPE_TAKE && TextUtils.isEmpty(serviceType)) {
            ToastUtils.showShort(this, "请选择服务类型！");
            return false;
        }
        //判断取车经销商
        if (TextUtils.isEmpty(mDealerCode)) {
            ToastUtils.showShort(this, "请选择服务经销商！");
            return false;
        }
        //判断姓名
        if (TextUtils.isEmpty(mCustomerName.getText().toString())) {
            ToastUtils.showShort(this, "请输入联系人姓名！");
            return false;
        }
        //判断电话号码
        if (TextUtils.isEmpty(mBookPhoneNo.getText().toString())) {
            ToastUtils.showShort(this, "请输入电话号码！");
            return false;
        }
        //判断电话号码
        if (mBookPhoneNo.getText().toString().length() < 11) {
            ToastUtils.showShort(this, "请输入正确的电话号码！");
            return false;
        }
        return true;
    }

    /**
     * 提交
     */
    private void submit() {
        // 提交信息
        if (!checkValue()) return;
        if (currentBookingType == SERVICE_BOOKING_TYPE_TAKE) {
            if (PAGE_FROM_VEHICLE_BOOKING.equals(getIntent().getStringExtra(PickupActivity.PAGE_FROM))) {
                // Reusing the incoming intent means the result also carries every extra this
                // screen was started with, such as page_from.
                Intent intent = getIntent();
                intent.putExtra("carIndex", carIndex);
                intent.putExtra("pickupData", returnPickupData());
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent(activity, VehicleBookingActivity.class);
                intent.putExtra("carIndex", carIndex);
                intent.putExtra("pickupData", returnPickupData());
                AnimationUtil.openActivity(activity, intent);
            }
            finish();
        } else {
            AppointmentData appointmentData = new AppointmentData();
            appointmentData.setAppType("APP02");
            appointmentData.setFromType("ANDROID");
            appointmentData.setUserId(Integer.parseInt(AppUtils.getUserId()));
            appointmentData.setCustomerName(mCustomerName.getText().toString());
            appointmentData.setServiceBookingLicense(carCodeInput.getText());
            appointmentData.setServiceBookingVin(vin);
            appointmentData.setBookingType("0");
            appointmentData.setServiceBookingDealerCode(mDealerCode);
            appointmentData.setServiceBookingDealerName(mDealerName);
            appointmentData.setServiceBookingMobileNo(mBookPhoneNo.getText().toString());
            // The creation time uses the device clock and default time zone.
            appointmentData.setServiceBookingCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            appointmentData.setBookingDate(bookingDate);
            appointmentData.setBookingTime(bookingTime);
            // Both the go and take times get the same joined string, for example "2024-…" date
            // plus " 10:30".
            appointmentData.setGoDateTime(bookingDate + " " + bookingTime);
            appointmentData.setTakeTime(bookingDate + " " + bookingTime);
            // For delivery the route is reversed: the dealer (end*) is sent as the start point and
            // the customer's address (start*) as the end point.
            appointmentData.setStartLat(endLat);
            appointmentData.setStartLng(endLng);
            appointmentData.setStartPoiName(mDealerName);
            appointmentData.setStartPoiAddress(mDealerAddress.getText().toString());   //取(送)车地址名称
            appointmentData.setEndLat(startLat);
            appointmentData.setEndLng(startLng);
            appointmentData.setEndPoiName(startPoiName);
            appointmentData.setEndPoiAddress(startPoiAddress);   //取(送)车地址名称
            appointmentData.setTakeTosendType(currentBookingType);
            appointmentData.setTotalTime(totalTime);
            appointmentData.setTotalMoney(totalMoney);
            appointmentData.setMileage(mileage);
            pickupPresenter.submitAppointment(appointmentData, true);
        }
    }

    /**
     * Creates the plate keyboard once for mEtNum. A province already shown in the flag view is
     * passed in as the label, and later choices are written back to that view.
     */
    private void getKeyboard() {
        if (keyboardUtil == null) {
            //省份简写汉字弹出软键盘并选择
            keyboardUtil = new KeyboardUtil(this, mEtNum);
            if (!TextUtils.isEmpty(mTvFlag.getText().toString()) && mTvFlag.getVisibility() == View.VISIBLE)
                keyboardUtil.setLable(mTvFlag.getText().toString());
            keyboardUtil.setCallback(new KeyboardUtil.Callback() {
                @Override
                public void showP(String province) {
                    mTvFlag.setVisibility(View.VISIBLE);
                    mTvFlag.setText(province);
                }
            });
            keyboardUtil.hideSoftInputMethod();
        }
    }

    @Override
    public void loadDataError(String statusCode) {

    }

    @Override
    public void loadDataSuccess(ServiceBookBean tData) {
    }

    /**
     * 进入维修商选择页面[就近检索]
     */
    private void startMap() {
        if (!PhoneUtils.isLocServiceEnable(this)) {
            ToastUtils.showShort(this, "请手动打开GPS定位，获取精准定位！");
        } else {
            PermissionUtils.getPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                        @Override
                        public void onGrant() {
                            Intent intentAmap = new Intent(activity, MapActivity.class);
                            intentAmap.putExtra("type", "service");
                            AnimationUtil.openActivity(activity, intentAmap, GETMAPINFO);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for all three request codes.
        if (requestCode == GETMAPINFO) {
            if (resultCode == RESULT_OK) {
                // The dealer fills the end coordinates, after which the button and the fee
                // estimate are both refreshed.
                MapListBean.DataBean dealer = (MapListBean.DataBean) data.getSerializableExtra("dealer");
                mDealerName = dealer.getDealerName();
                serviceName.setText(mDealerName);
                serviceName.setTextColor(getColor(R.color.pickup_title_color));
                mDealerAddress.setText(dealer.getDealerDetailAddress());
                mDealerAddress.setTextColor(getColor(R.color.pickup_title_color));
                mDealerCode = dealer.getDealerCode();
                mDealerPhoneNo = dealer.getDealerPhoneNo();
                endLng = dealer.getAmapLongitude();
                endLat = dealer.getAmapLatitude();
                submitCheck();
                costEstimate();
            }
        } else if (requestCode == JUMP_SEARCH_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // The customer address fills the start coordinates. The fee is re-estimated only
                // if the dealer side is also set.
                startLng = data.getExtras().getDouble("startLong");
                startLat = data.getExtras().getDouble("startLat");
                startPoiName = data.getExtras().getString("startPoiName");
                startPoiAddress = data.getStringExtra("startPoiAddress");
                mPickupAddress.setText(startPoiName);
                mPickupAddress.setTextColor(getColor(R.color.pickup_title_color));
                submitCheck();
                costEstimate();
            }
        } else if (requestCode == JUMP_CAR_LIST_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // The car list screen may have changed plates, so the cars are re-fetched and the
                // title redrawn.
                updateUserCars();
            }
        }
    }

    /**
     * 起点和终点距离预估费用
     */
    private void costEstimate() {
        // The estimate is requested only when all four coordinates are positive. With a dealer
        // chosen but no address, for example, startLat is still 0.0 and nothing is sent.
        if (startLat > 0 && startLng > 0 && endLat > 0 && endLng > 0) {
            // The dealer coordinates are passed first and the customer address second. The reply
            // arrives in estimateFeesResult.
            Course course = new Course(endLat, endLng, startLat, startLng);
            pickupPresenter.estimateFees(course, true);
        }
    }

    //=========================================PickupView=========================================

    @Override
    public void bookingDetailResult(ServiceBookBean serviceBookBean) {
        // Replaces the service type list used by showTypePop.
        list = serviceBookBean.getServiceType();
    }

    /**
     * 准备接车信息
     */
    @Override
    public void preparePickDataResult(PickupData pickupData) {
        // Setting the name and phone text fires the text watchers, so submitCheck runs even though
        // it is not called here. The time is not restored, so the button stays disabled until a
        // time is picked.
        mDealerCode = pickupData.getServiceBookingDealerCode();
        pickupId = pickupData.getId();
        mDealerName = pickupData.getServiceBookingDealerName();
        serviceName.setText(mDealerName);
        serviceName.setTextColor(getColor(R.color.pickup_title_color));
        // For take, the stored start is the customer's address and the stored end is the dealer.
        if (currentBookingType == SERVICE_BOOKING_TYPE_TAKE) {
            startLat = pickupData.getStartLat();
            startLng = pickupData.getStartLng();
            startPoiAddress = pickupData.getStartPoiAddress();
            startPoiName = pickupData.getStartPoiName();
            mPickupAddress.setText(pickupData.getStartPoiName());
            endLng = pickupData.getEndLng();
            endLat = pickupData.getEndLat();
            mDealerAddress.setText(pickupData.getEndPoiAddress());
        } else {
            startLat = pickupData.getEndLat();
            startLng = pickupData.getEndLng();
            startPoiAddress = pickupData.getEndPoiAddress();
            startPoiName = pickupData.getEndPoiName();
            mPickupAddress.setText(pickupData.getEndPoiName());
            endLng = pickupData.getStartLng();
            endLat = pickupData.getStartLat();
            mDealerAddress.setText(pickupData.getStartPoiAddress());
        }
        mPickupAddress.setTextColor(getColor(R.color.pickup_title_color));
        mDealerAddress.setTextColor(getColor(R.color.pickup_title_color));
        mCustomerName.setText(pickupData.getCustomerName());
        mBookPhoneNo.setText(pickupData.getServiceBookingMobileNo());
        totalMoney = pickupData.getTotalMoney();
        totalTime = pickupData.getTotalTime();
        mileage = pickupData.getMileage();
        // The float fee prints directly, for example 35.5 as "¥ 35.5".
        estimateFee.setText("¥ " + totalMoney);
        tvCoupond.setText("-¥ " + couponMoney);
        // The coupon is queried only now, so the half-fee deduction in searchPickCouponResult uses
        // the totalMoney that was just set.
        getPickCoupon();
    }

    /** 地址预估费用 */
    @Override
    public void estimateFeesResult(FeeDetails feeDetails) {
        totalMoney = feeDetails.getTotalMoney();
        totalTime = feeDetails.getTotalTime();
        mileage = feeDetails.getMileage();
        estimateFee.setText("¥ " + totalMoney);
        if (mCoupon != null) {
            // With a coupon, the deduction is half the fee rounded to one decimal. For example,
            // 35.5 / 2 = 17.75, which formats as "17.8".
            couponMoney = Double.parseDouble(String.format(Locale.US, "%.1f", totalMoney / 2));
            tvCoupond.setText("-¥ " + (couponMoney));
        }
        calculationTotalMoney();
    }

    /** 提交预约*/
    @Override
    public void submitAppointmentResult(SubmitAppointmentResult submitAppointmentResult) {
        // Reached only from the send path, so the result screen is always labelled "送车".
        BookingResultActivity.openActivity(this, mDealerName,
                mDealerAddress.getText().toString(), "送车", submitAppointmentResult.getId(),
                bookingDate + " " + bookingTime, mPickupAddress.getText().toString(), "", "success");
        finish();
    }

    /** 查询市场优惠券*/
    @Override
    public void searchPickCouponResult(PickCouponBean pickCouponBean) {
        // firstData is preferred, and otherwise the first element of data is used. If parsing
        // throws, the error is logged and the values reset in getPickCoupon stay as they are.
        if (pickCouponBean != null) {
            try {
                if (pickCouponBean.getFirstData() != null) {
                    couponMoney = Double.parseDouble(pickCouponBean.getFirstData().getCouponTotalMoney());
                    // mCoupon is assigned only after the amount parses, so a bad amount leaves no
                    // coupon.
                    mCoupon = pickCouponBean.getFirstData();
                } else {
                    if (pickCouponBean.getData() != null && !pickCouponBean.getData().isEmpty()) {
                        couponMoney = Double.parseDouble(pickCouponBean.getData().get(0).getCouponTotalMoney());
                        mCoupon = pickCouponBean.getData().get(0);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }
        if (mCoupon != null) {
            // When a coupon exists, the parsed amount is replaced by half the current fee. Before
            // any estimate totalMoney is 0, which gives 0.0 and keeps the icon hidden.
            couponMoney = Double.parseDouble(String.format(Locale.US, "%.1f", totalMoney / 2));
        }
        tvCoupond.setText("-¥ " + couponMoney);
        if (couponMoney > 0 && mCoupon != null) {
            imgCoupon.setVisibility(View.VISIBLE);
        } else {
            imgCoupon.setVisibility(View.GONE);
        }
        calculationTotalMoney();
    }

    @Override
    public void getUserTermsH5ByTypeResult(UserTermsH5ByType userTermsH5ByType) {
        userTerms005Title = userTermsH5ByType.getTermsTitle();
        // The content is URL-decoded and then entity-unescaped before use, and only then is the
        // second terms request made.
        userTerms005Content = getContent(userTermsH5ByType.getTermsH5Content());
        pickupPresenter.getUserTermsH5ByTypeSecond(false);
    }

    @Override
    public void getUserTermsH5ByTypeSecondResult(UserTermsH5ByType userTermsH5ByType) {
        // The span offsets depend on this exact string. Indexes 23–29 cover 《服务条款》 plus the
        // following 和, and 30–35 cover 《注意事项》. Changing the text means changing the offsets.
        SpannableString spannableString = new SpannableString("请知悉上门取送车由第三方服务商提供，并仔细阅读《服务条款》和《注意事项》");
        spannableString.setSpan(new CustomUrlSpan(PickupActivity.this, userTerms005Content, userTerms005Title), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomUrlSpan(PickupActivity.this, getContent(userTermsH5ByType.getTermsH5Content()), userTermsH5ByType.getTermsTitle()), 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod, the spans would draw but would not receive clicks.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void getuserIdQuery(CarBean.CarBeanBig tData) {
        // carIndex is left unchanged, so setCarTitle redraws the same position from the refreshed
        // list.
        JLRApplication.getInstance().setCars(tData);
        setCarTitle();
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    /**
     * Turns the five XML entities back into characters. For example, "&lt;b&gt;" becomes "<b>".
     */
    public String pattern(String userTerms) {
        userTerms = userTerms.replaceAll("&quot;", "\"");
        userTerms = userTerms.replaceAll("&apos;", "'");
        userTerms = userTerms.replaceAll("&lt;", "<");
        userTerms = userTerms.replaceAll("&gt;", ">");
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<": only one level of
        // escaping is undone. replaceAll treats the first argument as a regex, but these patterns
        // contain no special characters.
        userTerms = userTerms.replaceAll("&amp;", "&");
        return userTerms;
    }

    private String getContent(String tipsContent){
        // Percent escapes are decoded first and entities second. For example, "%26lt%3B" becomes
        // "&lt;" and then "<".
        tipsContent = Uri.decode(tipsContent);
        tipsContent = pattern(tipsContent);
        return tipsContent;
    }

    // 计算优惠券抵扣之后的金额
    private void calculationTotalMoney() {
        // The deduction is subtracted, rounded to one decimal and floored at zero. For example,
        // 35.5 − 17.8 gives 17.7, and a deduction larger than the fee shows 0.0.
        double total = (totalMoney - couponMoney);
        // Locale.US keeps a '.' decimal separator, which Double.parseDouble requires.
        double money = Double.parseDouble(String.format(Locale.US, "%.1f", total));
        money = Math.max(money, 0);
        tvTotalFee.setText("¥ " + money);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through the same confirmation as the on-screen back button and
        // is reported as handled. Other keys are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    private void confirmExit() {
        // Only take asks for confirmation, and confirming returns RESULT_CANCELED. Send simply
        // finishes.
        if (currentBookingType == SERVICE_BOOKING_TYPE_TAKE) {
            new CommomDialog(PickupActivity.this, R.style.dialog, "是否放弃使用取车服务？", null, (dialog, confirm) -> {
                if (confirm) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).setTitle("放弃上门取车").setPositiveButton("确定").setNegativeButton("取消").show();
        } else {
            finish();
        }
    }

    /**
     * 传递过来的接车数据回显
     */
    private void initPickupData(PickupData pickupData) {
        // 取送车类型
        if (!TextUtils.isEmpty(pickupData.getBookingType())) {
            serviceType = pickupData.getBookingType();
            tvType.setText(pickupData.getBookingTypeName());
            tvType.setTextColor(getColor(R.color.pickup_title_color));
        }
        // 联系人姓名
        if (!TextUtils.isEmpty(pickupData.getCustomerName())) {
            mCustomerName.setText(pickupData.getCustomerName());
        }
        // 联系人电话
        if (!TextUtils.isEmpty(pickupData.getServiceBookingMobileNo())) {
            mBookPhoneNo.setText(pickupData.getServiceBookingMobileNo());
        }
        // 送车时间
        if (!TextUtils.isEmpty(pickupData.getBookingDate()) && !TextUtils.isEmpty(pickupData.getBookingTime())) {
            bookingDate = pickupData.getBookingDate();
            bookingTime = pickupData.getBookingTime();
            tvTime.setText(bookingDate + " " + bookingTime);
            tvTime.setTextColor(getColor(R.color.pickup_title_color));
        }
        // 服务商名字、服务商地址、服务商code、服务商地址经纬度
        if (!TextUtils.isEmpty(pickupData.getServiceBookingDealerName())
                && !TextUtils.isEmpty(pickupData.getServiceBookingDealerCode())) {
            mDealerName = pickupData.getServiceBookingDealerName();
            serviceName.setText(mDealerName);
            serviceName.setTextColor(getColor(R.color.pickup_title_color));
            endLng = pickupData.getEndLng();
            endLat = pickupData.getEndLat();
            mDealerAddress.setText(pickupData.getEndPoiAddress());
            mDealerAddress.setTextColor(getColor(R.color.pickup_title_color));
            mDealerCode = pickupData.getServiceBookingDealerCode();
        }
        // 取车地址名字、取车地址
        if (!TextUtils.isEmpty(pickupData.getStartPoiName()) && !TextUtils.isEmpty(pickupData.getStartPoiAddress())) {
            startLat = pickupData.getStartLat();
            startLng = pickupData.getStartLng();
            startPoiName = pickupData.getStartPoiName();
            startPoiAddress = pickupData.getStartPoiAddress();
            mPickupAddress.setText(startPoiName);
            mPickupAddress.setTextColor(getColor(R.color.pickup_title_color));
        }
        // 提交可用状态
        submitCheck();
        // 预估费用
        costEstimate();
    }

    /**
     * 构造接车信息
     */
    private PickupData returnPickupData() {
        PickupData pickupData = new PickupData();
        pickupData.setId(pickupId);
        pickupData.setBookingType(serviceType);
        pickupData.setBookingTypeName(tvType.getText().toString());
        pickupData.setBookingDate(bookingDate);
        pickupData.setBookingTime(bookingTime);
        pickupData.setCustomerName(mCustomerName.getText().toString());
        pickupData.setServiceBookingMobileNo(mBookPhoneNo.getText().toString());
        // 服务商code、服务商名字
        pickupData.setServiceBookingDealerCode(mDealerCode);
        pickupData.setServiceBookingDealerName(mDealerName);
        // 取车地址名字、取车地址
        pickupData.setStartLat(startLat);
        pickupData.setStartLng(startLng);
        pickupData.setStartPoiName(startPoiName);
        pickupData.setStartPoiAddress(startPoiAddress);
        // 经销商服务地址
        pickupData.setEndLat(endLat);
        pickupData.setEndLng(endLng);
        // The dealer's name doubles as the end POI name.
        pickupData.setEndPoiName(mDealerName);
        pickupData.setEndPoiAddress(mDealerAddress.getText().toString());
        // 取车地址
        pickupData.setTakeAddress(startPoiAddress);
        // 预计时间、费用
        pickupData.setTotalTime(totalTime);
        pickupData.setTotalMoney(totalMoney);
        pickupData.setMileage(mileage);
        return pickupData;
    }
}
