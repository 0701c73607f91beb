/*
 * Shows one community topic as a web page in a WebView, framed by a native bottom bar for view,
 * comment, favourite and like counts, a comment composer with emoji and up to six pictures, and a
 * share board. The topic id comes from intent extras, a push payload or the launch URI, and it
 * must be set before initData builds the page URL and requests counts. Server calls go through
 * BbsDetailsPresenter with one shared RequestBean. Their results come back through the
 * ActivityDetailsView callbacks, which update the bar and tell the page to refresh. Page scripts
 * call native code through JsInteraction.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.EventBusMsg_IndexTabChange;
import com.capgemini.app.bean.EventBusMsg_SetTopicPraise;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.bean.TopicNumBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.bean.UserInfoBean;
import com.capgemini.app.presenter.BbsDetailsPresenter;
import com.capgemini.app.ui.adatper.CommentPicAdapter;
import com.capgemini.app.util.ActivityCollector;
import com.capgemini.app.util.DownloadUtil;
import com.capgemini.app.util.FileUtils;
import com.capgemini.app.util.UrlUtil;
import com.capgemini.app.view.ActivityDetailsView;
import com.capgemini.app.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.helpService.onlineHelp.ChatEmoji;
import com.bellatra.lrapp.helpService.onlineHelp.GifSizeFilter;
import com.bellatra.lrapp.helpService.onlineHelp.Glide4Engine;
import com.bellatra.lrapp.homeActivity.bean.ActivityEvent;
import com.bellatra.lrapp.homeActivity.bean.commentSubmitBody;
import com.bellatra.lrapp.homeActivity.homeInterface.OnItemClickListener;
import com.bellatra.lrapp.personalCenter.Events;
import com.bellatra.lrapp.personalCenter.SoftKeyBoardListener;
import com.bellatra.lrapp.personalCenter.personCodeEntity.EnlistCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.UserCarAppTypeCode;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.JsonUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.Util;
import com.mobiyun.jpush.JpushUtil;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：活动详情
 */
