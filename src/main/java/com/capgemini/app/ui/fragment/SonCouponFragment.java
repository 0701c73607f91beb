/*
 * Shows one list of coupons for a status and user id, fetched page by page, with pull-to-refresh
 * and load-more. onActivityCreated reads the arguments, creates a presenter observing this
 * fragment's lifecycle, requests the first page and then wires the list and refresh layout.
 * Results return through the CouponView callbacks loadDataSuccess and loadDataError, which also
 * end the refresh layout's spinner. The shared curentPage drives paging: refresh resets it to 0,
 * each non-empty page raises it, and 0 makes the next success replace the list instead of
 * appending.
 */
package com.capgemini.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.presenter.CouponPresenter;
import com.capgemini.app.ui.activity.MyCouponActivity;
import com.capgemini.app.ui.activity.MyCouponDetailActivity;
import com.capgemini.app.ui.adatper.CouponAdapter;
import com.capgemini.app.view.CouponView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The lint check is suppressed for the constructor that takes the coupon status and user id. It
 * keeps them in the fragment's arguments, so the system can recreate this fragment through the
 * empty constructor.
 */
@SuppressLint("ValidFragment")
public class SonCouponFragment extends Fragment implements CouponView {
    private View view;
    @BindView(R.id.srl_activity_detail)
    SmartRefreshLayout srlActivityDetail;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    Unbinder unbinder;
    CouponPresenter couponPresenter;
    RequestBean requestBean;
    CouponAdapter mAdapter;
    /**
     * Pages loaded since the last reset; only a non-empty success raises it, so an empty or failed
     * load leaves the next request's offset unchanged.
     */
    int curentPage = 0;
    /**
     * Backs both the adapter and item taps, so a tapped position indexes this same list.
     */
    private ArrayList<CouponBean.DataBean> listData = new ArrayList<>();
    MyCouponActivity activity;
    String couponStatus;
    String userId;

    public SonCouponFragment() {
    }

    public SonCouponFragment(String status, String userId) {
        Bundle args = new Bundle();
        args.putString("couponStatus", status);
        args.putString("userId", userId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.son_coupon_fragment,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must come from the two-argument constructor; the empty constructor sets
        // none, and getArguments() then returns null.
        couponStatus = getArguments().getString("couponStatus");
        userId = getArguments().getString("userId");
        // The host must be MyCouponActivity, because every request takes its vehicle filter from
        // activity.getVin().
        activity = (MyCouponActivity) getActivity();
        couponPresenter = new CouponPresenter(this);
        getLifecycle().addObserver(couponPresenter);
        getCouponList(curentPage,activity.getVin());
        initRecycler();
        initSmartRefresh();
    }

    private void initRecycler() {
        mAdapter = new CouponAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(mAdapter);
    }


    private void initSmartRefresh() {
        //刷新
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(getActivity()));
        srlActivityDetail.setEnableLoadMore(true);
        srlActivityDetail.setEnableRefresh(true);
        //下拉刷新
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the coming success clear the old rows before adding the
                // fresh first page.
                curentPage = 0;
                getCouponList(curentPage, activity.getVin());
            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curentPage = 0;
                getCouponList(curentPage, activity.getVin());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number and the page size 10 go to DisplayStartCount, and its
                // result is sent as displayStart; curentPage itself changes only when that page
                // arrives with data.
                int displayStart = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                getCouponList(displayStart, activity.getVin());
            }
        });
    }

    /**
     * The page size 10 here must match the 10 passed to DisplayStartCount, or load-more offsets
     * skip or repeat rows.
     */
    public void getCouponList(int displayStart,String Vin){
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", displayStart);
        requestBean.addParams("displayLength", 10);
        requestBean.addParams("userCouponsStatus",couponStatus);
        requestBean.addParams("userCouponsVin",Vin);
        // A call made before onActivityCreated has created the presenter sends nothing.
        if (couponPresenter != null) {
            couponPresenter.getCouponList(requestBean, true);
        }
    }

    @Override
    public void loadDataSuccess(CouponBean data) {
        // Both finish calls run for every response, so whichever of refresh or load-more is
        // pending stops.
        if (srlActivityDetail != null) {
            //关闭上拉刷新
            srlActivityDetail.finishLoadMore();
            //关闭下拉
            srlActivityDetail.finishRefresh();
        }

        // ButterKnife clears the bound fields on unbind, so a response after onDestroyView stops
        // here.
        if (recyclerView == null || tvNoData == null) return;
        // Example: the first page returns 10 coupons, so the list is cleared, shown, and
        // curentPage becomes 1; a refresh returning nothing clears the list and shows the no-data
        // text instead.
        if (curentPage == 0) {
            listData.clear();
            if (data.getData() == null || data.getData().size() == 0) {
                recyclerView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
            }
        }
        // An empty page on load-more returns before curentPage++, so the next load-more asks for
        // the same offset again.
        if (data.getData() == null||data.getData().size()<=0) {
            return;
        }
        listData.addAll(data.getData());
        // The adapter receives the same list object each time, and notifyDataSetChanged redraws
        // every row rather than just the appended ones.
        mAdapter.setmDataList(listData);
        mAdapter.notifyDataSetChanged();
        // Counted only after rows were added, keeping curentPage equal to the number of non-empty
        // pages shown.
        curentPage++;
    }

    @Override
    public void loadDataError(String s) {
        Log.e("xxx","errorMsg="+s);
        // A failed request ends the refresh or load-more as a success does.
        if (srlActivityDetail != null) {
            srlActivityDetail.finishLoadMore();
            srlActivityDetail.finishRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }


    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Intent intent = new Intent(activity,
                    MyCouponDetailActivity.class);
            // The bean is passed under the key "CouponBean", and the cast to Serializable needs
            // CouponBean.DataBean to implement it or putExtra fails.
            intent.putExtra("CouponBean", (Serializable) listData.get(position));
            AnimationUtil.openActivity(getActivity(), intent);
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView, which is what leaves the views null for
        // the checks in the callbacks.
        unbinder.unbind();

    }
}
