/*
 * Lists the current user's coupons for one coupon status inside a MyCouponActivity.
 * onActivityCreated reads the status from the arguments, sets up the RecyclerView and refresh
 * layout, creates a CSCouponListPresenter tied to this fragment's lifecycle and sends the first
 * request. Results come back through the CSCouponListView methods, where loadDataSuccess switches
 * between the list and a no-data label. Tapping a coupon opens CouponDetailsActivity with details
 * taken from that coupon. Refresh and load-more gestures start disabled, so the first request is
 * the only one sent unless they are turned on.
 */
package com.capgemini.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.capgemini.app.bean.CouponUserListBean;
import com.capgemini.app.presenter.CSCouponListPresenter;
import com.capgemini.app.ui.activity.CouponDetailsActivity;
import com.capgemini.app.ui.activity.MyCouponActivity;
import com.capgemini.app.ui.adatper.CouponUserListItemAdapter;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.view.CSCouponListView;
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
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class CSFragment extends Fragment implements CSCouponListView {


    CSCouponListPresenter presenter;

    @BindView(R.id.srl_activity_detail)
    SmartRefreshLayout srlActivityDetail;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    RequestBean requestBean;
    MyCouponActivity activity;
    List<CouponUserListBean> list;
    /**
     * Paging position: set to 0 on refresh, and on load more set to DisplayStartCount's result for
     * the next page with a size of 10.
     */
    int curentPage = 0;
    CouponUserListItemAdapter mAdapter;
    String couponStatus;
    private View view;
    /**
     * Reads the tapped coupon from list, which only holds data after a non-empty load. Dealer code
     * and name come from the first applicable merchant, so a coupon with no merchants throws
     * IndexOutOfBoundsException. cardTime joins the begin and end times, each formatted as
     * yyyy-MM-dd, with " 至 ".
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Intent intent = new Intent(activity, CouponDetailsActivity.class);
            CouponUserListBean bean = list.get(position);
            intent.putExtra("couponId", bean.getCouponId() + "");
            intent.putExtra("dealerCode", bean.getCouponApplicableMerList().get(0).getDealerCode());
            intent.putExtra("status", couponStatus);
            intent.putExtra("instanceNo", bean.getInstanceNo());
            intent.putExtra("name", bean.getCouponApplicableMerList().get(0).getDealerName());
            intent.putExtra("cardTime", DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(bean.getBeginTime())) + " 至 " + DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(bean.getEndTime())));
            AnimationUtil.openActivity(getActivity(), intent);
        }
    };
    Unbinder unbinder;

    public CSFragment() {
    }

    /**
     * couponStatus is kept in the arguments, so the system can recreate this fragment through the
     * empty constructor.
     */
    public CSFragment(String couponStatus) {
        super();
        Bundle args = new Bundle();
        args.putString("couponStatus", couponStatus);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_cs_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must exist, as the one-argument constructor provides; a fragment made with the
        // empty constructor and given no arguments gets null here and throws.
        couponStatus = getArguments().getString("couponStatus");
        // The host must be a MyCouponActivity, or the cast throws ClassCastException.
        activity = (MyCouponActivity) (getActivity());
        initRecycler();
        initSmartRefresh();
        // The presenter and requestBean are both created before getUserCouponList, which uses
        // them. Registering the presenter as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        presenter = new CSCouponListPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        getUserCouponList();
    }

    private void initRecycler() {
        mAdapter = new CouponUserListItemAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.divider_color)));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void initSmartRefresh() {
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Both gestures start disabled; the listeners below take effect only once they are turned
        // on.
        srlActivityDetail.setEnableLoadMore(false);
        srlActivityDetail.setEnableRefresh(false);
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curentPage = 0;
                getUserCouponList();
            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curentPage = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                getUserCouponList();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

    }


    private void getUserCouponList() {
        // The same RequestBean is reused, with userId, couponStatus and appType added again before
        // each call to the presenter.
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("couponStatus", couponStatus);
        requestBean.addParams("appType", "APP02");
        presenter.getUserCouponList(requestBean, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }

    @Override
    public void loadDataSuccess(List<CouponUserListBean> tData) {
        Log.e("xxx", "CSFragment  tData  == loadDataSuccess");
        // The result can arrive after onDestroyView has unbound the views, hence the null checks.
        if (srlActivityDetail != null) {
            srlActivityDetail.finishRefresh();
        }
        if (recyclerView == null || tvNoData == null) return;
        // A non-empty result replaces list and the adapter data and shows the list. A null or
        // empty result shows tvNoData and leaves list unchanged, while the hidden RecyclerView
        // takes no taps.
        if (tData != null && tData.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            list = tData;
            mAdapter.setmDataList(list);
            mAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Errors leave the views as they are and do not call finishRefresh.
     */
    @Override
    public void loadDataError(String error) {

    }
}
