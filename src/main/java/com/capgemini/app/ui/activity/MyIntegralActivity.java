/*
 * Shows the user's points balance and a paged list of point records, loaded through
 * IntegralPresenter and shown by IntegralListAdapter inside a SmartRefreshLayout. onCreate
 * registers the presenter as a lifecycle observer and requests the first page. Pull-to-refresh and
 * onRestart reset paging and request again, while load-more asks for the next offset. The
 * presenter answers through the IntegralView callbacks, which close the refresh or load-more
 * animation that panflag says is running, then replace or extend the shared pois list. curentPage
 * counts the pages received, and panflag marks whether the pending request is a refresh ("0") or a
 * load-more ("1").
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.PointBean;
import com.capgemini.app.presenter.IntegralPresenter;
import com.capgemini.app.ui.adatper.IntegralListAdapter;
import com.capgemini.app.view.IntegralView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.R2;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements IntegralView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.jifen)
    TextView jifen;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.nodata)
    LinearLayout nodata;
    @BindView(R2.id.srl_activity_detail)
    SmartRefreshLayout srlActivityDetail;
    @BindView(R2.id.expiringPoint)
    TextView expiringPoint;


    private IntegralListAdapter adapter;
    IntegralPresenter presenter;
    /**
     * Number of records asked for per call, sent as displayLength.
     */
    private int pageSize = 10;
    /**
     * Count of non-empty pages received since the last reset. While it is 0, the next successful
     * response replaces pois instead of appending to it.
     */
    private int curentPage = 0;
    /**
     * Tells the response callbacks which animation to close: "0" for refresh, "1" for load-more.
     * Each request path sets it before calling initData.
     */
    private String panflag = "0";
    RequestBean requestBean;
    /**
     * Backing list handed to the adapter through setmDataList; it is cleared only when a response
     * arrives while curentPage is 0.
     */
    List<PointBean.DataBean> pois = new ArrayList<>();
    private String point;
    private String pointMallURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new IntegralPresenter(this);
        getLifecycle().addObserver(presenter);
        initData(curentPage);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;

    }

    @Override
    public void initView() {
        title.setText("积分");
        // The balance and the mall address come from the launching Intent. A missing balance is
        // shown as "0"; a missing pointMallURL stays null and is passed as the url extra when the
        // mall opens.
        point = getIntent().getStringExtra("point");
        pointMallURL = getIntent().getStringExtra("pointMallURL");
        if (point != null) {
            jifen.setText(point);
        } else {
            jifen.setText("0");
        }

        srlActivityDetail.setRefreshHeader(new ClassicsHeader(activity));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(activity));
        srlActivityDetail.setEnableLoadMore(true);
        srlActivityDetail.setEnableRefresh(true);
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting curentPage to 0 makes loadDataSuccess clear pois before it adds the
                // new first page.
                curentPage = 0;
                panflag = "0";
                initData(curentPage);
            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                panflag = "1";
                // DisplayStartCount derives the offset from the next page number and a page size
                // of 10. curentPage itself only moves forward once that page returns data.
                int displayStart = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                initData(displayStart);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });

        adapter = new IntegralListAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a fresh request on each call with the user id, the record offset and pageSize, then
     * asks the presenter for points; every call in this class passes true as the second argument
     * to uPoint.
     */
    private void initData(int displayStart) {
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("displayStart", displayStart);
        requestBean.addParams("displayLength", pageSize);
        presenter.uPoint(requestBean, true);
    }


    /**
     * One handler serves four views and dispatches by view id. The shop button opens the mall only
     * when AppUtils.isBindCarWithStore allows it, and it logs an analytics event first.
     */
    @OnClick({R2.id.back, R2.id.tv_bind_car, R2.id.help_text, R2.id.tv_shopping})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_bind_car) {
            AnimationUtil.openActivity(activity, new Intent(activity, BindCarActivity.class));
        } else if (id == R.id.help_text) {
            Intent intent = new Intent(activity, WebViewShowActivity.class);
            intent.putExtra("url", "https://app.example/#/user-center/point-ruler");
            AnimationUtil.openActivity(activity, intent);
        } else if (id == R.id.tv_shopping) {
            if (AppUtils.isBindCarWithStore(activity)){
                MobclickAgent.onEventObject(activity, "Android_PersonalCenter_PointsStore", JLRApplication.getMap_Umeng());
                Intent intent1 = new Intent(activity, IntegralShoppingMallActivity.class);
                intent1.putExtra("url", pointMallURL);
                AnimationUtil.openActivity(activity, intent1);
            }
        }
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
    public void loadDataSuccess(PointBean tData) {
        // The animation is closed before the null check, so a null response never leaves the
        // refresh or load-more spinner running.
        if ("0".equals(panflag)) {
            srlActivityDetail.finishRefresh();
        } else {
            srlActivityDetail.finishLoadMore();
        }
        if (tData == null) {
            return;
        }
        // After a refresh, curentPage is 0, so the old records are dropped. For example, three
        // loaded pages followed by a pull-to-refresh leave only the new first page.
        if (curentPage == 0){
            pois.clear();
        }
        if (tData.getData() != null && tData.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            pois.addAll(tData.getData());
            adapter.setmDataList(pois);
            adapter.notifyDataSetChanged();
            // Only non-empty pages advance curentPage, so an empty load-more response leaves the
            // next offset unchanged.
            curentPage++;
        } else {
            // An empty page shows the placeholder only when nothing is loaded yet; an empty
            // load-more keeps the existing list visible.
            if (pois.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void loadExpiringPoint(String pointTip) {
        // A tip that StringUtil treats as empty hides the expiring-points line instead of showing
        // blank text.
        if (StringUtil.isEmpty(pointTip)){
            expiringPoint.setVisibility(View.GONE);
        }else {
            expiringPoint.setText(pointTip);
            expiringPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Errors only stop the active animation. The list and curentPage keep their values, so the
        // next load-more asks for the same offset again.
        if ("0".equals(panflag)) {
            srlActivityDetail.finishRefresh();
        } else {
            srlActivityDetail.finishLoadMore();
        }
    }

    /**
     * Each return to this screen, for example from BindCarActivity, resets paging and reloads page
     * 0, which also clears pois when the response arrives.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        curentPage = 0;
        panflag = "0";
        initData(0);
    }
}
