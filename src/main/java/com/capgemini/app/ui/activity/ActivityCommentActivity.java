/*
 * Shows the comments on one topic and lets the user post a comment with up to six images, reply to
 * a comment, like or delete comments, and share the topic. Intent extras read in initData drive
 * each request; the activity fills RequestBean parameters and calls CommentPresenter, and the
 * presenter's results come back through the CommentView callbacks further down. Paging state is
 * held in curentPage and listData: a refresh or a posted comment sets curentPage to 0, and
 * loadDataSuccess clears listData on page 0 and advances curentPage after each non-empty page.
 * flagpan switches the input box between new-comment and reply mode, and isResult records whether
 * the caller gets RESULT_OK on exit.
 */
package com.capgemini.app.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.presenter.CommentPresenter;
import com.capgemini.app.ui.adatper.CommentExpandAdapter;
import com.capgemini.app.ui.adatper.CommentPicAdapter;
import com.capgemini.app.view.CommentView;
import com.capgemini.app.widget.ClearEditText;
import com.bellatra.lrapp.DisplayStartCount;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.helpService.onlineHelp.ChatEmoji;
import com.bellatra.lrapp.helpService.onlineHelp.GifSizeFilter;
import com.bellatra.lrapp.helpService.onlineHelp.Glide4Engine;
import com.bellatra.lrapp.homeActivity.bean.commentSubmitBody;
import com.bellatra.lrapp.personalCenter.SoftKeyBoardListener;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentView, so the presenter created in onCreate reports load, submit, reply, like,
 * delete, share and club-check results through the overrides below.
 */
public class ActivityCommentActivity extends BaseActivity implements CommentView {

    @BindView(R.id.title)
    TextView title;

    /**
     * Created in onCreate and added as a lifecycle observer; every network action in this screen
     * goes through it.
     */
    CommentPresenter commentPresenter;

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    CommentExpandAdapter adapter;
    /**
     * Paging position for comment loads: 0 means the next successful load replaces listData
     * instead of appending to it.
     */
    private int curentPage = 0;
    /**
     * Backs the adapter, so a group position from the list or adapter indexes straight into this
     * list.
     */
    List<CommentBean.DataBean> listData = new ArrayList<>();
    String topicId;
    /**
     * Id of the comment being replied to; set on a group click and sent by replyComment.
     */
    String commentId;
    /**
     * Shared parameter holder: submitComment replaces it with a new bean, while the other request
     * methods create it only if it is still null and then add their keys to it.
     */
    RequestBean requestBean;

    @BindView(R.id.et_comment)
    ClearEditText mEtComment;

    @BindView(R.id.srl_activity_detail)
    SmartRefreshLayout mSrlActivityDetail;

    @BindView(R.id.iv_forward)
    ImageView mIvForward;

    @BindView(R.id.iv_comment_select_emoji)
    ImageView mIv_comment_select_emoji;

    @BindView(R.id.layout_emoji)
    LinearLayout mLayout_emoji;


    @BindView(R.id.iv_comment_select_pic)
    ImageView mIv_comment_select_pic;

    @BindView(R.id.ll_bottom_bar_eye)
    LinearLayout mLl_bottom_bar_eye;

    @BindView(R.id.ll_bottom_bar_comment)
    LinearLayout mLlBottomBarComment;

    @BindView(R.id.ll_bottom_bar_favourite)
    LinearLayout mLlBottomBarFavourite;

    @BindView(R.id.ll_bottom_bar_like)
    LinearLayout mLlBottomBarLike;

    private UMShareListener mShareListener;

    private ShareAction mShareAction;

    InputMethodManager imm;
    String forwardContent;
    String forwardTitle;
    String forwardUrl;

    CommomDialog commomDialog;
    /**
     * Built again on each validateJoinClubError, unlike commomDialog, which is created once and
     * reused.
     */
    CommomDialog commomDialog_validateJoinClub;

    private String userId;

    /**
     * Value of flagpan in new-comment mode. A group click switches flagpan to "2" for reply mode,
     * and replyCommentResult sets it back to this value.
     */
    private static final String COMMENT = "0";
    private static final String REPLY_COMMENT = "1";
    /**
     * Request code for the comment details screen; a RESULT_OK from it reloads page 0.
     */
    private static final int REQUEST_CODE = 11;
    /**
     * Request code for the image picker opened in getPicture.
     */
    private static final int REQUEST_CODE_SELECT = 12;

