/*
 * Sell-car valuation screen: the user picks one of their cars, a first-registration date, a
 * contact phone, mileage, an expected price and a dealer, then submits the form through
 * UsedCarMakePresenter. initView requests a single AMap location fix once permission is granted.
 * The location callback stores the city code, province and coordinates and asks the presenter for
 * nearby dealers. loadDataSuccess fills the dealer list and keeps the earlier dealer choice only
 * if that dealer is still listed. Choosing another city through AreaSelectActivity repeats the
 * dealer query, and a successful save shows a dialog that closes the screen with RESULT_OK. One
 * RequestBean, created in onCreate, is reused for both the dealer query and the save.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.presenter.UsedCarMakePresenter;
import com.capgemini.app.ui.adatper.UsedCarMakeAdapter;
import com.capgemini.app.ui.dialog.WorkshopListChangePopView;
import com.capgemini.app.util.AMapUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.UsedCarMakeView;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.bellatra.lrapp.dialog.OnebuttonDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.PickerUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.widgets.WiseEditText;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 卖车
 */

public class UsedCarMakeActivity extends BaseActivity implements UsedCarMakeView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.iv_car)
    ImageView mIvCar;
    @BindView(R2.id.tv_car_type)
    TextView tvCarType;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_car_change)
    TextView mTvCarChange;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.et_phone)
    WiseEditText etPhone;
    @BindView(R2.id.et_price)
    WiseEditText etPrice;
    @BindView(R2.id.et_kilometre)
    WiseEditText etKilometre;
    @BindView(R2.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R2.id.tv_location)
    TextView tvLocation;

    /**
     * City code sent with the dealer query; set by the location callback or by the area picker
     * result.
     */
    private String cityCode;
    /**
     * Province from the last location fix or area pick, passed to AreaSelectActivity as its
     * starting province.
     */
    String cur_Province = "";
    /**
     * Request code for the area picker; onActivityResult only handles results carrying this code.
     */
    private final int AREA_SELECT = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses recyclerView, so the views must already be bound when this runs.
        initRecyView();
        presenter = new UsedCarMakePresenter(this);
        // Registering the presenter as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
    }
    @Override
    protected void onDestroy() {
        // mLocationClient stays null if initView never ran. Otherwise location is stopped, the
        // listener detached and the client destroyed, in that order.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_used_car_make;
    }

    UsedCarMakePresenter presenter;
    private CarBean.CarBeanBig cars;
    /**
     * Index into cars.getData() of the car currently shown; saveUsedCar reads carType from this
     * entry.
     */
    int defaultIndex = 0;



    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明mLocationOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Runs once per startLocation call, because the option is set to one-shot. An error code
        // of 0 means the fix succeeded.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {


                if (amapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                    int locationType = amapLocation.getLocationType();
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    float accuracy = amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    String country = amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String city = amapLocation.getCity();//城市信息
                    String district = amapLocation.getDistrict();//城区信息

                    String street = amapLocation.getStreet();//街道信息
                    String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = amapLocation.getCityCode();//城市编码
                    String adCode = amapLocation.getAdCode();//地区编码
                    String aoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Only the city name, city code, province and coordinates are kept from the
                    // fix; they feed selectDistributor below.
                    tvLocation.setText(amapLocation.getCity());
                    UsedCarMakeActivity.this.cityCode = cityCode;
                    cur_Province = amapLocation.getProvince();
                    lat = latitude;
                    lon = longitude;
                    selectDistributor();
                } else {
//定位失败时，可通过ErrorCode调用错误信息，并通过错误信息调用错误信息
                    Log.e("xxx", "ErrorInfo===" + amapLocation.getErrorInfo());
                    // On a failed fix the dealer list is hidden, so no dealer can be picked until
                    // a city is chosen by hand.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void initView() {
        title.setText("卖车估价");
        mLocationClient = AMapUtil.getLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(mLocationListener);
        // With one-shot location the client returns a single fix and then stops, so the dealer
        // query runs at most once per start.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // If the location service is off, only a toast is shown and location never starts; dealers
        // then load only after a manual area pick.
        if (!PhoneUtils.isLocServiceEnable(activity)) {
            ToastUtils.showShort(activity, "请手动打开GPS定位，获取精准定位！");
        } else {
            PermissionUtils.getPermission(activity, Config.needPermissions, getString(R.string.location_permission_content),
                    getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {

                        @Override
                        public void onGrant() {
                            // Location starts only after the permissions are granted; without
                            // them, no fix and no dealer query happen.
                            mLocationClient.startLocation();
                        }
                    });
        }

        cars = JLRApplication.getInstance().getCars();
        // The header shows the car at defaultIndex. The change button and its popup are set up
        // only when there is more than one car.
        if (cars !=null && cars.getData() != null && cars.getData().size()>0){
            setCarTitle(cars.getData().get(defaultIndex));
            if (cars.getData().size()>1) {
                mTvCarChange.setVisibility(View.VISIBLE);
                getWorkshopListChangePopView(cars.getData(),defaultIndex);
            }

        }

        // The contact phone is prefilled from the account and can still be edited before
        // submitting.
        etPhone.setText(AppUtils.getMobileNo());

    }

    /**
     * Reloads the car list from the application, toggles the change button by car count, and
     * records the VIN returned by AppUtils.setTitleCarInfo for the save request.
     */
    private void setCarTitle(CarBean carInfo) {
        cars = JLRApplication.getInstance().getCars();

        if (cars == null) {
            return;
        }


        if (cars.getData().size() > 1) {
            mTvCarChange.setVisibility(View.VISIBLE);
        } else {
            mTvCarChange.setVisibility(View.GONE);
        }
        vin = AppUtils.setTitleCarInfo(carInfo, activity, tvCarType, tvCarNum, mIvCar);
    }
    private String vin;
    private void initRecyView() {
        mAdapter = new UsedCarMakeAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
        recyclerView.setNestedScrollingEnabled(false);
        // The tapped position indexes list, the dealer list last loaded, so dealerCode always
        // comes from the rows currently shown; singleChoose highlights that one row.
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                dealerCode = list.get(position).getDealerCode();
                mAdapter.singleChoose(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    UsedCarMakeAdapter mAdapter;
    String dealerCode;
    String time;
    /**
     * One handler for all five clickable ids; it branches on the clicked view's id.
     */
    @OnClick({R2.id.back, R2.id.rl_date, R2.id.rl_distributor, R2.id.tv_commit,R2.id.tv_car_change})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.rl_date) {

            PickerUtils.initTimePicker2(activity, "", new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The date is kept as year-month-day for the request but shown only as
                    // year-month.
                    time = PickerUtils.getDate(date, "yyyy-MM-dd");
                    tvDate.setText(PickerUtils.getDate(date, "yyyy-MM"));
                }
            });

        } else if (i == R.id.rl_distributor) {

            // The chosen city comes back in onActivityResult under AREA_SELECT.
            AreaSelectActivity.selectArea(activity, cur_Province, AREA_SELECT);
        } else if (i == R.id.tv_commit) {
            saveUsedCar();

        } else if (i == R.id.tv_car_change) {
            // The popup exists only when initView found more than one car, so in every other case
            // this tap does nothing.
            if (workshopListChangePopView != null){
                workshopListChangePopView.showPopupWindow(mTvCarChange);
            }
        }
    }
    WorkshopListChangePopView workshopListChangePopView;
    /**
     * Builds the car picker popup once and reuses it; each call only replaces its list and
     * selected index. Picking a car updates defaultIndex and redraws the header.
     */
    private void getWorkshopListChangePopView(List<CarBean> list_car , int select) {
        if (workshopListChangePopView == null) {
            workshopListChangePopView = new WorkshopListChangePopView(activity, new WorkshopListChangePopView.OnSelectCallback() {
                @Override
                public void select(int index) {
                    defaultIndex = index;
                    setCarTitle(  cars.getData().get(index));
                }
            });

        }

         workshopListChangePopView.setList(list_car,select);

    }
    RequestBean requestBean;
    /**
     * Dealer query around the current city and coordinates, filtered by a single service code. The
     * results arrive in loadDataSuccess or loadDataError.
     */
    private void selectDistributor() {
        List<String> list = new ArrayList<>();
        list.add("SPESER04");
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("cityCode", cityCode);
        requestBean.addParams("longitude", lon);
        requestBean.addParams("latitude", lat);
        requestBean.addParams("serviceCodeList", list);
        presenter.dealerChoice(requestBean, true);
    }

    /**
     * Checks the phone, mileage, first-registration date and dealer in that order, and stops at
     * the first empty one with a toast; the expected price is not checked and may be sent empty.
     */
    private void saveUsedCar() {
        String phoneNumber = etPhone.getText().toString();
        String kilometre = etKilometre.getText().toString();
        String price = etPrice.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(activity, "请输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(kilometre)) {
            ToastUtils.showShort(activity, "请输入行驶里程");
            return;
        }

        if (TextUtils.isEmpty(time)) {
            ToastUtils.showShort(activity, "请选择首登日期");
            return;
        }

        if (TextUtils.isEmpty(dealerCode)) {
            ToastUtils.showShort(activity, "请选择经销商");
            return;
        }
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("dealerCode", dealerCode);
        // The car type comes from the car picked in the header (defaultIndex), not from any text
        // field.
        requestBean.addParams("carType", cars.getData().get(defaultIndex).getCarSeries());
        requestBean.addParams("firstDate", time);
        requestBean.addParams("carOwnerName", AppUtils.getRealName());
        requestBean.addParams("carOwnerPhone", phoneNumber);
        requestBean.addParams("expectPrice", price);
        requestBean.addParams("mileage", kilometre);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("vin", vin);

        presenter.saveUsedCar(requestBean, true);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }
    List<MapListBean.DataBean> list;
    double lat;
    double lon;
    @Override
    public void loadDataSuccess(MapListBean tData) {
        if (tData.getData() != null && tData.getData().size() > 0) {
            list  = tData.getData();
        } else {
            list = new ArrayList<>();
            ToastUtil.showToast(activity, "所选城市无经销商门店");
        }
        // The chosen dealer stays chosen only while the new list still holds it.
        int chosen = -1;
        // Example: dealerCode "A" with new codes [B, A] gives chosen = 1, and that row stays
        // highlighted; with [B] only, chosen stays -1 and dealerCode is cleared, so saving then
        // asks for a dealer again.
        for (int i = 0; i < list.size(); i++) {
            if (dealerCode != null && dealerCode.equals(list.get(i).getDealerCode())) {
                chosen = i;
            }
        }
        if (chosen == -1) {
            dealerCode = null;
        }
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setList(tData.getData());
        mAdapter.singleChoose(chosen);

    }

    @Override
    public void loadDataError(String errorMsg) {
        ToastUtil.showToast(activity, errorMsg);
        Log.e("xxx", "errorMsg==" + errorMsg);
    }

    @Override
    public void saveUsedCarResult(String message) {
        // Closing the dialog always returns RESULT_OK and finishes, whatever the confirm flag
        // says.
        new OnebuttonDialog(activity, R.style.dialog, message, "", new OnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                setResult(RESULT_OK, new Intent());
                finish();
                dialog.dismiss();
            }
        }).setPositiveButton("确定").show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AREA_SELECT && resultCode == RESULT_OK) {
            AreaBean.CityBean bean = (AreaBean.CityBean) data.getSerializableExtra("city");
            cur_Province = bean.getGeoProvinceName();
            tvLocation.setText("" + bean.getGeoCityName());
            Log.e("xxx", "bean.getGeoCityName()=" + bean.getGeoCityName() + "----bean.getGeoCityCityCode()=" + bean.getGeoCityCityCode());
            cityCode = bean.getGeoCityCityCode();
            selectDistributor();

        }
    }
}
