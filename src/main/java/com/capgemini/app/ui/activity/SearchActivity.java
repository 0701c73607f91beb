/*
 * Searches activity posts by title and shows them in a paged list, passing user actions on each
 * post to HomeSearchPresenter. Typing a keyword and pressing the keyboard search action loads the
 * first page. Pulling up for more requests the next page, and loadDataSuccess appends the results
 * to the shared data list that backs the adapter. Praise, unpraise, follow and video-view taps
 * each send a request through one shared requestBean. The praise and video taps also store the
 * tapped view in a field, so the matching result callback can update that view. EventBus messages
 * patch the comment, praise and follow state of items already in data.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.EventBusMsg_SetTopicPraise;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.presenter.HomeSearchPresenter;
import com.capgemini.app.ui.adatper.BbsListAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.HomeSearchView;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.personalCenter.Events;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity implements HomeSearchView {
    HomeSearchPresenter presenter;
    /**
     * A single RequestBean is shared by every request built in this activity.
     */
    RequestBean requestBean;
    private RecyclerView mRcl_home_search;
    private SmartRefreshLayout mSr_home_search;
    private TextView mTv_home_search_no_result;
    private TextView mEt_home_search;

    private BbsListAdapter mActivityAdapter;
    /**
     * Number of pages loaded for the current keyword. Each new search resets it to 0, and
     * loadDataSuccess raises it by one for each non-empty page.
     */
    private int currentPage = 0;
    private int pageSize = 10;
    private String userid;
    private String mSearchStr;
    /**
     * Results gathered for the current keyword. It is cleared only when a request starts at 0 and
     * is re-bound to the adapter after each change. Event handlers index into it by position.
     */
    private ArrayList<ContextActivityBean> data = new ArrayList<>();
    /**
     * Activity block taken from the launching intent. It is sent with every search and also
     * chooses the adapter flag.
     */
    private String sActivityBlock;
    /**
     * Praise button from the most recent tap. The praise result callbacks update whichever button
     * is stored here when they arrive.
     */
    RadioButton radioButton;
    /**
     * View-count label from the most recent video tap, written by mainTopicInfoResult.
     */
    TextView tv_activity_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so a second register for the same subscriber is skipped. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        presenter = new HomeSearchPresenter(this);
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        // initData reads sActivityBlock, so initView must already have stored it for the adapter
        // flag to reflect the block.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        userid = AppUtils.getUserId();
        sActivityBlock = getIntent().getStringExtra("sActivityBlock");

    }

    private void initData() {
        findViewById(R.id.tv_home_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRcl_home_search = findViewById(R.id.rcl_home_search);
        mSr_home_search = findViewById(R.id.sr_home_search);
        mTv_home_search_no_result = findViewById(R.id.tv_home_search_no_result);
        mEt_home_search = findViewById(R.id.et_home_search);
        // The list stays hidden until a page with results arrives. Only load-more is enabled,
        // because a new search starts from the keyboard action rather than from pull-to-refresh.
        mRcl_home_search.setVisibility(View.GONE);
        mSr_home_search.setEnableRefresh(false);
        mSr_home_search.setEnableLoadMore(true);
        mSr_home_search.setRefreshFooter(new ClassicsFooter(this));
        mRcl_home_search.setLayoutManager(new LinearLayoutManager(this));
        mActivityAdapter = new BbsListAdapter(this, true);
        //判断属于什么活动版块
        if ("LCOMMUNITY".equals(sActivityBlock) || "LIGHTFRE".equals(sActivityBlock)) {
            // The blocks LCOMMUNITY and LIGHTFRE use adapter flag "1". Every other value,
            // including a missing extra (null), uses "0".
            mActivityAdapter.setFlag("1");
        } else {
            mActivityAdapter.setFlag("0");
        }
        mRcl_home_search.setAdapter(mActivityAdapter);

        mActivityAdapter.setOnItemClickListener(itemClickListener);
        if (AppUtils.isLanAndJa()) {
            mEt_home_search.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEt_home_search.setTextColor(getResources().getColor(R.color.white));
        }
        mSr_home_search.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the keyword stored by the last search action, not whatever text
                // is currently in the field. If no keyword is stored yet, it only shows a prompt.
                if (StringUtil.isNotEmpty(mSearchStr)) {
                    // Asks DisplayStartCount for the start of the page after the last loaded one.
                    // For example, after one successful page currentPage is 1, so page 2 is
                    // requested.
                    int displayStartCount = DisplayStartCount.getDisplayStartCount(currentPage + 1, pageSize);
                    getActivityList(displayStartCount, mSearchStr);
                } else {
                    ToastUtils.normal("请输入搜索关键字");
                }
            }
        });
        mEt_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting currentPage to 0 makes getActivityList clear data, so a new
                    // keyword replaces the list rather than extending it.
                    mSearchStr = mEt_home_search.getText().toString().trim();
                    currentPage = 0;
                    if (StringUtil.isNotEmpty(mSearchStr)) {
                        getActivityList(currentPage, mSearchStr);
                    } else {
                        ToastUtils.normal("请输入搜索关键字");
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }
    /**
     * Parses a count shown as text and adds one, so "12" becomes 13. Integer.parseInt throws
     * NumberFormatException if the text is not a plain integer.
     */
    private int addOne(String one){
        return Integer.parseInt(one)+1;
    }

    /**
     * Counterpart of addOne used when a praise is removed, so "12" becomes 11. The same parsing
     * rule applies.
     */
    private int minusOne(String one){
        return Integer.parseInt(one)-1;
    }
    private BbsListAdapter.OnItemClickListener itemClickListener = new BbsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position, final RadioButton radioButton ,int posit) {
            // The post is looked up by posit, the third argument, not by position. A selected
            // button means the post is already praised, so the tap cancels the praise.
            int topicId = mActivityAdapter.getData().get(posit).getId();
            if (radioButton.isSelected()){
                topicPraiseCancel(""+topicId,radioButton);
            }else {
                topicPraise(""+topicId,radioButton);
            }
        }
        @Override
        public void onVideoClick(int videoId, final TextView videoViewsNum, int posit) {
            // Sends the view-count request. The label passed in is updated later by
            // mainTopicInfoResult.
            videoViewUpdate(videoId,videoViewsNum);
        }

        @Override
        public void onSocialFollow(int position, String focusUserid, ImageView app_follow_focus) {
            // Follow and unfollow differ only in the unFocus value. The reply reaches
            // followResult, which updates every listed post by that user.
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusUserid);
            requestBean.addParams("unFocus", false);//true-取消关注;false-添加关注;
            requestBean.addParams("userId", AppUtils.getUserId());
            presenter.focusOrCancel(requestBean, false);
        }

        @Override
        public void onSocialUnFollow(int position, String focusUserid, ImageView app_follow_focus) {
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusUserid);
            requestBean.addParams("unFocus", true);//true-取消关注;false-添加关注;
            requestBean.addParams("userId", AppUtils.getUserId());
            presenter.focusOrCancel(requestBean, false);

        }

    };

    private void topicPraiseCancel(String topicId ,RadioButton radioButton) {
        // The button is stored before the login check, so the field changes even when no request
        // is sent.
        this.radioButton =radioButton;
        // The request is sent only when AppUtils.isLogin returns true.
        if (AppUtils.isLogin(activity)){
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("topicId",topicId);
            presenter.topicPraiseCancel(requestBean,false);
        }
    }
    @Override
    public void topicPraiseCancelResult(BaseBean result) {
        // Updates the button stored by the latest tap and lowers its label by one, so 5 becomes 4.
        radioButton.setSelected(false);
        radioButton.setText(""+minusOne(radioButton.getText().toString()));
        LogUtils.error("贴子的点赞 取消点赞成功");
    }
    @Override
    public void topicPraiseCancelbError(String errorMsg) {

    }

    private void topicPraise(String topicId, RadioButton radioButton) {
        this.radioButton =radioButton;
        if (AppUtils.isLogin(activity)) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("topicId",topicId);
            presenter.topicPraiseCreate(requestBean,false);
        }
    }

    @Override
    public void topicPraiseResult(TopicPraiseBean topicPraiseBean) {
        radioButton.setSelected(true);
        // Selects the button and raises its label by one. A positive score in the reply is also
        // shown as points earned.
        radioButton.setText(""+addOne(radioButton.getText().toString()));
        LogUtils.error("贴子的点赞 点赞成功");
        if (topicPraiseBean.getScore()>0){
            //积分
            ToastUtils.custom("点赞成功 +"+topicPraiseBean.getScore()+"分");
        }
    }

    @Override
    public void topicPraiseError(String errorMsg) {
        ToastUtils.normal("点赞失败");
        LogUtils.error("贴子的点赞 点赞失败");
    }

    /**
     * 视频的浏览量
     * @param videoId
     */
    private void videoViewUpdate(int videoId ,TextView tv_activity_view) {
        this.tv_activity_view = tv_activity_view;
        //请求更新视频的浏览量
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("id", videoId);
        presenter.mainTopicInfo(requestBean,false);
    }

    @Override
    public void mainTopicInfoResult(TopInfoBean topInfoBean) {
        LogUtils.error("视频的浏览量 "+topInfoBean.getViewCount());
        // Shows the returned count in the label stored by the latest video tap.
        tv_activity_view.setText(""+topInfoBean.getViewCount());
    }
    @Override
    public void mainTopicInfoError(String errorMsg) {

    }

    /**
     * 按活动标题搜索
     * @param currpage
     * @param searchStr
     */
    private void getActivityList(int currpage, String searchStr) {
        // Only a request starting at 0 clears earlier results. Any other start value appends to
        // data when the reply arrives.
        if (currpage == 0) {
            data.clear();
        }
        requestBean.addParams("displayStart", currpage);
        requestBean.addParams("displayLength", pageSize);
        // userid is read once in initView, unlike the praise requests, which call
        // AppUtils.getUserId each time.
        requestBean.addParams("userId", userid);
        requestBean.addParams("titleSearch", searchStr);
        requestBean.addParams("activityBlock", sActivityBlock);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("clientId", "APP");
        // The reply arrives in loadDataSuccess or loadDataError.
        presenter.getNewActivityList(requestBean, true);
    }

    @Override
    public void loadDataSuccess(ClubListBean tData) {
        // Ends the footer's loading state on every reply, including replies to the first page.
        mSr_home_search.finishLoadMore();
        if (tData != null) {
            if (tData.getData() != null && tData.getData().size() > 0) {
                mTv_home_search_no_result.setVisibility(View.GONE);
                mRcl_home_search.setVisibility(View.VISIBLE);
                // Appends the page, rebinds the whole list and counts the page, so the next
                // load-more asks for the page after it.
                data.addAll(tData.getData());
                mActivityAdapter.bindData(data);
                currentPage++;
            } else {
                // An empty page after earlier pages keeps the list shown and leaves currentPage
                // unchanged. An empty first page shows the no-result text instead.
                if (data.size() > 0) {
                    mTv_home_search_no_result.setVisibility(View.GONE);
                    mRcl_home_search.setVisibility(View.VISIBLE);
                }else {
                    mTv_home_search_no_result.setVisibility(View.VISIBLE);
                    mRcl_home_search.setVisibility(View.GONE);
                }
            }
        } else {
            // A null reply shows the no-result text but leaves the list's visibility as it was.
            mTv_home_search_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Any failure hides the list, including pages that were already loaded.
        mTv_home_search_no_result.setVisibility(View.VISIBLE);
        mRcl_home_search.setVisibility(View.GONE);
        mSr_home_search.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Events.Commentaries obj) {
        // position indexes data directly, so it must match this list's order. Flags other than "3"
        // and "4" are ignored.
        int position = obj.getPosition();
        int commentNum = obj.getCommentNum();
        int likeNum = obj.getLikeNum();
        String flag = obj.getFlag();
        if ("3".equals(flag)) {//修改评论数
            data.get(position).setCommentCount(commentNum);
            mActivityAdapter.Update(position);
        } else if ("4".equals(flag)) {//修改点赞数
            data.get(position).setPraiseCount(likeNum);
            mActivityAdapter.Update(position);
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
    public void followResult(SocialFollowResultBean obj) {
        // Follow replies from this screen and from the EventBus message both go through
        // changeFollowStatu.
        changeFollowStatu(obj);
    }

    @Override
    public void followError(String errorMsg) {
        ToastUtil.showToast(activity, errorMsg);
    }

    @Subscribe
    public void onEventMainThread(SocialFollowResultBean obj) {
        changeFollowStatu(obj);

    }
    private void changeFollowStatu(SocialFollowResultBean obj)
    {
        if(null == obj)
            return;
        boolean noty = false;
        // Every post whose creator is the followed user gets the new focus code, since one user
        // can appear several times. The adapter is refreshed only when at least one post matched.
        for (ContextActivityBean activityBean : data) {
            String createUser = activityBean.getCreateUser();
            if (createUser.equals(obj.getFocusedUserId())) {
                activityBean.setFocusCode(obj.getFocusCode());
                noty = true;
            }
        }
        if (noty) {
            mActivityAdapter.bindData(data);
            mActivityAdapter.notifyDataChanged();
        }
    }
    @Subscribe
    public void onEventMainThread(EventBusMsg_SetTopicPraise obj) {
        changeTopicPraise(obj);

    }

    private void changeTopicPraise(EventBusMsg_SetTopicPraise obj) {
        if(null == obj)
            return;
        boolean noty = false;
        // Posts are matched by their id, compared as text with the event's topic id. A praised
        // post gets status "1" and an unpraised post gets "0".
        for (final ContextActivityBean activityBean : data) {
            String topicId = String.valueOf(activityBean.getId());
            if (topicId.equals(obj.getTopicId())) {
                // The stored radioButton comes from the latest praise tap, and it is set whenever
                // any post matches.
                if (radioButton != null)
                    radioButton.setSelected(obj.getChecked());
                if(obj.getChecked())
                {
                    activityBean.setIsTopicPraiseStatus("1");
                }
                else
                {
                    activityBean.setIsTopicPraiseStatus("0");
                }
                activityBean.setPraiseCount(obj.getPraiseNum());
                noty = true;
            }
        }
        if (noty) {
            mActivityAdapter.bindData(data);
            mActivityAdapter.notifyDataChanged();
        }
    }
}