    @BindView(R.id.rc_comment_pic)
    RecyclerView mRc_comment_pic;

    private int publishComment=1;
    /**
     * Group of the comment being replied to, so replyComment can add the local reply under that
     * group.
     */
    private int groupIndex = 0;
    /**
     * The like icon that was tapped last, so its image can be switched right away.
     */
    ImageView mIvLike;
    String shareUrl;

    private String clubId = "";
    private String clubName = "";
    private String clubCode = "";
    private String clubDesc = "";

    /**
     * 判断文本框的状态
     */
    private String flagpan = "0";//默认是主评论模式 2回复评论模式

    /**
     * Local paths of the picked images, six at most, shown in mRc_comment_pic. They are uploaded
     * before a comment that has images is submitted.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * Image list passed to submitComment for a text-only comment; cleared whenever reply mode
     * starts or a comment succeeds.
     */
    private ArrayList<commentSubmitBody.commentBean> imgUrls = new ArrayList<>();
    private CommentPicAdapter imgAdapter;

    /**
     * Set by any successful submit, reply, delete or like change, so back navigation can return
     * RESULT_OK and the caller can refresh.
     */
    boolean isResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before getCommentData runs, because every request is sent
        // through it.
        commentPresenter = new CommentPresenter(this);
        getLifecycle().addObserver(commentPresenter);
        // Starts with displayStart 0, the first page of 10.
        getCommentData(curentPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        // Fetched first because the keyboard listener and the group-click handler only act when
        // imm is non-null.
        imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // initData must run before initExpandableListView, because the adapter receives userId,
        // which initData reads.
        initData();
        initExpandableListView();
        initEmoji();
        shareMeth();
    }

