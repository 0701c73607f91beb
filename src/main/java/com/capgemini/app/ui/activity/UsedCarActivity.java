/*
 * Shows the certified used-car screen: first an intro panel of remarks, then, once the user
 * confirms, a paged car list with an area/city filter dropdown and a car-type filter dropdown.
 * onCreate sets up the three view groups and then asks the presenter for the remarks. The
 * presenter answers through the UsedCarView callbacks, which fill the adapters. On commit, the
 * chosen filters are copied into cityList and arrayList and sent with every list request, and
 * curentPage decides whether a list response replaces listAllData or extends it. All four request
 * builders share one RequestBean.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.bean.RemarksBean;
import com.capgemini.app.bean.UsedCarListBean;
import com.capgemini.app.bean.UsedCarTypeBean;
import com.capgemini.app.presenter.UsedCarPresenter;
import com.capgemini.app.ui.adatper.CarTypeAdatper;
import com.capgemini.app.ui.adatper.DialogItemAdapter;
import com.capgemini.app.ui.adatper.RecyclerViewNoBugLinearLayoutManager;
import com.capgemini.app.ui.adatper.UsedCarAreaAdatper;
import com.capgemini.app.ui.adatper.UsedCarCityAdatper;
import com.capgemini.app.ui.adatper.UsedCarItemAdapter;
import com.capgemini.app.view.UsedCarView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车
 */

