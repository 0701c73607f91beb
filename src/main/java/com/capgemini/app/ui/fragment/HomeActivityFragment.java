/*
 * Loops a bundled video at the top of the home screen, builds a row of tabs from a club menu
 * fetched through the presenter, and pages one list per tab in a ViewPager below.
 * onActivityCreated creates the presenter, reads the stored tab code, registers with EventBus and
 * calls initData, which starts the video and requests the menu. loadDataSuccess fills the parallel
 * collections tabArrayList, listData and permissions, plus the activityBlock map, and hands them
 * to initQmuiTab, which rebuilds the tabs and the adapter. Scroll callbacks from the list fragment
 * slide the tab row, banner and pager up to a sticky offset. EventBus events either reselect a tab
 * or refetch the menu after a club application.
 */
package com.capgemini.app.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.ClubInfoBean;
import com.capgemini.app.bean.TitleListBean;
import com.capgemini.app.presenter.HomeFragmentPresenter;
import com.capgemini.app.ui.activity.BindCarActivity;
import com.capgemini.app.ui.activity.EvhcMainActivity;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.SearchActivity;
import com.capgemini.app.ui.activity.TopicAddActivity;
import com.capgemini.app.ui.activity.TopicVideoRecordActivity;
import com.capgemini.app.ui.activity.VehicleBookingActivity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.capgemini.app.ui.adatper.HomeActivityPagerAdapter2;
import com.capgemini.app.util.ScreenUtil;
import com.capgemini.app.util.UrlUtil;
import com.capgemini.app.view.HomeFragmentView;
import com.capgemini.app.widget.ScrollChangListener;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.ImgGyhDialog;
import com.bellatra.lrapp.homeActivity.bean.ActivityEvent;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PixelUtil;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.weight.CustomVideoView;
import com.bellatra.lrapp.weight.JQMUITabSegment;
import com.bellatra.lrapp.weight.JRecyclerview;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements HomeFragmentView so the presenter can deliver the menu through loadDataSuccess or
 * loadDataError and the club details through getClubInfoResult.
 */
public class HomeActivityFragment extends Fragment implements HomeFragmentView {
    @BindView(R.id.vp_home_activity)
    ViewPager mVp_home_activity;
    @BindView(R.id.iv_home_activity_head)
    ImageView mIv_home_head;
    @BindView(R.id.sr_home_activity)
    SmartRefreshLayout mSr_home_activity;
    @BindView(R.id.ll_no_data)
    LinearLayout mLl_no_data;
    @BindView(R.id.rl_home_activity_float)
    RelativeLayout mRl_home_activity_float;
    @BindView(R.id.tab_segment)
    JQMUITabSegment mTabSegment;
    @BindView(R.id.iv_fabu)
    ImageView mIvFabu;
    @BindView(R.id.rl_activity_head_banner)
    RelativeLayout mRl_activity_head_banner;
    @BindView(R.id.ivSocial_v)
    ImageView ivSocial_v;
    private Context mContext;
    private View mView;
    private ArrayList<JQMUITabSegment.Tab> tabArrayList = new ArrayList<>();
    /**
     * Maps each menu entry's dicName to its dicCode; refilled on every successful load, so the
     * search click can look up a code by text.
     */
    private HashMap<String, String> activityBlock = new HashMap<>();
    private boolean isCreate = false;
    /**
     * Latest vertical scroll offset reported by the list fragment; startMoveView animates views to
     * its negative, and the sticky logic may clamp it to the 81dp distance.
     */
    private int y = 0;

    @BindView(R.id.video)
    CustomVideoView video_activity;

    @BindView(R.id.flag)
    View flag;

    /**
     * True when the list's recycler last reported y above 0; used to skip re-animating when the
     * header is already fully shifted.
     */
    private boolean isUp = false;
    /**
     * Tab index and horizontal tab scroll saved before a menu refetch, so the rebuilt tab row
     * reopens at the same place when no code match is found.
     */
    private int selectedIndex;
    private float tabX;

    Unbinder unbinder;

    @BindView(R.id.rel_pic)
    RelativeLayout relPic;

