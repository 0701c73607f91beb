/*
 * Shows a paged list of either the users someone follows or their fans, chosen by the isFollow
 * intent extra, and lets the viewer follow or unfollow entries. Requests go through
 * FollowAndFansListPresenter, which answers through the FollowAndFansListView callbacks: list
 * loads arrive in loadDataSuccess or loadDataError, and follow changes arrive in followResult or
 * followError. One RequestBean is shared by every request, so paging offsets and follow parameters
 * are all added to the same object. The displayStart offset ties the calls together. getList sets
 * it to 0 so the next result replaces the list, while onLoadMore sets it to the current size so
 * the result is appended.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.presenter.FollowAndFansListPresenter;
import com.capgemini.app.ui.adatper.FollowAndFansAdatper;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.FollowAndFansListView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注或者粉丝列表
 **/
public class FollowAndFansListActivity extends BaseActivity implements FollowAndFansListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.sr_home_activity_list)
    SmartRefreshLayout srHomeActivityList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Rows per page, which onLoadMore uses to tell whether the last page came back full. The
     * displayLength sent in onCreate is the literal 10, so the two values must change together.
     */
    final int pageSize = 10;
    FollowAndFansListPresenter presenter;
    boolean isFollow = false;
    /**
     * Owner of the profile whose follows or fans are listed. initView fills it from the intent,
     * and it is sent as personalPageUserId.
     */
    String focusedUserId = "";
    FollowAndFansAdatper followAndFansAdatper;
    /**
     * Offset of the page being requested. loadDataSuccess clears the list only when this is 0.
     */
    int displayStart = 0;
    /**
     * Every row loaded so far, in page order; its size is the offset of the next page.
     */
    List<FollowAndFansBean> list = new ArrayList<>();
    RequestBean requestBean;

    @OnClick({R.id.back})
    public void back(View v) {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FollowAndFansListPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("personalPageUserId", focusedUserId);
        requestBean.addParams("displayLength", 10);
        // Loads the first page as soon as the activity is created.
        getList();
    }

    @Override
    public void initView() {
        focusedUserId = getIntent().getStringExtra("focusedUserId");
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        if (isFollow) {
            title.setText("关注");
        } else {
            title.setText("粉丝");
        }
        srHomeActivityList.setEnableRefresh(true);
        srHomeActivityList.setRefreshHeader(new ClassicsHeader(activity));
        srHomeActivityList.setEnableLoadMore(true);
        srHomeActivityList.setRefreshFooter(new ClassicsFooter(activity));
        srHomeActivityList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page starts where the loaded rows end.
                displayStart = list.size();
                // A size that is not a whole number of pages means the last page came back short,
                // so there is nothing more to fetch. Example: 25 rows gives 25 % 10 = 5, so
                // loading stops; 20 rows gives 0, so a request with displayStart 20 is sent.
                if (displayStart % pageSize > 0) {
                    srHomeActivityList.finishLoadMore();
                    return;
                }
                requestBean.addParams("displayStart", displayStart);
                if (isFollow) {
                    presenter.focusList(requestBean, false);
                } else {
                    presenter.fansList(requestBean, false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from the first page.
                getList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(
                getResources().getColor(R.color.line),
                2, 2);
        rv.addItemDecoration(itemDecoration);
        followAndFansAdatper = new FollowAndFansAdatper(activity);
        // Follow and unfollow both reuse the shared requestBean and differ only in the unFocus
        // flag. The answer arrives in followResult or followError.
        followAndFansAdatper.setCallBack(new FollowAndFansAdatper.CallBack() {
            @Override
            public void toFollow(FollowAndFansBean bean) {
                //关注
                requestBean.addParams("appType", "APP02");
                requestBean.addParams("focusedUserId", bean.getFocusedUserId());
                requestBean.addParams("unFocus", false);
                presenter.focusOrCancel(requestBean, false);
            }

            @Override
            public void toUnFollow(FollowAndFansBean bean) {
                //取消关注
                requestBean.addParams("appType", "APP02");
                requestBean.addParams("focusedUserId", bean.getFocusedUserId());
                requestBean.addParams("unFocus", true);
                presenter.focusOrCancel(requestBean, false);
            }
        });
        rv.setAdapter(followAndFansAdatper);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_or_fans;
    }

    private void getList() {
        // Resetting the offset before the request makes loadDataSuccess replace the list instead
        // of appending to it.
        displayStart = 0;
        requestBean.addParams("displayStart", 0);
        if (isFollow) {
            presenter.focusList(requestBean, false);
        } else {
            presenter.fansList(requestBean, false);
        }
    }

    @Override
    public void followResult(SocialFollowResultBean followResultBean) {
        // A null result leaves the list unchanged.
        if (followResultBean == null) {
            return;
        }
        // Only the first row whose focusedUserId matches gets the new focusCode. The adapter is
        // then redrawn so that row's follow state shows the change.
        for (FollowAndFansBean bean : list) {
            if (bean.getFocusedUserId().equals(followResultBean.getFocusedUserId())) {
                bean.setFocusCode(followResultBean.getFocusCode());
                break;
            }
        }
        followAndFansAdatper.setList(list);
        followAndFansAdatper.notifyDataSetChanged();
    }

    @Override
    public void followError(String message) {
        ToastUtil.showToast(activity, message);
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
    public void loadDataSuccess(List<FollowAndFansBean> tData) {
        // Both indicators are stopped because this one callback answers both refresh and load-more
        // requests.
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();
        // A first-page result replaces what was shown, and later pages are appended.
        if (displayStart == 0) {
            list.clear();
        }
        // An empty page shows the no-data text only when nothing was loaded before; an empty later
        // page keeps the rows already shown.
        if (tData == null || tData.isEmpty()) {
            if (list.isEmpty()) {
                tvNodata.setVisibility(View.VISIBLE);
            }
        } else {
            tvNodata.setVisibility(View.GONE);
            list.addAll(tData);
            followAndFansAdatper.setList(list);
        }
        followAndFansAdatper.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(String string) {
        // Stopping both indicators keeps a failed request from leaving the refresh header or
        // footer spinning.
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();
        ToastUtil.showToast(activity, string);
    }
}