public class UsedCarActivity extends BaseActivity implements UsedCarView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.layout_used_car_dialog)
    ScrollView layoutUsedCarDialog;
    @BindView(R.id.layout_used_car_list)
    RelativeLayout layoutUsedCarList;
    @BindView(R.id.rv_left)
    SwipeRecyclerView rvLeft;
    @BindView(R.id.rv_right)
    SwipeRecyclerView rvRight;
    @BindView(R.id.ll_add_window)
    LinearLayout mLlAddWindow;
    @BindView(R.id.rv_car)
    SwipeRecyclerView rvCar;
    @BindView(R.id.ll_car_window)
    LinearLayout mLlCarWindow;

    DialogItemAdapter dialogItemAdapter;
    UsedCarPresenter presenter;
    RequestBean requestBean;
    @BindView(R.id.srl_activity_detail)
    public SmartRefreshLayout srlActivityDetail;
    /**
     * Counts list responses that brought rows since the last reset. 0 means the next list response
     * replaces listAllData instead of appending to it. Each first-page reload sets it back to 0
     * before sending.
     */
    int curentPage = 0;
    @BindView(R.id.recycler_car_list)
    SwipeRecyclerView recycler_car_list;


    CarTypeAdatper carTypeAdatper;
    UsedCarCityAdatper cityAdatper;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Car types selected in the car-type dropdown, sent as "carTypes". It is replaced only when
     * the car-type commit button is tapped.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Cached area list. The address tab requests areas only while this is null or empty.
     */
    List<AreaBean> listData;
    UsedCarAreaAdatper usedCarAreaAdatper;
    /**
     * Cities selected in the area dropdown, sent as "citys". It is replaced only when the address
     * commit button is tapped.
     */
    List<String> cityList = new ArrayList<>();
    @BindView(R.id.tv_bottom_tips)
    TextView tv_bottom_tips;
    @BindView(R.id.tv_top_tips)
    TextView tv_top_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapters and refresh listeners are set up before the presenter exists. None of these
        // init methods sends a request, so this order is fine, and the first request
        // (ditdicListData) runs only after presenter and requestBean are assigned.
        initDialogView();
        initCarView();
        initSelectWindow();
        presenter = new UsedCarPresenter(this);
        requestBean = new RequestBean();
        // Registers the presenter as a lifecycle observer so it receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(presenter);
        ditdicListData();
    }

    /**
     * Request code for the sell-car screen. onActivityResult matches it to decide whether to
     * reload the list.
     */
    private final int USEDCODE = 11;

    @Override
    public int getLayoutId() {
        return R.layout.activity_used_car;
    }

    @Override
    public void initView() {
        // Brand texts depend on AppUtils.isLanAndJa(). The same check picks the remarks code in
        // ditdicListData.
        if (AppUtils.isLanAndJa()) {
            title.setText("路虎认证二手车");
            tv_bottom_tips.setText("*  详情请咨询路虎认证二手车经销商");
            tv_top_tips.setText("每辆路虎认证二手车均享受：");
        } else {
            title.setText("捷豹认证二手车");
            tv_bottom_tips.setText("*  详情请咨询捷豹认证二手车经销商");
            tv_top_tips.setText("每辆捷豹认证二手车均享受：");
        }

        titleRight.setText("卖车估价");
        titleRight.setTextSize(8);
        titleRight.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.icon_lr_usedcar_small), null, null);
        // The screen opens on the intro panel with the list hidden. Tapping tv_i_do swaps the two
        // and sends the first list request.
        layoutUsedCarDialog.setVisibility(View.VISIBLE);
        layoutUsedCarList.setVisibility(View.GONE);
    }


    private void initDialogView() {
        dialogItemAdapter = new DialogItemAdapter(activity);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        recyclerView.setAdapter(dialogItemAdapter);
    }


    private void initCarView() {
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(activity));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(activity));
        srlActivityDetail.setEnableLoadMore(true);
        srlActivityDetail.setEnableRefresh(true);

        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets the page counter first, so getCarAllListResult clears the
                // old rows instead of appending the first page again.
                curentPage = 0;
                getAllCarList(curentPage);
            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After the first non-empty page curentPage is 1, so load-more asks
                // DisplayStartCount for the start of page 2 with page size 10. That 10 matches the
                // displayLength sent in getAllCarList.
                int displayStartCount = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                getAllCarList(displayStartCount);
            }

            // Declared only to satisfy OnRefreshLoadMoreListener. Refresh is handled by the
            // OnRefreshListener set above.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        usedCarItemAdapter = new UsedCarItemAdapter(activity);
        recycler_car_list.setLayoutManager(new LinearLayoutManager(activity));
        recycler_car_list.setOnItemClickListener(itemClickListener);
        recycler_car_list.setAdapter(usedCarItemAdapter);
    }

    /**
     * Looks the tapped row up in listAllData, which is the same list handed to usedCarItemAdapter,
     * so adapterPosition indexes it directly. It opens the web preview for that row's id.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int adapterPosition) {
            if (listAllData != null && listAllData.size() > 0) {
                Intent intent = new Intent(activity, WebViewShowActivity.class);
                intent.putExtra("url", "https://app.example/#/used-car/car-preview?id=" + listAllData.get(adapterPosition).getId());
                AnimationUtil.openActivity(activity, intent);
            }
        }
    };

    /**
     * Area clicks on the left list push that area's cities into the right list. The car-type list
     * is filled later by getCarListResult.
     */
    private void initSelectWindow() {
        usedCarAreaAdatper = new UsedCarAreaAdatper();
        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        rvLeft.setAdapter(usedCarAreaAdatper);
        usedCarAreaAdatper.setCallBack(new UsedCarAreaAdatper.CallBack() {
            @Override
            public void select(AreaBean areaBean) {
                //显示城市
                selectArea(areaBean);
            }
        });
        // 城市
        cityAdatper = new UsedCarCityAdatper(activity);
        rvRight.setLayoutManager(new LinearLayoutManager(activity));
        rvRight.setAdapter(cityAdatper);
        // 车型
        carTypeAdatper = new CarTypeAdatper(activity);
        rvCar.setLayoutManager(new LinearLayoutManager(activity));
        rvCar.setAdapter(carTypeAdatper);
    }

    /**
     * Replaces the city list with the given area's cities and redraws. It is used both for taps
     * and for preselecting the first area in loadDataSuccess.
     */
    private void selectArea(AreaBean areaBean) {
        cityAdatper.setList(areaBean.getCitys());
        cityAdatper.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.title_right, R.id.tv_i_do, R.id.tv_car_type, R.id.tv_car_type_clear,
            R.id.tv_address, R.id.tv_add_commit, R.id.tv_add_clear, R.id.tv_car_commit, R.id.view1, R.id.view2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                // The sell-car screen opens only when AppUtils.isBindCar allows it. It is opened
                // with USEDCODE so that a RESULT_OK return reloads the list.
                if (AppUtils.isBindCar(activity)) {
                    Intent intent = new Intent(activity, UsedCarMakeActivity.class);
                    AnimationUtil.openActivity(activity, intent, USEDCODE);
                }
                break;
            case R.id.tv_i_do:
                layoutUsedCarDialog.setVisibility(View.GONE);
                layoutUsedCarList.setVisibility(View.VISIBLE);
                curentPage = 0;
                getAllCarList(curentPage);
                break;
            case R.id.tv_car_type:
                // Car types are fetched only when none are cached yet, so a tap after an empty or
                // failed response asks again. The dropdown toggles immediately either way, and its
                // content arrives later.
                if (listCar == null || listCar.size() == 0) {
                    getCarType();
                }

                isShowHide(tvCarType);

                break;
            case R.id.tv_address:
                if (listData == null || listData.size() == 0) {
                    getAreaList();
                }
                isShowHide(tvAddress);
                break;
            // isShowHide toggles the address panel, and the next line then forces it hidden. The
            // panel therefore always ends closed, whichever state it started in.
            case R.id.view1:
                isShowHide(tvAddress);
                mLlAddWindow.setVisibility(View.GONE);
                break;
            case R.id.view2:
                isShowHide(tvCarType);
                mLlCarWindow.setVisibility(View.GONE);
                break;
            // Closes the address panel, takes the cities currently selected in cityAdatper, and
            // reloads from the first page with that filter.
            case R.id.tv_add_commit:
                isShowHide(tvAddress);
                cityList = cityAdatper.getCityListData();

                curentPage = 0;
                getAllCarList(curentPage);
                break;
            // Clears the selection inside the adapter only. cityList keeps its old value until the
            // next commit.
            case R.id.tv_add_clear:
                cityAdatper.cityListDataClear();
                break;
            case R.id.tv_car_type_clear:
                carTypeAdatper.cityListDataClear();

                break;
            // Closes the car-type panel, takes the selected types, and reloads from the first
            // page.
            case R.id.tv_car_commit:
                isShowHide(tvCarType);
                arrayList = carTypeAdatper.getCarTypeList();
                curentPage = 0;
                getAllCarList(curentPage);
                break;
        }
    }

    /**
     * Keeps at most one dropdown open. For tvAddress it closes the car-type panel and resets its
     * label, then toggles the address panel. Any other TextView takes the else branch and gets the
     * same treatment with the roles swapped. An opened panel's label gets the used_car_price color
     * and the green-tinted up arrow, and a closed one gets black text and the down arrow.
     */
    private void isShowHide(TextView tv) {

        Drawable rightDrawable = ContextCompat.getDrawable(activity, R.mipmap.icon_lr_arrow_up_green);
        rightDrawable.setTint(ContextCompat.getColor(activity, R.color.green));
        Drawable rightDrawable1 = ContextCompat.getDrawable(activity, R.mipmap.icon_arrow_down);

        if (tv == tvAddress) {
            if (mLlCarWindow.getVisibility() == View.VISIBLE) {
                mLlCarWindow.setVisibility(View.GONE);
            }

            tvCarType.setTextColor(getColor(R.color.black));
            tvCarType.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);


            if (mLlAddWindow.getVisibility() == View.VISIBLE) {
                mLlAddWindow.setVisibility(View.GONE);
                tv.setTextColor(getColor(R.color.black));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
            } else {
                mLlAddWindow.setVisibility(View.VISIBLE);
                tv.setTextColor(getColor(R.color.used_car_price));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        } else {
            if (mLlAddWindow.getVisibility() == View.VISIBLE) {
                mLlAddWindow.setVisibility(View.GONE);
            }
            tvAddress.setTextColor(getColor(R.color.black));
            tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);

            if (mLlCarWindow.getVisibility() == View.VISIBLE) {
                mLlCarWindow.setVisibility(View.GONE);
                tv.setTextColor(getColor(R.color.black));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
            } else {
                mLlCarWindow.setVisibility(View.VISIBLE);
                tv.setTextColor(getColor(R.color.used_car_price));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        }
    }


    // 请求车型
    private void getCarType() {
        // These parameters go into the shared requestBean, the same object later sent by the list
        // and area requests.
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("code", "CARTYPESYS");
        presenter.cartypesDitdicList(requestBean, true);
    }

    List<UsedCarTypeBean> listCar;

    @Override
    public void getCarListResult(List<UsedCarTypeBean> listTypeBean) {
        // Only a non-empty result is cached in listCar, so an empty one leaves the tab able to
        // request again.
        if (listTypeBean != null && listTypeBean.size() > 0) {
            listCar = listTypeBean;
            carTypeAdatper.setList(listTypeBean);
            carTypeAdatper.notifyDataSetChanged();
        }
    }


    // 请求车辆信息
    private void getAllCarList(int currenstPage) {
        // Each list request resends the current filters from cityList and arrayList, so a
        // load-more page uses the same filters as the page it follows. The province is sent empty.
        requestBean.addParams("province", "");
        requestBean.addParams("citys", cityList);
        requestBean.addParams("carTypes", arrayList);
        // The start index is sent as a string, while displayLength is sent as the number 10.
        requestBean.addParams("displayStart", currenstPage + "");
        requestBean.addParams("displayLength", 10);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userId", AppUtils.getUserId());
        presenter.pageUsedCar(requestBean, true);
    }

    UsedCarItemAdapter usedCarItemAdapter;
    List<UsedCarListBean.DataBean> listAllData = new ArrayList<>();

    @Override
    public void getCarAllListResult(UsedCarListBean listTypeBean) {
        // Ends both the refresh and load-more animations, whichever one started this request.
        if (srlActivityDetail != null) {
            srlActivityDetail.finishLoadMore();
            srlActivityDetail.finishRefresh();
        }
        // A reset counter (0) means this response starts a new list, so the old rows are dropped
        // first.
        if (curentPage == 0) {
            listAllData.clear();
        }

        // The counter advances only when rows arrive. If the first page comes back empty,
        // curentPage stays 0 and the adapter is given an empty list.
        if (listTypeBean.getData() != null && listTypeBean.getData().size() > 0) {
            listAllData.addAll(listTypeBean.getData());
            curentPage++;
        }

        // The adapter is given the same listAllData object that the click listener reads, so both
        // stay in step.
        usedCarItemAdapter.setList(listAllData);
        usedCarItemAdapter.notifyDataSetChanged();
    }

    private void getAreaList() {

        // 获取经销商省份 带城市    carType 传空
        requestBean.addParams("province", "");
        requestBean.addParams("city", "");
        requestBean.addParams("carType", "");
        presenter.getDealerProvinces(requestBean, true);
    }

    @Override
    public void loadDataSuccess(List<AreaBean> listBean) {
        // Stores the areas, preselects the first area's cities in the right list, and then scrolls
        // the left list to the adapter's index. A null or empty result leaves the cache empty, so
        // the next address tap requests again.
        if (listBean != null && listBean.size() > 0) {
            listData = listBean;
            selectArea(listBean.get(0));
            usedCarAreaAdatper.setList(listBean);
            usedCarAreaAdatper.notifyDataSetChanged();
            rvLeft.scrollToPosition(usedCarAreaAdatper.getIndex());
        }
    }


    private void ditdicListData() {
        // The remarks code follows the same brand check used for the titles in initView.
        if (AppUtils.isLanAndJa()) {
            requestBean.addParams("code", "USEDCAR");
        } else {
            requestBean.addParams("code", "USEDCARJLR");
        }
        presenter.ditdicList(requestBean, true);

    }


    @Override
    public void ditdicListResult(List<RemarksBean> listRemarks) {
        // A null or empty result leaves the intro panel's list unchanged.
        if (listRemarks != null && listRemarks.size() > 0) {
            dialogItemAdapter.setList(listRemarks);
            dialogItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Stops the refresh and load-more animations on a failed request. Without this, a failed
        // list request would leave the spinner showing. curentPage is not changed.
        if (srlActivityDetail != null) {
            srlActivityDetail.finishLoadMore();
            srlActivityDetail.finishRefresh();
        }
        Log.e("xxx", "errorMsg==" + errorMsg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return (RESULT_OK) the list reloads from the first page.
        if (requestCode == USEDCODE && resultCode == RESULT_OK) {
            // Resetting the counter makes getCarAllListResult replace the list with the reloaded
            // first page.
            curentPage = 0;
            getAllCarList(0);
        }
    }
}