    /**
     * Code of the tab to select after the next menu load; it is persisted under the same key and
     * reset to LIGHTFRE after each successful load, so a code set by an event takes effect only
     * once.
     */
    String dicCode = "LIGHTFRE";
    CommomDialog commomDialog;
    HomeActivityPagerAdapter2 homeActivityAdapter;
    /**
     * Tab codes in tab order; an index here is the same index in tabArrayList, permissions and the
     * ViewPager pages.
     */
    ArrayList<String> listData;
    HomeFragmentPresenter presenter;
    RequestBean requestBean;

    /**
     * Per-tab publish-comment value, parallel to listData; entries without a permission object get
     * 1.
     */
    private List<Integer> permissions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_activity, null);
        mContext = getContext();
        isCreate = true;
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new HomeFragmentPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
        requestBean = new RequestBean();
        // Falls back to LIGHTFRE when nothing was stored yet.
        dicCode = (String)SPUtils.get(getActivity(),"dicCode","LIGHTFRE");
        // Paired with unregister in onDestroy; registration comes before the first load so events
        // can arrive during it.
        EventBus.getDefault().register(this);
        // Listeners are set up first so the no-data retry and refresh hooks exist before initData
        // can fail.
        initViewConfig();
        initData(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and starting again in onStart keeps playback tied to the fragment being
        // visible.
        if (video_activity != null) {
            video_activity.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (video_activity != null) {
            video_activity.start();
        }
    }

    private void initViewConfig() {
        ViewGroup.LayoutParams layoutParams = mVp_home_activity.getLayoutParams();
        // Pager height is the screen height minus 125dp minus the status bar; for example a 2000px
        // screen at density 3 with a 75px status bar gives 2000 - 375 - 75 = 1550px.
        layoutParams.height = ScreenUtil.getScreenHeight(mContext) - ScreenUtil.dip2px(mContext, 125) - ScreenUtil.getStatusBarHeight(mContext);
        mVp_home_activity.setLayoutParams(layoutParams);
        // Returning true consumes touches that reach the refresh layout itself, so its own drag
        // handling does not act on them.
        mSr_home_activity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Tapping the no-data view retries the whole load.
        mLl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(null);
            }
        });
        // Pull-to-refresh and load-more are switched off, so the refresh listener below only runs
        // if they are enabled again.
        mSr_home_activity.setEnableRefresh(false);
        mSr_home_activity.setEnableLoadMore(false);
        mSr_home_activity.setRefreshHeader(new ClassicsHeader(mContext));
        mSr_home_activity.setRefreshFooter(new ClassicsFooter(mContext));
        // Ending the refresh is done in loadDataSuccess or loadDataError through
        // mSr_home_activity, not through the layout passed in here.
        mSr_home_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(refreshLayout);
            }
        });
    }

    private void initData(RefreshLayout refreshlayout) {
        video_activity.setVisibility(View.VISIBLE);
        String getPath;
        // Chooses one of two raw videos by AppUtils.isLanAndJa and addresses it as an
        // android.resource URI built from the package name and the resource id.
        if (AppUtils.isLanAndJa()){
            getPath = "android.resource://" + mContext.getPackageName() + "/" + R.raw.lr_video;
        }else {
            getPath  = "android.resource://" + mContext.getPackageName() + "/" + R.raw.ja_handbrake;
        }
        video_activity.setVideoURI(Uri.parse(getPath));
        video_activity.start();
        // Restarting on completion makes the video loop endlessly.
        video_activity.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video_activity.start();
            }
        });

        // Tab selection and scroll are captured before the request so initQmuiTab can restore them
        // once the new menu arrives.
        selectedIndex = mTabSegment.getSelectedIndex();
        tabX = mTabSegment.getScrollX();
        getActivityTitle();
        mIvFabu.setVisibility(View.VISIBLE);
        relPic.setVisibility(View.GONE);
    }

    /**
     * Does nothing while detached; only a new-login user gets the avatar and the badge toggled,
     * and other users keep whatever is shown.
     */
    public void updateHead() {
        if (getActivity() == null) {
            return;
        }
        if (AppUtils.isNewLogin()) {
            Glide.with(this).load(AppUtils.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(mIv_home_head);
            if (AppUtils.getisShowV()) {
                ivSocial_v.setVisibility(View.VISIBLE);
            } else {
                ivSocial_v.setVisibility(View.GONE);
            }
        }
    }

    public void setFlag(boolean isChecked) {
        flag.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取标题
     */
    private void getActivityTitle() {
        // The result comes back asynchronously through loadDataSuccess or loadDataError.
        requestBean.addParams("userId",AppUtils.getUserId());
        requestBean.addParams("appType","APP02");
        requestBean.addParams("crVersion","crUserAnonym");
        presenter.queryClubMenu(requestBean,false);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void disimissProgress() {

    }

    @Override
    public void loadDataSuccess(TitleListBean tData) {
        mSr_home_activity.finishRefresh();
        // A null or empty menu leaves the current tabs, pages and no-data view untouched.
        if (tData != null && tData.getData() != null && tData.getData().size() > 0) {
            tabArrayList.clear();
            permissions.clear();
            listData = new ArrayList<>();
            // Starts from the saved index and switches to the entry whose code equals dicCode;
            // with codes A, LIGHTFRE, B and dicCode B, selectindex becomes 2, and with no match
            // the saved index stays.
            int selectindex = selectedIndex;
            for (int i = 0; i < tData.getData().size(); i++) {
                TitleListBean.DataBean bean = tData.getData().get(i);
                // Tab text is the menu name inserted into the homepage_title format string, so it
                // can differ from the activityBlock key.
                String str = String.format(getResources().getString(R.string.homepage_title), bean.getDicName());
                tabArrayList.add(new JQMUITabSegment.Tab(str));
                activityBlock.put(bean.getDicName(), bean.getDicCode());
                listData.add(bean.getDicCode());
                if (bean.getDicCode().equals(dicCode)){
                    selectindex = i;
                }
                // Keeps permissions the same length as listData by adding 1 when an entry carries
                // no permission object.
                if (bean.getPermission()!=null){
                    permissions.add(bean.getPermission().getPublishComment());
                }else {
                    permissions.add(1);
                }
            }
            // Resetting and persisting the default means the next load selects by saved index
            // unless an event sets dicCode again.
            dicCode = "LIGHTFRE";
            SPUtils.put(getActivity(),"dicCode",dicCode);
            mLl_no_data.setVisibility(View.GONE);
            initQmuiTab(selectindex,tabX);
        }
    }

    @Override
    public void loadDataError(String errors) {
        mSr_home_activity.finishRefresh();
        ToastUtils.normal("暂无数据");
        mLl_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the tab row from tabArrayList, restores its scroll from selectX, installs a fresh
     * adapter, selects selectindex, then hooks the list scroll callbacks that drive the sticky
     * header.
     */
    private void initQmuiTab(int selectindex,float selectX) {
        int normalColor = ContextCompat.getColor(getActivity(), R.color.white);
        int selectedColor = ContextCompat.getColor(getActivity(), R.color.white);
        // Clearing first keeps tabs from piling up across reloads.
        mTabSegment.reset();
        for (int i = 0; i < tabArrayList.size(); i++) {
            mTabSegment.addTab(tabArrayList.get(i));
        }
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectedColor);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setupWithViewPager(mVp_home_activity, false);
        mTabSegment.setMode(0);
        mTabSegment.setTabTextSize(15);
        mTabSegment.setItemSpaceInScrollMode(ScreenUtil.dip2px(mContext, 10));
        mTabSegment.setScrollX((int) selectX);
        // The adapter must be in place before setSelectChange so the selected index has a page.
        initList(tabArrayList.size(), selectindex);
        mTabSegment.setSelectChange(selectindex);

        // Listeners are set through static members of HomeActivityListFragment, so they replace
        // the previous hook on each rebuild.
        HomeActivityListFragment.getmRcl_home_activity().setScrollViewListener(new JRecyclerview.ScrollViewListener(){
            @Override
            public void onScrollChanged(JRecyclerview scrollView, int x, int y, int oldx, int oldy) {
                if (y > 0) {
                    isUp = true;
                } else {
                    isUp = false;
                }
            }
        });

        HomeActivityListFragment.setonScrollChangListener(new ScrollChangListener() {
            @Override
            public void onScrollChanged(int _y, int firstVisibleItem, int state) {
                y = _y;
                // Any scroll beyond 5 hides the floating shortcut menu.
                if (_y > 5) {
                    clickToScaleGone();
                }
                int search = ScreenUtil.dip2px(mContext, 81);//tab距离顶部的距离

                float TranslationY = Math.abs(mTabSegment.getTranslationY());

                // Header movement happens only for state 0; other states leave the translation as
                // it is.
                if (state == 0) {
                    // Below the sticky distance the three views follow the scroll, unless the list
                    // is scrolled and the header already sits at the full offset.
                    if (y < search) {//小于吸顶的距离
                        if (isUp && TranslationY >= search) {
                            return;
                        }
                        startMoveView(mTabSegment);
                        startMoveView(mRl_activity_head_banner);
                        startMoveView(mVp_home_activity);

                    } else { //大于吸顶的距离
                        // Past the sticky distance, y is clamped so the animation stops at the
                        // offset; with search 243px, y 300 and current translation 100, y becomes
                        // 243 and the views animate to -243.
                        if (TranslationY < search) {
                            y = search;
                            startMoveView(mTabSegment);
                            startMoveView(mRl_activity_head_banner);
                            startMoveView(mVp_home_activity);
                        } else {
                            // Already at the offset, the views are pinned directly without
                            // animating.
                            mTabSegment.setTranslationY(-search);
                            mVp_home_activity.setTranslationY(-search);
                            mRl_activity_head_banner.setTranslationY(-search);
                        }
                    }
                }
            }
        });
    }


    /**
     * Reads the field y at call time, so callers set y before calling; each call animates
     * translationY to -y over 500ms from wherever the view currently is.
     */
    private void startMoveView(View view) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", -y);
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /**
     * Publishes listData to the host HomePageActivity through listCode and builds a new adapter
     * from listData and permissions on every load.
     */
    private void initList(int size, int selectindex) {
        ((HomePageActivity) getActivity()).listCode = listData;
        homeActivityAdapter = new HomeActivityPagerAdapter2(getFragmentManager(),listData,permissions);
        mVp_home_activity.setAdapter(homeActivityAdapter);
        homeActivityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume; an empty avatar URL falls back to the bundled
        // default image, and logged-out users always see the default.
        if (AppUtils.isNewLogin()) {
            if (!TextUtils.isEmpty(AppUtils.getAvatar())) {
                Glide.with(this).load(AppUtils.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(mIv_home_head);
            } else {
                Glide.with(this).load(R.mipmap.avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(mIv_home_head);
            }
            if (AppUtils.getisShowV()) {
                ivSocial_v.setVisibility(View.VISIBLE);
            } else {
                ivSocial_v.setVisibility(View.GONE);
            }
        } else {
            Glide.with(this).load(R.mipmap.avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(mIv_home_head);
        }
    }


    /**
     * The four shortcut buttons each log an analytics event and hide the floating menu, then
     * require login; the test-drive, EVHC and service ones also require a bound car via
     * AppUtils.isBindCar.
     */
    @OnClick({R.id.iv_activity_fab_24h, R.id.iv_activity_fab_try, R.id.iv_activity_fab_evhc, R.id.iv_activity_fab_sevice, R.id.iv_home_activity_floating,
            R.id.ll_home_search, R.id.iv_home_activity_head, R.id.iv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_fab_24h:
                MobclickAgent.onEventObject(getActivity(), "Android_Quick_ToCustomerService", JLRApplication.getMap_Umeng());
                clickToScaleGone();
                if (AppUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
                    // Uses the first stored car's VIN; when no car is stored, vin stays null.
                    String vin = null;
                    CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
                    if (cars != null && cars.getData() != null && cars.getData().size() > 0) {
                        vin = cars.getData().get(0).getVin();
                    }
                    // User fields are joined into a query string and passed through UrlUtil.encode
                    // before being appended to the page address.
                    intent.putExtra("url", "https://portal.example/#/online400/service-center/entry" + UrlUtil.encode("?id=" + AppUtils.getUserId() + "&realName=" + AppUtils.getRealName() + "&nickName=" + AppUtils.getNikeName() + "&gender=" + AppUtils.getGender(getContext()) + "&mobileNo=" + AppUtils.getMobileNo() + "&brand=APP02" + "&vin=" + vin));
                    AnimationUtil.openActivity(getActivity(), intent);
                }
                break;
            case R.id.iv_activity_fab_try:
                MobclickAgent.onEventObject(getActivity(), "Android_Quick_ToTestDrive", JLRApplication.getMap_Umeng());
                clickToScaleGone();
                if (AppUtils.isLogin(getActivity())) {
                    if (!AppUtils.isBindCar(getActivity())) {
                        return;
                    }
                    startTrial();
                }
                break;
            case R.id.iv_activity_fab_evhc:
                MobclickAgent.onEventObject(getActivity(), "Android_Quick_ToEVHC", JLRApplication.getMap_Umeng());
                clickToScaleGone();
                if (AppUtils.isLogin(getActivity())) {
                    if (!AppUtils.isBindCar(getActivity())) {
                        return;
                    }
                    AnimationUtil.openActivity(getActivity(), EvhcMainActivity.class);
                }
                break;
            case R.id.iv_activity_fab_sevice:
                MobclickAgent.onEventObject(getActivity(), "Android_Quick_ToServiceBooking", JLRApplication.getMap_Umeng());
                clickToScaleGone();
                if (AppUtils.isLogin(getActivity())) {
                    if (!AppUtils.isBindCar(getActivity())) {
                        return;
                    }
                    AnimationUtil.openActivity(getActivity(), VehicleBookingActivity.class);
                }
                break;
            case R.id.iv_home_activity_floating:
                MobclickAgent.onEventObject(getActivity(), "Android_Quick_OpenMenu", JLRApplication.getMap_Umeng());
                // The floating button toggles the shortcut menu by its current visibility.
                if (mRl_home_activity_float.getVisibility() == View.GONE) {
                    clickToScaleVisible();
                } else {
                    clickToScaleGone();
                }
                break;
            case R.id.ll_home_search:
                // activity stays empty when no tab is selected (index below 0); otherwise it is
                // the activityBlock value for the tab text, which is null when that text is not a
                // key.
                String activity = "";
                int tabindex = mTabSegment.getSelectedIndex();
                if (tabindex >= 0) {
                    String tabTitle = tabArrayList.get(tabindex).getText().toString();
                    activity = activityBlock.get(tabTitle);
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("sActivityBlock", activity);
                AnimationUtil.openActivity(getActivity(), intent);
                break;
            case R.id.iv_home_activity_head:
                // After login, switches the host activity to its tab at index 3.
                if (AppUtils.isLogin(getActivity(), "")) {
                    ((HomePageActivity) getActivity()).defaultTabSel(3, "");
                }
                break;
            case R.id.iv_fabu:
                // Uses this class's isBindCar, which shows the bind-car dialog when no car is
                // stored, before opening the publish popup.
                if (AppUtils.isLogin(getActivity())) {
                    if (!isBindCar()) {
                        return;
                    }
                    initQQPop();
                }
                break;
        }
    }

    /**
     * Returns false and shows the bind-car dialog when the car list is null or empty; true
     * otherwise.
     */
    public boolean isBindCar() {
        CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
        if (cars == null || cars.getData() == null || cars.getData().size() == 0) {
            checkBindCar();
            return false;
        } else{
            return true;
        }
    }

    /**
     * The dialog is created once and reused; both buttons dismiss it, and only the confirm button
     * opens BindCarActivity.
     */
    private void checkBindCar() {
        if (commomDialog == null) {
            commomDialog = new CommomDialog(getActivity(), R.style.dialog, "绑定您的爱车后即可发帖", null, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        AnimationUtil.openActivity(getActivity(), BindCarActivity.class);
                    }
                }
            }).setPositiveButton("去绑车").setNegativeButton("暂时不用");
        }
        commomDialog.show();
    }


    /**
     * Creates a new popup on each tap, anchored to the publish icon, offering an image-text post
     * or a video post.
     */
    private void initQQPop() {
        EasyPopup mCirclePop = new EasyPopup(getActivity());
        mCirclePop.setContentView(R.layout.layout_right_pop)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        // Horizontal offset is 30dp minus half the icon width; for example with dp2px(30) = 90 and
        // a 120px icon, x = 90 - 60 = 30.
        int x = PixelUtil.dp2px(30) - (mIvFabu.getWidth() / 2);
        int y = (mIvFabu.getHeight() - mIvFabu.getHeight()) / 2;
        mCirclePop.showAtAnchorView(
                mIvFabu,
                2,
                4,
                x, y);
        TextView image_text = (TextView) mCirclePop.getView(R.id.image_text);
        TextView video = (TextView) mCirclePop.getView(R.id.video);
        image_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image-text option opens the topic editor and closes the popup.
                AnimationUtil.openActivity(getActivity(), TopicAddActivity.class);
                mCirclePop.dismiss();
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video option asks for camera and audio together and opens the recorder only
                // in the grant callback; the popup closes right away whatever the outcome.
                String[] mPremission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                String permisstionTitle = getString(R.string.camera_and_audios_permission_title);
                String permisstionContent = getString(R.string.camera_permission_content) + "\n" + getString(R.string.audio_permission_content);
                PermissionUtils.OnGrantListener grantListener = () -> AnimationUtil.openActivity(getActivity(), TopicVideoRecordActivity.class);
                PermissionUtils.getPermission(getActivity(), mPremission, permisstionContent, permisstionTitle, grantListener);
                mCirclePop.dismiss();
            }
        });
    }

    /**
     * Prefills phone number and name only for a new-login user, with the name escaped by
     * Uri.encode; otherwise the query after the question mark is empty.
     */
    private void startTrial() {
        Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
        String str = "";
        if (AppUtils.isNewLogin()) {
            String realName = AppUtils.getRealName();
            str = "testDriverPhoneNo=" + AppUtils.getMobileNo() + "&testDriverUserName=" + Uri.encode(realName);
        }
        intent.putExtra("url", "https://portal.example/#/marketing/test-driver?" + str);
        AnimationUtil.openActivity(getActivity(), intent);
    }

    /**
     * Returns at once when the menu is already hidden, so repeated calls from scrolling do not
     * restart the animation.
     */
    public void clickToScaleGone() {
        if (mRl_home_activity_float.getVisibility() == View.GONE) {
            return;
        }
        // 以自身中心为缩放点，从原大小缩小到0
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // Visibility is set before the animation starts, so getVisibility reports GONE right away
        // and the toggle logic sees the new state.
        mRl_home_activity_float.setVisibility(View.GONE);
        mRl_home_activity_float.startAnimation(animation);
    }

    /**
     * Mirror of clickToScaleGone; it returns when already visible and scales up over 100ms, twice
     * as fast as hiding.
     */
    public void clickToScaleVisible() {
        if (mRl_home_activity_float.getVisibility() == View.VISIBLE) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        mRl_home_activity_float.setVisibility(View.VISIBLE);
        mRl_home_activity_float.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the club id and code to the shared request; the answer arrives in getClubInfoResult or
     * getClubInfoError.
     */
    private void getClubInfo(String applyClubId, String dicCode) {
        requestBean.addParams("clubId", applyClubId);
        requestBean.addParams("clubCode", dicCode);
        presenter.getClubInfo(requestBean, false);
    }

    @Override
    public void getClubInfoResult(ClubInfoBean data) {
        // A null result shows nothing.
        if (data == null)
            return;
        ImgGyhDialog dialog = new ImgGyhDialog(getActivity(), R.style.dialog,
                data.getClubBackgroundUrl(), data.getClubIconUrl(), "恭喜加入" + data.getClubName());
        // On dismiss, the tab whose code is LIGHTFRE is selected; the loop does not stop early, so
        // the last matching index wins.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).equals("LIGHTFRE")) {
                        mTabSegment.setSelectChange(i);
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void getClubInfoError(String s) {

    }

    /**
     * An apply_success message fetches the joined club's details and refetches the menu with
     * dicCode set to the club code, so loadDataSuccess selects that club's tab. Any other message
     * is taken as a tab code: the first matching tab is selected and its page reloads topics with
     * 0.
     */
    @Subscribe
    public void onEventMainThread(ActivityEvent event) {
        if (event.getMessage().equals("apply_success")) {
            getClubInfo(event.getClubId(), event.getClubCode());
            // Tab state is saved before the refetch so the rebuilt row keeps its scroll position.
            selectedIndex = mTabSegment.getSelectedIndex();
            tabX = mTabSegment.getScrollX();
            dicCode = event.getClubCode();
            getActivityTitle();
        } else {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).equals(event.getMessage())) {
                    mTabSegment.setSelectChange(i);
                    homeActivityAdapter.getItem(i).getBbsTopicInfo(0);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the EventBus registration stays until
        // onDestroy.
        unbinder.unbind();
    }
}
