/*
 * Shows a user's personal page: a profile header, the follow state, follow, fan and like counts,
 * and a paged, pull-to-refresh list of that user's topics with like buttons. onCreate builds one
 * RequestBean with the viewer's and the page owner's ids and asks the presenter for the profile
 * and the first page. Each user action adds its parameters to that same bean before calling a
 * presenter method, and the presenter answers through the OtherCenterView callbacks. The topic
 * list is the shared state: paging, like results, view counts and EventBus like messages all
 * update it and then rebind the adapter. The title and the follow button change when the page
 * owner is the logged-in user.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.EventBusMsg_SetTopicPraise;
import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.presenter.OtherCenterPresenter;
import com.capgemini.app.ui.adatper.BbsListAdapter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.OtherCenterView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherCenterActivity extends BaseActivity implements OtherCenterView {
    @BindView(R.id.recycler_view)
    RecyclerView rv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh_home_activity_list)
    SmartRefreshLayout srHomeActivityList;
    private BbsListAdapter mBbsAdapter;
    /**
     * Position of the topic whose like button was tapped last; the like result callbacks update
     * list at this index.
     */
    int bbsIndex;
    /**
     * Like button tapped last. Its text holds the count that the like callbacks add to or subtract
     * from.
     */
    RadioButton radioBtn;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Topics loaded so far across all pages; its size is the offset for the next page.
     */
    ArrayList<ContextActivityBean> list = new ArrayList<>();
    /**
     * Topics asked for per page. A page shorter than this marks the end of the list.
     */
    final int pageSize = 10;
    /**
     * Id of the user whose page this is, read from the intent extra of the same name.
     */
    String focusedUserId = "";
    OtherCenterPresenter presenter;
    /**
     * Profile from the last loadDataSuccess; it stays null until that callback runs.
     */
    FollowAndFansBean followAndFansBean;
    RequestBean requestBean;
    /**
     * Offset sent as displayStart. A value of 0 makes the next result replace the list instead of
     * appending to it.
     */
    int displayStart = 0;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_nikeName)
    TextView tvNikeName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.iv_social_v)
    ImageView ivSocial_v;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.cv_top)
    CardView cvTop;
    @OnClick(R.id.back)
    public void back(View view){
        finish();
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, and equals would then throw, so
        // callers must pass focusedUserId.
        focusedUserId = getIntent().getStringExtra("focusedUserId");
        if(focusedUserId.equals(AppUtils.getUserId())){
            title.setText("我的主页");
            tvSubTitle.setText("我的发布");
            ivFollow.setVisibility(View.GONE);
        }else {
            title.setText("个人主页");
            tvSubTitle.setText("TA的发布");
            ivFollow.setVisibility(View.VISIBLE);
        }
        //下拉刷新
        srHomeActivityList.setEnableRefresh(true);//启用刷新
        srHomeActivityList.setRefreshHeader(new ClassicsHeader(activity));//设置刷新头
        srHomeActivityList.setEnableLoadMore(true);//启用加载
        srHomeActivityList.setRefreshFooter(new ClassicsFooter(activity));//设置加载页脚
        srHomeActivityList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With 23 topics loaded, 23 % 10 = 3, so the last page was short and loading just
                // stops. With 20 loaded, the next request starts at offset 20.
                displayStart = list.size();
                if (displayStart % pageSize > 0) {
                    srHomeActivityList.finishLoadMore();
                } else {
                    requestBean.addParams("displayStart", displayStart);
                    presenter.queryMyBbsTopicInfo(requestBean, false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        mBbsAdapter = new BbsListAdapter(activity, 1, "");
        mBbsAdapter.setFlag("1");
        // A selected like button means the topic is already liked, so a tap cancels the like;
        // otherwise it creates one. The button and position are remembered for the result
        // callbacks. When not logged in, nothing is sent.
        mBbsAdapter.setOnItemClickListener(new BbsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, RadioButton radioBtn1, int position) {
                bbsIndex = position;
                radioBtn = radioBtn1;
                if (AppUtils.isLogin(activity)) {
                    requestBean.addParams("userId", AppUtils.getUserId());
                    requestBean.addParams("appType", "APP02");
                    requestBean.addParams("topicId", id);
                    if (radioBtn1.isSelected()) {
                        presenter.topicPraiseCancel(requestBean, false);
                    } else {
                        presenter.topicPraiseCreate(requestBean, false);
                    }

                }
            }

            @Override
            public void onVideoClick(int id, TextView textView, int position) {
                requestBean.addParams("userId", AppUtils.getUserId());
                requestBean.addParams("id", id);
                presenter.mainTopicInfo(requestBean, false);
            }

            @Override
            public void onSocialFollow(int position, String targetUserId, ImageView iv) { }

            @Override
            public void onSocialUnFollow(int position, String targetUserId, ImageView iv) {}
        });
        rv.setAdapter(mBbsAdapter);
    }

    private void getList() {
        // Resetting to 0 makes getTopicByUserIdResult clear the list before it adds the first
        // page.
        displayStart = 0;
        requestBean.addParams("displayStart", displayStart);
        presenter.queryMyBbsTopicInfo(requestBean, false);
    }

    /**
     * Both the count and its label open the follow list for this page's user. The isFollow extra
     * picks follows (true) here and fans (false) in the handler below.
     */
    @OnClick({R.id.tv_follow_num, R.id.tv_follow})
    public void onTvFollowNumClicked() {
        startActivity(new Intent(activity, FollowAndFansListActivity.class).putExtra("isFollow", true).putExtra("focusedUserId",focusedUserId));
    }

    @OnClick({R.id.tv_fans_num, R.id.tv_fans})
    public void onTvFansNumClicked() {
        startActivity(new Intent(activity, FollowAndFansListActivity.class).putExtra("isFollow", false).putExtra("focusedUserId",focusedUserId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_center;
    }

    @OnClick({R.id.iv_follow})
    public void onIvFollowClicked() {
        // followAndFansBean is set in loadDataSuccess; before the profile has loaded a tap does nothing.
        // Focus code 0 means not following, so the request follows. Any other code asks to
        // unfollow.
        if (AppUtils.isLogin(activity) && followAndFansBean != null) {
            requestBean.addParams("focusedUserId", focusedUserId);
            if (followAndFansBean.getFocusCode() == 0) {
                requestBean.addParams("unFocus", false);
            } else {
                requestBean.addParams("unFocus", true);
            }
            presenter.focusOrCancel(requestBean, true);

        }
    }

    @Override
    public void followResult(SocialFollowResultBean obj) {
        followAndFansBean.setFocusCode(obj.getFocusCode());
        switch (obj.getFocusCode()) {
            case 0:
                ivFollow.setImageResource(R.mipmap.social_follow);
                break;
            case 1:
                ivFollow.setImageResource(R.mipmap.social_followed);
                break;
            case 2:
                ivFollow.setImageResource(R.mipmap.social_follow_and_fans);
                break;
        }
        presenter.userFocus(requestBean, true);

        EventBus.getDefault().post(obj);

    }

    @Override
    public void followError(String s) {
        ToastUtil.showToast(activity, s);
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
    public void loadDataSuccess(FollowAndFansBean bean) {
        followAndFansBean = bean;
        Glide.with(activity).load(bean.getAvatarUrl()).placeholder(R.mipmap.avatar).into(ivAvatar);
        Glide.with(activity).load(bean.getLevelIcon()).override(186, 60).into(ivLevel);

        tvNikeName.setText(bean.getNickName());
        tvSign.setText("" + bean.getPersonalizedSignature());
        if (bean.getKolType() != null && bean.getKolType().equals("1")) {
            ivSocial_v.setVisibility(View.VISIBLE);
        } else {
            ivSocial_v.setVisibility(View.GONE);
        }
        switch (bean.getFocusCode()) {
            case 0:
                ivFollow.setImageResource(R.mipmap.social_follow);
                break;
            case 1:
                ivFollow.setImageResource(R.mipmap.social_followed);
                break;
            case 2:
                ivFollow.setImageResource(R.mipmap.social_follow_and_fans);
                break;
        }
        tvFollowNum.setText(bean.getFocusNums());
        tvFansNum.setText(bean.getFansNums());
        tvZanNum.setText(bean.getPraiseNums());
    }

    @Override
    public void loadDataError(String s) {
        ToastUtil.showToast(activity, s);
    }


    @Override
    public void getTopicByUserIdResult(ClubListBean obj) {
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();
        if (obj != null && obj.getData() != null) {
            if (displayStart == 0) {
                list.clear();
            }
            if (obj.getData().isEmpty()) {
                if (list.isEmpty()) {
                    tvNodata.setVisibility(View.VISIBLE);
                }
            } else {
                tvNodata.setVisibility(View.GONE);
                list.addAll(obj.getData());
                mBbsAdapter.bindData(list);

            }
        } else {
            if (list.isEmpty()) {
                tvNodata.setVisibility(View.VISIBLE);
            }
        }
        mBbsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTopicByUserIdError(String obj) {
        srHomeActivityList.finishLoadMore();
        srHomeActivityList.finishRefresh();
    }

    /**
     * The count text must be a plain integer, or parseInt throws NumberFormatException.
     */
    private int addOne(String num) {
        return Integer.parseInt(num) + 1;
    }

    private int minusOne(String num) {
        return Integer.parseInt(num) - 1;
    }

    @Override
    public void topicPraiseCancelResult(BaseBean obj, Map map) {
        int praiseCount = minusOne(radioBtn.getText().toString());
        list.get(bbsIndex).setPraiseCount(praiseCount);
        list.get(bbsIndex).setIsTopicPraiseStatus("0");
        radioBtn.setSelected(false);
        radioBtn.setText("" + praiseCount);
        tvZanNum.setText(String.valueOf(Integer.parseInt(tvZanNum.getText().toString()) - 1));
    }

    @OnClick({R.id.tv_zan_num, R.id.tv_zan})
    public void onTvZanNumClicked() {

    }


    @Override
    public void topicPraiseCancelbError(String obj) {
        ToastUtil.showToast(activity, "取消点赞失败");
    }

    @Override
    public void topicPraiseResult(TopicPraiseBean obj, Map map) {
        int praiseCount = addOne(radioBtn.getText().toString());
        list.get(bbsIndex).setPraiseCount(praiseCount);
        list.get(bbsIndex).setIsTopicPraiseStatus("1");
        radioBtn.setSelected(true);
        radioBtn.setText("" + praiseCount);
        tvZanNum.setText(String.valueOf(Integer.parseInt(tvZanNum.getText().toString()) + 1));
        LogUtils.error("贴子的点赞 点赞成功");
        if (obj.getScore() > 0) {
            ToastUtils.custom("点赞成功 +"+obj.getScore()+"分");
        }
    }

    @Override
    public void topicPraiseError(String obj) {
        ToastUtil.showToast(activity, "点赞失败");
    }

    @Override
    public void mainTopicInfoResult(TopInfoBean obj) {
        if (obj == null) {
            return;
        }

        for (ContextActivityBean item : list) {
            if (item.getId() == obj.getId()) {
                item.setViewCount(obj.getViewCount());
                break;
            }
        }
        mBbsAdapter.bindData(list);
        mBbsAdapter.notifyDataChanged();

    }

    @Override
    public void mainTopicInfoError(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OtherCenterPresenter(this);
        getLifecycle().addObserver(presenter);
        EventBus.getDefault().register(this);
        requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("personalPageUserId", focusedUserId);
        requestBean.addParams("topicCreateUserId", focusedUserId);
        requestBean.addParams("displayLength", pageSize);
        requestBean.addParams("appType", "APP02");
        presenter.userFocus(requestBean, true);
        getList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(activity);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg_SetTopicPraise obj) {
        changeTopicPraise(obj);
    }

    /**
     * Applies a like change to every topic whose id, as a string, equals the message's topicId.
     * The total like count moves up or down by one, the status becomes "1" or "0", and the praise
     * count is taken from the message. radioBtn, the button last tapped here, takes the new
     * checked state when it is set. The adapter is rebound only if some topic matched.
     */
    public void changeTopicPraise(EventBusMsg_SetTopicPraise obj) {
        if (obj == null) {
            return;
        }
        boolean isRefresh = false;
        for (ContextActivityBean item : list) {
            if (String.valueOf(item.getId()).equals(obj.getTopicId())) {
                if (radioBtn != null) {
                    radioBtn.setSelected(obj.getChecked());
                }
                if (obj.getChecked()) {
                    tvZanNum.setText(String.valueOf(Integer.parseInt(tvZanNum.getText().toString()) + 1));
                    item.setIsTopicPraiseStatus("1");
                } else {
                    tvZanNum.setText(String.valueOf(Integer.parseInt(tvZanNum.getText().toString()) - 1));
                    item.setIsTopicPraiseStatus("0");
                }
                item.setPraiseCount(obj.getPraiseNum());
                isRefresh = true;
            }
        }
        if (isRefresh) {
            mBbsAdapter.bindData(list);
            mBbsAdapter.notifyDataChanged();
        }
    }

    public void setOnItemClickListener(OnItemLikedListener listener) {
        mOnItemLikedListener = listener;
    }

    /**
     * Receives a topic id and its bean; setOnItemClickListener stores one in mOnItemLikedListener.
     */
    public interface OnItemLikedListener {
        void onItemLikedClick(int topicId, ContextActivityBean bean);
    }

    private OnItemLikedListener mOnItemLikedListener;

}
