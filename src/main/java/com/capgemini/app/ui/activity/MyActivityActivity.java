/*
 * Shows the signed-in user's activity topics in a paged, pull-to-refresh list and lets the user
 * like, unlike and count views on items. PersonMessageLogin builds each page request and sends it
 * through MyActivityPresenter. Results come back through the MyActivityView callbacks, which reset
 * or grow the shared pois list that BbsListAdapter displays. Like, unlike and view-count clicks
 * store the touched button, row and TextView in fields so the matching result callback can update
 * them, which assumes one such request is in flight at a time. EventBus comment and like events
 * patch single rows of the same list.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.presenter.MyActivityPresenter;
import com.capgemini.app.ui.adatper.BbsListAdapter;
import com.capgemini.app.view.MyActivityView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.personalCenter.Events;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.weight.JRecyclerview;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的活动
 */
public class MyActivityActivity extends BaseActivity implements MyActivityView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.mRcl_myactivity)
    JRecyclerview mRcl_myactivity;
    @BindView(R.id.mSr_myactivity)
    SmartRefreshLayout mSr_myactivity;

    /**
     * Rows requested per page, sent as displayLength.
     */
    private int pageSize = 10;
    /**
     * Number of pages loaded with data since the last refresh. A value of 0 makes loadDataSuccess
     * clear the list before adding rows, and load-more derives its start from curentPage + 1.
     */
    private int curentPage = 0;
    /**
     * "0" means the pending list request came from a refresh or the first load, and "1" means it
     * came from load-more. The list callbacks read it to stop the matching SmartRefreshLayout
     * animation.
     */
    private String panflag = "0";//判断刷新

    /**
     * Backing list shared with activityAdapter; bbsIndex and EventBus event positions index into
     * it.
     */
    ArrayList<ContextActivityBean> pois = new ArrayList<>();
    BbsListAdapter activityAdapter;
    private int publishComment = 1;

    MyActivityPresenter presenter;
    /**
     * Holds the request last built by PersonMessageLogin. The like, unlike and view-count methods
     * add their parameters to this same object, so a list request must have run first or it is
     * null.
     */
    RequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(activity))//加上判断
        {
            EventBus.getDefault().register(activity);
        }

        presenter = new MyActivityPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);

        // The initial load starts at display offset 0, the same value a refresh sends.
        PersonMessageLogin(curentPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myactivity;
    }

    @Override
    public void initView() {
        title.setText("我的活动");

        mSr_myactivity.setRefreshHeader(new ClassicsHeader(activity));
        mSr_myactivity.setRefreshFooter(new ClassicsFooter(activity));
        mSr_myactivity.setEnableLoadMore(true);
        mSr_myactivity.setEnableRefresh(true);
        mSr_myactivity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page to 0 before the request makes loadDataSuccess clear the old
                // rows, so refreshed data replaces the list instead of being appended.
                curentPage = 0;
                panflag = "0";
                PersonMessageLogin(curentPage);

            }
        });
        mSr_myactivity.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                panflag = "1";
                // The start offset is derived from the next page number and a page size of 10,
                // which matches pageSize. curentPage only advances when that page returns data.
                int startCount = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                PersonMessageLogin(startCount);
            }

            // Never used here; refresh is handled by the OnRefreshListener set above.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        //话题适配器
        activityAdapter = new BbsListAdapter(activity, publishComment, "");
        activityAdapter.setFlag("0");
        activityAdapter.setOnItemClickListener(itemClickListener);

        mRcl_myactivity.setLayoutManager(new LinearLayoutManager(activity));
        mRcl_myactivity.setAdapter(activityAdapter);
        // Binds the still-empty list so the adapter and this activity share one pois instance from
        // the start.
        activityAdapter.bindData(pois);

    }

    private BbsListAdapter.OnItemClickListener itemClickListener = new BbsListAdapter.OnItemClickListener() {
        //点赞
        @Override
        public void onItemClick(int id, RadioButton radioButton, int position) {

            // Stored for the praise result callbacks, which update pois at this index.
            bbsIndex = position;
            //点赞
            int topicId = activityAdapter.getData().get(position).getId();//获取文章id

            // The button's selected state stands for the current like status: selected sends an
            // unlike, unselected sends a like. The same RadioButton is also passed as the
            // like-count TextView.
            if (radioButton.isSelected())
                topicPraiseCancel(topicId + "", radioButton);
            else
                topicPraise(topicId + "", radioButton, radioButton);
        }

        //设置视频浏览量
        @Override
        public void onVideoClick(int id, TextView tv_activity_view, int position) {

            // Requests the topic's info; mainTopicInfoResult then writes the returned view count
            // into tv_activity_view.
            videoViewUpdate(id, tv_activity_view);

        }

        @Override
        public void onSocialFollow(int id, String mCateGk, ImageView im_activity_ifficial) {
            //空方法
        }

        @Override
        public void onSocialUnFollow(int id, String mCateGk, ImageView im_activity_ifficial) {
            //空方法
        }
    };

    /**
     * 取消点赞
     */
    RadioButton radioButton;
    /**
     * Row of pois touched by the latest like click, shared by both praise result callbacks.
     */
    int bbsIndex = 0;

    private void topicPraiseCancel(String topicId, RadioButton radioButton) {
        this.radioButton = radioButton;
        // A request is sent only when AppUtils reports a login; otherwise the click sends nothing.
        if (AppUtils.isLogin(activity)) {

            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("topicId", topicId);

            presenter.topicPraiseCancel(requestBean, false);
        }
    }

    @Override
    public void topicPraiseCancelResult(BaseBean list) {

        //赋值话题点赞数量
        int addOne = minusOne(radioButton.getText().toString());
        pois.get(bbsIndex).setPraiseCount(addOne);
        // "0" marks the topic as not liked, the same value the EventBus handler sets.
        pois.get(bbsIndex).setIsTopicPraiseStatus("0");

        radioButton.setSelected(false);
        radioButton.setText(addOne + "");

        LogUtils.error("贴子的点赞 取消点赞成功");
    }

    @Override
    public void topicPraiseCancelbError(String errorMsg) {
        //空方法
    }

    /**
     * 点赞
     */
    TextView tv_activity_bar_like;
    /**
     * Follows the same flow as topicPraiseCancel, but adds an appType and calls the create method;
     * the result arrives in topicPraiseResult.
     */
    private void topicPraise(String topicId, RadioButton radioButton,TextView tv_activity_bar_like) {
        this.radioButton = radioButton;
        this.tv_activity_bar_like = tv_activity_bar_like;
        if (AppUtils.isLogin(activity)) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("topicId", topicId);

            presenter.topicPraiseCreate(requestBean, false);
        }
    }

    @Override
    public void topicPraiseResult(TopicPraiseBean bean) {

        //赋值话题点赞数量
        int addOne = addOne(radioButton.getText().toString());
        pois.get(bbsIndex).setPraiseCount(addOne);
        pois.get(bbsIndex).setIsTopicPraiseStatus("1");

        radioButton.setSelected(true);
        radioButton.setText(addOne + "");

        LogUtils.error("贴子的点赞 点赞成功");

        // The toast appears only when the server awarded points for the like; a score of 0 or less
        // shows nothing.
        if (bean.getScore() > 0){
            ToastUtils.custom("点赞成功 +"+bean.getScore()+"分");
        }

    }

    private int addOne(String likeNum) {
        int num = Integer.parseInt(likeNum);
        return num + 1;
    }

    private int minusOne(String likeNum) {
        int num = Integer.parseInt(likeNum);
        return num - 1;
    }

    @Override
    public void topicPraiseError(String errorMsg) {
        // Only like failures show a toast; unlike and view-count failures are silent.
        ToastUtils.normal("点赞失败");
        LogUtils.error("贴子的点赞 点赞失败");
    }

    /**
     * 设置视频点击量 添加浏览量
     */
    private void videoViewUpdate(int id, TextView tv_activity_view) {
        // Kept so that mainTopicInfoResult knows which row's view-count label to update.
        this.tv_activity_view = tv_activity_view;
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("id", id);

        presenter.mainTopicInfo(requestBean, false);
    }

    TextView tv_activity_view;

    @Override
    public void mainTopicInfoResult(TopInfoBean bean) {

        LogUtils.error("视频的浏览量 "+bean.getViewCount());
        tv_activity_view.setText(bean.getViewCount() + "");

    }

    @Override
    public void mainTopicInfoError(String errorMsg) {
        //空方法
    }

    private void PersonMessageLogin(int start) {
        //查询活动列表的请求
        requestBean = new RequestBean();
        // displayStart is 0 for the first load and for a refresh, or the load-more offset
        // otherwise.
        requestBean.addParams("displayStart", start);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("topicType", "ACTIVITY02");
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("topicStatus", "TOPIC02");

        presenter.searchTopicByStatus(requestBean, true);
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
    public void loadDataSuccess(ClubListBean tData) {
        // Both the success and error callbacks first stop the animation chosen by panflag, so the
        // layout never stays in a refreshing or loading state.
        if ("0".equals(panflag))
            mSr_myactivity.finishRefresh();
        else
            mSr_myactivity.finishLoadMore();

        // A null response ends here without touching the list.
        if (tData == null)
            return;
        // After a refresh curentPage is 0, so the old rows are dropped before the new ones are
        // added.
        if (curentPage == 0)
            pois.clear();
        if (tData.getData() == null || tData.getData().size() <= 0) {
            // An empty page shows the no-data view only when nothing is loaded at all. An empty
            // load-more page keeps the existing rows and leaves curentPage unchanged.
            if (pois.size() <= 0) {
                mRcl_myactivity.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            mRcl_myactivity.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            pois.addAll(tData.getData());
            activityAdapter.bindData(pois);
            // Only a non-empty page advances the page count. After the first 10 rows curentPage
            // goes from 0 to 1, so the next load-more asks for page 2.
            curentPage++;
        }

    }

    @Override
    public void loadDataError(String errorMsg) {
        // A failure only stops the animation; the list and curentPage are left untouched.
        if ("0".equals(panflag))
            mSr_myactivity.finishRefresh();
        else
            mSr_myactivity.finishLoadMore();
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases any video player that the list rows started.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    //评论接收
    @Subscribe
    public void onEventMainThread(Events.Commentaries event) {
        // position indexes pois directly, so it must match the row the event refers to.
        int position = event.getPosition();
        int commentNum = event.getCommentNum();
        int likeNum = event.getLikeNum();
        String flag = event.getFlag();

        // Flag "1" carries a new comment count and flag "4" carries a new like count; any other
        // flag is ignored.
        if ("1".equals(flag)) {
            pois.get(position).setCommentCount(commentNum);
            activityAdapter.Update(position);
        } else if ("4".equals(flag)) {
            // The like status is inferred from the direction of change. A stored 5 with a new 4
            // means an unlike ("0"); a new 6, or an equal 5, means liked ("1").
            if (pois.get(position).getPraiseCount() > likeNum){
                pois.get(position).setIsTopicPraiseStatus("0");
            }else
                pois.get(position).setIsTopicPraiseStatus("1");

            pois.get(position).setPraiseCount(likeNum);
            // Refreshes only this row in the adapter.
            activityAdapter.Update(position);
        }
    }
}
