/*
 * Shows the current user's service booking history in a pull-to-refresh list. onCreate creates the
 * presenter, registers it as a lifecycle observer and sends the first query, and each pull-down
 * resends the same query. The presenter answers through the ServiceHistoryView callbacks. On
 * success the refresh ends and the list either gets the new rows or is swapped for the empty-state
 * layout. The layout id and widget setup are supplied through the getLayoutId and initView
 * overrides.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ServiceHistoryListBean;
import com.capgemini.app.presenter.ServiceHistoryPresenter;
import com.capgemini.app.ui.adatper.ServiceHistoryAdapter;
import com.capgemini.app.view.ServiceHistoryView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 预约记录
 *
 */

public class ServiceHistoryActivity extends BaseActivity implements ServiceHistoryView {


  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.recycler_view)
  SwipeRecyclerView recyclerView;
  @BindView(R.id.nodata)
  LinearLayout nodata;
  /**
   * Holds the layout passed to the latest refresh callback; it stays null until the first
   * pull-down.
   */
  RefreshLayout refresh;
  @BindView(R.id.srl_activity_detail)
  SmartRefreshLayout srlActivityDetail;
  ServiceHistoryAdapter mAdapter;
  ServiceHistoryPresenter serviceHistoryPresenter;
  /**
   * Replaced on every query, so it always holds the most recent request.
   */
  RequestBean requestBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    serviceHistoryPresenter = new ServiceHistoryPresenter(this);
    getLifecycle().addObserver(serviceHistoryPresenter);

    searchServiceBookingsHistory();
  }

  /**
   * 查询预约历史
   */
  private void searchServiceBookingsHistory() {
    // Rebuilt on every call, including each pull-to-refresh, with the logged-in user's id and the
    // fixed app type, and always sent with true as the presenter's second argument.
    requestBean = new RequestBean();
    requestBean.addParams("userId", AppUtils.getUserId());
    requestBean.addParams("appType", "APP02");
    serviceHistoryPresenter.searchServiceBookingsHistory(requestBean, true);
  }

  @Override
  public void initView() {
    title.setText("历史记录");

    srlActivityDetail.setRefreshHeader(new ClassicsHeader(this));
    srlActivityDetail.setEnableRefresh(true);
    srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh callback only records the layout and reruns the same query the activity sent
        // on creation.
        refresh = refreshLayout;
        searchServiceBookingsHistory();
      }
    });
    srlActivityDetail.setEnableRefresh(true);

    mAdapter = new ServiceHistoryAdapter(activity);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(mAdapter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_service_history;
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
  public void loadDataSuccess(ServiceHistoryListBean tData) {
    if (srlActivityDetail != null) {
      // finishRefresh runs on every result, including the first load, when no pull was in
      // progress.
      srlActivityDetail.finishRefresh();
    }
    // A null bean, a null list and an empty list all count as no data. For example, a response
    // with an empty data list hides the list and shows nodata. The adapter is not cleared, so it
    // keeps its old rows, only hidden.
    if (tData == null || tData.getData() == null || tData.getData().size() <= 0) {
      nodata.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      nodata.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      // The adapter receives the whole new list, and notifyDataSetChanged then redraws every row
      // instead of diffing against the old ones.
      mAdapter.setmDataList(tData.getData());
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void loadDataError(String errorMsg) {
    // Errors are logged and the pull-to-refresh indicator ends as failed; the list keeps its current state.
    Log.e("xxx", "ServiceHistoryActivity == " + errorMsg);
    if (srlActivityDetail != null) {
      srlActivityDetail.finishRefresh(false);
    }

  }
}
