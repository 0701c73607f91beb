/*
 * Lists the user's coupons with status "CSTATUS01" for one vin in a pull-to-refresh list, and
 * returns the tapped coupon to the caller. onCreate creates the presenter, sets up the refresh
 * layout and adapter, and sends the first request. Pull-to-refresh and load-more both go through
 * PersonMessageLogin. panflag records which one is running, so loadDataSuccess and loadDataError
 * stop the right indicator. curentPage counts pages that returned items; while it is 0, a success
 * replaces the list pois instead of appending.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.presenter.MyCouponListPresenter;
import com.capgemini.app.ui.adatper.CouponItemAdapter;
import com.capgemini.app.view.MyCouponListrView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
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
 *  我的卡券使用列表
 */
public class MyCouponListActivity extends BaseActivity implements MyCouponListrView {
    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.srl_activity_detail)
    SmartRefreshLayout srlActivityDetail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nodata)
    LinearLayout nodata;

    /**
     * Sent as displayLength on every request.
     */
    private int pageSize = 10;
    /**
     * Pages received with at least one item. A value of 0 tells loadDataSuccess to clear pois
     * before adding.
     */
    private int curentPage = 0;

    /**
     * "0" means refresh and "1" means load more; it selects finishRefresh or finishLoadMore once a
     * response arrives.
     */
    private String panflag = "0";

    /**
     * Comes from the "vin" extra and is sent as userCouponsVin.
     */
    private String vin;

    MyCouponListPresenter presenter;
    RequestBean requestBean;

    CouponItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MyCouponListPresenter(this);
        getLifecycle().addObserver(presenter);
        initData();
        // The first request passes curentPage (0) directly as displayStart.
        PersonMessageLogin(curentPage, vin);
    }

    @Override
    public void initView() {
        title.setText("我的卡券");
        vin = getIntent().getStringExtra("vin");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_couponlist;
    }

    /**
     * Shared by the adapter and the click listener, so a row position indexes straight into it.
     */
    List<CouponBean.DataBean> pois = new ArrayList<CouponBean.DataBean>();

    private void initData() {
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(this));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(this));
        srlActivityDetail.setEnableLoadMore(true);
        srlActivityDetail.setEnableRefresh(true);
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next success replace the list instead of appending to
                // it.
                curentPage = 0;
                panflag = "0";
                PersonMessageLogin(curentPage, vin);
            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                panflag = "1";
                // The offset comes from DisplayStartCount, using the next page number and
                // pageSize. curentPage itself only advances when that page returns items.
                PersonMessageLogin(DisplayStartCount.getDisplayStartCount(curentPage + 1, pageSize), vin);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        mAdapter = new CouponItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(itemClickListener);//点击某条数据
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Tapping a row returns that coupon under "data" with RESULT_OK and closes
     * the list.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            // The coupon from pois at the tapped position is returned under "data".
            intent.putExtra("data", pois.get(position));
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    private void PersonMessageLogin(int curentPagea, String vin) {
        // A fresh RequestBean per call, so parameters from the previous page do not carry over.
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", curentPagea);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("userCouponsStatus", "CSTATUS01");
        requestBean.addParams("userCouponsVin", vin);//车辆VIN码
        presenter.getCouponList(requestBean, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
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
    public void loadDataSuccess(CouponBean tData) {
        // The indicator stops before the null check, so the spinner ends even when the response is
        // null.
        if ("0".equals(panflag)) {
            srlActivityDetail.finishRefresh();
        } else {
            srlActivityDetail.finishLoadMore();
        }
        if (tData == null) return;
        // Example: a refresh returns 10 items, so pois is cleared, 10 are added and curentPage
        // becomes 1. A load-more then returns 5, so they are appended for 15 in total and
        // curentPage becomes 2.
        if (curentPage == 0) {
            pois.clear();
        }
        // The no-data view appears only when nothing has been gathered at all. An empty load-more
        // page leaves both the list and curentPage as they were.
        if (tData.getData() == null || tData.getData().size() <= 0) {
            if (pois.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            pois.addAll(tData.getData());
            // The adapter is given the same pois list each time and redrawn in full.
            mAdapter.setmDataList(pois);
            mAdapter.notifyDataSetChanged();
            curentPage++;
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // On error only the indicator stops; pois, curentPage and the visible views stay as they
        // were.
        if ("0".equals(panflag)) {
            srlActivityDetail.finishRefresh();
        } else {
            srlActivityDetail.finishLoadMore();
        }
    }
}
