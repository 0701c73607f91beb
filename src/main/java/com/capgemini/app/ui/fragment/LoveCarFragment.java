/*
 * Drives the car-owner home tab: it shows the current bound car, a paged grid of service
 * shortcuts, a rotating banner of activities and a short message list, and routes taps to other
 * screens. LoveCarFragmentPresenter sends the network requests, and its results come back through
 * the LoveCarFragmentView callbacks below, such as queryServicePhoneResult, checkShowOrginalResult
 * and getRealNameVerUrlResult. The car list is read from the application singleton, and the chosen
 * index is written back to it. The service grid is built only once the original-accessory check
 * answers or fails, and the banner scrolls itself through a Handler that is cleared when the views
 * are torn down.
 */
package com.capgemini.app.ui.fragment;

import com.capgemini.app.api.RetrofitManager;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.obnoro.service_booking.PickupServiceActivity;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseFragmet;
import com.capgemini.app.bean.CarAdminRightPhoneBean;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.CarItemBean;
import com.capgemini.app.bean.IndexBean;
import com.capgemini.app.bean.TitleListBean;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.bindcardialog.ConfirmDialog;
import com.capgemini.app.bindcardialog.OnConfirmListener;
import com.capgemini.app.presenter.LoveCarFragmentPresenter;
import com.capgemini.app.ui.activity.ActivityDetailsActivity;
import com.capgemini.app.ui.activity.BindCarActivity;
import com.capgemini.app.ui.activity.ChargingMapActivity;
import com.capgemini.app.ui.activity.DashboardViewActivity;
import com.capgemini.app.ui.activity.EquetiCardActivity;
import com.capgemini.app.ui.activity.EvhcMainActivity;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.IllegalActivity;
import com.capgemini.app.ui.activity.IntegralShoppingMallActivity;
import com.capgemini.app.ui.activity.MapActivity;
import com.capgemini.app.ui.activity.MyCarListActivity;
import com.capgemini.app.ui.activity.MyCouponActivity;
import com.capgemini.app.ui.activity.NewWebViewActivity;
import com.capgemini.app.ui.activity.NoCarActivity;
import com.capgemini.app.ui.activity.OriginalAccessActivity;
import com.capgemini.app.ui.activity.RoadHelpActivity;
import com.capgemini.app.ui.activity.ServiceAgreementActivity;
import com.capgemini.app.ui.activity.UsedCarMakeActivity;
import com.capgemini.app.ui.activity.VehicleBookingActivity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.capgemini.app.ui.activity.WorkshopActivity;
import com.capgemini.app.ui.adatper.CarItemAdapter;
import com.capgemini.app.ui.adatper.CarMsgAdapter;
import com.capgemini.app.ui.adatper.ViewPagerAdapter;
import com.capgemini.app.ui.adatper.ViewPagerBannerAdapter;
import com.capgemini.app.util.UrlUtil;
import com.capgemini.app.view.LoveCarFragmentView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.SharedPreferencesUtil;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoveCarFragment extends BaseFragmet implements ViewPager.OnPageChangeListener, LoveCarFragmentView {

    @BindView(R.id.iv_im_icon)
    ImageView iv_im_icon;

    @BindView(R.id.tv_car_change)
    TextView mTvCarChange;

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.no_msg)
    CardView noMsg;
    @BindView(R.id.flag)
    View flag;

    @BindView(R.id.ll_activity_dot)
    LinearLayout mLlActivityDot;
    @BindView(R.id.viewpager_activity)
    ViewPager viewpagerActivity;
    private ViewPagerBannerAdapter imgPagerAdapter;//viewpager适配器
    private List<View> imgView;//专场数据
    @BindView(R.id.no_car)
    ConstraintLayout noCar;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.car_main)
    ConstraintLayout carMain;
    CarMsgAdapter carMsgAdapter;//消息适配器
    @BindView(R.id.srl_activity_detail)
    public SmartRefreshLayout srlActivityDetail;

    @BindView(R.id.viewpager_service)
    ViewPager viewpagerService;//服务的viewpager
    @BindView(R.id.ll_service_dot)
    LinearLayout mLlServiceDot;//服务的dot
    private ViewPagerAdapter pagerAdapter;//服务的适配器


    /**
     * Car currently shown in the header, set only by setCar; it is reset to null whenever there is
     * no login or no car, and startServiceProgress checks it before reading the VIN.
     */
    private CarBean defCarBean;
    LoveCarFragmentPresenter presenter;
    Unbinder unbinder;

    private LayoutInflater mInflater;
    /**
     * Car list last read from the application by setCarInfo; changeCar indexes into it, which only
     * happens when the change button is visible, so there are at least two cars.
     */
    CarBean.CarBeanBig cars;
    /**
     * Rights page URL for the current car, filled by queryServicePhoneResult; it keeps its earlier
     * value when a later query returns no data.
     */
    private String rightUrl;
    /**
     * Index of the car selected on each setCarInfo call; nothing here changes it, so every refresh
     * selects the first car again.
     */
    int defaultIndex = 0;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    /**
     * Shows a popup listing the cars; picking one stores its index in the application and reloads
     * the header and car requests through setCar, while the popup's other button opens the full
     * car list.
     */
    @OnClick(R.id.tv_car_change)
    public void changeCar(){
        AddCarPoppupWindow addCarPoppupWindow = new AddCarPoppupWindow();
        addCarPoppupWindow.showUpPop(getActivity(), cars.getData(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewHolder) {
                JLRApplication.getInstance().setSelectedCarIndex(viewHolder);
                setCar(cars.getData().get(viewHolder));
                addCarPoppupWindow.hidePop();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.openActivity(getActivity(),MyCarListActivity.class);
                addCarPoppupWindow.hidePop();
            }
        });
    }
    /**
     * Tapping the empty-car card opens car binding, but only after the login check passes.
     */
    @OnClick({R.id.no_car})
    public void addCar() {
        if (AppUtils.isLogin(getActivity())) {//是否登录
            AnimationUtil.openActivity(getActivity(), BindCarActivity.class);
        }
    }

    @OnClick(R.id.car_main)
    public void onClickCarList(){
        if (AppUtils.isLogin(getActivity())) {//是否登录
            AnimationUtil.openActivity(getActivity(), MyCarListActivity.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_car, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.iv_im_icon)
    public void onClickIm() {
        ((HomePageActivity) (getActivity())).clickIm();
    }

    /**
     * The fallback rights page is picked by AppUtils.isLanAndJa. It is written into rightUrl only
     * when that field is empty, so it is reused on later taps until queryServicePhoneResult stores
     * a real URL.
     */
    @OnClick(R.id.ca_right)
    public void onClickCaRight() {
        String defaultRight = "https://app.carbrand.example/#/social-community/preview-detail?id=3662";
        if (AppUtils.isLanAndJa()) {
            defaultRight = "https://app.carbrand.example/#/social-community/preview-detail?id=3662";
        } else {
            defaultRight = "https://app.carbrand.example/#/social-community/preview-detail?id=3661";
        }
        if (TextUtils.isEmpty(rightUrl)) rightUrl = defaultRight;
        Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
        intent.putExtra("url", rightUrl);
        startActivity(intent);
    }

    /**
     * The presenter must exist before setCarInfo, because setCar sends requests through it; adding
     * it as a lifecycle observer ties it to this fragment's lifecycle. checkShowOriginal comes
     * last, and its answer builds the service grid.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LoveCarFragmentPresenter(this);
        getLifecycle().addObserver(presenter);
        mInflater = LayoutInflater.from(getActivity());
        setCarInfo();
        initData();
        checkShowOriginal();
    }

    /**
     * The result arrives in checkShowOrginalResult, or in checkShowOrginalResultError, and either
     * one calls defaultView.
     */
    private void checkShowOriginal() {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        presenter.checkShowOrginal(requestBean, true);
    }

    /**
     * Asks for the rights page of one VIN; the answer lands in queryServicePhoneResult.
     */
    private void getRightUrl(String vin) {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("vin", vin);
        presenter.queryServicePhone(requestBean, true);
    }

    /**
     * Takes the rightsUrl of the first entry only; a null or empty result leaves rightUrl
     * unchanged.
     */
    @Override
    public void queryServicePhoneResult(CarAdminRightPhoneBean obj) {
        if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
            rightUrl = obj.getData().get(0).getRightsUrl();
        }
    }

    /**
     * Re-reads the car list into the header; it returns early when the fragment is detached,
     * because setCarInfo and setCar need the activity.
     */
    public void refresh() {
        if (getActivity() == null)
            return;
        setCarInfo();
    }

    /**
     * Three states show the empty-car card and clear defCarBean: no new-style login, no car list,
     * or an empty car list. Otherwise the car at defaultIndex is shown and stored as selected, and
     * the change-car button is shown only when there are two or more cars, since the popup has
     * nothing to offer with one.
     */
    private void setCarInfo() {
        if (AppUtils.isNewLogin()) {
            cars = JLRApplication.getInstance().getCars();
            if (cars != null) {
                if (cars.getData() != null && cars.getData().size() > 0) {
                    //default
                    carMain.setVisibility(View.VISIBLE);
                    noCar.setVisibility(View.GONE);
                    JLRApplication.getInstance().setSelectedCarIndex(defaultIndex);
                    setCar(cars.getData().get(defaultIndex));
                    if(cars.getData().size() > 1){
                        mTvCarChange.setVisibility(View.VISIBLE);
                    } else {
                        mTvCarChange.setVisibility(View.GONE);
                    }
                } else {
                    defCarBean = null;
                    carMain.setVisibility(View.GONE);
                    noCar.setVisibility(View.VISIBLE);
                }
            } else {
                defCarBean = null;
                carMain.setVisibility(View.GONE);
                noCar.setVisibility(View.VISIBLE);
            }
        } else {
            defCarBean = null;
            carMain.setVisibility(View.GONE);
            noCar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills the header from one car, showing a placeholder when the plate is empty, and loads the
     * thumbnail with a fallback image on error. It then sends two requests in this order:
     * setDeafultUserCar with status "1" to record this car as the user's default, and the rights
     * URL query for the same VIN.
     */
    private void setCar(CarBean carBean){
        defCarBean = carBean;
        tvName.setText(carBean.getCarSeries());
        if (TextUtils.isEmpty(carBean.getCarNo())){
            tvVin.setText("暂无车牌");
        }else {
            tvVin.setText("车牌号："+carBean.getCarNo());
        }
        Glide.with(getActivity()).load(carBean.getThumbnailPicUrl()).error(R.mipmap.logo_avatar).into(carImg);
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("vin", carBean.getVin());
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("carNo", carBean.getCarNo());
        requestBean.addParams("status", "1");
        requestBean.addParams("engineNo", carBean.getEngineNo());
        presenter.setDeafultUserCar(requestBean, true);
        getRightUrl(carBean.getVin());
    }
    /**
     * Items for the first and second page of the service grid; defaultView clears and refills both
     * on every call.
     */
    List<CarItemBean> listCarOne = new ArrayList<>();
    List<CarItemBean> listCarTwo = new ArrayList<>();
    /**
     * Full message list from the last setIndexInfo; the adapter only ever gets a prefix of it
     * through newSubList.
     */
    List<IndexBean.MessagesBean> listCarMeg = new ArrayList<>();

    /**
     * Sets up the message list and pull-to-refresh. Load-more is off, so only the header spinner
     * is used, and every tap on a message row opens the same message centre page.
     */
    private void initData() {
        //让iv_im_icon向右平移
        iv_im_icon.animate().translationX(ViewUtil.dp2px(getActivity(), 100)).setDuration(3);
        //消息更多
        carMsgAdapter = new CarMsgAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewHolder) {
                startWebview("https://app.carbrand.example/#/message-center");
            }
        });
        recyclerView.setAdapter(carMsgAdapter);
        //刷新
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(getActivity()));
        srlActivityDetail.setEnableLoadMore(false);
        srlActivityDetail.setEnableRefresh(true);
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no login there is nothing to reload, so the spinner is stopped at once;
                // otherwise the host activity reloads the index data.
                if (AppUtils.isNewLogin() == false) {
                    if (srlActivityDetail != null) {
                        srlActivityDetail.finishRefresh();
                    }
                } else {
                    ((HomePageActivity) getActivity()).getIndexInfo(true);
                }
            }
        });



    }


    /**
     * The button label doubles as the toggle state. Expanding shows up to four messages: with 3
     * messages all 3 show, and with 6 messages the first 4 show. Collapsing goes back to two,
     * which is in range because this button is only visible when there are more than two messages.
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        if ("查看更多".equals(mTvMore.getText().toString())) {
            mTvMore.setText("收起全部");
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.icon_arrow_up), null);
            if (listCarMeg.size() < 4) {
                carMsgAdapter.setList(newSubList(listCarMeg, listCarMeg.size()));
            } else {
                carMsgAdapter.setList(newSubList(listCarMeg, 4));
            }
        } else {
            carMsgAdapter.setList(newSubList(listCarMeg, 2));
            mTvMore.setText("查看更多");
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.icon_arrow_down), null);
        }
        carMsgAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.my_msg)
    public void onViewMsgClicked() {
        if (AppUtils.isLogin(getActivity()) == true) {
            startWebview("https://app.carbrand.example/#/message-center");
        }
    }

    /**
     * Pending banner messages are removed before unbinding, so a delayed tick cannot touch a view
     * field that ButterKnife has set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }


    /**
     * Builds the two-page service grid: page one has eight fixed items, page two has five, or six
     * when isShowOriginal adds the accessory item. Each page is a four-column grid sharing
     * itemClickListener. The listener is removed before it is added, so repeated calls leave one
     * registration, and curIndex keeps the page the user was on.
     */
    private void defaultView(boolean isShowOriginal) {
        views = new ArrayList<>();
        pagerAdapter = new ViewPagerAdapter(views);
        viewpagerService.setOffscreenPageLimit(views.size());
        viewpagerService.removeOnPageChangeListener(this);
        viewpagerService.addOnPageChangeListener(this);
        viewpagerService.setAdapter(pagerAdapter);
        viewpagerService.setCurrentItem(curIndex);
        listCarOne.clear();
        listCarTwo.clear();
        listCarOne.add(new CarItemBean(R.mipmap.icon_service, "预约服务"));
        listCarOne.add(new CarItemBean(R.mipmap.pickup_service, "取送车服务"));
        listCarOne.add(new CarItemBean(R.mipmap.icon_car_book, "实名认证"));
        listCarOne.add(new CarItemBean(R.mipmap.icon_coupon, "我的卡券"));
        listCarOne.add(new CarItemBean(R.mipmap.workshop_icon_workshop, "服务进度"));
        listCarOne.add(new CarItemBean(R.mipmap.icon_home_sos, "一键救援"));
        listCarOne.add(new CarItemBean(R.mipmap.icon_shoppingcart, "积分商城"));
        listCarOne.add(new CarItemBean(R.mipmap.icon_400, "7x24h客服"));
        listCarTwo.add(new CarItemBean(R.mipmap.icon_charging_map, "充电地图"));
        listCarTwo.add(new CarItemBean(R.mipmap.icon_dealer_map, "经销商查询"));
        listCarTwo.add(new CarItemBean(R.mipmap.workshop_icon_ar, "智驾助手"));
        listCarTwo.add(new CarItemBean(R.mipmap.icon_jg_usedcar_big, "二手车"));
        if (isShowOriginal) {
            listCarTwo.add(new CarItemBean(R.mipmap.icon_yuanchangfujian, "原厂附件"));
        }
        listCarTwo.add(new CarItemBean(R.mipmap.icon_evhc, "车辆健康报告"));
        // Builds exactly two pages, so setOvalLayout below always gets 2 and creates two dots.
        for (int i = 0; i < 2; i++) {
            View addView = mInflater.inflate(R.layout.layout_car_item, null);
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) addView.findViewById(R.id.recycler_view);
            //设置适配器
            CarItemAdapter carItemAdapter = null;
            if (i == 0) {
                carItemAdapter = new CarItemAdapter(getActivity(), listCarOne);
            } else if (i == 1) {
                carItemAdapter = new CarItemAdapter(getActivity(), listCarTwo);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(carItemAdapter);
            views.add(addView);
        }
        pagerAdapter.notifyDataSetChanged();
        setOvalLayout(views.size());
    }

    @Override
    public void loadDataSuccess(TitleListBean obj) {

    }

    /**
     * Null-checked because the bound view is null after onDestroyView.
     */
    public void finishRefresh() {
        if (null != srlActivityDetail) {
            srlActivityDetail.finishRefresh();
        }
    }

    /**
     * Ignores the call when obj is null or the fragment has no context. The banner pager is
     * rebuilt only when activities are present, so an empty list leaves the old banners in place.
     * Messages replace listCarMeg; with more than two, only the first two are shown and the more
     * button appears.
     */
    public void setIndexInfo(IndexBean obj) {
        if (obj != null && getContext() != null) {
            if (obj.getActivites() != null && obj.getActivites().size() > 0) {
                imgView = new ArrayList<>();
                imgViewPageInit(obj.getActivites());
            }
            if (obj.getMessages() != null && obj.getMessages().size() > 0) {
                noMsg.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                listCarMeg = obj.getMessages();
                //超过两条只显示前两条
                if (obj.getMessages().size() > 2) {
                    mTvMore.setVisibility(View.VISIBLE);
                    carMsgAdapter.setList(newSubList(obj.getMessages(), 2));
                } else {
                    mTvMore.setVisibility(View.GONE);
                    carMsgAdapter.setList(obj.getMessages());
                }
                carMsgAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses the action by the label text of the tapped cell, not by its position, so each label
     * here must match the text given to CarItemBean in defaultView exactly. Fast repeat taps are
     * dropped before any analytics event is logged. Most actions check login and a bound car
     * first.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewHolder) {
            TextView textView = (TextView) view.findViewById(R.id.tv_text);
            String text = textView.getText().toString();
            if (ClickUtil.isFastDoubleClick(view) == true) {
                return;
            }
            if (text.equals("预约服务")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_ServiceBooking", JLRApplication.getMap_Umeng());
                //预约服务
                startService();

            } else if (text.equals("一键救援")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_RoadsideService", JLRApplication.getMap_Umeng());
                //一键救援
                startRoadHelp();

            } else if (text.equals("实名认证")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_E-Book", JLRApplication.getMap_Umeng());
                RequestBean requestBean = new RequestBean();
                requestBean.addParams("userId", AppUtils.getUserId());
                requestBean.addParams("appType", "APP02");
                // The verification page URL comes back asynchronously in getRealNameVerUrlResult.
                presenter.getRealNameVerUrl(requestBean, true);
            } else if (text.equals("取送车服务")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_ServiceProgress", JLRApplication.getMap_Umeng());
                if (AppUtils.isLogin(getActivity())) {
                    if (AppUtils.isBindCar(getActivity())) {
                        Intent intent = new Intent(getActivity(), PickupServiceActivity.class);
                        // Passes the VIN of the car shown in the header, not necessarily the first
                        // car in the list.
                        intent.putExtra("vin", defCarBean.getVin());
                        AnimationUtil.openActivity(getActivity(), intent);
                    }
                }

            } else if (text.equals("智驾助手")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_CuteHand", JLRApplication.getMap_Umeng());
                AnimationUtil.openActivity(getActivity(), DashboardViewActivity.class);
            } else if (text.equals("违章查询")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_TrafficInquiry", JLRApplication.getMap_Umeng());
                illegal();
            } else if (text.equals("经销商查询")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_DealerCenter", JLRApplication.getMap_Umeng());
                startMap();
            } else if (text.equals("车辆健康报告")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_EVHC", JLRApplication.getMap_Umeng());
                strtEvhc();
            } else if (text.equals("7x24h客服")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_CustomerService", JLRApplication.getMap_Umeng());
                if (AppUtils.isLogin(getActivity())) {
                    start24H();
                }
            } else if (text.equals("充电地图")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_ChargingMap", JLRApplication.getMap_Umeng());
                startCharg();
            } else if (text.equals("我的卡券")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_MyCoupon", JLRApplication.getMap_Umeng());
                startMyCoupon();
            }else if (text.equals("IM")) {
                String url = RetrofitManager.getBaseUrl() + "#/lre/list?token=" + AppUtils.getLoginToken();
                startActivity(new Intent(getActivity(), NewWebViewActivity.class).putExtra("url", url).putExtra("isLre", true));
            }
             else if (text.equals("二手车")) {
                if (AppUtils.isLogin(getActivity())) {
                    if (AppUtils.isBindCar(getActivity())) {
                        Intent intent = new Intent(getActivity(), UsedCarMakeActivity.class);
                        // USEDCODE is passed as the request code, so the used-car screen is
                        // started for a result.
                        AnimationUtil.openActivity(getActivity(), intent, USEDCODE);
                    }
                }
            } else if (text.equals("后续权益")) {
            } else if (text.equals("后续服务")) {
                AnimationUtil.openActivity(getActivity(), new Intent(getActivity(), EquetiCardActivity.class).putExtra("url", "549"));
            } else if (text.equals("原厂附件")) {
                if (AppUtils.isCarUser(getActivity())) {
                    MobclickAgent.onEventObject(getActivity(), "Android_Original_Love_Accessories_Owner", JLRApplication.getMap_Umeng());
                } else {
                    MobclickAgent.onEventObject(getActivity(), "Android_Original_Love_Accessories_N_Owner", JLRApplication.getMap_Umeng());
                }
                // The stored value is expected to be JSON with prompt, url and target. If it is
                // missing or cannot be parsed, the exception is swallowed and the tap does
                // nothing, and an empty url also does nothing.
                String ss = (String) SPUtils.get(getActivity(), "OriginalAccessory", "");
                try {
                    JSONObject original = new JSONObject(ss);
                    String prompt = original.getString("prompt");
                    String url = original.getString("url");
                    if (StringUtil.isNotEmpty(url)) {
                        if (StringUtil.isNotEmpty(prompt)) {
                            // A non-empty prompt must be confirmed in a dialog before leaving;
                            // optInt gives 0 when target is absent, which opens the in-app screen.
                            ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.dialog, prompt, "取消", new OnConfirmListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    startOriginalAccessory(url,original.optInt("target"));

                                }
                            });
                            dialog.show();
                        } else {
                            startOriginalAccessory(url,original.optInt("target"));

                        }
                    }
                } catch (Exception e) {

                }
            } else if (text.equals("积分商城")) {
                if (AppUtils.isLogin(getActivity())) {
                    // The mall URL is fetched first, and the mall opens from
                    // personalDetailsListResult.
                    if (AppUtils.isBindCarWithStore(getActivity())) {
                        getPersonList();
                    }
                }
            } else if (text.equals("服务进度")) {
                MobclickAgent.onEventObject(getActivity(), "Android_LoveCar_ServiceProgress", JLRApplication.getMap_Umeng());
                startServiceProgress();
            }
        }
    };

    /**
     * Marks the dot at index as selected and resets every other dot; index must be below the
     * number of dots, which equals imgView.size().
     */
    private void setLineFlag(int index) {
        for (int i = 0; i < imgView.size(); i++) {
            if (i == index) {
                RelativeLayout rlSelect = (RelativeLayout) mLlActivityDot.getChildAt(index).findViewById(R.id.v_dot);
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rlSelect.getLayoutParams();
                rlSelect.setBackgroundResource(R.drawable.sliver_dot_selected);
                rlSelect.setLayoutParams(lParams);
            } else {
                RelativeLayout rlSelect = (RelativeLayout) mLlActivityDot.getChildAt(i).findViewById(R.id.v_dot);
                rlSelect.setBackgroundResource(R.drawable.sliver_dots_normal);
            }

        }
    }

    /**
     * Only activities with at least one banner entry get a page, and each page uses that
     * activity's first banner. Banner type "1" shows the video cover image, and any other type
     * shows the banner image. The dot row is rebuilt with one dot per page and the first dot
     * selected.
     */
    private void imgViewPageInit(final List<IndexBean.ActivitesBean> listCard) {
        for (final IndexBean.ActivitesBean card : listCard) {
            if (card.getBannerUrl() != null && card.getBannerUrl().size() > 0) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_love_car_item, null);
                TextView tvTitile = view.findViewById(R.id.tv_title);
                ImageView ivImg = view.findViewById(R.id.iv_img);
                tvTitile.setText(card.getTitle());
                IndexBean.ActivitesBean.BannerUrlBean bannerUrlBean = card.getBannerUrl().get(0);
                if (bannerUrlBean != null && !TextUtils.isEmpty(bannerUrlBean.getBannerType())) {
                    if (bannerUrlBean.getBannerType().equals("1")) {
                        Log.e("xxx", "getVideoCoverImage==" + bannerUrlBean.getVideoCoverImage());
                        Glide.with(JLRApplication.getInstance()).load(bannerUrlBean.getVideoCoverImage()).into(ivImg);
                    } else {
                        Log.e("xxx", "getBannerUrl==" + bannerUrlBean.getBannerUrl());
                        Glide.with(getActivity()).load(bannerUrlBean.getBannerUrl()).into(ivImg);
                    }
                }

                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                        // The id is sent as a string and publishComment as "1"; tapping the image
                        // opens the activity's detail screen.
                        intent.putExtra("topicId", "" + card.getId());
                        intent.putExtra("publishComment", "1");
                        AnimationUtil.openActivity(getActivity(), intent);
                    }
                });
                imgView.add(view);
            }

        }
        if (mLlActivityDot.getChildCount() > 0)
            mLlActivityDot.removeAllViews();
        for (int i = 0; i < imgView.size(); i++) {
            mLlActivityDot.addView(mInflater.inflate(R.layout.line_dot, null));
        }
        //初始化第一个
        if (mLlActivityDot.getChildCount() > 0) {
            RelativeLayout rlSelect = (RelativeLayout) mLlActivityDot.getChildAt(0).findViewById(R.id.v_dot);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rlSelect.getLayoutParams();
            rlSelect.setBackgroundResource(R.drawable.sliver_dot_selected);
            rlSelect.setLayoutParams(lParams);
        }
        imgPagerAdapter = new ViewPagerBannerAdapter(imgView);
        viewpagerActivity.setAdapter(imgPagerAdapter);
        viewpagerActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to a dot, for example position 31 with 4 banners gives
                // dot 3.
                int index = position % imgView.size();
                if (index < 0) {
                    index = index + imgView.size();
                }
                setLineFlag(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the banner on page 30, and the modulo in onPageSelected maps any page back to a
        // dot.
        viewpagerActivity.setCurrentItem(30);
        //如果images不止一项，则进行轮播
        if (imgView.size() > 1) {
            handler.sendEmptyMessageDelayed(0,5000);
        }
    }

    /**
     * 创建一个0-num的list,num不包含
     * @param list
     * @param num
     * @return
     */
    private List<IndexBean.MessagesBean> newSubList(List<IndexBean.MessagesBean> list,int num) {
        // subList returns a view backed by list, not a copy, and num must not exceed list.size();
        // callers here pass 2 only when there are more than two messages, and cap 4 at the list
        // size.
        return list.subList(0, num);
    }

    /**
     * 二手车页面的请求码
     */
    private final int USEDCODE = 11;


    /**
     * Replaces the service dots with size new ones and selects the first; the first child must
     * exist, which holds because defaultView always passes 2.
     */
    public void setOvalLayout(int size) {
        if (mLlServiceDot.getChildCount() > 0)
            mLlServiceDot.removeAllViews();
        for (int i = 0; i < size; i++) {
            mLlServiceDot.addView(mInflater.inflate(R.layout.circular_dot, null));
        }
        RelativeLayout rlSelect = (RelativeLayout) mLlServiceDot.getChildAt(0).findViewById(R.id.v_dot);
        setViewWith(rlSelect);
    }

    /**
     * Pages of the service pager, recreated by every defaultView call.
     */
    private List<View> views;
    /**
     * Index of the service page whose dot is currently selected, so onPageSelected knows which dot
     * to reset.
     */
    int curIndex = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets the previously selected dot before highlighting the new one, then records the new
     * position; without the update to curIndex, the old dot would stay highlighted on the next
     * swipe.
     */
    @Override
    public void onPageSelected(int position) {
        RelativeLayout rlHide = (RelativeLayout) mLlServiceDot.getChildAt(curIndex).findViewById(R.id.v_dot);
        //设置默认的图标
        rlHide.setBackgroundResource(R.drawable.circular_dots_normal);
        RelativeLayout rlSelect = (RelativeLayout) mLlServiceDot.getChildAt(position).findViewById(R.id.v_dot);
        setViewWith(rlSelect);
        curIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置选中的圆点样式
     *
     * @param rlSelect
     */
    private void setViewWith(RelativeLayout rlSelect) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rlSelect.getLayoutParams();
        rlSelect.setBackgroundResource(R.drawable.circular_dot_selected);
        rlSelect.setLayoutParams(lParams);
    }

    /**
     * The result comes back in personalDetailsListResult, or in personalDetailslListError on
     * failure.
     */
    public void getPersonList() {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        presenter.personalList(requestBean, true);
    }
    /**
     * A target of 0 opens the URL inside the app; any other value hands it to the system with
     * ACTION_VIEW, so another app can open it.
     */
    private void startOriginalAccessory(String url,Integer target){
        if (target == 0){
            Intent intent = new Intent(getActivity(), OriginalAccessActivity.class);
            intent.putExtra("url", url);
            AnimationUtil.openActivity(getActivity(), intent);
        }else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void personalDetailsListResult(UserInfoBean obj) {
        // An empty mall URL shows a toast instead of opening an empty page.
        if (!TextUtils.isEmpty(obj.getPointMallURL())) {
            startActivity(new Intent(getActivity(), IntegralShoppingMallActivity.class).putExtra("url", obj.getPointMallURL()));
        } else {
            ToastUtils.normal("");
        }

    }

    @Override
    public void personalDetailslListError(String error) {
        ToastUtils.normal(error);
    }

    private void startService() {
        if (AppUtils.isLogin(getActivity())) {
            if (AppUtils.isBindCar(getActivity())) {
                AnimationUtil.openActivity(getActivity(), VehicleBookingActivity.class);
            }
        }
    }

    /**
     * Needs login, a bound car and a shown car, because the progress screen is opened for
     * defCarBean's VIN.
     */
    private void startServiceProgress() {
        if (AppUtils.isLogin(getActivity())) {
            if (AppUtils.isBindCar(getActivity())) {
                if (defCarBean != null) {
                    AnimationUtil.openActivity(getActivity(), new Intent(getActivity(), WorkshopActivity.class).putExtra("vin", defCarBean.getVin()));
                }
            }
        }
    }

    private void strtEvhc() {
        if (AppUtils.isLogin(getActivity())) {
            if (AppUtils.isBindCar(getActivity())) {
                AnimationUtil.openActivity(getActivity(), EvhcMainActivity.class);
            }
        }
    }

    private void startMyCoupon() {
        if (AppUtils.isLogin(getActivity())) {
            if (AppUtils.isBindCar(getActivity())) {
                AnimationUtil.openActivity(getActivity(), MyCouponActivity.class);
            }
        }
    }

    /**
     * Without any car in the application list, the no-car screen opens instead of the query
     * screen.
     */
    private void illegal() {
        if (AppUtils.isLogin(getActivity())) {
            CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
            if (cars == null || cars.getData() == null || cars.getData().size() == 0) {
                AnimationUtil.openActivity(getActivity(), NoCarActivity.class);
            } else {
                AnimationUtil.openActivity(getActivity(), IllegalActivity.class);
            }
        }
    }

    /**
     * Uses the VIN of the first car in the application list, not the selected one; with no cars,
     * string concatenation writes the text "null". The whole query string is passed through
     * UrlUtil.encode before it is appended to the page address.
     */
    private void start24H() {
        Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
        CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
        String vin = null;
        if (cars != null && cars.getData() != null && cars.getData().size() > 0) {
            vin = cars.getData().get(0).getVin();
        }
        String params = "?id=" + AppUtils.getUserId() +
                "&realName=" + AppUtils.getRealName() +
                "&nickName=" + AppUtils.getNikeName() +
                "&gender=" + AppUtils.getGender(getContext()) +
                "&mobileNo=" + AppUtils.getMobileNo() +
                "&brand=APP02&vin=" + vin;
        params = UrlUtil.encode(params);
        String url = "https://app.carbrand.example/#/online400/service-center/entry" + params;
        intent.putExtra("url", url);
        AnimationUtil.openActivity(getActivity(), intent);
    }

    /**
     * The location service must be on before permissions are requested; the map opens only from
     * the grant callback.
     */
    private void startCharg() {
        if (PhoneUtils.isLocServiceEnable(getActivity()) == false) {
            ToastUtils.showShort(getActivity(), "请手动打开GPS定位，获取精准定位！");
            return;
        }
        String per[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionUtils.getPermission(getActivity(), per, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                AnimationUtil.openActivity(getActivity(), ChargingMapActivity.class);
            }
        });
    }

    /**
     * Same location and permission gate as startCharg, opening the dealer map once permission is
     * granted.
     */
    private void startMap() {
        if (PhoneUtils.isLocServiceEnable(getActivity()) == false) {
            ToastUtils.showShort(getActivity(), "请手动打开GPS定位，获取精准定位！");
            return;
        }
        String per[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionUtils.getPermission(getActivity(), per, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                AnimationUtil.openActivity(getActivity(), MapActivity.class);
            }
        });
    }

    /**
     * Opens the verification URL returned by the presenter, with a fixed page title.
     */
    @Override
    public void getRealNameVerUrlResult(String url) {
        Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "实名认证");
        AnimationUtil.openActivity(getActivity(), intent);
    }

    /**
     * After login, bound car, location service and permission checks, the saved "isService" flag
     * decides where to go: when true the help screen opens directly, otherwise the service
     * agreement page opens first.
     */
    public void startRoadHelp() {//一键救援
        if (AppUtils.isLogin(getActivity())) {
            if (AppUtils.isBindCar(getActivity())) {
                if (PhoneUtils.isLocServiceEnable(getActivity()) == false) {
                    ToastUtils.showShort(getActivity(), "请手动打开GPS定位，获取精准定位！");
                    return;
                }
                String per[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                PermissionUtils.getPermission(getActivity(), per, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        //判断是否存在缓存
                        boolean isChecked = SharedPreferencesUtil.getInstance(getActivity()).get("isService", false);
                        if (isChecked) {
                            AnimationUtil.openActivity(getActivity(), RoadHelpActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), ServiceAgreementActivity.class);
                            String url = "https://s3.cn-north-1.amazonaws.com.cn/app.carbrand.example/RSA_Aggreement.html";
                            intent.putExtra("url", url);
                            AnimationUtil.openActivity(getActivity(), intent);
                        }
                    }
                });
            }
        }
    }

    private void startWebview(String url) {
        Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
        intent.putExtra("url", url);
        AnimationUtil.openActivity(getActivity(), intent);
    }

    /**
     * Null-checked so a call after the views are unbound does nothing.
     */
    public void setFlag(boolean isUser) {
        if (flag != null) {
            flag.setVisibility(isUser ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Drives the banner auto-scroll: each message advances one page, clears any pending messages
     * and posts the next one 5000 ms later, so only one tick is queued at a time. The no-argument
     * Handler uses the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //切图
            if (msg.what == 0) {
                viewpagerActivity.setCurrentItem(viewpagerActivity.getCurrentItem() + 1);
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };


    /**
     * Clears pending ticks again, covering the case where the fragment is destroyed without
     * onDestroyView running first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }

    /**
     * A failed index load still builds the service grid, without the accessory item.
     */
    @Override
    public void loadDataError(String error) {
        defaultView(false);
    }

    /**
     * A non-null URL turns on the accessory item and is saved under "orginalUrl"; a null URL
     * builds the grid without that item.
     */
    @Override
    public void checkShowOrginalResult(String showOriginalUrl) {

        if (showOriginalUrl != null) {
            defaultView(true);
            SPUtils.put(getActivity(), "orginalUrl", showOriginalUrl);
        } else {
            defaultView(false);
        }

    }

    /**
     * Failure of the check still builds the service grid, without the accessory item, so the tab
     * is never left with an empty service pager.
     */
    @Override
    public void checkShowOrginalResultError(String error) {
        defaultView(false);
    }
}
