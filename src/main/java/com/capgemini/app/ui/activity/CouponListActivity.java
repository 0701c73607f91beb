/*
 * Shows a dealer's coupons in a pull-to-refresh list and opens the details screen for a tapped
 * coupon. The dealer name and code come from the launching intent, and getCouponListData sends
 * them to CouponListPresenter together with the user id. The presenter answers through the
 * CouponListView callbacks loadDataSuccess or loadDataError. The list is fetched on creation, on
 * every pull-down and each time the activity restarts, and the list field backs both the adapter
 * and item clicks.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.DMSCouponBean;
import com.capgemini.app.presenter.CouponListPresenter;
import com.capgemini.app.ui.adatper.CouponListItemAdapter;
import com.capgemini.app.view.CouponListView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements CouponListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    CouponListItemAdapter mAdapter;
    CouponListPresenter presenter;
    List<DMSCouponBean> list = new ArrayList<>();
    RequestBean requestBean;
    /**
     * Both are read from intent extras in initView and passed on unchanged, so either can be null
     * if the extra is absent.
     */
    String name, dealerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyView();
        initData();
        // The presenter and the request object have to exist before the first fetch, because
        // getCouponListData uses both; the refresh listener set up earlier only fires later.
        presenter = new CouponListPresenter(this);
        // Registering the presenter as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        getCouponListData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        title.setText("经销商优惠券");
        name = getIntent().getStringExtra("name");
        dealerCode = getIntent().getStringExtra("dealerCode");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getCouponListData();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initRecyView() {
        mAdapter = new CouponListItemAdapter(activity, name);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setRefreshFooter(new ClassicsFooter(activity));

        // Only pull-down refresh is enabled, so the whole list comes from a single request with no
        // paging.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The empty hint is hidden during a refresh, and loadDataSuccess shows it again if
                // the result is still empty.
                tvNoData.setVisibility(View.GONE);
                getCouponListData();
            }
        });

    }

    private void getCouponListData() {
        // The same RequestBean is reused on every call, so the three parameters are added again
        // each time with their current values.
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("dealerCode", dealerCode);
        requestBean.addParams("appType", "APP02");
        presenter.searchDmsCouponActivity(requestBean, true);
    }


    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Details open only when AppUtils.isBindCar accepts the user; otherwise the tap does
            // nothing here.
            if (AppUtils.isBindCar(activity)) {
                Intent intent = new Intent(activity, CouponDetailsActivity.class);
                // position indexes the list field, which is the list last handed to the adapter,
                // so the row and the coupon match.
                intent.putExtra("couponId", list.get(position).getId());
                intent.putExtra("dealerCode", dealerCode);
                intent.putExtra("name", name);
                AnimationUtil.openActivity(activity, intent);
            }
        }
    };

    @Override
    public void loadDataSuccess(List<DMSCouponBean> tData) {
        if (refresh != null) {
            refresh.finishRefresh();
        }
        // A non-empty result replaces the list reference; a null or empty result clears the
        // current list, so no rows show and the empty hint appears.
        if (tData != null && tData.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            list = tData;
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            list.clear();
        }
        mAdapter.setmDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // A failure only stops the refresh animation, and the coupons shown before stay on screen.
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    @Override
    public void showProgress() {
        // Progress display is handed to BaseActivity's dialog with an empty message.
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }
}