public class ActivityDetailsActivity extends BaseActivity implements ActivityDetailsView, View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "ActivityDetailsActivity";
    private RecyclerView mRc_comment_pic;
    /**
     * Request code for the comment list and comment detail screens; a successful return makes the
     * page reload its comments.
     */
    private static final int REQUEST_CODE = 11;
    private WebView mWebView;
    /**
     * Page address built in initData from topicId; initBdwebview loads it once, as its last step.
     */
    private String loadUrl;
    /**
     * Id and display name of the comment being replied to, both taken from the page's commentReply
     * payload; the name only feeds the input hint.
     */
    private int mCommentId;
    private String mNickName;
    private LinearLayout mLlBottomBarComment;
    private LinearLayout mLlBottomBarFavourite;//收藏
    private RadioButton mRb_bottom_bar_favourite;//收藏
    private TextView mTv_bottom_bar_favourite;//收藏数量
    private LinearLayout mLl_bottom_bar_eye;//浏览
    private LinearLayout mLlBottomBarLike;//喜欢
    private RadioButton mRb_bottom_bar_like;
    private TextView mTv_bottom_bar_eye;
    private TextView mTv_bottom_bar_comment;
    private TextView mTv_bottom_bar_like;
    private ImageView mIv_comment_select_pic;
    private ImageView mIv_comment_select_emoji;
    private FrameLayout mFl_comment_bottom_bar;
    private ClearEditText mEt_activity_detail_comment;
    BbsDetailsPresenter commentPresenter;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private View mView_mask;
    private LinearLayout mLayout_emoji;
    /**
     * commomDialog is built on first use in checkJoin and then reused;
     * commomDialog_validateJoinClub is rebuilt for each failed join check.
     */
    CommomDialog commomDialog, commomDialog_validateJoinClub;
    private CommentPicAdapter mAdapter;
    /**
     * Link placed on the clipboard or in the share card; each use appends env=1 to it.
     */
    private String shareUrl;
    /**
     * True between onResume and onPause.
     */
    private boolean isResume;//activity是否可见

    private boolean isSharing;//是否进入分享面板

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of the page's file input. It must be answered once, with the chosen files
     * or null, and is cleared after each answer.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code for the file chooser opened for the page; onActivityResult handles its result
     * whatever the result code.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;//回调标记
    /**
     * Request code for the image picker used by the comment composer.
     */
    private static final int REQUEST_CODE_SELECT = 12;

    /**
     * One instance reused by every presenter request in this screen; each request method adds the
     * keys it needs just before calling the presenter.
     */
    RequestBean requestBean;
    String userId;
    /**
     * Values of flagpan. The composer either posts a new comment with optional pictures or replies
     * to mCommentId with text only.
     */
    private static final String COMMENT = "0";//评论
    private static final String REPLY_COMMENT = "1";//回复评论

    /**
     * Starts empty so the share board and the comment screens can read forward fields before
     * loadDataSuccess stores the server copy.
     */
    private TopicNumBean beanData = new TopicNumBean();

    /**
     * Default that the launch URI's env query parameter replaces when the screen is opened from a
     * link with no topicId.
     */
    String env = "1";
    private ImageView iv_title_right, backView;
    private TextView mTitle;

    /**
     * Counts page starts in the WebView; onPageStarted uses it as a limit.
     */
    private int flagcurrent=0;

    /**
     * Server URLs of uploaded pictures with their order. uploadImageResult fills it, and
     * commenSubmit clears it after a successful comment.
     */
    private ArrayList<commentSubmitBody.commentBean> imgUrls = new ArrayList<>();

    String topicId ="";
    String publishComment="";
    String clubId = "";
    String clubName = "";
    String clubDesc = "";//云圈描述
    String clubCode="";//云圈code
    /**
     * Home tab block code; when it is non-empty, going back also switches the home page to that
     * block.
     */
    String activity_Block="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter observes this lifecycle. requestBean must exist before initData runs,
        // because initData's topicNum call fills it.
        commentPresenter = new BbsDetailsPresenter(this);
        getLifecycle().addObserver(commentPresenter);
        requestBean = new RequestBean();
        // Guarded so the same subscriber is not registered twice.
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }

        // When topicId was already read from extras or a push payload, only the block code is
        // reread. Otherwise the id and env come from the launch URI query; for example,
        // "...?env=1&id=42" gives topicId "42" and env "1".
        if(!TextUtils.isEmpty(topicId)){
            activity_Block=getIntent().getStringExtra("activity_Block");
        }else {
            Uri uri = getIntent().getData();
            /**
             * scheme://host/path/query
             *
             * 其中 query 是网址中问号（?）之后的内容。
             */
            if (uri != null) {
                // A malformed query leaves env and topicId as they were.
                try {
                    env = uri.getQueryParameter("env");
                    topicId=uri.getQueryParameter("id");
                } catch (Exception e) {
                }
            }
        }

        // Cached for the keyboard listener, the mask click and showKeyException, which skip their
        // work while it is null.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入法管理器

        // initData needs topicId and the views bound in initView. initClick needs the adapter that
        // initData creates, so the order matters.
        initData();
        initBdwebview();
        initClick();//事件
        initEmoji();//表情
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_details;
    }

    @Override
    public void initView() {
        // A non-empty push extras string takes priority over ordinary intent extras. In that case
        // only the topic id and block are known, and the club fields stay empty.
        String extras = JpushUtil.getExtras(getIntent());
        if (TextUtils.isEmpty(extras)){
            topicId = getIntent().getStringExtra("topicId");
            publishComment = getIntent().getStringExtra("publishComment");
            clubId = getIntent().getStringExtra("clubId");
            clubName = getIntent().getStringExtra("clubName");
            clubDesc = getIntent().getStringExtra("clubDesc");
            clubCode = getIntent().getStringExtra("clubCode");
            activity_Block = getIntent().getStringExtra("activity_Block");
        }else{
            try {
                JSONObject json = JpushUtil.getObject(extras);
                // The push payload carries the id as an integer, so it is turned into a string. A
                // missing key or bad JSON finishes the screen.
                topicId="" + json.getInt("Activity_Id");
                activity_Block=json.getString("Activity_Block");
            } catch (Exception e) {
                finish();
            }
        }
        userId = AppUtils.getUserId();
        backView = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mTitle.setText("详情");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 如果与首页有关联
                 */
                goBack();
            }
        });
        iv_title_right = findViewById(R.id.iv_title_right);
        iv_title_right.setImageResource(R.mipmap.icon_forward);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.bdwebview_activity);
        mEt_activity_detail_comment = (ClearEditText) findViewById(R.id.et_activity_detail_comment);
        mLlBottomBarComment = (LinearLayout) findViewById(R.id.ll_bottom_bar_comment);
        mLl_bottom_bar_eye = findViewById(R.id.ll_bottom_bar_eye);
        mLlBottomBarFavourite = (LinearLayout) findViewById(R.id.ll_bottom_bar_favourite);
        mLlBottomBarLike = (LinearLayout) findViewById(R.id.ll_bottom_bar_like);
        mRb_bottom_bar_favourite = (RadioButton) findViewById(R.id.rb_bottom_bar_favourite);
        mRb_bottom_bar_like = (RadioButton) findViewById(R.id.rb_bottom_bar_like);
        mTv_bottom_bar_eye = (TextView) findViewById(R.id.tv_bottom_bar_eye);
        mTv_bottom_bar_comment = (TextView) findViewById(R.id.tv_bottom_bar_comment);
        mTv_bottom_bar_favourite = (TextView) findViewById(R.id.tv_bottom_bar_favourite);
        mTv_bottom_bar_like = (TextView) findViewById(R.id.tv_bottom_bar_like);

        mRc_comment_pic = (RecyclerView) findViewById(R.id.rc_comment_pic);
        mIv_comment_select_emoji = (ImageView) findViewById(R.id.iv_comment_select_emoji);
        mIv_comment_select_pic = (ImageView) findViewById(R.id.iv_comment_select_pic);
        mFl_comment_bottom_bar = findViewById(R.id.fl_comment_bottom_bar);
        mView_mask = findViewById(R.id.view_mask);
        mLayout_emoji = findViewById(R.id.layout_emo);
        // Acts on touch-down and consumes it. The picker opens only after the image read
        // permission is granted, and it first closes the emoji panel.
        mIv_comment_select_pic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    PermissionUtils.getPermission(ActivityDetailsActivity.this, PermissionUtils.READ_IMAGES, getString(R.string.storage_permission_content), getString(R.string.storage_permission_title), new PermissionUtils.OnGrantListener() {
                        @Override
                        public void onGrant() {
                            mLayout_emoji.setVisibility(View.GONE);
                            getPicture();
                        }
                    });

                    return true;
                }

                return false;
            }
        });
        // Toggles the emoji panel on each touch-down. Opening the panel first hides the soft
        // keyboard, so only one of the two is showing.
        mIv_comment_select_emoji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (mLayout_emoji.getVisibility() == View.VISIBLE) {
                        mLayout_emoji.setVisibility(View.GONE);
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入法管理器
                        imm.hideSoftInputFromWindow(mEt_activity_detail_comment.getWindowToken(), 0);
                        mLayout_emoji.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 关闭键盘事件
     * 获取触摸动作，如果ACTION_DOWN往输入框外侧移动，就隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused EditText hides the keyboard, clears focus and folds the
        // comment box back to one scrolling line. The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
                mEt_activity_detail_comment.setHorizontallyScrolling(true);
                mEt_activity_detail_comment.setMaxLines(1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // 定义一个隐藏软键盘的方法
    private void HideSoftInput(IBinder token) {
        // A null token means no view had focus, so there is nothing to hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断是否隐藏键盘
     *
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true when the touch lies outside the EditText's bounds in the window. Example: a
        // box at left 20, top 1500, 1000 wide and 120 high; a touch at y 1400 is above the top
        // edge, so the result is true. A null or non-EditText view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // 判断点击的位置是不是在EditText的外侧范围
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }


    /**
     * 加载表情
     */
    private void initEmoji() {
        new ChatEmoji(activity, mEt_activity_detail_comment).initEmoView();
    }

    private void initData() {
        // Comment text colour depends on AppUtils.isLanAndJa: black when it returns true, white
        // otherwise.
        if (AppUtils.isLanAndJa()) {
            mEt_activity_detail_comment.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEt_activity_detail_comment.setTextColor(getResources().getColor(R.color.white));
        }
        // Sends the counts request now; loadDataSuccess fills the bar when the answer arrives.
        topicNum();
        shareMeth();
        mAdapter = new CommentPicAdapter(activity);
        // Six columns match the six-picture limit in getPicture, so all picked pictures fit one
        // row.
        mRc_comment_pic.setLayoutManager(new GridLayoutManager(activity, 6));
        mRc_comment_pic.setAdapter(mAdapter);
        // The load link and the share link both start from the topic detail route plus topicId.
        // With the new login, each goes through builderUrlByParams, and the share form passes the
        // extra true argument.
        loadUrl = "https://h5.example/#/social-community/detail?id=" + topicId;
        if (AppUtils.isNewLogin() && loadUrl.contains("https://h5.example/#/")) {
            loadUrl = AppUtils.builderUrlByParams(activity, loadUrl);
        }
        shareUrl = "https://h5.example/#/social-community/detail?id=" + topicId;
        if (AppUtils.isNewLogin() && shareUrl.contains("https://h5.example/#/")) {
            shareUrl = AppUtils.builderUrlByParams(activity, shareUrl, true);
        }
        Log.e(TAG, "loadUrl===" + loadUrl);
    }

    /**
     * 设置主题点赞状态
     *
     * @param status
     */
    private void setTopicPraiseStatus(boolean status) {
        if (!status) {
            setTopicPraiseStatus("0");
        } else {
            setTopicPraiseStatus("1");
        }
    }

    /**
     * 设置主题点赞状态
     *
     * @param praiseStatus 0 未点赞 1已点赞
     */
    private void setTopicPraiseStatus(String praiseStatus) {
        // Only "0", in any case, shows the unliked state. Any other value, null included, checks
        // the button and shows the liked icon; onClick reads that checked state to choose between
        // like and unlike.
        if ("0".equalsIgnoreCase(praiseStatus)) {
            mRb_bottom_bar_like.setChecked(false);
            mRb_bottom_bar_like.setBackgroundResource(R.mipmap.icon_bottom_bar_like);
        } else {
            mRb_bottom_bar_like.setChecked(true);
            mRb_bottom_bar_like.setBackgroundResource(R.mipmap.icon_bottom_bar_like_feedback);
        }
    }

    /**
     * 设置收藏状态
     *
     * @param status
     */
    private void setTopicCollectStatus(boolean status) {
        if (!status) {
            setTopicCollectStatus("0");
        } else {
            setTopicCollectStatus("1");
        }
    }

    /**
     * 设置收藏状态
     *
     * @param collectStatus 0未收藏 1已收藏
     */
    private void setTopicCollectStatus(String collectStatus) {
        // As with likes, only "0" means not favourited. The checked state decides in onClick
        // whether a tap adds or removes the favourite.
        if ("0".equalsIgnoreCase(collectStatus)) {
            mRb_bottom_bar_favourite.setChecked(false);
            mRb_bottom_bar_favourite.setBackgroundResource(R.mipmap.icon_bottom_bar_favourite);
        } else {
            mRb_bottom_bar_favourite.setChecked(true);
            mRb_bottom_bar_favourite.setBackgroundResource(R.mipmap.icon_bottom_bar_favourite_feedback);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initBdwebview() {
        mWebView.setVerticalScrollBarEnabled(false);
        // Several settings below are applied twice and the later call wins. Built-in zoom
        // therefore ends up on, and the cache mode ends as LOAD_NO_CACHE.
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        // The private app directory named database serves as the geolocation database path.
        String dir = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // Page scripts reach JsInteraction under the global name Android_webview, which is
        // registered just below.
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //添加js交互接口类
        mWebView.addJavascriptInterface(new JsInteraction(), "Android_webview");

        // Page titles replace the screen title. A file input on the page opens the system chooser
        // built from the page's parameters, and the answer arrives in onActivityResult under
        // REQUEST_SELECT_FILE.
        mWebView.setWebChromeClient(new WebChromeClient() {
            //标题回调
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request that is still pending is answered with null first, so it is not left
                // waiting when a new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    AnimationUtil.openActivity(activity, intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the chooser, the callback is dropped, and false tells
                    // the WebView that no chooser is showing.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        // Resizes the WebView around the soft keyboard on every layout pass of the view tree.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int initialHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mWebView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = mWebView.getRootView().getHeight();
                // Keyboard height is the root view height minus the bottom of the visible frame.
                // Example: root 2400 and visible bottom 1500 give 900. That is above 15% of the
                // screen (360), so the WebView is set to 2400 - 900 = 1500 high.
                int keypadHeight = screenHeight - rect.bottom;

                // The first measured height is kept and restored whenever the keyboard is gone.
                if (initialHeight == -1) {
                    initialHeight = mWebView.getHeight();
                }

                boolean isKeypadVisible = keypadHeight > screenHeight * 0.15;

                // 根据键盘出现与否修改WebView高度
                if (isKeypadVisible) {
                    mWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - keypadHeight));
                } else {
                    mWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initialHeight));
                    // After the height is restored, the page body is set back to automatic height.
                    resetWebViewContentHeight();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page gets the login payload; sendUserInfo skips pages that are not
                // on the app host.
                sendUserInfo();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // The counter rises on every start, whatever the URL. From the 102nd start on,
                    // a start on an app route closes the screen.
                    if (flagcurrent > 100 && url.contains("https://h5.example/#/")) {
                        finish();
                    }
                    flagcurrent++;
                    if (!url.contains(url.substring(url.indexOf("."), url.indexOf(".") + 6)) && !url.contains("https://h5.example/#/")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, WebViewShowActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true on every path, so the WebView never follows a link by itself.
                // App-host https pages are loaded explicitly; phone, SMS and other web links go to
                // outside apps. Offline, a toast shows and nothing opens, and other schemes are
                // dropped.
                if (Util.isNetworkConnected(activity)) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("sms:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
                        // A query flag set to "1" sends the link to an external app even when it
                        // is on the app host.
                        if (urlEntity.params != null && urlEntity.params.get("jaguarlandrover-outside-web") != null && urlEntity.params.get("jaguarlandrover-outside-web").equals("1")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else if (isAppPage(url)) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(activity, "无网络，请检查网络！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Uses loadUrl from initData, so initData must run before this method.
        mWebView.loadUrl(loadUrl);

    }


    private void checkJoin() {
        // The dialog is created once, with the club name in its message. Confirming starts the
        // membership check in validateJoinClub.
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

    /**
     * 事件
     */
    private void initClick() {
        mLlBottomBarComment.setOnClickListener(this);
        mLlBottomBarFavourite.setOnClickListener(this);
        mLlBottomBarLike.setOnClickListener(this);
        mIv_comment_select_pic.setOnClickListener(this);
        mIv_comment_select_emoji.setOnClickListener(this);
        mEt_activity_detail_comment.setOnEditorActionListener(this);
        // Consumes every touch on the comment box. A touch-down opens the keyboard only for a
        // logged-in user.
        mEt_activity_detail_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (AppUtils.isLogin(activity, "")) {
                        showKeyBoard();//显示键盘
                    }
                }
                return true;
            }
        });
        mView_mask.setOnClickListener(this);
        // Keyboard show and hide events drive the bottom bar swap in mBoardChangeListener.
        SoftKeyBoardListener.setListener(this, mBoardChangeListener);
        mAdapter.setOnItemonDelClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Bundle data) {
                // pos indexes imgPaths as bound to the adapter. The grid hides when the last
                // picture is removed, and the keyboard comes back either way.
                imgPaths.remove(pos);
                mAdapter.bindData(imgPaths, "comment");
                if (imgPaths.isEmpty()) {
                    mRc_comment_pic.setVisibility(View.GONE);
                }
                showKeyBoard();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mLlBottomBarComment) {
            //评论
            if (AppUtils.isLogin(activity)) {
                // Opens the comment list with the club data and the forward fields from beanData.
                // REQUEST_CODE makes the page refresh its comments when this screen comes back.
                Intent intent = new Intent(activity, ActivityCommentActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("publishComment", publishComment);
                intent.putExtra("clubId", clubId);
                intent.putExtra("clubName", clubName);
                intent.putExtra("clubCode", clubCode);
                intent.putExtra("clubDesc", clubDesc);
                //分享
                intent.putExtra("forwardTitle", beanData.getTopicForwardTitle());
                intent.putExtra("forwardContent", beanData.getTopicForwardContent());
                intent.putExtra("forwardUrl", beanData.getTopicForwardPicUrl());
                AnimationUtil.openActivity(activity, intent, REQUEST_CODE);
            }
        }
        if (v == mLlBottomBarFavourite) {
            //收藏
            if (mRb_bottom_bar_favourite.isChecked()){
                topicCollectCancel();
            }else {
                topicCollect();
            }

        }
        if (v == mLlBottomBarLike) {
            //喜欢
            if (mRb_bottom_bar_like.isChecked()){
                topicPraiseCancel();
            }else {
                topicPraise();
            }
        }
        if (v == iv_title_right) {
            //分享
            mShareAction.open();
        }
        // Tapping the mask hides it and toggles the soft input, which closes the keyboard while it
        // is showing.
        if (v == mView_mask) {
            Log.e("ActivityDeatail", "==== mask 1");
            mView_mask.setVisibility(View.GONE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void startMap(Activity activity) {
        // Called from the page bridge. With location services off, only a toast shows; otherwise
        // the map opens after both location permissions are granted.
        boolean han = PhoneUtils.isLocServiceEnable(activity);
        if (!han) {
            ToastUtils.showShort(activity, "请手动打开GPS定位，获取精准定位！");
        } else {
            PermissionUtils.getPermission(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                @Override
                public void onGrant() {
                    AnimationUtil.openActivity(activity, MapActivity.class);
                }
            });
        }

    }

    private void startMyCoupon() {
        if (AppUtils.isLogin(activity) && AppUtils.isBindCar(activity)) {
            AnimationUtil.openActivity(activity, MyCouponActivity.class);
        }
    }

    private void startEditActivity() {
        if (AppUtils.isLogin(activity)) {
            AnimationUtil.openActivity(activity, EditMyInfoActivity.class);
        }
    }

    private void startBindCar() {
        if (AppUtils.isLogin(activity)) {
            AnimationUtil.openActivity(activity, BindCarActivity.class);
        }
    }


    /**
     * Finishes each open WebViewShowActivity that ActivityCollector tracks and removes it from the
     * list, so startTrial does not stack a new one on an old one.
     */
    private void removeWebActivity() {
        List<Activity> list = ActivityCollector.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof WebViewShowActivity) {
                Activity activity = list.get(i);
                activity.finish();
                ActivityCollector.removeActivity(activity);
            }
        }
    }

    /**
     * 预约试驾
     */
    private void startTrial() {
        removeWebActivity();
        Intent intent1 = new Intent(activity, WebViewShowActivity.class);
        String param = "";
        // With the new login, the phone number and the encoded real name go in the query; for
        // example, the name "A B" becomes "A%20B". Otherwise the route gets an empty query.
        if (AppUtils.isNewLogin()) {
            String nickName = AppUtils.getRealName();
            param = "testDriverPhoneNo=" + AppUtils.getMobileNo() + "&testDriverUserName=" + Uri.encode(nickName);
        }
        intent1.putExtra("url", "https://h5.example/#/marketing/test-driver?" + param);
        AnimationUtil.openActivity(activity, intent1);
    }

    public void sendUserInfo() {
        // Builds the login and car payload for the page's loginInfo function. Without the new
        // login, or with no user, only the car list and the app type are set.
        UserCarAppTypeCode tUserCarAppTypeCode = new UserCarAppTypeCode();
        if (AppUtils.isNewLogin()) {
            User user = JLRApplication.getInstance().getLoginUser();
            if (user != null) {
                User.AuthInfoBean authInfoBean = user.getAuthInfo();
                tUserCarAppTypeCode.setAccessToken(user.getAccessToken());
                if (authInfoBean != null) {
                    tUserCarAppTypeCode.setAvatar(authInfoBean.getAvatar());
                    tUserCarAppTypeCode.setDeviceNumber(authInfoBean.getDeviceNumber());
                    tUserCarAppTypeCode.setExpiresIn(authInfoBean.getExpiresIn());
                    tUserCarAppTypeCode.setExpiresTime(authInfoBean.getExpiresTime());
                    tUserCarAppTypeCode.setLoginToken(authInfoBean.getLoginToken());
                    tUserCarAppTypeCode.setMobileNo(authInfoBean.getMobileNo());
                    tUserCarAppTypeCode.setNickname(authInfoBean.getNickname());
                    tUserCarAppTypeCode.setRealName(authInfoBean.getRealName());
                    tUserCarAppTypeCode.setRefreshToken(authInfoBean.getRefreshToken());
                    tUserCarAppTypeCode.setScope(authInfoBean.getScope());
                    tUserCarAppTypeCode.setSignature(authInfoBean.getSignature());
                    tUserCarAppTypeCode.setTokenType(authInfoBean.getTokenType());
                    tUserCarAppTypeCode.setUserId(authInfoBean.getUserId());
                }
            }
        }
        CarBean.CarBeanBig dataBeans = JLRApplication.getInstance().getCars();
        if (dataBeans != null) {
            // Each bound car contributes its number and series name. With no cars, no list is set.
            if (dataBeans.getData().size() > 0) {
                List<UserCarAppTypeCode.CarlistBean> carlist = new ArrayList<>();
                for (int i = 0; i < dataBeans.getData().size(); i++) {
                    UserCarAppTypeCode.CarlistBean tCarlistBean = new UserCarAppTypeCode.CarlistBean();
                    tCarlistBean.setCarNo(dataBeans.getData().get(i).getCarNo());
                    tCarlistBean.setVehicleTypeName(dataBeans.getData().get(i).getCarSeries());
                    carlist.add(tCarlistBean);
                }
                tUserCarAppTypeCode.setCarlist(carlist);
            }
        }
        tUserCarAppTypeCode.setAppType("APP02");
        String usercartypestr = new Gson().toJson(tUserCarAppTypeCode);
        // Posted so the script runs on the WebView's thread, which matters when
        // JsInteraction.getUserInfo calls in from the bridge thread. Pages off the app host never
        // receive the payload.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(mWebView.getUrl())) {
                    return;
                }
                // The JSON goes inside single quotes, so the page receives it as one string
                // argument.
                mWebView.evaluateJavascript("javascript:loginInfo('" + usercartypestr + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    /**
     * 传递数据给H5
     */
    public void sendDatatoH5() {
        // Delivers data the same way as sendUserInfo, but passes only the name and phone, to the
        // page's activityJoin function.
        EnlistCode tEnlistCode = new EnlistCode();
        tEnlistCode.setName(AppUtils.getRealName());
        tEnlistCode.setPhone(AppUtils.getMobileNo());
        String usercartypestr = new Gson().toJson(tEnlistCode);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAppPage(mWebView.getUrl())) {
                    return;
                }
                mWebView.evaluateJavascript("javascript:activityJoin('" + usercartypestr + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    private boolean isAppPage(String url) {
        // A null URL means no page yet, and it counts as not an app page.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String appHost = Uri.parse("https://h5.example/").getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && appHost != null && appHost.equalsIgnoreCase(uri.getHost());
    }

    public void getTitleText() {
        // The page's getHeaderInfo result arrives as JSON text. When it cannot be parsed, title
        // stays empty and the screen title is cleared; isHomePage is only logged.
        mWebView.evaluateJavascript("javascript:getHeaderInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                JSONObject js = null;
                String title = "";
                String isHomePage = "";
                try {
                    js = new JSONObject(value);
                    title = js.get("title").toString();
                    isHomePage = js.get("isHomePage").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("----------", title + "---" + isHomePage);
                mTitle.setText(title);
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action does anything. The event is consumed on every path except failed
        // validation, which returns false.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String s = mEt_activity_detail_comment.getText().toString().trim();
            // New comment: text, pictures or both. Text over 140 characters is refused only when
            // no pictures are attached. Pictures are uploaded first, and uploadImageResult then
            // submits the comment.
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
                // Reply: text only, 1 to 140 characters after trimming, sent for mCommentId.
                if (StringUtil.isEmpty(s)) {
                    ToastUtils.normal("请输入评论内容");
                    return false;
                } else if (s.length() > 140) {
                    ToastUtils.normal(getResources().getString(R.string.comment_tips));
                    return false;
                } else
                    ReplyComment(mCommentId + "", s);
            }
            // The keyboard is hidden after any send that passes validation, and the manager is
            // fetched first if it was never cached.
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEt_activity_detail_comment.getWindowToken(), 0); //强制隐藏键盘
            } else {
                imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //获取输入法管理器
                imm.hideSoftInputFromWindow(mEt_activity_detail_comment.getWindowToken(), 0); //强制隐藏键盘
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView, releases the share API and leaves EventBus, so no more events
        // reach this screen.
        mWebView.destroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    private void goBack() {
        // With a block code, events switch the home page to that tab, the code is stored under
        // dicCode, and HomePageActivity is started. After that, the WebView still steps back in
        // its history, or the screen finishes.
        if(!TextUtils.isEmpty(activity_Block)){
            showProgressDialog("");
            EventBus.getDefault().post(new EventBusMsg_IndexTabChange(1));
            EventBus.getDefault().post(new ActivityEvent(activity_Block));
            SPUtils.put(getApplicationContext(), "dicCode", activity_Block);
            Intent intent = new Intent(activity, HomePageActivity.class);
            startActivity(intent);
            closeProgressDialog();
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 数量加1
     *
     * @param commentNum
     * @return
     */
    private int addOne(String commentNum) {
        // Parses the counter text, so non-numeric text throws NumberFormatException. Example: "12"
        // gives 13.
        int num = Integer.parseInt(commentNum);
        return ++num;
    }

    /**
     * 数量减1
     *
     * @param commentNum
     * @return
     */
    private int minusOne(String commentNum) {
        // A count of "0" stays 0 instead of becoming -1. Example: "5" gives 4.
        if ("0".equals(commentNum)) {
            return 0;
        }
        int num = Integer.parseInt(commentNum);
        return --num;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API first, so share flows that return here can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // Picked paths are added to those already chosen; maxSelectable in getPicture
                // keeps the total at six.
                List<String> pathList = Matisse.obtainPathResult(data);
                for (int i = 0; i < pathList.size(); i++) {
                    String mPaths = pathList.get(i);
                    Log.e(TAG, "图片地址：" + mPaths);
                    imgPaths.add(mPaths);
                }
                mRc_comment_pic.setVisibility(View.VISIBLE);
                mAdapter.bindData(imgPaths, "comment");
                showKeyBoard();
            }
            if (requestCode == REQUEST_CODE) {//接收评论界面发过来的数据
                Log.e("xxx", "REQUEST_CODE---");
                // Back from a comment screen, the page is told to reload its comments.
                androidToH5("refreshComments");
            }
        }
        // Handled even when the result is not RESULT_OK: parseResult gives null on cancel, so the
        // page's file input is always answered and then released.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null)
                return;
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other configuration change closes an open share board.
        mShareAction.close();
    }

    private void androidToH5(final String method) {
        // Calls the named page function with true; for example, "refreshComments" runs
        // refreshComments(true). It is posted to the WebView's thread and, unlike sendUserInfo,
        // does not check the page host.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("javascript:" + method + "(true)", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }


    @Subscribe
    public void onEventMainThread(Events.Commentaries event) {
        // Only flags "2" and "3" set the comment count to the event's number and refresh the
        // page's comments; other flags are ignored.
        int position = event.getPosition();
        int commentNum = event.getCommentNum();
        String flag = event.getFlag();
        if ("2".equals(flag) || "3".equals(flag)) {
            mTv_bottom_bar_comment.setText(String.valueOf(commentNum));
            androidToH5("refreshComments");
        }
    }

    /**
     * 键盘输入控制
     */
    private InputMethodManager imm;
    /**
     * commentReply switches this to REPLY_COMMENT. It goes back to COMMENT when the keyboard hides
     * or a reply succeeds.
     */
    String flagpan = COMMENT;//标记当前评论还是回复评论，默认评论，0：评论，1：回复评论

    /**
     * Swaps the bottom bar for the composer tools while the keyboard shows, and swaps back when it
     * hides.
     */
    private final SoftKeyBoardListener.OnSoftKeyBoardChangeListener mBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            // Opening the keyboard always closes the emoji panel. Users who are not logged in keep
            // the normal bar.
            mLayout_emoji.setVisibility(View.GONE);
            Log.e("keyboard", "====" + "显示");
            if (AppUtils.isLogin(activity)) {
                try {
                    mView_mask.setVisibility(View.VISIBLE);
                    mLlBottomBarComment.setVisibility(View.GONE);
                    mLlBottomBarFavourite.setVisibility(View.GONE);
                    mLlBottomBarLike.setVisibility(View.GONE);
                    mLl_bottom_bar_eye.setVisibility(View.GONE);
                    mIv_comment_select_emoji.setVisibility(View.VISIBLE);
                    // Picture tools appear only for new comments, because replies carry text only.
                    if (flagpan == COMMENT) {
                        mIv_comment_select_pic.setVisibility(View.VISIBLE);
                        if (imgPaths.size() > 0) {
                            mRc_comment_pic.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void keyBoardHide(int height) {
            // Does nothing until imm has been cached in onCreate.
            if (imm != null) {
                try {
                    mView_mask.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mEt_activity_detail_comment.getWindowToken(), 0);
                    mLlBottomBarComment.setVisibility(View.VISIBLE);
                    mLlBottomBarFavourite.setVisibility(View.VISIBLE);
                    mLlBottomBarLike.setVisibility(View.VISIBLE);
                    mLl_bottom_bar_eye.setVisibility(View.VISIBLE);
                    mIv_comment_select_pic.setVisibility(View.GONE);
                    mIv_comment_select_emoji.setVisibility(View.GONE);
                    mRc_comment_pic.setVisibility(View.GONE);
                    // A half-typed reply is discarded, while a new-comment draft is kept. The
                    // composer then returns to new-comment mode with its default hint.
                    if (flagpan == REPLY_COMMENT) {
                        mEt_activity_detail_comment.setText("");
                    }
                    flagpan = COMMENT;
                    mEt_activity_detail_comment.setHint(getResources().getString(R.string.comment_tips));
                } catch (Exception e) {
                    Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                }
            }
        }
    };

    /**
     * 选取图片
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * Allows at most six pictures in total. With six already picked, a toast shows; otherwise the
     * picker may add 6 minus the current count, so 2 picked lets 4 more be chosen. Results return
     * through onActivityResult under REQUEST_CODE_SELECT.
     */
    public void getPicture() {
        if (imgPaths != null && imgPaths.size() < 7) {
            if (imgPaths.size() == 6) {
                ToastUtils.normal("最多只能选6张图");
                return;
            }
            // Picker settings: images only, numbered selection order, no camera, portrait
            // orientation, original images allowed. The two listeners only log.
            Matisse.from(activity)
                    .choose(MimeType.ofImage(), false)
                    .countable(true) //有序选择图片
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider", "test"))
                    .maxSelectable(6 - imgPaths.size())
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new Glide4Engine())
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                        }
                    })
                    .originalEnable(true)
                    .maxOriginalSize(10)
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

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The upload needs the new login. Otherwise the user is asked to log in again and nothing
        // is sent.
        if (!AppUtils.isNewLogin()) {
            ToastUtils.normal("系统获取登录信息失败，请重新登录");
            return;
        }
        commentPresenter.uploadImage(imgPaths);
    }


    @Override
    public void uploadImageResult(List<String> imgUrl) {
        // An empty or missing result stops here, so the comment is not posted.
        if (imgUrl == null || imgUrl.isEmpty()) {
            return;
        }
        // Reuses the imgUrls field, which commenSubmit later reads to choose its toast. Each URL
        // gets its position as its order, so [a, b] becomes (a, "0") and (b, "1").
        ArrayList<commentSubmitBody.commentBean> images = imgUrls;
        images.clear();
        for (int i = 0; i < imgUrl.size(); i++) {
            images.add(new commentSubmitBody.commentBean(imgUrl.get(i), i + ""));
        }
        // The text is read again from the box, after the upload finishes.
        submitComment(mEt_activity_detail_comment.getText().toString().trim(), images);
    }

    private void submitComment(String comment, final ArrayList<commentSubmitBody.commentBean> imgUrls) {
        if(AppUtils.isLogin(activity)){
            // commentUrl is added only when pictures exist. A user who is not logged in sends
            // nothing.
            if(imgUrls!=null&&!imgUrls.isEmpty()) {
                requestBean.addParams("commentUrl", imgUrls);
            }
            requestBean.addParams("userId",userId );
            requestBean.addParams("appType", "APP02");
            requestBean.addParams("userComment", comment);
            requestBean.addParams("topicId",topicId);
            commentPresenter.commenSubmit(requestBean,true);
        }
    }
    @Override
    public void commenSubmit(TopicBean bean) {
        // The toast names a picture comment when imgUrls is non-empty, and it appears only when
        // the server awards points.
        String tipsStr = "评论成功";
        if(imgUrls!=null&&!imgUrls.isEmpty()) {
            tipsStr = "带图评论";
        }
        if (bean.getScore() > 0) {
            ToastUtils.custom(tipsStr+" +" + bean.getScore()+"分");
        }
        // Clears the picture grid, both picture lists and the text, then tells the page to reload
        // its comments.
        mRc_comment_pic.setVisibility(View.GONE);
        mAdapter.clear();
        imgUrls.clear();
        imgPaths.clear();
        mEt_activity_detail_comment.setText("");
        androidToH5("refreshComments");
    }

    @Override
    public void commenError(String errorMsg) {
        // Shows the server's error text in a dialog with one button, which only closes it.
        new CommomOnebuttonDialog(activity, R.style.dialog, errorMsg, "", new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setPositiveButton("我知道了").show();
    }

    /**
     * 回复评论
     * @param commentId
     * @param userComment
     */
    private void ReplyComment(String commentId, String userComment){
        // Sends the reply without its own login check; commentReply only enters reply mode for a
        // logged-in user.
        requestBean.addParams("userId",userId );
        requestBean.addParams("commentId", commentId);
        requestBean.addParams("userComment", userComment);
        requestBean.addParams("topicId", ""+topicId);
        commentPresenter.replyComment(requestBean, true);
    }

    @Override
    public void replyCommentResult(String results) {
        // Resets the composer to new-comment mode with the default hint and refreshes the page's
        // comments.
        ToastUtils.normal("评论成功");
        mEt_activity_detail_comment.setText("");
        mEt_activity_detail_comment.setHint(getResources().getString(R.string.comment_tips));
        flagpan = COMMENT;
        androidToH5("refreshComments");
    }

    @Override
    public void replyCommenError(String errorMsg) {
    }


    /**
     * 验证是否加入该云圈
     */
    private void validateJoinClub() {
        // Asks the server whether this user may join clubId. Success opens the application page;
        // failure shows a dialog that offers car binding.
        if(AppUtils.isLogin(activity)){
            requestBean.addParams("clubId",clubId);
            requestBean.addParams("userId",userId);
            commentPresenter.validateJoinClub(requestBean,false);
        }
    }
    @Override
    public void validateJoinClub(String msg) {
        // The application page receives the club id, name, code and description read at startup.
        Intent intent = new Intent(activity, ApplyWebActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubCode", clubCode);
        intent.putExtra("clubDesc", clubDesc);
        AnimationUtil.openActivity(activity, intent);
    }

    @Override
    public void validateJoinClubError(String msg) {
        // Shows the server message, and confirming opens car binding. A null message is shown as
        // the text "null".
        commomDialog_validateJoinClub = new CommomDialog(activity, R.style.dialog, msg + "", null, new CommomDialog.OnCloseListener() {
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

    /**
     * 添加主题收藏
     */
    private void topicCollect(){
        // Asks the server to add the favourite; the bar changes only in topicCollectResult.
        if (AppUtils.isLogin(activity)) {
            requestBean.addParams("userId",userId );
            requestBean.addParams("topicId", topicId);
            requestBean.addParams("appType", "APP02");
            commentPresenter.topicCollect(requestBean, false);
        }
    }

    @Override
    public void topicCollectResult(BaseBean results) {
        // Marks the favourite and raises the shown count by one locally instead of reloading the
        // counts.
        setTopicCollectStatus(true);
        mTv_bottom_bar_favourite.setText(addOne(mTv_bottom_bar_favourite.getText().toString()) + "");
        LogUtils.error("贴子的收藏  收藏成功");
    }

    @Override
    public void topicCollectError(String errorMsg) {
        ToastUtils.normal("收藏失败");
    }

    /**
     * 取消主题收藏
     */
    private void topicCollectCancel(){
        if (AppUtils.isLogin(activity)) {
            requestBean.addParams("userId",userId );
            requestBean.addParams("topicId", topicId);
            commentPresenter.topicCollectCancel(requestBean, false);
        }
    }


    @Override
    public void topicCollectCancelResult(BaseBean results) {
        // Clears the favourite and lowers the shown count, stopping at 0.
        setTopicCollectStatus(false);
        mTv_bottom_bar_favourite.setText(minusOne(mTv_bottom_bar_favourite.getText().toString()) + "");
        LogUtils.error("贴子的收藏 取消收藏成功");
    }

    @Override
    public void topicCollectCancelError(String errorMsg) {
        ToastUtils.normal("取消收藏失败");
    }

    /**
     * 分享
     */
    public void topicshare() {
        // Reports a finished share to the server, only with the new login; the reply may award
        // points.
        if (!AppUtils.isNewLogin()) {
            return;
        }

        requestBean.addParams("userId", userId);
        requestBean.addParams("topicId", topicId);
        requestBean.addParams("appType", "APP02");
        commentPresenter.topicShare(requestBean, false);

    }


    @Override
    public void topicShareResult(ShareCode bean) {
        if (bean != null) {
            // Adds the awarded score to the stored point total; for example, 100 stored plus 5
            // gives 105. The toast appears only for a positive score.
            int point = (int) SPUtils.get(activity, "point", 0);
            point = point + bean.getScore();
            SPUtils.put(activity, "point", point);
            if (bean.getScore() > 0) {
                ToastUtils.custom("分享成功" + " +" + bean.getScore() + "分");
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
    public void loadDataError(String errorMsg) {

    }


    /**
     * Bridge object the page reaches as Android_webview. Its annotated methods run on the
     * WebView's bridge thread, not the UI thread, so the ones that touch views post their work to
     * the UI thread.
     */
    public class JsInteraction {

        /**
         * 提供给h5的方法，用于获取登陆的用户信息
         */
        @JavascriptInterface
        public void getUserInfo() {
            // Lets the page ask for the login payload again; the reply arrives through loginInfo.
            sendUserInfo();
        }

        /**
         * 提供给h5的方法，用于打开更多评论页面
         */
        @JavascriptInterface
        public void commentMore() {
            // Same launch as the bottom comment button, with the same extras and request code.
            Intent intent = new Intent(activity, ActivityCommentActivity.class);
            intent.putExtra("topicId", topicId);
            intent.putExtra("publishComment", publishComment);
            intent.putExtra("clubId", clubId);
            intent.putExtra("clubName", clubName);
            intent.putExtra("clubCode", clubCode);
            intent.putExtra("clubDesc", clubDesc);
            //分享
            intent.putExtra("forwardTitle", beanData.getTopicForwardTitle());
            intent.putExtra("forwardContent", beanData.getTopicForwardContent());
            intent.putExtra("forwardUrl", beanData.getTopicForwardPicUrl());
            AnimationUtil.openActivity(activity, intent, REQUEST_CODE);
        }

        /**
         * 给h5提供的接口
         *
         * @param str
         * @param str1
         */
        @JavascriptInterface
        public void method2(String str, String str1) {
            ToastUtils.showShort(activity, "ffffffffffff");
        }

        /**
         * 跳转评论详情，打开评论详情页面，展示评论
         *
         * @param param1
         */
        @JavascriptInterface
        public void gotoCommentDetail(String param1) {
            Log.e("xxx", "param1==" + param1);
            // The page sends JSON such as {"commentId":7}. The detail screen opens under
            // REQUEST_CODE, so comments refresh on return.
            JsonObject jo = JsonUtils.init(param1);
            int commentId = JsonUtils.getJsonElementInt(jo, "commentId");
            String name = JsonUtils.getJsonElement(jo, "nickName");

            Intent intent = new Intent(activity, ActivityCommentDetails.class);
            intent.putExtra("topicId", "" + topicId);
            intent.putExtra("commentId", "" + commentId);
            AnimationUtil.openActivity(activity, intent, REQUEST_CODE);
        }

        /**
         * 首页推荐+云圈活动推荐跳转本地页面的接口
         *
         * @param param1
         */
        @JavascriptInterface
        public void activityDetailWebJumpWithData(String param1) {
            // Maps each JUMPURL code to one local screen or action, most of them behind login or
            // car checks; unknown codes do nothing. JUMPURL04 sends sign-up data back to the page
            // instead of opening a screen.
            if ("JUMPURL01".equals(param1)) {//预约保养
                MobclickAgent.onEventObject(activity, "Android_Community_ToServiceBooking",JLRApplication.getMap_Umeng());
                if (AppUtils.isLogin(activity) && AppUtils.isBindCar(activity)) {
                    AnimationUtil.openActivity(activity, VehicleBookingActivity.class);
                }
            } else if ("JUMPURL02".equals(param1)) {//预约试驾
                if (AppUtils.isLogin(activity)) {
                    startTrial();
                }
            } else if ("JUMPURL03".equals(param1)) {//地图
                startMap(activity);
            } else if ("JUMPURL04".equals(param1)) {//活动报名信息
                if (AppUtils.isLogin(activity)) {
                    sendDatatoH5();
                }
            } else if ("JUMPURL05".equals(param1)) {//我的卡券
                startMyCoupon();
            } else if ("JUMPURL06".equals(param1)) {//编辑个人资料
                startEditActivity();
            } else if ("JUMPURL07".equals(param1)) {//添加车辆绑定
                startBindCar();
            }
        }

        /**
         * 首页推荐+云圈活动推荐跳转车辆详情、网页和积分商城的接口
         *
         * @param param1
         */
        @JavascriptInterface
        public void activityPushWeb(String param1, String param2) {
            // param2 carries the car id for JUMPURL08 and the address for JUMPURL09. JUMPURL10
            // first fetches the points mall link through getPersonList.
            if ("JUMPURL08".equals(param1)) {//车辆详情
                if (AppUtils.isBindCar(activity)) {
                    startActivity(new Intent(activity, CarDetailsActivity.class).putExtra("id", param2));
                }
            } else if ("JUMPURL09".equals(param1)) {//网页
                if (AppUtils.isLogin(activity)) {
                    startActivity(new Intent(activity, NewWebViewActivity.class).putExtra("url", param2).putExtra("isLre", true));
                }
            } else if ("JUMPURL10".equals(param1)) {//积分商场
                MobclickAgent.onEventObject(activity,"Android_Community_ToPointsStore",JLRApplication.getMap_Umeng());
                if (AppUtils.isLogin(activity) && AppUtils.isBindCarWithStore(activity)) {
                    getPersonList();
                }
            }
        }

        @JavascriptInterface
        public void activityPushActivity(String param1) {
            // Opens another detail screen for the topic id sent by the page, on top of this one.
            Intent intent = new Intent(activity, ActivityDetailsActivity.class);
            intent.putExtra("topicId", param1);
            intent.putExtra("publishComment", "1");
            AnimationUtil.openActivity(activity, intent);
        }

        /**
         * Not annotated, so page scripts cannot call it. personalDetailsListResult receives its
         * answer and opens the points mall.
         */
        public void getPersonList() {
            requestBean.addParams("userId", AppUtils.getUserId());
            requestBean.addParams("appType", "APP02");
            commentPresenter.personalList(requestBean, true);
        }

        /**
         * 回复评论
         *
         * @param param1
         */
        @JavascriptInterface
        public void commentReply(String param1) {
            // Ignores rapid repeats, then enters reply mode for the commentId and name in the JSON
            // payload.
            if (ClickUtil.isFastDoubleClick(mWebView)) {
                return;
            }
            if (AppUtils.isLogin(activity)) {
                JsonObject jo = JsonUtils.init(param1);
                mCommentId = JsonUtils.getJsonElementInt(jo, "commentId");
                mNickName = JsonUtils.getJsonElement(jo, "name");

                flagpan = REPLY_COMMENT;
                // The hint, picture list and keyboard are view work, so they move to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEt_activity_detail_comment.setHint("回复 " + mNickName);
                        // Picked pictures are dropped because a reply carries text only.
                        imgPaths.clear();
                        showKeyBoard();
                    }
                });
            }
        }

        /**
         * 通知关注状态变化
         * @param focusedUserId 关注的人的id
         * @param focusCode     关注状态
         */
        @JavascriptInterface
        public void focusActionStatus(String focusedUserId, int focusCode) {
            // Broadcasts the follow change over EventBus to any subscriber that shows this user.
            SocialFollowResultBean socialFollowResultBean = new SocialFollowResultBean();
            socialFollowResultBean.setFocusedUserId(focusedUserId);
            socialFollowResultBean.setFocusCode(focusCode);
            EventBus.getDefault().post(socialFollowResultBean);
        }

        /**
         * 查看评论中的大图片
         * @param jsonImg
         */
        @JavascriptInterface
        public void viewBigImage(String jsonImg) {
            // jsonImg==={'index':0,'imgList':['xxx.jpg','yyy.jpg']}
            JsonObject jo = JsonUtils.init(jsonImg);
            // Each URL in imgList serves as both the full image and the thumbnail; index picks the
            // image shown first.
            int index = JsonUtils.getJsonElementInt(jo, "index");
            JsonArray jsonArray = JsonUtils.getJsonArray(jo, "imgList");

            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                String imgUrl = jsonArray.get(i).getAsString();

                ImageInfo bean = new ImageInfo();
                bean.setOriginUrl(imgUrl);
                bean.setThumbnailUrl(imgUrl);
                imageInfoList.add(bean);
            }

            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(activity)
                    // 索引
                    .setIndex(index)
                    // 需要预览的图片列表
                    .setImageInfoList(imageInfoList)
                    //disable down button
                    .setShowDownButton(false)
                    .start();
        }

        /**
         * 提供给h5的方法，提示用户登录
         */
        @JavascriptInterface
        public void checkUserLogin(String xx) {
            Log.e("xxx", "checkUserLogin----" + xx);
            // The login prompt is a dialog, so it is built on the UI thread. Confirming opens
            // LoginActivity, and either button closes the dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CommomDialog(activity, R.style.dialog, "您还没有登录哦", null, new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                AnimationUtil.openActivity(activity, LoginActivity.class);
                            }
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去登录").setNegativeButton("知道了").show();
                }
            });
        }

        /**
         * 其他人个人中心
         */
        @JavascriptInterface
        public void toOtherCenter(String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the other user's profile only for a logged-in viewer.
                    if(AppUtils.isLogin(activity)){
                        Intent intent = new Intent(activity, OtherCenterActivity.class);
                        intent.putExtra("focusedUserId", userId);
                        AnimationUtil.openActivity(activity, intent);
                    }
                }
            });
        }

        /**
         * 打开新的网页
         */
        @JavascriptInterface
        public void openNewWeb(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects JSON with a urlStr key. A missing key or malformed text opens
                    // nothing.
                    try {
                        Intent intent = new Intent(activity, NewWebViewActivity.class);
                        JSONObject jsonObject = new JSONObject(url);
                        if (!jsonObject.isNull("urlStr")) {
                            intent.putExtra("url", jsonObject.getString("urlStr"));
                            intent.putExtra("title", "");
                            AnimationUtil.openActivity(activity, intent);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
        /**
         * 给h5提供的下载图片接口
         *
         * @param imageUrl 图片地址
         */
        @JavascriptInterface
        public void saveImage(final String imageUrl) {
            // Saves a page image to the public pictures folder once write permission is granted.
            PermissionUtils.getPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.storage_permission_content), getString(R.string.storage_permission_title), new PermissionUtils.OnGrantListener() {
                @Override
                public void onGrant() {
                    DownloadUtil.OnDownloadListener onDownloadListener = new DownloadUtil.OnDownloadListener() {

                        @Override
                        public void onDownloadSuccess() {
                            closeProgressDialog();
                            String nameFromUrl = DownloadUtil.getNameFromUrl(imageUrl);
                            // Reads the downloaded file from the cache directory under the name
                            // taken from the URL. The copy's new name is the current time in
                            // milliseconds plus everything from the first dot, so "a.b.jpg" keeps
                            // ".b.jpg", and a name with no dot gets no extension.
                            String destPath = getCacheDir() + File.separator + nameFromUrl;
                            int dotIndex = nameFromUrl.indexOf(".");
                            String newFileName = System.currentTimeMillis() + (dotIndex >= 0 ? nameFromUrl.substring(dotIndex) : "");
                            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + newFileName;

                            boolean hasCopied = FileUtils.copyFile(destPath, targetPath);

                            // The result toast is moved onto the UI thread. A successful copy is
                            // announced to the media scanner so the gallery lists it.
                            new Thread(() -> runOnUiThread(() -> {
                                if (hasCopied) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(targetPath)));
                                    sendBroadcast(intent);
                                    ToastUtils.showShort(ActivityDetailsActivity.this,"下载成功，已保存至相册中");
                                } else {
                                    ToastUtils.showShort(ActivityDetailsActivity.this,"下载失败，请重新下载");
                                }
                            })).start();
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            closeProgressDialog();
                            new Thread(() -> runOnUiThread(() -> ToastUtils.showShort(ActivityDetailsActivity.this,"下载失败，请重新下载"))).start();
                        }
                    };

                    showProgressDialog("");
                    // The progress dialog stays until either listener method closes it.
                    DownloadUtil.get().download(imageUrl, "", onDownloadListener);
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.i("TAG", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG", "onResume");
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("TAG", "onPause");
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("TAG", "onStop");
        isSharing = true;
    }

    //获取主题数量
    private void topicNum() {
        // Requests the view, comment, favourite and like counts and this user's like and favourite
        // states; the answer lands in loadDataSuccess.
        requestBean.addParams("userId",userId);
        requestBean.addParams("topicId", topicId);
        commentPresenter.getBbsTopicCount(requestBean, false);
    }

    public void shareMeth() {
        // A completed share is reported to the server through topicshare. Start, error and cancel
        // are ignored.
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
        // The board shows two share platforms plus a copy-link button, and its callback tells them
        // apart by the button's label.
        mShareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(activity, "复制文本成功", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(activity, "复制链接成功", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // The copied link carries env=1, the same query key that onCreate
                            // reads as env.
                            cmb.setText(shareUrl + "&env=1");
                            Log.e("xxx", "shareUrl==" + shareUrl + "&env=1");
                        } else {
                            // For platform buttons, the card uses the forward title and text from
                            // beanData, with fixed fallbacks when they are empty, plus the forward
                            // picture.
                            if (AppUtils.isWeixinAvilible(activity)) {
                                UMWeb web = new UMWeb(shareUrl + "&env=1");
                                web.setTitle(TextUtils.isEmpty(beanData.getTopicForwardTitle()) ? "来自分享面板标题" : beanData.getTopicForwardTitle());
                                web.setDescription(TextUtils.isEmpty(beanData.getTopicForwardContent()) ? "来自分享面板内容" : beanData.getTopicForwardContent());
                                web.setThumb(new UMImage(activity, beanData.getTopicForwardPicUrl()));

                                new ShareAction(activity).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            } else {
                                ToastUtils.showShort(activity, "系统检测到您未安装微信");
                            }

                        }

                    }
                });
    }

    @Override
    public void personalDetailsListResult(UserInfoBean bean) {
        // Opens the points mall only when the profile holds its link; otherwise an empty toast is
        // shown.
        if (!TextUtils.isEmpty(bean.getPointMallURL())) {
            startActivity(new Intent(activity, IntegralShoppingMallActivity.class).putExtra("url", bean.getPointMallURL()));
        } else {
            ToastUtils.normal("");
        }
    }

    @Override
    public void personalDetailslListError(String error) {
        ToastUtils.normal(error);
    }

    @Override
    public void loadDataSuccess(TopicNumBean bean) {
        if (bean != null) {
            // Resets the like icon first, then fills the four counters and the stored like and
            // favourite states. beanData keeps the data for the share and comment screens, and a
            // null bean leaves the bar untouched.
            setTopicPraiseStatus(false);
            mTv_bottom_bar_eye.setText(String.valueOf(bean.getViewCount()));
            mTv_bottom_bar_comment.setText(String.valueOf(bean.getCommentCount()));
            mTv_bottom_bar_favourite.setText(String.valueOf(bean.getCollectCount()));
            mTv_bottom_bar_like.setText(String.valueOf(bean.getPraiseCount()));
            setTopicCollectStatus(bean.getIsTopicCollectStatus());
            setTopicPraiseStatus(bean.getIsTopicPraiseStatus());
            beanData = bean;
            LogUtils.error("贴子的数据  ");
        }
    }

    //点赞
    private void topicPraise(){
        // Sends the like; the icon and count change only in topicPraiseCreateResult.
        if (AppUtils.isLogin(activity,"")) {
            requestBean.addParams("userId",userId);
            requestBean.addParams("topicId", topicId);
            requestBean.addParams("appType", "APP02");
            commentPresenter.topicPraiseCreate(requestBean, false);
        }
    }

    @Override
    public void topicPraiseCreateResult(TopicPraiseBean bean) {
        setTopicPraiseStatus(true);
        // The count rises by one locally, and the new count is broadcast so other screens that
        // show this topic stay in step. The points toast appears only for a positive score.
        int likeCount = addOne(mTv_bottom_bar_like.getText().toString());
        mTv_bottom_bar_like.setText(likeCount + "");
        EventBus.getDefault().post(new EventBusMsg_SetTopicPraise(topicId, likeCount, true));
        LogUtils.error("贴子的点赞 点赞成功");
        if(bean!=null&&bean.getScore()>0){
            ToastUtils.custom("点赞成功"+" +"+ bean.getScore()+"分");
        }
    }

    @Override
    public void topicPraiseCreateError(String errorMsg) {
        ToastUtils.normal("点赞失败");
    }

    @Override
    public void topicPraiseCancelResult(BaseBean results) {
        setTopicPraiseStatus(false);
        // The count falls by one, never below zero, and is broadcast the same way as a like.
        int c = minusOne(mTv_bottom_bar_like.getText().toString());
        mTv_bottom_bar_like.setText(c + "");
        EventBus.getDefault().post(new EventBusMsg_SetTopicPraise(topicId, c, false));
        LogUtils.error("贴子的点赞 取消点赞成功");
    }

    //取消点赞
    private void topicPraiseCancel(){
        if (AppUtils.isLogin(activity,"")) {
            requestBean.addParams("userId",userId);
            requestBean.addParams("topicId", topicId);
            commentPresenter.topicPraiseCancel(requestBean, false);
        }


    }

    @Override
    public void topicPraiseCancelError(String errorMsg) {
        ToastUtils.normal("取消点赞失败");
        LogUtils.error("贴子的点赞 取消点赞失败");
    }

    /**
     * 显示输入框
     */
    private void showKeyBoard() {
        // Lets the comment box wrap up to four lines while typing; dispatchTouchEvent folds it
        // back to one.
        mEt_activity_detail_comment.setHorizontallyScrolling(false);
        mEt_activity_detail_comment.setMaxLines(4);
        try {
            showKeyException();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("showKeyBoard:" + e.getMessage());
        }
    }


    private void showKeyException() throws Exception {
        // The focus and keyboard request run 200 ms later on the UI thread and are skipped while
        // imm is null.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imm != null) {
                        mEt_activity_detail_comment.requestFocus();
                        imm.showSoftInput(mEt_activity_detail_comment, 0);
                    }
                } catch (Exception e) {
                    LogUtils.error("showKeyException:" + e.getMessage());
                }
            }
        }, 200);
    }
    private void resetWebViewContentHeight() {
        // Resets the page body height to auto so the content reflows once the WebView has its full
        // height back.
        mWebView.post(() -> {
            mWebView.evaluateJavascript("javascript:document.body.style.height='auto';", null);
        });
    }
}
