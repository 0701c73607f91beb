/*
 * Shows the vehicle health report for one of the user's cars: it marks problem positions on a car
 * diagram, lists them in a two-column grid, and opens the full web report, a details popup or a
 * per-position check screen. onCreate registers with EventBus, ties the presenter to the lifecycle
 * and requests the report, while initView sets the titles, builds the grid and fills the car
 * header. When a report arrives, setData colours the diagram icons and filters the grid, and a
 * valuation may be requested whose result is kept for the details popup. The fields vin and
 * carIndex track the car on screen and change when the user switches cars or a bind event
 * refreshes the header.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.EventBusMsg_BindCarSucess;
import com.capgemini.app.bean.EvhcBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.capgemini.app.presenter.EvhcMainPresenter;
import com.capgemini.app.ui.adatper.MainItemAdapter;
import com.capgemini.app.view.EvhcMainView;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.helpService.evhc.popupwindow.AddCarPoppupWindow;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself to EvhcMainPresenter as the EvhcMainView, so the view methods at the end of the
 * class are how the screen reacts to search results, valuation results and progress.
 */
public class EvhcMainActivity extends BaseActivity implements EvhcMainView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.iv_car_img)
    ImageView mIvCar;
    @BindView(R.id.tv_car_type)
    TextView carType;
    @BindView(R.id.tv_car_num)
    TextView carNum;
    @BindView(R.id.tv_car_change)
    TextView mTvCarChange;
    /**
     * Each of the six position icons stands for one appDispaly code matched in setData, which
     * hides it or shows a yellow or red image by that entry's status.
     */
    @BindView(R.id.evhcpos3)
    ImageView evhcpos3;
    @BindView(R.id.evhcpos5)
    ImageView evhcpos5;
    @BindView(R.id.evhcpos6)
    ImageView evhcpos6;
    @BindView(R.id.evhcpos478)
    ImageView evhcpos478;
    @BindView(R.id.evhci1)
    ImageView evhcposi1;
    @BindView(R.id.evhcposi2i9)
    ImageView evhcposi2i9;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;

    /**
     * Two-column grid of the report positions whose status is not "1"; tapping an item opens
     * EvhcCheckActivity.
     */
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    /**
     * Opens the details popup; setData makes it visible and the no-report path in loadDataSuccess
     * hides it.
     */
    @BindView(R.id.rl_details)
    RelativeLayout rlDetails;

    /**
     * Last report received; assigned only by loadDataSuccess with non-null data and read by
     * setData, the item click and the details popup.
     */
    EvhcBean bean;
    /**
     * Every position of the last report, in report order, before the problem filter is applied.
     */
    List<EvhcBean.EvhcPositionVoListBean> listData;
    //问题件
    List<EvhcBean.EvhcPositionVoListBean> newListData;

    MainItemAdapter mAdapter;
    /**
     * Index into cars.getData() of the car shown in the header; it starts at the first car and is
     * moved by the car picker.
     */
    int carIndex = 0;
    EvhcMainPresenter presenter;
    RequestBean requestBean;
    /**
     * VIN of the car in the header, as returned by AppUtils.setTitleCarInfo; it is sent with the
     * web report link and the valuation request.
     */
    String vin;
    /**
     * Car list cached by the application; when it is null, setCarTitle leaves the header and vin
     * unchanged.
     */
    CarBean.CarBeanBig cars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bind events reach setCarTitle only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        presenter = new EvhcMainPresenter(this);
        // As a lifecycle observer the presenter receives this activity's lifecycle events.
        getLifecycle().addObserver(presenter);
        // The first report request uses whatever vin holds once super.onCreate has returned.
        getData(vin);
    }

    @Override
    public void initView() {
        title.setText("车辆健康状态");
        titleRight.setText("eVHC报告");
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evhc_main;
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_BindCarSucess msg) {
        Log.e("xxx", "EvhcMainActivity EventBusMsg_BindCarSucess");
        setCarTitle();
    }

    /**
     * Reads the cars again from the application, shows the change-car control only for two or more
     * cars (two cars make it visible, one hides it), and fills the header from the car at
     * carIndex, keeping the VIN it returns.
     */
    private void setCarTitle() {
        cars = JLRApplication.getInstance().getCars();
        if (cars == null)
            return;
        if (cars.getData().size() > 1) {
            mTvCarChange.setVisibility(View.VISIBLE);
        } else {
            mTvCarChange.setVisibility(View.GONE);
        }
        vin = AppUtils.setTitleCarInfo(cars.getData().get(carIndex), this, carType, carNum, mIvCar);

    }

    /**
     * Starts a report search for the given VIN with a fixed report type and the current user id;
     * requestBean is rebuilt on every call, and the car picker calls this with the picked car's
     * VIN.
     */
    private void getData(String vin) {
        requestBean = new RequestBean();
        requestBean.addParams("vin", vin);
        requestBean.addParams("reportType", "RETYPE02");
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.searchEvhc(requestBean, true);
    }

    /**
     * Renders the report held in bean, which must be non-null: diagram icons first, then the grid
     * and good panel, and finally the dealer and mileage values kept for the details popup.
     */
    private void setData() {
        tvUpdateTime.setText("更新日期：" + bean.getUpdateTime());

        listData = bean.getEvhcPositionVoList();
        // Inside this loop the variable bean shadows the field, but the list is read from the
        // field before the first pass. An entry whose appDispaly matches one of six codes drives
        // that icon: status "1" hides it, "2" shows the yellow image and any other value shows the
        // red one. Entries with other codes change no icon, and an icon whose code is absent from
        // the report keeps its earlier state.
        for (EvhcBean.EvhcPositionVoListBean bean : bean.getEvhcPositionVoList()) {
            if ("EVHCPOS478".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcpos478.setVisibility(View.GONE);
                } else {
                    evhcpos478.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcpos478.setImageResource(R.mipmap.evhcpos478_yellow);
                    } else {
                        evhcpos478.setImageResource(R.mipmap.evhcpos478_red);
                    }
                }
            }
            if ("EVHCPOS3".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcpos3.setVisibility(View.GONE);
                } else {
                    evhcpos3.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcpos3.setImageResource(R.mipmap.evhcpos3_yellow);
                    } else {
                        evhcpos3.setImageResource(R.mipmap.evhcpos3_red);
                    }

                }
            }
            if ("EVHCPOSi2i9".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcposi2i9.setVisibility(View.GONE);
                } else {
                    evhcposi2i9.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcposi2i9.setImageResource(R.mipmap.evhcposi2i9_yellow);
                    } else {
                        evhcposi2i9.setImageResource(R.mipmap.evhcposi2i9_red);
                    }
                }
            }
            if ("EVHCPOSi1".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcposi1.setVisibility(View.GONE);
                } else {
                    evhcposi1.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcposi1.setImageResource(R.mipmap.evhcposi1_yellow);
                    } else {
                        evhcposi1.setImageResource(R.mipmap.evhcposi1_red);
                    }
                }
            }
            if ("EVHCPOS6".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcpos6.setVisibility(View.GONE);
                } else {
                    evhcpos6.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcpos6.setImageResource(R.mipmap.evhcpos6_yellow);
                    } else {
                        evhcpos6.setImageResource(R.mipmap.evhcpos6_red);
                    }
                }
            }
            if ("EVHCPOS5".equals(bean.getAppDispaly())) {
                if ("1".equals(bean.getAppDisplayStatus())) {
                    evhcpos5.setVisibility(View.GONE);
                } else {
                    evhcpos5.setVisibility(View.VISIBLE);
                    if ("2".equals(bean.getAppDisplayStatus())) {
                        evhcpos5.setImageResource(R.mipmap.evhcpos5_yellow);
                    } else {
                        evhcpos5.setImageResource(R.mipmap.evhcpos5_red);
                    }
                }
            }

        }

        // Keeps, in report order, only entries whose status is not "1"; for example statuses 1, 2
        // and 3 leave two entries for the grid.
        newListData = new ArrayList<>();
        for (EvhcBean.EvhcPositionVoListBean bean1 : listData) {
            if (!bean1.getAppDisplayStatus().equals("1")) {
                newListData.add(bean1);
            }
        }
        // The good panel is shown only when the report lists no problem positions.
        if (newListData.size() == 0) {
            rlGood.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlGood.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The details link appears for every report, whether or not it has problem positions.
        rlDetails.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged(newListData);
        // name and total feed the details popup, which takes its date from bean.getLastDate()
        // rather than from time.
        this.time = bean.getUpdateTime();
        this.name = bean.getLastDealerName();
        this.total = bean.getTotalMiles();
    }

    private void initData() {
        mAdapter = new MainItemAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
        setCarTitle();
    }

    /**
     * Dispatches the four bound click targets by view id. The report link passes vin, the login
     * token and the user id as query parameters to NewWebViewActivity. The details link reads
     * bean, which is assigned before setData makes rlDetails visible, and uses empty strings when
     * no valuation is held.
     */
    @OnClick({R.id.back, R.id.title_right, R.id.tv_car_change, R.id.rl_details})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.title_right) {
            Intent intent = new Intent(this, NewWebViewActivity.class);
            String str = "vin=" + vin + "&token=" + AppUtils.getToken() + "&userId=" + AppUtils.getUserId();
            // the token stays out of the log
            Log.i("xxx", "---https://app.carowner-service.example/#//evhc-health-report/evhc-check-report?vin=" + vin);
            intent.putExtra("url", "https://app.carowner-service.example/#/evhc-health-report/evhc-check-report?" + str);
            intent.putExtra("title", "车辆入厂检测报告");
            AnimationUtil.openActivity(this, intent);
        } else if (id == R.id.tv_car_change) {
            showUpPop();
        } else if (id == R.id.rl_details) {
            AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
            String time = bean.getLastDate();
            String name = this.name;
            String total = this.total;
            String maintenance = mValuationDetailBean == null ? "" : mValuationDetailBean.getSaName();
            String suggestions = mValuationDetailBean == null ? "" : mValuationDetailBean.getRepairNote();
            poppupWindow.showUpDetailsPop(this, time, name, total, maintenance, suggestions);
        }
    }

    String time;
    String name;
    String total;

    /**
     * Lists the cached cars in a popup. Picking one requests that car's report, moves carIndex to
     * it and refills the header, which also resets vin; the other action opens BindCarActivity.
     */
    private void showUpPop() {
        AddCarPoppupWindow poppupWindow = new AddCarPoppupWindow();
        poppupWindow.showUpPop(this, cars.getData(), (view, position) -> {
            poppupWindow.hidePop();
            // The request takes the picked car's VIN directly, because vin is only updated two
            // statements later.
            getData(cars.getData().get(position).getVin());
            carIndex = position;
            vin = AppUtils.setTitleCarInfo(cars.getData().get(position), this, carType, carNum, mIvCar);
        }, view -> {
            AnimationUtil.openActivity(this, BindCarActivity.class);
            poppupWindow.hidePop();
        });
    }

    /**
     * Opens EvhcCheckActivity for a tapped grid item: position indexes the filtered list the grid
     * was last given, while data carries the whole report and carIndex the selected car.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Intent intent = new Intent(EvhcMainActivity.this, EvhcCheckActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("carIndex", carIndex);
            intent.putExtra("data", bean);
            AnimationUtil.openActivity(EvhcMainActivity.this, intent);
        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    public void loadDataSuccess(EvhcBean tData) {
        if (tData != null) {
            bean = tData;
            setData();
            // The valuation is fetched only when isUpdate is 1. Otherwise mValuationDetailBean
            // is cleared.
            if (bean.getIsUpdate() == 1) {
                queryLastValuation();
            } else {
                mValuationDetailBean = null;
            }
        } else {
            CommomOnebuttonDialog commomDialog = new CommomOnebuttonDialog(this, R.style.dialog, "暂无进厂数据", "", new CommomOnebuttonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            }).setPositiveButton("确认");
            commomDialog.show();
            tvUpdateTime.setText("当前车辆暂无进厂数据");
            rlGood.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rlDetails.setVisibility(View.GONE);
            evhcpos478.setVisibility(View.GONE);
            evhcpos3.setVisibility(View.GONE);
            evhcposi1.setVisibility(View.GONE);
            evhcpos6.setVisibility(View.GONE);
            evhcpos5.setVisibility(View.GONE);
            evhcposi2i9.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the valuation named by the report's valuation number for the current vin; the reply
     * is only stored here and is read when the details popup opens.
     */
    private void queryLastValuation() {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("estimateNo", bean.getValuationNo());
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("vinNo", vin);
        presenter.queryLastValuation(requestBean, true);
    }

    ValuationDetailBean mValuationDetailBean;

    @Override
    public void lastValuationResult(ValuationDetailBean bean) {
        mValuationDetailBean = bean;
    }

    /**
     * An error leaves the screen showing whatever it showed before.
     */
    @Override
    public void loadDataError(String errorMsg) {

    }


}