    private void initData() {
        title.setText("评论");
        // The topic id keys every list, comment, reply and share request, and it also forms the
        // share link.
        topicId = getIntent().getStringExtra("topicId");
        publishComment = getIntent().getIntExtra("publishComment",1);
        /*增加圈子信息*/
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        clubDesc = getIntent().getStringExtra("clubDesc");
        clubCode = getIntent().getStringExtra("clubCode");
        /*话题的title 内容 url*/
        forwardTitle = getIntent().getStringExtra("forwardTitle");
        forwardContent = getIntent().getStringExtra("forwardContent");
        forwardUrl = getIntent().getStringExtra("forwardUrl");

        userId = AppUtils.getUserId();

        mIvForward.setVisibility(View.VISIBLE);
        mIvForward.setImageResource(R.mipmap.icon_forward);

        // The input text colour follows the language check: black when AppUtils.isLanAndJa() is
        // true, white otherwise.
        if (AppUtils.isLanAndJa()) {
            mEtComment.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtComment.setTextColor(getResources().getColor(R.color.white));
        }

        mIv_comment_select_emoji.setVisibility(View.VISIBLE);

        // The bottom-bar view, comment, favourite and like items are hidden, so only the input row
        // shows here.
        mLl_bottom_bar_eye.setVisibility(View.GONE);
        mLlBottomBarComment.setVisibility(View.GONE);
        mLlBottomBarFavourite.setVisibility(View.GONE);
        mLlBottomBarLike.setVisibility(View.GONE);

        mIv_comment_select_pic.setVisibility(View.VISIBLE);

        //输入框多行输入
        mEtComment.setHorizontallyScrolling(false);
        mEtComment.setMaxLines(4);


        //输入框回车键
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (AppUtils.isLogin(activity))      {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (ClickUtil.isFastDoubleClick(mEtComment)) {
                            return false;
                        }
                        String s = mEtComment.getText().toString().trim();
                        if (flagpan == COMMENT) {
                            if (StringUtil.isEmpty(s) && imgPaths.size() == 0) {
                                ToastUtils.normal("请输入评论内容");
                            } else {
                                if (imgPaths.size() == 0) {
                                    if (s.length() > 140) {
                                        ToastUtils.normal(getResources().getString(R.string.comment_tips));
                                        return false;
                                    }
                                    submitComment(s, imgUrls);
                                } else {
                                    uploadImage();
                                }
                            }
                        } else {
                            if (StringUtil.isEmpty(s)) {
                                ToastUtils.normal("请输入评论内容");
                                return false;
                            }
                            if (s.length() > 140) {
                                ToastUtils.normal(getResources().getString(R.string.comment_tips));
                                return false;
                            }
                            replyComment(s);
                        }
                    }
                }
                return false;
            }
        });


        // Keyboard shown: unless in reply mode ("2"), the comment hint and image button come back;
        // the emoji button always shows. Keyboard hidden: the hint becomes "发布评论" and both buttons
        // are hidden.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("tmarsh", "显示");
                if (!flagpan.equals("2")) {
                    mEtComment.setHint(R.string.comment_tips);
                    mIv_comment_select_pic.setVisibility(View.VISIBLE);
                }
                mIv_comment_select_emoji.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("tmarsh", "隐藏");

                if (imm != null) {
                    mEtComment.setHint("发布评论");
                    mIv_comment_select_emoji.setVisibility(View.GONE);
                    mIv_comment_select_pic.setVisibility(View.GONE);
                }
            }
        });
        /*init 图片显示list*/
        imgAdapter = new CommentPicAdapter(activity);
        // Six columns, so the full six-image set fits in a single row.
        mRc_comment_pic.setLayoutManager(new GridLayoutManager(this, 6));
        mRc_comment_pic.setAdapter(imgAdapter);
        // Removing a path rebinds the adapter with the shortened list, and the grid is hidden once
        // no image is left.
        imgAdapter.setOnItemonDelClickListener((v, childPosition, bundle) -> {
            imgPaths.remove(childPosition);
            imgAdapter.bindData(imgPaths, "comment");
            if (imgPaths.size() == 0) {
                mRc_comment_pic.setVisibility(View.GONE);
            }
        });
    }

    /* =========================================点击空白,失去焦点================================================== */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked; super.dispatchTouchEvent still runs, so the touch reaches
        // its target either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            // Hides the keyboard and clears focus only when the focused view is an EditText and
            // the touch lands outside it.
            if (isHideInput(v, ev)) {

                HideSoftInput(v.getWindowToken());

                /*清除editText的焦点 */
                v.clearFocus();
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /* 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏*/
    private boolean isHideInput(View v, MotionEvent ev) {

        // Builds the EditText's box from its window position and size, then tests the touch point
        // against it. For a box at left 0, top 1800, width 1080, height 120, a touch at y 1750
        // fails "y > top", so the keyboard is hidden. The comparisons are strict, so a touch
        // exactly on an edge counts as outside. Any focused view that is not an EditText returns
        // false.
        if (v != null && (v instanceof EditText)) {

            int[] l = {0, 0};

            v.getLocationInWindow(l);

            int left = l[0], top = l[1],

                    bottom = top + v.getHeight(), right = left + v.getWidth();

            return !(ev.getX() > left) || !(ev.getX() < right)

                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }

        return false;
    }

    private void HideSoftInput(IBinder token) {

        // A null token means no focused window, so nothing is hidden.
        if (token != null) {

            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*调用图片上传接口*/
    private void uploadImage() {
        // Uploads every picked path; on success uploadImageResult submits the comment with the
        // returned image addresses.
        commentPresenter.uploadImage(imgPaths);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // RESULT_OK is set only after a change, so the caller reloads only when needed.
        if(isResult){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if(isResult){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_forward)
    public void onForwardClicked() {
        // The share board is built in shareMeth during initView.
        mShareAction.open();
    }

    /*选择表情*/
    @OnClick(R.id.iv_comment_select_emoji)
    public void onSelectEmoji() {
        if (mLayout_emoji.getVisibility() == View.VISIBLE) {
            mLayout_emoji.setVisibility(View.GONE);
        } else {
            mLayout_emoji.setVisibility(View.VISIBLE);
        }
    }

    /*选择照片*/
    @OnClick(R.id.iv_comment_select_pic)
    public void selectPic() {
        // The picker opens only after the image permission is granted, and the emoji panel is
        // closed first.
        PermissionUtils.getPermission(this, PermissionUtils.READ_IMAGES
                , getString(R.string.storage_permission_content)
                , getString(R.string.storage_permission_title)
                , new PermissionUtils.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        mLayout_emoji.setVisibility(View.GONE);
                        getPicture();
                    }
                });
    }

    private void submitComment(String commentStr, ArrayList<commentSubmitBody.commentBean> imageUrls) {

        // A new bean is used here, so keys from earlier list, like or reply requests are not part
        // of this submission. commentUrl is added only when images were uploaded.
        requestBean = new RequestBean();
        /*图片地址*/
        if (imageUrls != null && imageUrls.size() > 0) {
            requestBean.addParams("commentUrl", imageUrls);
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("appType", "APP02");
        requestBean.addParams("userComment", commentStr);
        requestBean.addParams("topicId", topicId);
        // Success arrives in commenSubmit and failure in commenError.
        commentPresenter.commenSubmit(requestBean, true);
    }

    private void checkJoin() {
        // The dialog is built once and reused. Confirming closes it and then asks the server
        // whether the user may join the club.
        if (commomDialog == null) {
            commomDialog = new CommomDialog(activity, R.style.dialog, getString(R.string.sorry_no_access_discuss,clubName), null, new CommomDialog.OnCloseListener() {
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

    private void initExpandableListView() {
        mSrlActivityDetail.setRefreshHeader(new ClassicsHeader(activity));
        mSrlActivityDetail.setRefreshFooter(new ClassicsFooter(activity));
        mSrlActivityDetail.setEnableLoadMore(true);
        mSrlActivityDetail.setEnableRefresh(true);
        // A null indicator removes the group expand arrow; loadDataSuccess expands every group
        // itself.
        expandableListView.setGroupIndicator(null);
        adapter = new CommentExpandAdapter(this);
        adapter.setUserId(userId);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.e("xxx", "onGroupClick: 当前的评论id>>>");
                // A group click by a logged-in user switches to reply mode. The image button is
                // hidden and any picked images are cleared, because a reply sends text only. The
                // group and comment id are stored, the hint names the author (empty if the
                // nickname is missing), and the keyboard is opened on the input.
                if (AppUtils.isLogin(activity)) {

                    mIv_comment_select_pic.setVisibility(View.GONE);

                groupIndex = groupPosition;
                    flagpan = "2";
                    imgAdapter.clear();
                    imgUrls.clear();
                    imgPaths.clear();
                    commentId = listData.get(groupPosition).getId() + "";
                    mEtComment.setFocusable(true);

                    String s = "";
                    if (!TextUtils.isEmpty(listData.get(groupPosition).getNickName())) {
                        s = listData.get(groupPosition).getNickName();
                    }

                    mEtComment.setHint("回复 " +  s);

                    if (imm != null) {
                        mEtComment.requestFocus();
                        imm.showSoftInput(mEtComment, 0);
                    }
                }
                // Returning true consumes the click, so tapping a comment does not collapse its
                // replies.
                return true;
            }

        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Log.e("xxx", "onChildClick: ");

                // A reply row opens the details screen for its parent comment, with the club and
                // share extras passed along. REQUEST_CODE makes a RESULT_OK from that screen
                // reload page 0.
                Intent intent = new Intent(activity, ActivityCommentDetails.class);
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("clubName", clubName);
                    intent.putExtra("clubCode", clubCode);
                    intent.putExtra("clubDesc", clubDesc);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("commentId", listData.get(groupPosition).getId() + "");
                    intent.putExtra("forwardTitle", forwardTitle);
                    intent.putExtra("forwardContent", forwardContent);
                    intent.putExtra("forwardUrl", forwardUrl);
                    AnimationUtil.openActivity(activity, intent, REQUEST_CODE);
                return true;
            }
        });

        mSrlActivityDetail.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the start offset of page curentPage + 1 with a page size of 10, the
                // same length getCommentData requests. After the first page this passes 2.
                int displayStartCount = DisplayStartCount.getDisplayStartCount(curentPage + 1, 10);
                getCommentData(displayStartCount);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging, so loadDataSuccess replaces the list.
                curentPage = 0;
                getCommentData(curentPage);
            }
        });

        adapter.setOnItemClickListener(new CommentExpandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (ClickUtil.isFastDoubleClick(view)) {
                    return;
                }
                // Delete sends the request and removes the row from listData right away, before
                // the server replies. Like flips the local state: a liked comment (status 1) with
                // 5 likes becomes 4 likes and status 0 while a cancel request is sent; otherwise
                // the count rises by one, the status becomes 1 and a like request is sent.
                switch (view.getId()) {
                    case R.id.iv_comment_del:
                        Log.e("xxx", "删除");
                        delComment(listData.get(pos).getId() + "");
                        /*删除当前的item*/
                        listData.remove(pos);
                        break;
                    case R.id.rb_comment_like:
                        mIvLike = (ImageView) view;
                        int praiseCount;
                        int status = 1;
                        Log.e("xxx", "点赞");
                        if (AppUtils.isLogin(activity)) {
                            listData.get(pos).getIsPraiseStatus();
                            if (1 == listData.get(pos).getIsPraiseStatus()) {
                                mIvLike.setImageResource(R.mipmap.icon_bottom_bar_like);
                                praiseCount = listData.get(pos).getPraiseCount() - 1;
                                topicPraiseCancel(listData.get(pos).getId() + "");
                                status = 0;
                            } else {
                                mIvLike.setImageResource(R.mipmap.icon_bottom_bar_like_feedback);
                                praiseCount = listData.get(pos).getPraiseCount() + 1;
                                topicPraise(listData.get(pos).getId() + "");
                            }
                            listData.get(pos).setPraiseCount(praiseCount);
                            listData.get(pos).setIsPraiseStatus(status);
                        }

                        break;
                }
                // Runs after any click that passes the double-tap check, including ones that
                // changed nothing, so the list always redraws from listData.
                adapter.setCommentBeanList(listData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initEmoji() {
        // Attaches the emoji panel to the input box so picked emoji go into mEtComment.
        new ChatEmoji(activity, mEtComment).initEmoView();
    }

    /**
     * curPage is sent as displayStart: 0 for the first page, or the offset from DisplayStartCount
     * when loading more. Results arrive in loadDataSuccess or loadDataError.
     */
    private void getCommentData(int curPage) {

        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("displayStart", curPage);
        requestBean.addParams("displayLength", 10);
        requestBean.addParams("topicId", topicId);
        commentPresenter.queryCommentReply(requestBean, true);
    }

    private void validateJoinClub() {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("clubId", clubId);
        requestBean.addParams("userId", userId);
        // The answer arrives in validateJoinClub(String), which opens the application page, or in
        // validateJoinClubError.
        commentPresenter.validateJoinClub(requestBean, true);
    }

    private void replyComment(String userComment) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("topicId", topicId);
        requestBean.addParams("userId", userId);
        requestBean.addParams("userComment", userComment);
        requestBean.addParams("commentId", commentId);
        // The reply is shown before the server answers. A local entry with the user's nickname and
        // the untrimmed input text is added under groupIndex. replyCommentResult keeps it, while
        // replyCommenError reloads page 0, which replaces it with the server list.
        commentPresenter.replyComment(requestBean, true);

        /*添加回复数据*/
        CommentBean.DataBean.GreatRepliesBean replyBean = new CommentBean.DataBean.GreatRepliesBean();
        replyBean.setReplyUserNickName(AppUtils.getNikeName());
        replyBean.setUserComment(mEtComment.getText().toString());
        adapter.addTheReplyData(replyBean, groupIndex);
    }

    /*删除*/
    private void delComment(String commentId) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", commentId);
        // delCommentResult only marks isResult; the row was already removed locally by the click
        // handler.
        commentPresenter.delCommentDetail(requestBean, false);
    }

    /*取消点赞*/
    private void topicPraiseCancel(String commentId) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", commentId);
        requestBean.addParams("appType", "APP02");
        // The like state was already flipped locally, so the result callbacks only mark isResult.
        commentPresenter.topicPraisedetailCancle(requestBean, false);
    }

    /*点赞*/
    private void topicPraise(String commentId) {
        if (requestBean == null) {
            requestBean = new RequestBean();
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("commentId", commentId);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicPraisedetail(requestBean, false);
    }

    public void shareMeth() {
        /*进行分享*/
        shareUrl = "https://community.app.example/#/social-community/detail?id=" + topicId;

        // For the new login type, the link is passed through AppUtils.builderUrlByParams before
        // sharing.
        if (AppUtils.isNewLogin() && shareUrl.contains("https://community.app.example/#/")) {
            shareUrl = AppUtils.builderUrlByParams(activity, shareUrl, true);
        }
        Log.e("xxx", "shareUrl===" + shareUrl);
        // Only a successful share does anything: it reports the share to the server through
        // topicshare.
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                topicshare();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };

        // The board offers WeChat, WeChat Moments and a copy-link button. Copy link puts the link
        // plus "&env=1" on the clipboard. Any other platform shares a web card, but only if WeChat
        // is installed. The card uses the forwarded title and text, with fixed fallbacks when they
        // are empty, and a thumbnail built from forwardUrl.
        mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(activity, "复制文本成功", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(activity, "复制链接成功", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(shareUrl + "&env=1");
                            Log.e("xxx", "shareUrl==" + shareUrl + "&env=1");
                        } else {
                            if(AppUtils.isWeixinAvilible(activity)){
                                UMWeb web = new UMWeb(shareUrl + "&env=1");
                                web.setTitle(TextUtils.isEmpty(forwardTitle) ? "来自分享面板标题" : forwardTitle);//标题
                                web.setDescription(TextUtils.isEmpty(forwardContent) ? "来自分享面板内容" : forwardContent);//描述
                                web.setThumb(new UMImage(activity, forwardUrl));
                                new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                            }else{
                                ToastUtils.showShort(activity, "系统检测到您未安装微信");
                            }
                        }
                    }
                });
    }

    /*判断是否加入圈子成功*/
    @Override
    public void validateJoinClub(String bean) {
        // Called when the club check passes; it opens the application page with the club extras.
        Intent intent = new Intent(activity, ApplyWebActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubCode", clubCode);
        intent.putExtra("clubDesc", clubDesc);
        AnimationUtil.openActivity(activity, intent);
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
    public void loadDataSuccess(CommentBean commentBean) {
        // Both refresh and load-more animations are stopped first, so they end even when the
        // result is null or empty.
        if (mSrlActivityDetail != null) {
            mSrlActivityDetail.finishLoadMore();
            mSrlActivityDetail.finishRefresh();
        }
        if (commentBean == null) {
            return;
        }
        // On page 0 the result replaces the current list instead of being appended to it.
        if (curentPage == 0) {
            listData.clear();
        }

        if (commentBean.getData() != null && commentBean.getData().size() > 0) {
            listData.addAll(commentBean.getData());
            adapter.setCommentBeanList(listData);
            // Every group is expanded, so all replies show without a tap.
            for (int i = 0; i < listData.size(); i++) {
                expandableListView.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
            // Advances only after a non-empty page, so an empty page leaves the next load-more
            // offset unchanged. After a refresh returns 10 comments, listData holds 10 and
            // curentPage becomes 1.
            curentPage++;
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Only the animations are stopped; the list keeps what it already shows.
        if (mSrlActivityDetail != null) {
            mSrlActivityDetail.finishLoadMore();
            mSrlActivityDetail.finishRefresh();
        }
        Log.e("xxx", "errorMsg==" + errorMsg);

    }

    @Override
    public void validateJoinClubError(String bean) {
        // Shows the server message. Confirming opens the car binding screen.
        commomDialog_validateJoinClub = new CommomDialog(activity, R.style.dialog, bean + "", null, new CommomDialog.OnCloseListener() {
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

    /*提交评论成功的回调*/
    @Override
    public void commenSubmit(TopicBean topicBean) {
        String result="评论成功";
        // Checked before imgPaths is cleared below, so the score toast can say whether the comment
        // had images.
        if(imgPaths!=null&&imgPaths.size()>0){
            result="带图评论";
        }
        if(topicBean.getScore() > 0){
            ToastUtils.custom(result+" +"+topicBean.getScore()+"分");
        }
        // Clears the text, images and emoji panel, then reloads page 0 so the new comment shows
        // from the server.
        isResult=true;
        mRc_comment_pic.setVisibility(View.GONE);
        mEtComment.setText("");
        imgAdapter.clear();
        imgUrls.clear();
        imgPaths.clear();
        imgAdapter.bindData(imgPaths, "comment");
        mLayout_emoji.setVisibility(View.GONE);
        /*重新获取评论数据*/
        curentPage = 0;
        getCommentData(curentPage);
    }

    /*提交评论失败的回调*/
    @Override
    public void commenError(String errorMsg) {
        CommomOnebuttonDialog commomOnebuttonDialog = new CommomOnebuttonDialog(activity, R.style.dialog, errorMsg,"", (dialog, confirm) -> {
            dialog.dismiss();
        }).setPositiveButton("我知道了");
        commomOnebuttonDialog.show();
    }

    /*图片上传成功的回调*/
    @Override
    public void uploadImageResult(List<String> result) {
        // Pairs each returned image address with its index as a string: two addresses become ("a",
        // "0") and ("b", "1"). The comment is then submitted with the current trimmed text.
        ArrayList<commentSubmitBody.commentBean> commentBeans = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            commentSubmitBody.commentBean commentBean = new commentSubmitBody.commentBean(result.get(i), i + "");
            commentBeans.add(commentBean);
        }
        submitComment(mEtComment.getText().toString().trim(), commentBeans);
    }

    /*回复评论成功*/
    @Override
    public void replyCommentResult(String result) {
        ToastUtils.custom("回复成功");
        // Returns the input to new-comment mode. The reply added locally by replyComment stays,
        // and no reload is done.
        isResult=true;
        imgPaths.clear();
        imgUrls.clear();
        mLayout_emoji.setVisibility(View.GONE);
        mEtComment.setText("");
        mEtComment.setHint(R.string.comment_tips);
        mIv_comment_select_pic.setVisibility(View.VISIBLE);
        flagpan = COMMENT;
    }

    @Override
    public void replyCommenError(String bean) {
        ToastUtils.custom(bean + "");
        // Reloading page 0 replaces the reply that replyComment added locally.
        curentPage = 0;
        getCommentData(curentPage);
    }
    /*删除成功*/
    @Override
    public void delCommentResult(String result) {
       isResult=true;
    }
    /*删除失败*/
    @Override
    public void delCommenError(String errorMsg) {
        ToastUtils.custom("删除失败");
    }

    @Override
    public void cancleGiveResult(String result) {
        isResult=true;
    }

    @Override
    public void giveResult(String result) {
        isResult=true;
    }

    @Override
    public void topicShareResult(ShareCode result) {
        if(result!=null&&result.getScore()>0){
            ToastUtils.custom("分享成功 +"+result.getScore()+"分");
        }
    }

    public void getPicture(){
        // Six images is the limit: with six already picked a toast is shown, otherwise the picker
        // allows up to 6 minus the current count, so 2 picked leaves 4. It shows images only, with
        // numbered selection, no camera and portrait orientation.
        if (imgPaths != null && imgPaths.size() < 7) {
            if (imgPaths.size() == 6) {
                ToastUtils.normal("最多只能选6张图");
                return;
            }
            Matisse.from(activity)
                    /*图片，视频，还是音频*/
                    .choose(MimeType.ofImage(), false)
                    /*是否支持显示顺序数字*/
                    .countable(true)
                    /* 是否支持照相*/
                    .capture(false)
                    /* 照相策略*/
                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider", "test"))
                    /* 最多选6张*/
                    .maxSelectable(6-imgPaths.size())
                    /* 是否支持过滤器*/
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    /* 九宫格尺寸，尽量和布局中的一致*/
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    /* 屏幕方向*/
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    /* 缩略图缩放比例*/
                    .thumbnailScale(0.85f)
                    /*加载引擎*/
                    .imageEngine(new Glide4Engine())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                        }
                    })
                    /*是否启用原图*/
                    .originalEnable(true)
                    /* 原图大小*/
                    .maxOriginalSize(10)
                    /* 单击时自动隐藏工具栏*/
                    .autoHideToolbarOnSingleTap(true)
                    .setOnCheckedListener(new OnCheckedListener() {
                        @Override
                        public void onCheck(boolean isChecked) {
                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                        }
                    })
                    .forResult(REQUEST_CODE_SELECT);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    // New paths are appended to the earlier ones, then the grid is rebound and
                    // shown.
                    List<String> pathResult = Matisse.obtainPathResult(data);
                    for (int i = 0; i < pathResult.size(); i++) {
                        String path = pathResult.get(i);
                        LogUtils.error("rkoval", "图片地址：" + path);
                        imgPaths.add(path);
                    }
                    imgAdapter.bindData(imgPaths, "comment");
                    mRc_comment_pic.setVisibility(View.VISIBLE);
                    break;

                case REQUEST_CODE:
                    // Coming back from the details screen with RESULT_OK reloads page 0, so
                    // changes made there show up.
                    curentPage = 0;
                    getCommentData(curentPage);
                    break;
            }
        }
    }

    public void topicshare() {
        // Share reporting is done only for the new login type; the result arrives in
        // topicShareResult.
        if (!AppUtils.isNewLogin()) {
            return;
        }
        requestBean.addParams("userId", userId);
        requestBean.addParams("topicId", topicId);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicShare(requestBean,false);
    }

}
