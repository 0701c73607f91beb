/*
 * Shows one club, passed in the launching intent under "clubBean": its header, a paged list of
 * posts fetched through ClubPresenter, and a join action. The activity implements ClubView, so the
 * presenter answers each request by calling back one of the result or error methods here. Requests
 * are built in the shared requestBean field. getNewActivityList and validateJoinClub replace it
 * with a fresh RequestBean, while the praise, view-count and follow actions add their keys to
 * whichever instance is current. Loaded posts collect in bbsData, which is rebound to
 * BbsListAdapter after each page and updated in place when EventBus delivers praise or follow
 * changes.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.EventBusMsg_SetTopicPraise;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.presenter.ClubPresenter;
import com.capgemini.app.ui.adatper.BbsListAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.ClubView;
import com.capgemini.app.widget.RecycleViewUtils;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.utils.AnimationUtil;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: com.capgemini.app.ui.activity.ClubActivity.java
 * @Description:俱乐部
 */
public class ClubActivity extends BaseActivity implements ClubView {

    @BindView(R.id.tv_car_name)
    TextView tvCarName;

    @BindView(R.id.tv_apply)
    TextView tvApply;

    @BindView(R.id.tv_apply_lady)
    TextView tvApplyLady;

    @BindView(R.id.tv_car_name_lady)
    TextView tvCarNameLady;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.tv_posts_num)
    TextView tvPostsNum;

    @BindView(R.id.tv_uss_num)
    TextView tvUserNum;

    @BindView(R.id.rcl_home_activity)
    JRecyclerview mRcl_home_activity;

    @BindView(R.id.ll_empty_view)
    LinearLayout mLl_empty_view;

    @BindView(R.id.sr_home_activity_list)
    SmartRefreshLayout srHomeActivityList;

    @BindView(R.id.ll_lady_first)
    LinearLayout llLadyFirst;

    /**
     * Read once in initView and sent with the list and join-check requests; the praise, view-count
     * and follow requests fetch the user id again at call time.
     */
    private String userId;
    /**
     * Sent as displayLength, and also given to DisplayStartCount to derive the start offset of
     * later pages.
     */
    private int pageSize = 10;
    /**
     * Count of load-more pulls since the last refresh; onRefresh resets it to 0, and onLoadMore
     * increments it before computing the offset.
     */
    private int currentPage = 0;
    private BbsListAdapter mBbsAdapter;
    private RecycleViewUtils mRecycleViewUtils;
    /**
     * Every post received since the last refresh, in arrival order; it is cleared only in
     * onRefresh, and the empty view is shown only while it holds nothing.
     */
    private ArrayList<ContextActivityBean> bbsData = new ArrayList<>();
    ClubPresenter clubPresenter;
    CarClubBody carClub;
    /**
     * Parameter holder for the next presenter call; only getNewActivityList and validateJoinClub
     * create a new instance, so keys from an earlier request can still be present when the other
     * methods add theirs.
     */
    RequestBean requestBean;
    /**
     * Layout that fired the most recent pull, kept so setHideRefresh can stop its spinner once a
     * result or join error arrives; null until the first pull.
     */
    RefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        clubPresenter = new ClubPresenter(this);
        getLifecycle().addObserver(clubPresenter);
        // First page with displayStart 0; getNewActivityList reads carClub.getClubCode(), so
        // carClub must already be set here.
        getNewActivityList(currentPage);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club;
    }

    @Override
    public void initView() {
        userId = AppUtils.getUserId();
        carClub = (CarClubBody) getIntent().getSerializableExtra("clubBean");
        // Example: with a club code containing "LADYFIRST" and isLanAndJa() true, llLadyFirst
        // shows the club name in tvCarNameLady; the same code with isLanAndJa() false takes the
        // else branch, and the colour block below turns the visible name and apply button black.
        if (AppUtils.isLanAndJa() && carClub.getClubCode() != null && carClub.getClubCode().contains("LADYFIRST")) {
            llLadyFirst.setVisibility(View.VISIBLE);
            tvCarName.setVisibility(View.GONE);
            tvApply.setVisibility(View.GONE);
            tvCarNameLady.setText(carClub.getClubName());
        } else {
            llLadyFirst.setVisibility(View.GONE);
            tvCarName.setVisibility(View.VISIBLE);
            tvApply.setVisibility(View.VISIBLE);
        }
        if (carClub != null) {
            title.setText(carClub.getClubName());
            tvCarName.setText(carClub.getClubName());
            // Glide loads the club's first picture URL into the header background.
            Glide.with(activity).load(carClub.getClubPicUrl1()).into(ivBg);

            // 当俱乐部代号为Lady First时候，文字变成黑色
            if (carClub.getClubCode() != null && carClub.getClubCode().contains("LADYFIRST")) {
                tvCarName.setTextColor(getColor(R.color.black));
                tvApply.setTextColor(getColor(R.color.black));
                // The apply button's background tint follows the same colour as its text.
                tvApply.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.black)));
            } else {
                // 其他俱乐部，文字都是白色
                tvCarName.setTextColor(getColor(R.color.white));
                tvApply.setTextColor(getColor(R.color.white));
                tvApply.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRcl_home_activity.setLayoutManager(mLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        mRecycleViewUtils = new RecycleViewUtils().with(mRcl_home_activity, 0);
        // The adapter receives the club id, name, code and description; carClub is dereferenced
        // here without a check, so the "clubBean" extra is required.
        mBbsAdapter = new BbsListAdapter(activity, 0, carClub.getId(), carClub.getClubName(), carClub.getClubCode(), carClub.getClubDesc());
        mRcl_home_activity.setAdapter(mBbsAdapter);
        mBbsAdapter.setOnItemClickListener(itemClickListener);
        mBbsAdapter.setFlag("1");
    }

    /**
     * Praise button of the most recently tapped post, kept so the praise result callbacks and
     * EventBus praise events know which button to update.
     */
    RadioButton radioButton;

    /**
     * Enables pull-to-refresh and load-more with the classic header and footer; each handler
     * stores its layout in refresh before requesting so the result can close it.
     */
    private void initData() {
        srHomeActivityList.setEnableRefresh(true);
        srHomeActivityList.setRefreshHeader(new ClassicsHeader(activity));
        srHomeActivityList.setEnableLoadMore(true);
        srHomeActivityList.setRefreshFooter(new ClassicsFooter(activity));
        srHomeActivityList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh = refreshLayout;
                currentPage++;
                // Example: on the first load-more currentPage becomes 1, so DisplayStartCount
                // receives page 2 and pageSize 10, and its result is sent as displayStart.
                int mStartCount = DisplayStartCount.getDisplayStartCount(currentPage + 1, pageSize);
                getNewActivityList(mStartCount);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh = refreshLayout;
                currentPage = 0;
                // Clearing before the request makes the reply replace the list rather than extend
                // it, and an empty reply then shows the empty view.
                bbsData.clear();
                getNewActivityList(currentPage);
            }
        });
    }

    /**
     * Back closes the screen; the apply text and the header image both start the join check, but
     * only when AppUtils.isLogin reports a signed-in user.
     */
    @OnClick({R.id.back, R.id.tv_apply, R.id.iv_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_apply:
            case R.id.iv_bg:
                if (AppUtils.isLogin(activity, "")) {
                    validateJoinClub();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Parses the praise count shown on a button; text that is not an integer throws
     * NumberFormatException. Example: "12" gives 13.
     */
    private int addOne(String str) {
        int i = Integer.parseInt(str);
        return i + 1;
    }

    /**
     * Example: "12" gives 11; no lower bound is applied, so "0" gives -1.
     */
    private int minusOne(String str) {
        int i = Integer.parseInt(str);
        return i - 1;
    }

    // 贴子的点赞 取消点赞
    private void topicPraiseCancel(String id, RadioButton radioButton) {
        // Stored before the login check so topicPraiseCancelResult updates this button when the
        // presenter answers.
        this.radioButton = radioButton;
        boolean bl = AppUtils.isLogin(activity);
        if (bl) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("topicId", id);
            clubPresenter.topicPraiseCancel(requestBean, false);
        }
    }

    @Override
    public void topicPraiseCancelResult(BaseBean bean) {
        // Runs once the cancel succeeds: the button is unselected and its count lowered by one,
        // e.g. "5" becomes "4".
        radioButton.setSelected(false);
        radioButton.setText("" + minusOne(radioButton.getText().toString()));
        LogUtils.error("贴子的点赞 取消点赞成功");
    }

    @Override
    public void topicPraiseCancelbError(String errorMsg) {

    }

    // 点赞
    private void topicPraise(String id, RadioButton radioButton) {
        this.radioButton = radioButton;
        boolean bl = AppUtils.isLogin(activity);
        if (bl) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("topicId", id);
            clubPresenter.topicPraiseCreate(requestBean, false);
        }
    }

    @Override
    public void topicPraiseResult(TopicPraiseBean bean) {
        // Marks the button praised and raises its count by one, e.g. "4" becomes "5".
        radioButton.setSelected(true);
        radioButton.setText("" + addOne(radioButton.getText().toString()));
        LogUtils.error("贴子的点赞 点赞成功");

        // 点赞成功并弹出积分成功提示
        if(bean.getScore()>0)
        {
            // Only a positive score from the reply produces the points toast; zero or less shows
            // nothing.
            ToastUtils.custom("点赞成功 +"+bean.getScore()+"分");
        }
    }

    @Override
    public void topicPraiseError(String errorMsg) {
        // The button keeps its state and count, so the user can tap again.
        ToastUtils.normal("点赞失败");
        LogUtils.error("贴子的点赞 点赞失败");
    }

    /**
     * View-count label of the most recently tapped video, updated by mainTopicInfoResult.
     */
    TextView tv_activity_view;

    // 视频的浏览量
    private void videoViewUpdate(int id, TextView tv_activity_view) {
        this.tv_activity_view = tv_activity_view;
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("id", id);
        // Asks for the topic info of the video id; the view count in the reply replaces the label
        // text.
        clubPresenter.mainTopicInfo(requestBean, false);
    }

    @Override
    public void mainTopicInfoResult(TopInfoBean bean) {
        LogUtils.error("视频的浏览量 " + bean.getViewCount());
        tv_activity_view.setText("" + bean.getViewCount());
    }

    @Override
    public void mainTopicInfoError(String errorMsg) {

    }

    // 校验是否可以加入俱乐部
    private void validateJoinClub() {
        // A fresh RequestBean, so only userId and clubId are sent for the join check.
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("clubId", carClub.getId());
        clubPresenter.getValidateJoinClub(requestBean, true);
    }

    // 获取俱乐部活动列表
    private void getNewActivityList(int mStartCount) {
        // A fresh RequestBean per page: displayStart is the offset, displayLength the page size,
        // activityBlock the club code, and both search fields are sent empty.
        requestBean = new RequestBean();
        requestBean.addParams("userId", userId);
        requestBean.addParams("displayStart", mStartCount);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("activityBlock", carClub.getClubCode());
        requestBean.addParams("titleSearch", "");
        requestBean.addParams("subjectTitle", "");
        clubPresenter.getNewActivityList(requestBean, true);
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
    public void loadDataSuccess(String tData) {
        // Opens the application page, passing the club's id, name, code and description.
        Intent intent = new Intent(activity, ApplyWebActivity.class);
        intent.putExtra("clubId", carClub.getId());
        intent.putExtra("clubName", carClub.getClubName());
        intent.putExtra("clubCode", carClub.getClubCode());
        intent.putExtra("clubDesc", carClub.getClubDesc());
        AnimationUtil.openActivity(activity, intent);
    }

    @Override
    public void loadDataError(String errorMsg) {

    }

    @Override
    public void joinClubError(String errorMsg, int errCode) {
        // Shows the server message with two buttons. Confirm with errCode -1 opens profile editing
        // ("去设置"); any other code opens car binding ("去绑定"), adding isLight=1 when the club code
        // contains "LIGHTFRE". Either button dismisses the dialog.
        CommomDialog commomDialog = new CommomDialog(activity, R.style.dialog, errorMsg, null, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if(errCode==-1)
                    {
                        // 跳转个人信息页面
                        AnimationUtil.openActivity(activity, EditMyInfoActivity.class);
                    } else {
                        // 绑定车辆
                        Intent intent = new Intent(activity, BindCarActivity.class);

                        if(carClub.getClubCode() != null && carClub.getClubCode().contains("LIGHTFRE")){
                            intent.putExtra("isLight", 1);
                        }

                        AnimationUtil.openActivity(activity, intent);
                    }
                }
                dialog.dismiss();
            }
        })
                .setPositiveButton(errCode==-1?"去设置":"去绑定")
                .setNegativeButton("暂时不用");
        commomDialog.show();
        // Also stops any refresh or load-more spinner still running.
        setHideRefresh();
    }

    /**
     * Ends both load-more and refresh on the stored layout; skipped while refresh is null, as for
     * the page requested from onCreate.
     */
    private void setHideRefresh() {
        if (refresh != null) {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    }

    /**
     * A non-empty page is appended to bbsData and the whole list is rebound. A null or empty page
     * shows the empty view only when nothing is loaded yet. Example: 10 posts followed by an empty
     * second page leave the 10 posts shown and the empty view hidden.
     */
    @Override
    public void getActivityListResult(ClubListBean tData) {
        setHideRefresh();
        if (tData != null) {
            if (tData.getData() == null || tData.getData().size() <= 0) {
                if (bbsData.size() <= 0) {
                    mLl_empty_view.setVisibility(View.VISIBLE);
                }
            } else {
                mLl_empty_view.setVisibility(View.GONE);
                bbsData.addAll(tData.getData());
                mBbsAdapter.bindData(bbsData);
            }
        } else {
            if (bbsData.size() <= 0) {
                mLl_empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void followResult(SocialFollowResultBean obj) {
        // Follow changes from the presenter and from EventBus both go through changeFollowStatu.
        changeFollowStatu(obj);
    }

    @Override
    public void followError(String errorMsg) {
        ToastUtil.showToast(activity, errorMsg);
    }

    /**
     * EventBus selects this subscriber by parameter type; with the default thread mode it runs on
     * the posting thread.
     */
    @Subscribe
    public void onEventMainThread(SocialFollowResultBean obj) {
        changeFollowStatu(obj);
    }

    /**
     * Copies the new focusCode to every loaded post by the followed user and rebinds only if at
     * least one post matched; equals is called on getCreateUser, so every post needs a non-null
     * creator.
     */
    private void changeFollowStatu(SocialFollowResultBean obj) {
        if (obj == null) {
            return;
        }
        boolean needRef = false;
        for (ContextActivityBean bean : bbsData) {
            if (bean.getCreateUser().equals(obj.getFocusedUserId())) {
                bean.setFocusCode(obj.getFocusCode());
                needRef = true;
            }
        }
        if (needRef) {
            mBbsAdapter.bindData(bbsData);
            mBbsAdapter.notifyDataChanged();
        }
    }

    /**
     * Adapter callbacks: praise toggles on the button's selected state, video taps refresh the
     * view count, and follow and unfollow both call focusOrCancel, differing only in unFocus.
     */
    private BbsListAdapter.OnItemClickListener itemClickListener = new BbsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int id, RadioButton isPraiseStatus, int position) {
            // The post id is taken from the adapter's data at the position, not from the id
            // argument.
            int subId = mBbsAdapter.getData().get(position).getId();
            // Selected means already praised, so the tap cancels; otherwise it praises.
            if (isPraiseStatus.isSelected()) {
                // 取消点赞
                topicPraiseCancel(subId + "", isPraiseStatus);
            } else {
                // 点赞
                topicPraise(subId + "", isPraiseStatus);
            }
        }

        @Override
        public void onVideoClick(int id, TextView tv_activity_view, int position) {
            videoViewUpdate(id, tv_activity_view);
        }

        @Override
        public void onSocialFollow(int position, String focusedUserId, ImageView ivSocialFollow) {
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusedUserId);
            requestBean.addParams("unFocus", false);
            requestBean.addParams("userId", AppUtils.getUserId());
            clubPresenter.focusOrCancel(requestBean, false);
        }

        @Override
        public void onSocialUnFollow(int position, String focusedUserId, ImageView ivSocialFollow) {
            // cancel follow
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusedUserId);
            requestBean.addParams("unFocus", true);
            requestBean.addParams("userId", AppUtils.getUserId());
            clubPresenter.focusOrCancel(requestBean, false);
        }
    };

    @Subscribe
    public void onEventMainThread(EventBusMsg_SetTopicPraise obj) {
        changeTopicPraise(obj);
    }

    /**
     * For each loaded post whose id, as a string, equals topicId, sets its praise status to "1" or
     * "0" and its praise count, and selects or unselects the last tapped button when one exists;
     * the list is rebound only if a post matched.
     */
    private void changeTopicPraise(EventBusMsg_SetTopicPraise obj) {
        if (obj == null) {
            return;
        }
        boolean needRef = false;
        for (ContextActivityBean bean : bbsData) {
            if ((bean.getId() + "").equals(obj.getTopicId())) {
                if (obj.getChecked()) {
                    if (radioButton != null) {
                        radioButton.setSelected(true);
                    }
                    bean.setIsTopicPraiseStatus("1");
                } else {
                    if (radioButton != null) {
                        radioButton.setSelected(false);
                    }
                    bean.setIsTopicPraiseStatus("0");
                }
                bean.setPraiseCount(obj.getPraiseNum());
                needRef = true;
            }
        }
        if (needRef) {
            mBbsAdapter.bindData(bbsData);
            mBbsAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
