/*
 * Shows one comment with its paged replies, and lets the user reply, like or delete replies and
 * share the topic. onCreate creates CommentListPresenter, registers it as a lifecycle observer and
 * requests the first page. initView reads the intent extras and wires up the editor, list, emoji
 * panel and share board. Each server action goes through a private builder that adds params to one
 * shared RequestBean and calls the presenter. The presenter answers through the CommentListView
 * callbacks further down, which update listData, the adapter and the title. flagpan decides
 * whether sent text replies to the top comment (commentId) or to a tapped reply (replyId).
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CommentListBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.presenter.CommentListPresenter;
import com.capgemini.app.ui.adatper.CommentListAdapter;
import com.capgemini.app.view.CommentListView;
import com.capgemini.app.widget.ClearEditText;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.helpService.onlineHelp.ChatEmoji;
import com.bellatra.lrapp.personalCenter.SoftKeyBoardListener;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.RequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */
public class ActivityCommentDetails extends BaseActivity implements CommentListView {

    /**
     * Values held by flagpan. The send handler compares against COMMENT, while the keyboard and
     * click listeners use the literals "0" and "1" directly.
     */
    private static final String COMMENT = "0";
    private static final String REPLY_COMMENT = "1";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrlActivityDetail;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.iv_forward)
    ImageView mIvForward;
    private String clubId;
    private String clubName;
    private String clubDesc;
    private String clubCode;
    private String topicId;
    private String commentId;
    /**
     * Number of pages loaded so far. While it is 0, loadDataSuccess replaces the list instead of
     * appending to it.
     */
    private int curentPage = 0;
    private int publishComment = 1;
    CommentListAdapter adapter;
    InputMethodManager imm;
    @BindView(R.id.layout_emoji)
    LinearLayout mLayout_emoji;  //表情布局
    ImageView mIvLike;
    /**
     * 点赞
     */
    @BindView(R.id.ll_bottom_bar_like)
    LinearLayout mLlBottomBarLike;

    /**
     * 收藏
     */
    @BindView(R.id.ll_bottom_bar_favourite)
    LinearLayout mLlBottomBarFavourite;
    @BindView(R.id.et_comment)
    ClearEditText mEtComment;
    /**
     * 评论
     */
    @BindView(R.id.ll_bottom_bar_comment)
    LinearLayout mLlBottomBarComment;
    @BindView(R.id.ll_bottom_bar_eye)
    LinearLayout mLl_bottom_bar_eye;
    /**
     * 选择图片
     */
    @BindView(R.id.iv_select_pic)
    ImageView mIv_comment_select_pic;
    /**
     * 选择表情
     */
    @BindView(R.id.iv_select_emoji)
    ImageView mIv_comment_select_emoji;
    private String flagpan = "0";//0默认，1回复评论
    private String replyId;
    String userId;
    CommentListPresenter commentPresenter;
    /**
     * Backing list for the adapter. Index 0 is always the parent comment from getFirstData, so the
     * reply count shown in the title is size minus one.
     */
    List<CommentListBean.DataBean> listData = new ArrayList<>();

    /**
     * Taken from the intent and used as the share card's title, description and thumbnail source,
     * with fallback text when the title or description is empty.
     */
    String forwardTitle, forwardContent, forwardUrl;
    RequestBean requestBean;
    private ShareAction mShareAction;//分享SDK
    private UMShareListener mShareListener;
    String shareUrl;
    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentPresenter = new CommentListPresenter(this);
        getLifecycle().addObserver(commentPresenter);
        // Requests the first page with start offset 0. loadDataSuccess treats this as a fresh load
        // because curentPage is still 0.
        getCommentListData(curentPage);
    }

    @Override
    public void initView() {
        mIvForward.setVisibility(View.VISIBLE);
        mIvForward.setImageResource(R.mipmap.icon_forward);
        userId = AppUtils.getUserId();
        clubId =  getIntent().getStringExtra("clubId");
        clubName =  getIntent().getStringExtra("clubName");
        clubDesc =  getIntent().getStringExtra("clubDesc");
        clubCode =  getIntent().getStringExtra("clubCode");
        topicId =  getIntent().getStringExtra("topicId");
        commentId =  getIntent().getStringExtra("commentId");
        forwardTitle =  getIntent().getStringExtra("forwardTitle");
        forwardContent =  getIntent().getStringExtra("forwardContent");
        forwardUrl =  getIntent().getStringExtra("forwardUrl");
        // Used by the reply click handler to pop up the keyboard. Both it and keyBoardHide check
        // it for null first.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        initRecyclerViewView();

        initEmoji();
        shareMeth();
    }

    private void initData() {


        if (AppUtils.isLanAndJa()) {
            // The comment text colour depends on AppUtils.isLanAndJa: black when it is true, white
            // otherwise.
            mEtComment.setTextColor(ContextCompat.getColor(activity, R.color.black));
        } else {
            mEtComment.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }



        // Hides the bottom-bar actions so only the text field remains. The emoji toggle reappears
        // only while the keyboard is shown.
        mIv_comment_select_emoji.setVisibility(View.GONE);
        mLl_bottom_bar_eye.setVisibility(View.GONE);
        mLlBottomBarComment.setVisibility(View.GONE);
        mLlBottomBarFavourite.setVisibility(View.GONE);
        mLlBottomBarLike.setVisibility(View.GONE);
        mIv_comment_select_pic.setVisibility(View.GONE);

        mEtComment.setHint("发布评论");
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the IME send action from a logged-in user. Every path returns
                // false, so the event is never marked as consumed.
                if (AppUtils.isLogin(activity) && actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtComment.getText().toString().trim();
                    // In default mode the text replies to the parent comment (commentId). After a
                    // reply row is tapped it goes to that row's id (replyId).
                    if (flagpan.equals(COMMENT)) {
                        if (StringUtil.isEmpty(content)) {
                            ToastUtils.normal("请输入评论内容");
                        } else {
                            // The limit applies to the trimmed text: 140 characters pass, 141 show
                            // the comment_tips message and nothing is sent.
                            if (content.length() > 140) {
                                ToastUtils.normal(getResources().getString(R.string.comment_tips));
                                return false;
                            }
                            replyComment(content, commentId);
                        }
                    } else {
                        if (StringUtil.isEmpty(content)) {
                            ToastUtils.normal("请输入评论内容");
                        } else {
                            if (content.length() > 140) {
                                ToastUtils.normal(getResources().getString(R.string.comment_tips));
                                return false;
                            }
                            replyComment(content, replyId);
                        }
                    }
                }
                return false;
            }
        });

        //监听键盘弹出事件
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            public void keyBoardShow(int height) {
                Log.e("keyboard", "显示");
                // Keeps the "回复 nickname" hint set by a row tap while in reply mode. Otherwise it
                // swaps to the comment_tips hint.
                if (!"1".equals(flagpan)) {
                    mEtComment.setHint(R.string.comment_tips);
                }
                mIv_comment_select_emoji.setVisibility(View.VISIBLE);
            }

            public void keyBoardHide(int height) {
                Log.e("keyboard", "隐藏");
                // Closing the keyboard drops reply mode. A later send then targets commentId
                // again, even though replyId still holds the last tapped id.
                if (imm != null ) {
                    flagpan = "0";
                    mEtComment.setHint("发布评论");
                    mIv_comment_select_emoji.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initEmoji(){
        new ChatEmoji(activity, mEtComment).initEmoView();
    }

    CommomDialog commomDialog;
    /**
     * 检测是否有评论权限
     */
    private void checkJoin() {
        if (commomDialog == null) {
            commomDialog = new CommomDialog(activity, R.style.dialog, "很遗憾你没有该板块的评论权限加入光友会即可评论", null,
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            if (confirm) {
                                validateJoinClub();
                            }
                        }
                    }).setPositiveButton("申请加入").setNegativeButton("暂时不用");
        }
        commomDialog.show();
    }

    private void replyComment(String userComment, String id) {
        // Every request builder in this class adds its params to this same lazily created
        // RequestBean instead of building a new one per call.
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("topicId", topicId);
        requestBean.addParams("userId", userId);
        requestBean.addParams("userComment", userComment);
        requestBean.addParams("commentId", id);
        commentPresenter.replyComment(requestBean, true);
    }

    private void validateJoinClub() {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("clubId", clubId);
        requestBean.addParams("userId", userId);

        commentPresenter.validateJoinClub(requestBean, true);
    }

    private void getCommentListData(int start) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", commentId);
        // Offset-based paging with a page size of 10. The start comes from onCreate, onRefresh or
        // onLoadMore.
        requestBean.addParams("displayStart", start);
        requestBean.addParams("displayLength", 10);
        requestBean.addParams("topicId", topicId);
        commentPresenter.queryCommentList(requestBean, true);
    }

    private void delComment(String id) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", id);
        commentPresenter.delCommentDetail(requestBean, false);
    }

    private void topicPraiseCancel(String id) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", id);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicPraisedetailCancle(requestBean, false);
    }

    private void topicPraise(String id) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", id);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicPraisedetail(requestBean, false);
    }


    private void initRecyclerViewView() {

        // The list supports both pull-to-refresh and load-more. Each path calls getCommentListData
        // with a different start.
        mSrlActivityDetail.setRefreshHeader(new ClassicsHeader(activity));
        mSrlActivityDetail.setRefreshFooter(new ClassicsFooter(activity));
        mSrlActivityDetail.setEnableLoadMore(true);
        mSrlActivityDetail.setEnableRefresh(true);

        adapter = new CommentListAdapter(activity);
        adapter.setUserId(userId);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(adaClickListener);
        mSrlActivityDetail.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks DisplayStartCount for the offset of page curentPage+1 with size 10.
                // curentPage itself only advances in loadDataSuccess, and only when rows actually
                // arrive.
                int start = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                getCommentListData(start);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadDataSuccess clear the list and re-insert the parent
                // comment before appending.
                curentPage = 0;
                getCommentListData(curentPage);
            }
        });
    }
    boolean isResult =false;
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        // isResult becomes true after a reply or a delete succeeds, so the launching screen
        // receives RESULT_OK. The back-key path below does the same.
        if (isResult){
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.iv_forward})
    public void onForwardClicked() {
        mShareAction.open();
    }

    @Override
    public void onBackPressed() {
        if (isResult){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_select_emoji)
    public void onSelectEmoji() {
        // Toggles the emoji panel that ChatEmoji built in initEmoji.
        if (mLayout_emoji.getVisibility() == View.VISIBLE) {
            mLayout_emoji.setVisibility(View.GONE);
        } else {
            mLayout_emoji.setVisibility(View.VISIBLE);
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Position 0 is the parent comment, so tapping it does not start a reply. Logged-out
            // taps are also ignored.
            if (position == 0) {
                return;
            }
            if (!AppUtils.isLogin(activity)){
                return;
            }
            // Enters reply mode for the tapped row. The send handler will then use this row's id
            // as the target.
            flagpan = "1";
            replyId = "" + listData.get(position).getId();
            mEtComment.setFocusable(true);
            String nickname = "";
            if (!TextUtils.isEmpty(listData.get(position).getNickName())) {
                nickname = listData.get(position).getNickName();
            }
            mEtComment.setHint("回复 " + nickname);
            // Focuses the field and opens the keyboard, which fires keyBoardShow. Because flagpan
            // is "1", that listener keeps the reply hint.
            if (imm != null) {
                mEtComment.requestFocus();
                imm.showSoftInput(mEtComment, 0);
            }
        }
    };

    private CommentListAdapter.OnItemClickListener adaClickListener = new CommentListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Drops rapid repeat clicks on the same view, as judged by ClickUtil, so one like or
            // delete is not sent twice.
            if (ClickUtil.isFastDoubleClick(view)) {
                return;
            }
            int id = view.getId();
            if (id == R.id.rb_activity_comment_like) {
                mIvLike = (ImageView) view;
                Log.e("xxx", "点赞");
                if (AppUtils.isLogin(activity)) {
                    int point = 0;
                    String FT = "";
                    // Toggles the like locally before the server answers. For example, status "1"
                    // with count 5 becomes status "0" with count 4 and a cancel request, and the
                    // reverse sends a praise request. giveResult and cancleGiveResult do nothing,
                    // so the list keeps the local values.
                    if ("1".equals(listData.get(position).getIsPraiseStatus())) {
                        mIvLike.setImageResource(R.mipmap.icon_bottom_bar_like);
                        point = listData.get(position).getPraiseCount() - 1;
                        FT = "0";
                        //取消点赞
                        topicPraiseCancel("" + listData.get(position).getId());
                    } else {
                        mIvLike.setImageResource(R.mipmap.icon_bottom_bar_like_feedback);
                        point = listData.get(position).getPraiseCount() + 1;
                        FT = "1";
                        topicPraise("" + listData.get(position).getId());
                    }
                    listData.get(position).setPraiseCount(point);
                    listData.get(position).setIsPraiseStatus(FT);
                }
            } else if (id == R.id.iv_activity_comment_del) {
                Log.e("xxx", "删除");
                // Removes the row right away without waiting for the response. delCommenError
                // reloads from offset 0, which brings the list back in line with the server.
                delComment("" + listData.get(position).getId());
                listData.remove(position);
                title.setText((listData.size() - 1) + "条回复");
            }
            // Runs for both branches, and also for clicks on any other view in the row.
            adapter.setmDataList(listData);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Either a refresh or a load-more may be pending, so both are ended. The view check guards
        // calls that arrive after the layout is gone.
        if (mSrlActivityDetail != null) {
            mSrlActivityDetail.finishLoadMore();
            mSrlActivityDetail.finishRefresh();
        }
        ToastUtils.normal(errorMsg);
    }

    @Override
    public void loadDataSuccess(CommentListBean tData) {
        if (mSrlActivityDetail != null) {
            mSrlActivityDetail.finishLoadMore();
            mSrlActivityDetail.finishRefresh();
        }
        if (tData == null) {
            return;
        }
        // Example: a refresh returns the parent comment plus 10 replies. listData becomes 11
        // items, curentPage becomes 1 and the title reads "10条回复". An empty later page leaves
        // curentPage unchanged.
        if (curentPage == 0) {
            listData.clear();
            listData.add(tData.getFirstData());//第一条上次评论
        }
        if (tData.getData() != null && tData.getData().size() > 0) {
            listData.addAll(tData.getData());
            curentPage++;
        }
        title.setText((listData.size() - 1) + "条回复");
        adapter.setmDataList(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void validateJoinClub(String bean) {
        Intent intent = new Intent(activity, ApplyWebActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubCode", clubCode);
        intent.putExtra("clubDesc", clubDesc);
        AnimationUtil.openActivity(activity, intent);
    }

    @Override
    public void replyCommenError(String bean) {
        ToastUtils.normal(bean);
    }

    @Override
    public void validateJoinClubError(String bean) {
        // Shows the server's message in a new dialog each time. Confirming opens BindCarActivity.
        commomDialog_validateJoinClub = new CommomDialog(activity, R.style.dialog, "" + bean, null,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            AnimationUtil.openActivity(activity, BindCarActivity.class);
                        }
                    }
                }).setPositiveButton("去绑定").setNegativeButton("暂时不用");
        commomDialog_validateJoinClub.show();
    }
    CommomDialog commomDialog_validateJoinClub;

    @Override
    public void replyCommentResult(String result) {
        // After a successful reply, clears the input, leaves reply mode, closes the emoji panel
        // and reloads from offset 0 so the new reply appears.
        isResult = true;
        ToastUtils.custom("回复成功");
        mEtComment.setText("");
        mEtComment.setHint(R.string.comment_tips);
        flagpan = "0";
        mLayout_emoji.setVisibility(View.GONE);
        curentPage = 0;
        getCommentListData(curentPage);

    }

    @Override
    public void delCommentResult(String result) {
        isResult = true;
    }

    @Override
    public void delCommenError(String error) {
        ToastUtils.normal(error);
        // Reloads from the start to restore the row that the click handler already removed
        // locally.
        curentPage = 0;
        getCommentListData(curentPage);
    }

    @Override
    public void giveResult(String result) {

    }

    @Override
    public void cancleGiveResult(String result) {

    }

    public void shareMeth() {
        // The share link is built from topicId. For new-login users it is rewritten by
        // AppUtils.builderUrlByParams when it has the expected prefix.
        shareUrl = "https://community.app.example/#/social-community/detail?id="+topicId;
        if (AppUtils.isNewLogin()) {
            if (shareUrl.contains("https://community.app.example/#/")){
                shareUrl = AppUtils.builderUrlByParams(activity,shareUrl,true);
            }

        }
        Log.e("xxx","shareUrl==="+shareUrl);
        // Only onResult does anything: a finished share triggers topicshare to report it.
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                topicshare();

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };

        //微信分享自定义面板
        mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE).
                addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The board lists two platforms plus a custom copy-link button, and clicks
                        // are told apart by their display text. The "复制文本" branch only shows a
                        // toast.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(activity, "复制文本成功", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(activity, "复制链接成功", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The copied link and the shared web link both get "&env=1" appended,
                            // while shareUrl itself stays unchanged.
                            cmb.setText(shareUrl+"&env=1");

                        } else {
                            // Sharing to a platform needs the messaging app installed. Otherwise
                            // only a toast is shown and no share starts.
                            if (AppUtils.isWeixinAvilible(activity)) {
                                UMWeb web = new UMWeb(shareUrl+"&env=1");
                                web.setTitle(TextUtils.isEmpty(forwardTitle) ? "来自分享面板标题" : forwardTitle);//标题
                                web.setDescription(TextUtils.isEmpty(forwardContent) ? "来自分享面板内容" : forwardContent);//描述
                                UMImage image = new UMImage(activity, forwardUrl);
                                web.setThumb(image);  //缩略图
                                new ShareAction(activity).withMedia(web).setPlatform(share_media)
                                        .setCallback(mShareListener).share();
                            } else {
                                ToastUtils.showShort(activity, "系统检测到您未安装微信");
                            }
                        }
                    }
                });
    }

    public void topicshare(){
        // Shares are reported to the server only for new-login users. The report reuses the shared
        // RequestBean.
        if (!AppUtils.isNewLogin()){
            return;
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("topicId", topicId);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicShare(requestBean, false);
    }
    @Override
    public void topicShareResult(ShareCode bean) {
        // Shows a toast only when the report returns a positive score. A null bean or a score of
        // zero shows nothing.
        if (bean!=null) {
            if (bean.getScore()>0) {
                ToastUtils.custom("分享成功 +" + bean.getScore() + "分");
            }
        }
    }
}
