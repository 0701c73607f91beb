/*
 * Lists the user's maintenance statement history in pages of ten, with pull-to-refresh and
 * load-more. refresh and loadMore both send the same RequestBean to the presenter. They differ
 * only in whether the paging cursor (launchTime and displayStart) is cleared first.
 * loadDataSuccess treats an empty cursor as a first page and replaces the list; otherwise it
 * appends. It then moves the cursor past the last item received.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.PayHistoryBean;
import com.capgemini.app.presenter.MyPayHistoryPresenter;
import com.capgemini.app.ui.adatper.MyPayHistoryAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.MyPayHistoryView;
import com.bellatra.lrapp.R;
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

public class MyPayHistoryActivity extends BaseActivity implements MyPayHistoryView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.sr_home_activity_list)
    SmartRefreshLayout srHomeActivityList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    MyPayHistoryPresenter presenter;
    MyPayHistoryAdapter myPayAdapter;
    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    /**
     * Copied from the intent in initView and sent unchanged on every request.
     */
    String hasNew = "";

    RequestBean requestBean;
    /**
     * Paging cursor: when both are empty, the next response counts as a first page; after data
     * arrives they hold the last item's launchTime and the count of items shown so far.
     */
    String launchTime = "";
    String displayStart = "";
    /**
     * Sent as displayLength and also used as the full-page size: a response shorter than this
     * turns load-more off.
     */
    final int pageCount = 10;
    List<PayHistoryBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPayHistoryPresenter(this);
        getLifecycle().addObserver(presenter);
        // refresh uses requestBean, which initView creates, so it relies on initView having run
        // first.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay;
    }

    @Override
    public void initView() {
        title.setText("维保记录");
        myPayAdapter = new MyPayHistoryAdapter(activity);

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
        launchTime = "";
        displayStart = "";
        // Puts the cleared cursor into the shared request, so values left there by the last page
        // do not carry over.
        requestBean.addParams("launchTime", launchTime);
        requestBean.addParams("displayStart", displayStart);
        presenter.statementHistoryList(requestBean, true);

    }

    private void loadMore() {
        // Sends the cursor saved by the last successful page; before any data has arrived the
        // cursor is empty, so this behaves like a refresh.
        requestBean.addParams("launchTime", launchTime);
        requestBean.addParams("displayStart", displayStart);
        presenter.statementHistoryList(requestBean, true);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
        // Both animations are ended because this callback does not know which gesture started the
        // request.
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();

    }

    @Override
    public void loadDataSuccess(List<PayHistoryBean> tData) {
        if (tData == null) {
            return;
        }
        // The cursor is still as it was when the request went out, so empty values mark this
        // response as a first page. The list is replaced by the response object itself, not by a
        // copy.
        if (launchTime.equals("") && displayStart.equals("")) {
            this.list = tData;
        } else {
            list.addAll(tData);
        }

        //空处理
        if (tData.isEmpty()) {
            // The no-data text shows only when a first page is empty; an empty later page leaves
            // the list and cursor as they were.
            if (launchTime.equals("") && displayStart.equals("")) {
                tvNodata.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: a first page of 10 items sets launchTime to item 10's value and
            // displayStart to "10"; a following page of 4 makes the list 14 long and sets
            // displayStart to "14".
            launchTime = tData.get(tData.size() - 1).getLaunchTime();
            displayStart = "" + list.size();
            tvNodata.setVisibility(View.GONE);
        }
        // Continuing the example, the page of 4 is below pageCount 10, so load-more is switched
        // off until a refresh brings back a full page.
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
        ToastUtil.showToast(activity, errorMsg);
    }
}
