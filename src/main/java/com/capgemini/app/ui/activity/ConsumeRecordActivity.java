/*
 * Lists the consumption records of one coupon, handed in through the launching Intent, in a
 * RecyclerView with pull-to-refresh and load-more. Each request is built from that coupon and a
 * row offset, then sent through ConsumeRecordPresenter. The answer comes back through the
 * ConsumeRecordView callbacks: loadDataSuccess or loadDataError. Both callbacks first stop the
 * refresh and load-more indicators. The coupon and the presenter must be set before the first
 * request, because getConsumeRecordList reads the coupon's fields and skips the call while the
 * presenter is null.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ConsumeRecordBean;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.presenter.ConsumeRecordPresenter;
import com.capgemini.app.ui.adatper.ConsumeRecordAdapter;
import com.capgemini.app.view.ConsumeRecordView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends BaseActivity implements ConsumeRecordView {

    @BindView(R.id.ry_consum_record)
    RecyclerView recyclerView;
    @BindView(R.id.srl_consum_record)
    SmartRefreshLayout slConsumRecord;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Holds the rows of every page loaded so far. After each non-empty page the same list is
     * handed back to the adapter through setmDataList.
     */
    List<ConsumeRecordBean.DataBean> dataBeanList = new ArrayList<>();
    ConsumeRecordAdapter mAdapter;
    ConsumeRecordPresenter consumeRecordPresenter;
    /**
     * Counts pages that returned rows. While it is 0, loadDataSuccess clears the list and chooses
     * between the list and the "no data" text. Any other value appends.
     */
    int curentPage = 0;
    /**
     * Coupon whose records are shown. It is read from the "CouponBean" extra in initView, and its
     * VIN, coupon code, user coupon code and app type go into every request.
     */
    private CouponBean.DataBean couponDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title.setText("消费记录");
        couponDataBean = (CouponBean.DataBean) getIntent().getSerializableExtra("CouponBean");
        consumeRecordPresenter = new ConsumeRecordPresenter(this);
        getLifecycle().addObserver(consumeRecordPresenter);//这里进行订阅
        getConsumeRecordList(curentPage);
        initRecycler();
        initSmartRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_record;
    }

    private void initRecycler() {

        mAdapter = new ConsumeRecordAdapter(this);
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置item分割线
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        //设置适配器
        recyclerView.setAdapter(mAdapter);

    }


    private void initSmartRefresh() {
        slConsumRecord.setRefreshHeader(new ClassicsHeader(this));
        slConsumRecord.setRefreshFooter(new ClassicsFooter(this));
        slConsumRecord.setEnableLoadMore(true);
        slConsumRecord.setEnableRefresh(true);
        slConsumRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadDataSuccess clear the old rows and decide again between
                // the list and the no-data text.
                curentPage = 0;
                getConsumeRecordList(curentPage);
            }
        });

        slConsumRecord.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset of page curentPage + 1 at 10 rows a page. curentPage itself advances
                // only in loadDataSuccess, after rows arrive.
                getConsumeRecordList(DisplayStartCount.getDisplayStartCount(curentPage + 1, 10));
            }

            // Left empty; pull-to-refresh goes through the OnRefreshListener set above.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }

    @Override
    public void loadDataError(String errorMsg) {
        // The views are checked for null before use, because the callback may come when they are
        // not bound.
        if (slConsumRecord != null) {
            slConsumRecord.finishLoadMore();
            slConsumRecord.finishRefresh();
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadDataSuccess(ConsumeRecordBean tData) {
        if (slConsumRecord != null) {
            slConsumRecord.finishLoadMore();
            slConsumRecord.finishRefresh();
        }
        // Returning here leaves both the list and curentPage as they were.
        if (recyclerView == null || tvNoData == null) {
            return;
        }

        if (curentPage == 0) {
            dataBeanList.clear();
            if (tData.getData() == null || tData.getData().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
            }
        }

        if (tData.getData() != null && tData.getData().size() > 0) {
            dataBeanList.addAll(tData.getData());
            mAdapter.setmDataList(dataBeanList);
            mAdapter.notifyDataSetChanged();
            curentPage++;
        }
    }


    /**
     * startIndex is sent as displayStart, a row offset, with a fixed page length of 10. If the
     * presenter is not created yet, no request is sent.
     */
    public void getConsumeRecordList(int startIndex) {
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("recordCouponsVin", couponDataBean.getVinNo());
        requestBean.addParams("recordCouponCode", couponDataBean.getCouponCode());
        requestBean.addParams("recordCouponsCode", couponDataBean.getUserCouponsCode());
        requestBean.addParams("userCouponsAppType", couponDataBean.getUserCouponsAppType());
        requestBean.addParams("displayStart", startIndex);
        requestBean.addParams("displayLength", 10);

        if (consumeRecordPresenter != null) {
            consumeRecordPresenter.getConsumeRecordList(requestBean, true);
        }
    }
}
