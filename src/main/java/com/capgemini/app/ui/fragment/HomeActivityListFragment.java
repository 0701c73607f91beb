/*
 * Shows a paged, pull-to-refresh list of community posts or activities for one board, picked by
 * the "index" argument from the hosting HomePageActivity's listCode, with an optional pager of
 * car-club cards above it. Requests go through HomeListFragmentPresenter, which answers through
 * the HomeListFragmentView callbacks here; those callbacks fill the shared bbsData list that
 * BbsListAdapter shows and switch the empty view. One requestBean is reused by the post, activity,
 * praise, view-count and follow requests. EventBus messages for comments, praise and follow status
 * patch bbsData in place. onCreate reads the arguments, and onActivityCreated then builds the
 * views once and loads the first page.
 */
package com.capgemini.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.EventBusMsg_SetTopicPraise;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.presenter.HomeListFragmentPresenter;
import com.capgemini.app.ui.activity.ClubActivity;
import com.capgemini.app.ui.activity.CornerTransform;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.NewWebViewActivity;
import com.capgemini.app.ui.adatper.BbsListAdapter;
import com.capgemini.app.ui.adatper.ViewPagerAdapter;
import com.capgemini.app.util.SingleUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.HomeListFragmentView;
import com.capgemini.app.widget.RecycleViewUtils;
import com.capgemini.app.widget.ScrollChangListener;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.ActivityEvent;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.personalCenter.Events;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.bellatra.lrapp.weight.JRecyclerview;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页列表
 */
public class HomeActivityListFragment extends Fragment implements HomeListFragmentView {

    private static final String TAG = "HomeListFragment";

    /**
     * Pull-to-refresh container around the list; each post or activity list callback, success or
     * error, calls finishRefresh and finishLoadMore on it.
     */
    private SmartRefreshLayout mSr_home_activity_list;

    /**
     * Static, so getoverMode and getmRcl_home_activity return the list of whichever instance last
     * ran initView, for callers that hold no fragment reference.
     */
    private static JRecyclerview mRcl_home_activity;

    private LinearLayout mLl_empty_view;

    private Context mContext;

    /**
     * Static and shared by every instance; set through setonScrollChangListener and called on each
     * scroll-state change of the list.
     */
    private static ScrollChangListener sOnScrollChangListener;

    private LinearLayoutManager layoutManager;

    /**
     * Board code read from listCode at index; it is re-read before each post request and decides
     * the adapter flag and whether the radio group and club pager show.
     */
    private String activityBlock;

    private BbsListAdapter mBbsAdapter;

    private HomePageActivity mHomePageActivity;

    /**
     * Created in initData and reused by every request method except listAvailableCarClub, each
     * adding its own keys, so it must exist before any load or click handler runs.
     */
    private RequestBean requestBean;

    private HomeListFragmentPresenter presenter;

    /**
     * Attached to the list so getScollYDistance can report how far it has scrolled when scroll
     * states are forwarded.
     */
    private RecycleViewUtils mRecycleViewUtils;

    /**
     * Last non-null host activity, recorded in getBbsTopicInfo and used for the follow error
     * toast.
     */
    Activity activity;

    private String titleSearch;

    private View mView;

    private LayoutInflater mInflater;

    private FrameLayout fl;

    private ViewPager viewPager;

    /**
     * Set only when listAvailableCarClubResult receives a non-empty list.
     */
    private List<CarClubBody> mClubList;

    /**
     * Pages for the club pager; showCube clears and refills this list in place and then notifies
     * pagerAdapter, which was built from it.
     */
    private List<View> views;

    private RadioGroup mRg;

    private RadioButton mRbPosts, mRbActivity;

    /**
     * Praise button of the last tapped post; the praise result callbacks read its text as the
     * current count and write the new count back to it.
     */
    RadioButton radioButton;

    /**
     * Default club card whose apply button opens a web view of the club list.
     */
    private View addView;

    private RelativeLayout mRlGyhTitle;

    private CornerTransform transformation;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Zero-based page number; while it is 0, the next result replaces bbsData instead of being
     * appended.
     */
    private int currentPage = 0;

    private String userId;

    private ArrayList<ContextActivityBean> data = new ArrayList<>();

    /**
     * Backing list of the adapter for both tabs; cleared on tab switch and when a page-0 result
     * arrives.
     */
    private ArrayList<ContextActivityBean> bbsData = new ArrayList<>();//发帖列表数据

