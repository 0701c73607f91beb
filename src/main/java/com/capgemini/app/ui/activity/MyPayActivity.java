/*
 * Lists the user's payment records in a swipeable RecyclerView with pull-to-refresh and load-more,
 * fetching them through MyPayPresenter. initView builds one RequestBean with the fixed parameters.
 * refresh and loadMore then update only its cursor fields, launchTime and displayStart, before
 * asking the presenter again. loadDataSuccess treats empty cursors as a first page: it replaces or
 * extends list, moves the cursor to the last record, and turns load-more off when a page comes
 * back short. A RESULT_OK from a started activity also triggers a refresh.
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
import com.capgemini.app.bean.PayBean;
import com.capgemini.app.presenter.MyPayPresenter;
import com.capgemini.app.ui.adatper.MyPayAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.MyPayView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyPayActivity extends BaseActivity implements MyPayView {

    @BindView(R2.id.title)
    TextView title;
    MyPayPresenter presenter;
    @BindView(R2.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R2.id.sr_home_activity_list)
    SmartRefreshLayout srHomeActivityList;
    @BindView(R2.id.tv_nodata)
    TextView tvNodata;
    MyPayAdapter myPayAdapter;
    RequestBean requestBean;
    /**
     * Read from the launching Intent in initView and sent unchanged with every request.
     */
    String hasNew = "";
    //记录刷新的最后一条的时间
    String launchTime = "";
    //记录刷新的条数
    String displayStart = "";
    /**
     * Page size sent as displayLength; a response with fewer records than this ends load-more.
     */
    final int pageCount = 10;
    List<PayBean> list = new ArrayList<>();

    @OnClick(R2.id.back)
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPayPresenter(this);
        getLifecycle().addObserver(presenter);
        // refresh writes into requestBean, which initView creates, so initView must have run
        // before this call.
        refresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reloads the list; any other result code keeps the current list.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay;
    }

    @Override
    public void initView() {
        title.setText("支付中心");
        myPayAdapter = new MyPayAdapter(activity);
        recyclerView.setAdapter(myPayAdapter);

        srHomeActivityList.setEnableRefresh(true);
        srHomeActivityList.setRefreshHeader(new ClassicsHeader(activity));
        srHomeActivityList.setEnableLoadMore(true);
        srHomeActivityList.setRefreshFooter(new ClassicsFooter(activity));
        srHomeActivityList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        hasNew = getIntent().getStringExtra("hasNew");

        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("hasNew", hasNew);
        requestBean.addParams("displayLength", pageCount);

    }

    private void refresh() {
        // Empty cursors both ask for the first page and tell loadDataSuccess to replace the list
        // instead of appending to it.
        launchTime = "";
        displayStart = "";
        requestBean.addParams("launchTime", launchTime);
        requestBean.addParams("displayStart", displayStart);
        presenter.myPaymentList(requestBean, true);
    }

    private void loadMore() {
        // Sends the cursor left by the last non-empty response, so the next page continues after
        // the last record shown.
        requestBean.addParams("launchTime", launchTime);
        requestBean.addParams("displayStart", displayStart);
        presenter.myPaymentList(requestBean, true);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
        // Both animations are stopped here, whichever one started the request.
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();
    }

    @Override
    public void loadDataSuccess(List<PayBean> tData) {
        if (tData == null) {
            return;
        }
        // On a first page, list becomes the response list object itself, so later appends go into
        // that same object.
        if (launchTime.equals("") && displayStart.equals("")) {
            list = tData;
        } else {
            list.addAll(tData);
        }
        if (tData.isEmpty()) {
            if (launchTime.equals("") && displayStart.equals("")) {
                tvNodata.setVisibility(View.VISIBLE);
            }
        } else {
            // Cursor for the next load-more. After a first page of 10 and a second page of 10,
            // displayStart is "20" and launchTime is that of the 20th record.
            launchTime = tData.get(tData.size() - 1).getLaunchTime();
            displayStart = list.size() + "";
            tvNodata.setVisibility(View.GONE);
        }
        // A short page, such as 7 records against a pageCount of 10, disables load-more until a
        // full page turns it on again; an empty load-more also disables it and leaves the cursor
        // unchanged.
        if (tData.size() < pageCount) {
            srHomeActivityList.setEnableLoadMore(false);
        } else {
            srHomeActivityList.setEnableLoadMore(true);
        }
        myPayAdapter.setList(list);
        myPayAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Errors only show a toast; the cursors and the list keep their values.
        ToastUtil.showToast(activity, errorMsg);
    }


}