    /**
     * Items asked for per page, sent as displayLength.
     */
    private int pageSize = 10;

    /**
     * Position of the last tapped post; the praise callbacks index bbsData with it.
     */
    int bbsIndex;

    /**
     * Picks which request refresh and load-more send: getMyActivity for "1", getBbsTopicInfo
     * otherwise.
     */
    private String butFlag = "0";//0帖子 1活动

    /**
     * Fragments need a public no-argument constructor for recreation; values arrive through the
     * argument bundle built by getInstance.
     */
    public HomeActivityListFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no bundle was set, so the fragment must be created
        // through getInstance.
        Bundle bundler = getArguments();
        index = bundler.getInt("index");
        listCode = bundler.getStringArrayList("listCode");
        publishComment = bundler.getInt("publishComment");
        titleSearch = bundler.getString("titleSearch");

        // EventBus throws when an object registers twice, hence the check; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userId = AppUtils.getUserId();
        mContext = getContext();

        // The cast requires the host to be a HomePageActivity; its listCode is read again on every
        // load.
        mHomePageActivity = (HomePageActivity) getActivity();
        presenter = new HomeListFragmentPresenter(this);
        // Rounds club card images by 1dp in showCube.
        transformation = new CornerTransform(ViewUtil.dp2px(getActivity(), 1));
        // Lets the presenter follow this fragment's lifecycle.
        getLifecycle().addObserver(presenter);

    }

    /**
     * Packs the four values into the bundle read back in onCreate; the listCode passed here is
     * later replaced by the host activity's list.
     */
    public static HomeActivityListFragment getInstance(String titleSearch, ArrayList<String> listCode, int publishComment, int index) {
        HomeActivityListFragment fragment = new HomeActivityListFragment();
        Bundle args = new Bundle();
        args.putString("titleSearch", titleSearch);
        args.putStringArrayList("listCode", listCode);
        args.putInt("publishComment", publishComment);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_activity_list, null);
        // Clearing mInflater marks the new view tree as not yet wired, so onActivityCreated calls
        // initView for it.
        mInflater = null;

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mInflater serves as the built flag: initView sets it and onCreateView clears it.
        if (mInflater == null) {
            initView();
        }


        // Loads page 0 of posts each time the host activity is created.
        initData(index);
    }


    /**
     * Looks up the views and wires refresh, load-more, the list adapter, scroll forwarding and the
     * two tab buttons; it needs mView from onCreateView and mContext and mHomePageActivity from
     * onCreate.
     */
    private void initView() {
        mInflater = LayoutInflater.from(getActivity());

        fl = mView.findViewById(R.id.fl);

        mRcl_home_activity = mView.findViewById(R.id.rcl_home_activity);
        mSr_home_activity_list = mView.findViewById(R.id.sr_home_activity_list);
        mLl_empty_view = mView.findViewById(R.id.ll_empty_view);
        viewPager = mView.findViewById(R.id.view_pager);

        mRg = mView.findViewById(R.id.rg_but);
        mRbPosts = mView.findViewById(R.id.rb_posts);
        mRbActivity = mView.findViewById(R.id.rb_activity);
        mRlGyhTitle = mView.findViewById(R.id.rl_gyh_bg);

        mSr_home_activity_list.setEnableRefresh(true);
        mSr_home_activity_list.setRefreshHeader(new ClassicsHeader(mContext));

        mSr_home_activity_list.setEnableLoadMore(true);
        mSr_home_activity_list.setRefreshFooter(new ClassicsFooter(mContext));
        mSr_home_activity_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // currentPage is raised first and DisplayStartCount is then given currentPage + 1;
                // the first load-more makes currentPage 1 and passes page 2 with pageSize 10.
                currentPage++;
                int displayStart = DisplayStartCount.getDisplayStartCount(currentPage + 1, pageSize);
                if ("1".equals(butFlag)) {
                    getMyActivity(displayStart);
                } else {
                    getBbsTopicInfo(displayStart);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting to 0 makes the result callback clear bbsData before adding the new
                // page; 0 is also sent as displayStart.
                currentPage = 0;
                if ("1".equals(butFlag)) {
                    getMyActivity(currentPage);
                } else {
                    getBbsTopicInfo(currentPage);
                }

            }
        });


        // Also read by the scroll listener for the first visible position.
        layoutManager = new LinearLayoutManager(mContext);



        views = new ArrayList<>();

        // Inflated with no parent; its apply button opens NewWebViewActivity with a club list page
        // and title.
        addView = mInflater.inflate(R.layout.main_activity_default_club, null);

        addView.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                intent.putExtra("url", "https://club.example/#/social-community/club-list");
                intent.putExtra("title", "地方俱乐部列表");
                AnimationUtil.openActivity(getActivity(), intent);
            }
        });


        // Attached to viewPager only in showCube, after views has been filled.
        pagerAdapter = new ViewPagerAdapter(views);

        mRcl_home_activity.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mHomePageActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        mRecycleViewUtils = new RecycleViewUtils().with(mRcl_home_activity, 0);
        // Built with the host activity, the publishComment argument and an empty string; setFlag
        // later switches its mode per board and tab.
        mBbsAdapter = new BbsListAdapter(mHomePageActivity, publishComment, "");
        mBbsAdapter.setOnItemClickListener(itemClickListener);
        mRcl_home_activity.setAdapter(mBbsAdapter);

        mRcl_home_activity.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The static listener is called without a null check, so setonScrollChangListener
                // must have been called before the user scrolls the list.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (mRecycleViewUtils != null) {
                    sOnScrollChangListener.onScrollChanged(mRecycleViewUtils.getScollYDistance(), firstVisibleItemPosition, newState);
                }
            }
        });


        // Switching tabs empties the list, resets the page counter and requests the first page.
        mRbPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbsData.clear();
                // Posts use adapter flag "1" and activities use "0", matching initData for
                // community boards.
                mBbsAdapter.setFlag("1");
                mBbsAdapter.notifyDataChanged();
                butFlag = "0";
                currentPage = 0;
                getBbsTopicInfo(currentPage);
            }
        });
        mRbActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbsData.clear();
                mBbsAdapter.notifyDataChanged();
                mBbsAdapter.setFlag("0");
                butFlag = "1";
                currentPage = 0;
                getMyActivity(currentPage);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads listCode from the host and re-derives activityBlock, returning early when the
        // host has no codes; index must be below the list size.
        HomePageActivity homePageActivity = (HomePageActivity) getActivity();
        List<String> list = homePageActivity.listCode;
        this.listCode = list;
        if (listCode == null || listCode.isEmpty()) {
            return;
        }
        activityBlock = listCode.get(index);

        // Redraws the adapter on every resume so changes made to bbsData while paused, such as by
        // EventBus handlers, become visible.
        if (bbsData != null && mBbsAdapter != null) {
            mBbsAdapter.notifyDataChanged();
        }

    }

    /**
     * Default used until onCreate reads the argument; passed to the adapter in initView.
     */
    private int publishComment = 1;

    public int index = 0;// 当前板块在 listCode 中的位置

    /**
     * Replaced by the host activity's list in initData, onResume and getBbsTopicInfo.
     */
    public List<String> listCode = new ArrayList<>();

    /**
     * Resets paging and sets up the header for the board at the given position, then requests page
     * 0 of posts; onActivityCreated passes the index argument.
     */
    public void initData(int index) {
        HomePageActivity homePageActivity = (HomePageActivity) getActivity();
        List<String> list = homePageActivity.listCode;
        this.listCode = list;
        if (listCode == null || listCode.isEmpty()) {
            return;
        }

        activityBlock = listCode.get(index);

        requestBean = new RequestBean();
        currentPage = 0;
        // Only data is cleared here; bbsData is replaced when the page-0 result arrives.
        data.clear();

        // For the three community boards, any follow record held by SingleUtil is copied onto each
        // loaded post whose creator is its focused user.
        if ("JCOMMUNITY".equals(activityBlock) || "LCOMMUNITY".equals(activityBlock) || "LIGHTFRE".equals(activityBlock)) {
            SocialFollowResultBean recordBean = SingleUtil.getInstance().getRecordBean();
            if (recordBean != null) {
                for (ContextActivityBean bean : bbsData) {
                    if (bean.getCreateUser().equals(recordBean.getFocusedUserId())) {
                        bean.setFocusCode(recordBean.getFocusCode());
                    }
                }
            }
            // LIGHTFRE hides the tabs and club header; the other two community boards show the
            // tabs and fetch clubs, whose result fills the pager.
            if ("LIGHTFRE".equals(activityBlock)) {
                mRg.setVisibility(View.GONE);
                setTitleIsShow(false);
            } else {

                listAvailableCarClub();
                mRg.setVisibility(View.VISIBLE);
                setTitleIsShow(true);
            }
            mBbsAdapter.setFlag("1");
        } else {
            setTitleIsShow(false);
            mRg.setVisibility(View.GONE);
            // Outside the community boards, codes containing LADYFIRST use adapter flag "1" and
            // all others "0".
            if (activityBlock.contains("LADYFIRST")) {
                mBbsAdapter.setFlag("1");
            } else {
                mBbsAdapter.setFlag("0");
            }
        }
        getBbsTopicInfo(currentPage);

    }

    /**
     * 帖子的点击 点赞监听
     */
    private BbsListAdapter.OnItemClickListener itemClickListener = new BbsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int id, RadioButton radioButton, int position) {
            bbsIndex = position;

            // The topic id comes from the adapter data at the tapped position; the praise
            // callbacks later update bbsData at that same position.
            int topicId = mBbsAdapter.getData().get(position).getId();

            // A selected button means the post is already praised, so the tap cancels the praise.
            if (radioButton.isSelected()) {
                topicPraiseCancel(topicId + "", radioButton);
            } else {
                topicPraise(topicId + "", radioButton);
            }
        }

        @Override
        public void onVideoClick(int id, TextView tv_activity_view, int position) {

            // Records a view for the video topic and shows the returned count in the given
            // TextView.
            videoViewUpdate(id, tv_activity_view);
        }


        @Override
        public void onSocialFollow(int position, String focusedUserId, ImageView img_status) {

            // Sends unFocus false to follow the user; the answer arrives in followResult or
            // followError.
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusedUserId);
            requestBean.addParams("unFocus", false);
            requestBean.addParams("userId", AppUtils.getUserId());
            presenter.focusOrCancel(requestBean, false);
        }

        @Override
        public void onSocialUnFollow(int position, String focusedUserId, ImageView img_status) {

            requestBean.addParams("appType", "APP02");
            requestBean.addParams("focusedUserId", focusedUserId);
            // Same request with unFocus true to stop following.
            requestBean.addParams("unFocus", true);
            requestBean.addParams("userId", AppUtils.getUserId());
            presenter.focusOrCancel(requestBean, false);
        }


    };


    /**
     * Parses the displayed count and adds one, e.g. "12" gives 13; non-numeric text throws
     * NumberFormatException.
     */
    private int addOne(String maxId) {
        int max = Integer.parseInt(maxId);
        return max + 1;
    }

    /**
     * Parses the displayed count and subtracts one, e.g. "12" gives 11.
     */
    private int minusOne(String maxId) {
        int max = Integer.parseInt(maxId);
        return max - 1;
    }

    /**
     * 取消点赞
     */
    private void topicPraiseCancel(String topicId, RadioButton radioButton) {
        // Kept for topicPraiseCancelResult; the request is sent only when AppUtils.isLogin passes.
        this.radioButton = radioButton;

        if (AppUtils.isLogin(mHomePageActivity)) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("topicId", topicId);
            presenter.topicPraiseCancel(requestBean, false);
        }
    }

    @Override
    public void topicPraiseCancelResult(BaseBean obj) {
        // The new count comes from the button text, not from the server, e.g. "7" becomes 6, and
        // is stored on the post at bbsIndex with status "0".
        int count = minusOne(radioButton.getText().toString());
        bbsData.get(bbsIndex).setPraiseCount(count);
        bbsData.get(bbsIndex).setIsTopicPraiseStatus("0");
        radioButton.setSelected(false);
        radioButton.setText(count + "");
        LogUtils.error("贴子的点赞 取消点赞成功");
    }

    @Override
    public void topicPraiseCancelbError(String errorMsg) {

    }

    /**
     * 点赞
     */
    private void topicPraise(String topicId, RadioButton radioButton) {
        // Kept for topicPraiseResult; the request is sent only when AppUtils.isLogin passes.
        this.radioButton = radioButton;

        if (AppUtils.isLogin(mHomePageActivity)) {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("topicId", topicId);
            presenter.topicPraiseCreate(requestBean, false);
        }
    }

    @Override
    public void topicPraiseResult(TopicPraiseBean obj) {
        // Button text "5" becomes 6, stored on the post at bbsIndex with status "1"; a positive
        // score from the server also shows a points toast.
        int maxId = addOne(radioButton.getText().toString());
        bbsData.get(bbsIndex).setPraiseCount(maxId);
        bbsData.get(bbsIndex).setIsTopicPraiseStatus("1");
        radioButton.setSelected(true);
        radioButton.setText(maxId + "");
        LogUtils.error("贴子的点赞 点赞成功");

        if (obj.getScore() > 0) {
            ToastUtils.custom("点赞成功 +" + obj.getScore() + "分");
        }
    }

    @Override
    public void topicPraiseError(String errorMsg) {
        ToastUtils.normal("点赞失败");
        LogUtils.error("贴子的点赞 点赞失败");
    }


    /**
     * 浏览量
     */
    private void videoViewUpdate(int id, TextView tv_activity_view) {
        // Kept so mainTopicInfoResult knows which TextView to update.
        this.tv_activity_view = tv_activity_view;
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("id", id);
        presenter.mainTopicInfo(requestBean, false);
    }

    TextView tv_activity_view;

    @Override
    public void mainTopicInfoResult(TopInfoBean obj) {
        LogUtils.error("视频的浏览量 " + obj.getViewCount());
        // Shows the server's view count on the TextView from the last video tap.
        tv_activity_view.setText(obj.getViewCount() + "");
    }

    @Override
    public void mainTopicInfoError(String errorMsg) {

    }

    /**
     * fl holds the club pager header.
     */
    public void setTitleIsShow(boolean isShow) {
        fl.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases any player held by NiceVideoPlayerManager each time this fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    /**
     * Replaces the listener for every instance, as the field is static.
     */
    public static void setonScrollChangListener(ScrollChangListener mOnScrollChangListener) {
        sOnScrollChangListener = mOnScrollChangListener;
    }

    /**
     * 得到滑动模式
     */
    public static int getoverMode() {
        // Reads from the static list, so initView must already have run in some instance.
        return mRcl_home_activity.getOverScrollMode();
    }

    public static JRecyclerview getmRcl_home_activity() {
        return mRcl_home_activity;
    }

    /**
     * 获取帖子列表
     */
    public void getBbsTopicInfo(int currpage) {
        // Returns early before initView has run or when the host has no list codes; activityBlock
        // is refreshed from listCode each call.
        if (mLl_empty_view == null)
            return;
        if (getActivity() != null) {
            activity = getActivity();
        }
        HomePageActivity homePageActivity = (HomePageActivity) getActivity();
        List<String> list = homePageActivity.listCode;
        this.listCode = list;
        if (listCode == null || listCode.isEmpty()) {
            return;
        }
        activityBlock = listCode.get(index);

        // Post query: paging via displayStart and displayLength, board via activityBlock, with
        // empty titleSearch and subjectTitle; the result arrives in loadDataSuccess or
        // loadDataError.
        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", currpage);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("activityBlock", activityBlock);
        requestBean.addParams("titleSearch", "");
        requestBean.addParams("subjectTitle", "");

        presenter.getNewActivityList(requestBean, false);
    }

    @Override
    public void loadDataSuccess(ClubListBean obj) {
        mSr_home_activity_list.finishLoadMore();
        mSr_home_activity_list.finishRefresh();
        // A missing body keeps any loaded items; the empty view shows only if nothing was loaded
        // yet.
        if (obj == null || obj.getData() == null) {
            if (bbsData.size() > 0) {
                return;
            }
            mLl_empty_view.setVisibility(View.VISIBLE);
            return;
        }

        // Page 0 replaces the list; later pages append, e.g. 10 loaded plus 10 new gives 20.
        if (currentPage == 0) {//刷新数据
            bbsData.clear();
        }

        if (!obj.getData().isEmpty()) {
            bbsData.addAll(obj.getData());
        }
        mBbsAdapter.bindData(bbsData);
        mBbsAdapter.notifyDataChanged();
        if (bbsData == null || bbsData.isEmpty()) {
            mLl_empty_view.setVisibility(View.VISIBLE);
        } else {
            mLl_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Stops the spinners and leaves bbsData unchanged.
        mSr_home_activity_list.finishLoadMore();
        mSr_home_activity_list.finishRefresh();
    }

    /**
     * Activity query filtered by topicType and topicStatus, paged like posts; the result arrives
     * in searchTopicByStatusResult.
     */
    private void getMyActivity(int curentPagea) {

        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("displayStart", curentPagea);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("topicType", "ACTIVITY02");
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("topicStatus", "TOPIC02");

        presenter.searchTopicByStatus(requestBean, false);
    }


    @Override
    public void searchTopicByStatusResult(ClubListBean obj) {

        mSr_home_activity_list.finishLoadMore();
        mSr_home_activity_list.finishRefresh();
        // A missing body keeps any loaded items; the empty view shows only if nothing was loaded
        // yet.
        if (obj == null || obj.getData() == null) {
            if (bbsData.size() > 0) {
                return;
            }
            mLl_empty_view.setVisibility(View.VISIBLE);
            return;
        }

        if (currentPage == 0) {//刷新数据
            bbsData.clear();
        }
        // An empty page keeps existing items; the empty view shows only when nothing is loaded,
        // and the adapter is rebound only when new items arrive.
        if (obj.getData() != null && obj.getData().size() <= 0) {//没有数据了

            if (bbsData.size() > 0) {
                return;
            }
            mLl_empty_view.setVisibility(View.VISIBLE);
        } else {
            mLl_empty_view.setVisibility(View.GONE);
            bbsData.addAll(obj.getData());
            mBbsAdapter.bindData(bbsData);
        }
    }

    @Override
    public void searchTopicByStatusError(String errorMsg) {
        // Stops the spinners and leaves bbsData unchanged.
        mSr_home_activity_list.finishLoadMore();
        mSr_home_activity_list.finishRefresh();

    }

    /**
     * 俱乐部列表
     */
    private void listAvailableCarClub() {
        // Uses its own RequestBean rather than the shared requestBean.
        RequestBean rb = new RequestBean();

        rb.addParams("userId", userId);
        rb.addParams("vin", "");
        rb.addParams("appType", "APP02");

        presenter.listAvailableCarClub(rb, false);

    }

    @Override
    public void listAvailableCarClubError(String errorMsg) {

    }

    @Override
    public void listAvailableCarClubResult(List<CarClubBody> clubList) {
        // A null or empty list leaves the pager and header as they were.
        if (clubList != null && clubList.size() != 0) {
            mClubList = clubList;
            Log.i("xxx", "true");

            setTitleIsShow(true);

            showCube(clubList);

        }
    }

    /**
     * Builds one card per club: a club with isFlag true shows its series name and, on tap, posts
     * an ActivityEvent with its code; any other shows the club name after the join text and opens
     * ClubActivity with the bean.
     */
    private void showCube(List<CarClubBody> clubList) {
        views.clear();


        for (CarClubBody obj : clubList) {


            View view = mInflater.inflate(R.layout.main_activity_item, null);

            ImageView iv_bg = view.findViewById(R.id.iv_bg);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_posts_num = view.findViewById(R.id.tv_posts_num);
            TextView tv_uss_num = view.findViewById(R.id.tv_uss_num);
            TextView tv_title_right = view.findViewById(R.id.tv_title_right);

            Glide.with(mContext).load(obj.getClubPicUrl()).transform(transformation).into(iv_bg);

            if (obj.isFlag()) {
                tv_title.setText(obj.getClubSeriesName());
                tv_title_right.setText(obj.getClubSeriesName());
            } else {
                tv_title.setText("加入" + obj.getClubName());
                tv_title_right.setText("加入" + obj.getClubName());
            }

            // Codes containing LADYFIRST use the right-hand title in black; all others use the
            // left title in white.
            if (obj.getClubCode() != null && obj.getClubCode().contains("LADYFIRST")) {
                tv_title_right.setTextColor(mContext.getColor(R.color.black));
                tv_title_right.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.black)));
                tv_title_right.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
            } else {
                if (obj.getClubCode() != null && obj.getClubCode().contains("LADYFIRST")) {
                    tv_title.setTextColor(mContext.getColor(R.color.black));
                    tv_title.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.black)));
                } else {
                    tv_title.setTextColor(mContext.getColor(R.color.white));
                    tv_title.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.white)));
                }

                tv_title_right.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
            }

            // Post and member counts are shown as plain numbers.
            tv_posts_num.setText(obj.getTopicCount() + "");
            tv_uss_num.setText(obj.getClubUserCount() + "");

            iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (obj.isFlag()) {
                        EventBus.getDefault().post(new ActivityEvent(obj.getClubCode()));
                    } else {
                        Intent intent = new Intent(getActivity(), ClubActivity.class);
                        intent.putExtra("clubBean", obj);
                        AnimationUtil.openActivity(getActivity(), intent);
                    }
                }
            });

            views.add(view);

        }

        // Sets an 8dp gap between cards and reattaches the adapter on each call.
        viewPager.setPageMargin(ViewUtil.dp2px(getActivity(), 8));
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Events.Commentaries commentaries) {
        int position = commentaries.getPosition();
        int commentNum = commentaries.getCommentNum();

        int likeNum = commentaries.getLikeNum();
        String type = commentaries.getFlag();
        if ("2".equals(type)) {
            bbsData.get(position).setCommentCount(commentNum);
        } else if ("4".equals(type)) {
            if (bbsData.get(position).getPraiseCount() > likeNum) {
                bbsData.get(position).setIsTopicPraiseStatus("0");
            } else {
                bbsData.get(position).setIsTopicPraiseStatus("1");
            }
            bbsData.get(position).setPraiseCount(likeNum);
        }


    }

    @Override
    public void followResult(SocialFollowResultBean obj) {
        changeFollowStatu(obj);

    }

    @Subscribe
    public void onEventMainThread(SocialFollowResultBean socialFollowResult) {
        changeEventFollowStatu(socialFollowResult);
    }


    /**
     * Sets focusCode on every post by the followed user and rebinds only if one matched; on the
     * community boards it then posts the result on EventBus, so subscribers including this
     * fragment receive it.
     */
    private void changeFollowStatu(SocialFollowResultBean obj) {
        if (obj == null) return;
        boolean ischanged = false;
        for (ContextActivityBean bean : bbsData) {
            if (bean.getCreateUser().equals(obj.getFocusedUserId())) {
                bean.setFocusCode(obj.getFocusCode());
                ischanged = true;
            }
        }
        if (ischanged) {
            mBbsAdapter.bindData(bbsData);
            mBbsAdapter.notifyDataChanged();

        }
        if ("JCOMMUNITY".equals(activityBlock) || "LCOMMUNITY".equals(activityBlock) || "LIGHTFRE".equals(activityBlock)) {
            EventBus.getDefault().post(obj);
        }
    }

    /**
     * Same update as changeFollowStatu but without posting again, so a received event does not
     * repost itself.
     */
    private void changeEventFollowStatu(SocialFollowResultBean obj) {
        if (obj == null) return;
        boolean ischanged = false;
        for (ContextActivityBean bean : bbsData) {
            if (bean.getCreateUser().equals(obj.getFocusedUserId())) {
                bean.setFocusCode(obj.getFocusCode());
                ischanged = true;
            }
        }
        if (ischanged) {
            mBbsAdapter.bindData(bbsData);
            mBbsAdapter.notifyDataChanged();

        }
    }

    @Override
    public void followError(String errorMsg) {
        // Uses the activity recorded in getBbsTopicInfo as context.
        ToastUtil.showToast(activity, errorMsg);
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_SetTopicPraise socialFollowResult) {
        changeTopicPraise(socialFollowResult);
    }

    /**
     * Matches posts by id text; each match gets the praise status and count from the message, and
     * the last tapped praise button, when one exists, gets the matching selected state.
     */
    private void changeTopicPraise(EventBusMsg_SetTopicPraise obj) {
        if (obj == null) return;
        boolean ischanged = false;
        for (ContextActivityBean bean : bbsData) {
            if (String.valueOf(bean.getId()).equals(obj.getTopicId())) {
                if (obj.getChecked()) {
                    if (radioButton != null) radioButton.setSelected(true);
                    bean.setIsTopicPraiseStatus("1");
                } else {
                    if (radioButton != null) radioButton.setSelected(false);
                    bean.setIsTopicPraiseStatus("0");
                }
                bean.setPraiseCount(obj.getPraiseNum());
                ischanged = true;
            }
        }
        if (ischanged) {
            mBbsAdapter.bindData(bbsData);
            mBbsAdapter.notifyDataChanged();

        }
    }
}
