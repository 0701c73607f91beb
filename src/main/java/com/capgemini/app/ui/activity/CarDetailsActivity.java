/*
 * Shows one product's detail page in a WebView, with a dropdown RecyclerView for switching between
 * products and a share panel. onCreate creates the presenter and runs initData. initData reads the
 * product id from the intent extra or the deep-link query, builds the page and share URLs,
 * prepares the share board and asks the presenter for the product list. loadDataSuccess stores the
 * list, picks the entry whose id matches and loads the page with that id appended. After that,
 * picking a product or finishing a page load pushes the id to the page through androidToH5, which
 * calls a JavaScript function. The page calls back through JsInteration to toggle header views,
 * take over the back key or open other screens. The fields list, position_cur, methodFlag and
 * methodName are shared by these paths.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ProductCenterBean;
import com.capgemini.app.presenter.ProductCenterPresenter;
import com.capgemini.app.ui.adatper.ProductCenterAdatper;
import com.capgemini.app.view.ProductCenterView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.widgets.CustomShareListener;
import com.tortavo.base.bean.RequestBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The presenter delivers the product list through the ProductCenterView callbacks, and of these
 * only loadDataSuccess does any work.
 */
public class CarDetailsActivity extends BaseActivity implements ProductCenterView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.webview)
    WebView webview;
    RelativeLayout rlRoot;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    ProductCenterPresenter presenter;
    @BindView(R.id.rv)
    RecyclerView rv;
    ProductCenterAdatper productCenterAdatper;
    /**
     * Stays null until loadDataSuccess runs, and the share board callback does nothing while it is
     * null.
     */
    List<ProductCenterBean> list;
    RequestBean requestBean;
    /**
     * Taken from the intent in initData and matched against each product id when the list arrives.
     */
    String productId = "";
    /**
     * Index into list of the product on show, which the share links and each page-finished
     * callback read. Select, loadDataSuccess and nothing else change it.
     */
    int position_cur = 0;
    @BindView(R.id.lay_title)
    RelativeLayout layTitle;
    /**
     * Page URL without the product id; loadDataSuccess appends "&id=" plus the chosen id before
     * loading.
     */
    private String loadUrl;
    /**
     * When this is "1", the back key calls the JavaScript function named in methodName instead of
     * walking WebView history. backButton sets both fields.
     */
    String methodFlag = "0";
    String methodName;
    private UMShareListener mShareListener;//分享的监听
    private ShareAction mShareAction;//分享面板
    /**
     * Base link for sharing; each share appends "&env=1&id=" and the current product id.
     */
    private String shareUrl;

    /**
     * Toggles the product dropdown and turns the arrow to 180 degrees when open and 0 when closed.
     * The view argument is never read, so the adapter callback passes null.
     */
    @OnClick(R.id.lay_title)
    public void lay_title(View view) {
        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            ivOpen.animate().rotation(0).setDuration(100);
        } else {
            rv.setVisibility(View.VISIBLE);
            ivOpen.animate().rotation(180).setDuration(100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached as a lifecycle observer before initData issues the first
        // request through it.
        presenter = new ProductCenterPresenter(this);
        getLifecycle().addObserver(presenter);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_details;
    }

    /**
     * Clears the inherited isCanShowIm flag on every focus change, whether focus is gained or
     * lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isCanShowIm = false;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy, so the String events handled by
        // onEventMainThread arrive only while the screen exists.
        EventBus.getDefault().register(activity);
        rlRoot = (RelativeLayout) findViewById(R.id.title_item_root);
        productCenterAdatper = new ProductCenterAdatper();
        // When a product is picked, the index is returned to the caller as the result, the
        // dropdown closes and the header text changes. The page is asked to show the new id
        // through getDetail without a reload. position_cur is updated last, so later shares and
        // page loads use the new product.
        productCenterAdatper.setCallBack(new ProductCenterAdatper.CallBack() {
            @Override
            public void select(int position) {

                Intent intent = new Intent();
                intent.putExtra("index", position);
                setResult(Activity.RESULT_OK, intent);
                lay_title(null);

                tvTitle.setText(list.get(position).getProductName());
                androidToH5("getDetail",list.get(position).getId());
                position_cur = position;
            }
        });

        initRv(rv);
        rv.setAdapter(productCenterAdatper);
    }

    /**
     * The webview id is bound here too, but only back and iv_right have a branch.
     */
    @OnClick({R.id.back, R.id.iv_right, R.id.webview})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            goback();
        } else if (id == R.id.iv_right) {
            //分享
            if (AppUtils.isNewLogin()) {
                mShareAction.open();
            } else {
                CommomDialog commomDialog = new CommomDialog(activity, R.style.dialog, "您还没有登录哦", null, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("activity", "share");
                            AnimationUtil.openActivity(activity, intent);
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("去登录").setNegativeButton("知道了");
                commomDialog.show();
            }
        }
    }

    /**
     * Gives the dropdown a vertical linear layout.
     */
    private void initRv(RecyclerView rv) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
    }


    /**
     * Must run after initView, because it uses productCenterAdatper, which initView creates.
     */
    private void initData() {
        title.setText("车型详情");
        layTitle.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_forward);
        // The explicit extra takes priority. Only when it is absent is the id read from the
        // deep-link query, and any exception there is swallowed, leaving productId null.
        productId = getIntent().getStringExtra("id");
        if (productId == null) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    productId = data.getQueryParameter("id");
                } catch (Exception e) {

                }

            }
        }
        // The list is still null at this point; the adapter receives real data in loadDataSuccess.
        productCenterAdatper.setList(list);
        productCenterAdatper.notifyDataSetChanged();
        loadUrl = "https://carapp.example/#/product-center/detail";
        // Only URLs under the app's own page prefix are passed through
        // AppUtils.builderUrlByParams.
        if (loadUrl.contains("https://carapp.example/#/")) {
            loadUrl = AppUtils.builderUrlByParams(activity, loadUrl);
        }

        shareUrl = "https://carapp.example/#/product-center/detail";
        // The share link gets the extra parameters, with the third argument true, only when logged
        // in. Otherwise the bare URL is shared.
        if (AppUtils.isNewLogin()) {
            if (shareUrl.contains("https://carapp.example/#/")) {
                shareUrl = AppUtils.builderUrlByParams(activity,shareUrl,true);
            }
        }

        // The share board is built before the request so it exists by the time a user can tap
        // share.
        shareMeth();
        requestBean = new RequestBean();
        requestBean.addParams("appType", "APP02");
        // Asks for all products of app type APP02; the answer comes back through loadDataSuccess.
        presenter.findAllSpuInfo(requestBean, true);
    }

    /**
     * Builds the share panel with the two SHARE_MEDIA platforms plus a custom copy-link button.
     * Custom buttons reach the click callback with mShowWord equal to their label, which is how
     * the branches below tell them apart.
     */
    public void shareMeth() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (list == null) {
                            return;
                        }
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            Toast.makeText(activity, "复制文本成功", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            Toast.makeText(activity, "复制链接成功", Toast.LENGTH_LONG).show();

                            ClipboardManager cmb = (ClipboardManager) activity
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            // For a current product with id "A1", the clipboard gets shareUrl
                            // followed by "&env=1&id=A1", and the same string is logged.
                            cmb.setText(shareUrl + "&env=1" +
                                    "&id="+list.get(position_cur).getId());
                            Log.e("xxx", "url----:" + shareUrl + "&env=1" +
                                    "&id="+list.get(position_cur).getId());
                        } else {
                            // Shares only when AppUtils.isWeixinAvilible passes, and otherwise
                            // shows a toast. The title and description fall back to fixed texts
                            // when the product fields are empty, and the thumbnail is the
                            // product's home image URL.
                            if (AppUtils.isWeixinAvilible(activity)) {
                                UMWeb web = new UMWeb(shareUrl + "&env=1" +
                                        "&id="+list.get(position_cur).getId());
                                web.setTitle(TextUtils.isEmpty(list.get(position_cur).getProductTitle())?"来自分享面板标题":list.get(position_cur).getProductTitle());//标题
                                web.setDescription(TextUtils.isEmpty(list.get(position_cur).getProductSubTitle())?"来自分享面板内容":list.get(position_cur).getProductSubTitle());//描述
                                web.setThumb(new UMImage(activity,list.get(position_cur).getProductHomeUrl()));//缩略图
                                new ShareAction(activity)
                                        .withMedia(web)
                                        .setPlatform(share_media)//传入平台
                                        .setCallback(mShareListener)//回调监听器
                                        .share();
                            } else {
                                ToastUtils.showShort(activity, "系统检测到您未安装微信");
                            }
                        }
                    }
                });
    }

    /**
     * A null result is ignored and leaves the previous list in place. Every match sets
     * position_cur, so with duplicate ids the last one wins. With no match it keeps its old value,
     * 0 on first load, so the first product is shown.
     */
    @Override
    public void loadDataSuccess(List<ProductCenterBean> tData) {
        if (tData == null) return;
        list = tData;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(productId)) {
                position_cur = i;
                tvTitle.setText(list.get(i).getProductName());
            }
        }

        productCenterAdatper.setList(list);
        productCenterAdatper.setIndex(position_cur);
        productCenterAdatper.notifyDataSetChanged();
        // For id "42", the page loads loadUrl followed by "&id=42".
        setWebview(loadUrl+"&id="+list.get(position_cur).getId());
    }

    /**
     * Configures and loads the WebView. Several settings are set more than once, and the last call
     * wins: the cache mode ends as LOAD_NO_CACHE and built-in zoom ends enabled.
     */
    private void setWebview(String url) {
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);  //支持js
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setSupportZoom(true);  //支持缩放
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        Log.e("xxx", "url:" + url);
        webview.loadUrl(url);
        // Page scripts reach the JsInteration methods through the global object name
        // Android_webview.
        webview.addJavascriptInterface(new JsInteration(), "Android_webview");
        WebSettings webSettings = webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webview.requestFocus();
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new MyWebChromeClient());
        // Hides the progress dialog and pushes getDetail with the current id on every page finish,
        // including loads reached through back navigation.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressDialog();
                androidToH5("getDetail",list.get(position_cur).getId());

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog("");
            }

            // Only https links on the app's own host stay inside this WebView. Every other link
            // goes to the system as a browsable VIEW intent, and if no app can handle it the
            // exception is swallowed. Returning true means the WebView never loads the URL by
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("https".equals(uri.getScheme()) && "carapp.example".equals(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });

        // 页面滚动时收起车型列表
        webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (rv.getVisibility() == View.VISIBLE) {
                    rv.setVisibility(View.GONE);
                    ivOpen.animate().rotation(0).setDuration(100);
                }
            }
        });

    }

    /**
     * Records the analytics event on every call, even when the method name is then rejected.
     * JSONObject.quote turns the argument into a JavaScript string literal, and null becomes the
     * empty string. For example, getDetail with "12" evaluates javascript:getDetail("12"). Posting
     * to the view queues the evaluation on the UI thread, and the result value is ignored.
     */
    private void androidToH5(final String method, final String json) {
        MobclickAgent.onEvent(activity,"Android_ProductDetail");
        if (!isFunctionName(method)) {
            return;
        }
        final String argument = JSONObject.quote(json == null ? "" : json);
        webview.post(new Runnable() {
            @Override
            public void run() {
                Log.i("xxx", "javascript:" + method + "(" + argument + ")");
                webview.evaluateJavascript("javascript:" + method + "(" + argument + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
    }

    /**
     * Accepts identifiers joined by dots, so "getDetail" and "app.back" pass. Null, the empty
     * string and "a()" are rejected, and for those androidToH5 returns without evaluating
     * anything.
     */
    private static boolean isFunctionName(String name) {
        return name != null
                && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    /**
     * When logged in, the test-drive URL gets the mobile number and the Uri-encoded real name as
     * query parameters. When logged out it ends with a bare "?".
     */
    private void startTrial(){
        Intent intent = new Intent(activity, WebViewShowActivity.class);
        String msg = "";
        if (AppUtils.isNewLogin()) {
            String realName = AppUtils.getRealName();
            msg = "testDriverPhoneNo=" + AppUtils.getMobileNo() + "&testDriverUserName=" + Uri.encode(realName);
        }
        intent.putExtra("url", "https://carapp.example/#/marketing/test-driver?" + msg);
        AnimationUtil.openActivity(activity, intent);
    }

    /**
     * Asks for the location permissions only when location service is on, and MapActivity opens
     * only in the grant callback. With location off, the user just gets a toast.
     */
    private void startMap(){
        if (!PhoneUtils.isLocServiceEnable(activity)) {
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

    /**
     * Methods the page calls through Android_webview. They run on a WebView background thread,
     * which is why the view changes are wrapped in runOnUiThread.
     */
    public class JsInteration {

        /**
         * "1" shows the header bar; any other value, null included, hides it.
         */
        @JavascriptInterface
        public void titleIsShow(String flag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(flag)) {
                        layTitle.setVisibility(View.VISIBLE);
                    } else {
                        layTitle.setVisibility(View.GONE);
                    }
                }
            });

        }

        /**
         * Opens the login screen without an extra naming what to resume.
         */
        @JavascriptInterface
        public void gotoLogin() {
            AnimationUtil.openActivity(activity, new Intent(activity, LoginActivity.class));
        }

        /**
         * 打开地图
         *
         * @param flag isLogin 判断是否登录 0需要，1不需要
         */
        @JavascriptInterface
        public void startDealer(String flag) {
            // Any flag other than "0", null included, opens the map without checking login. When
            // login is required but missing, the dialog passes "map" to the login screen.
            if ("0".equals(flag)) {
                if (AppUtils.isNewLogin()) {
                    startMap();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommomDialog commomDialog = new CommomDialog(activity, R.style.dialog, "您还没有登录哦", null, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        intent.putExtra("activity", "map");
                                        AnimationUtil.openActivity(activity, intent);
                                    }
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("去登录").setNegativeButton("知道了");
                            commomDialog.show();
                        }
                    });
                }
            } else {
                startMap();
            }

        }

        /**
         * 试驾
         */
        @JavascriptInterface
        public void gotoTestDriver() {
            if (AppUtils.isNewLogin()) {
                startTrial();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommomDialog commomDialog = new CommomDialog(activity, R.style.dialog, "您还没有登录哦", null, new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("activity", "TestDriver");
                                    AnimationUtil.openActivity(activity, intent);
                                }
                                dialog.dismiss();
                            }
                        }).setPositiveButton("去登录").setNegativeButton("知道了");
                        commomDialog.show();
                    }
                });
            }

        }

        /**
         * "1" shows the share icon; any other value hides it.
         */
        @JavascriptInterface
        public void shareButton(String flag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(flag)) {
                        ivRight.setVisibility(View.VISIBLE);
                    } else {
                        ivRight.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Empty or null flags are ignored, and "0" triggers back at once. Any other value is read
         * as "flag,name". For example, "1,onBack" sets methodFlag "1" and methodName "onBack", so
         * every later back press runs onBack("") in the page.
         */
        @JavascriptInterface
        public void backButton(String flag) {
            if (!TextUtils.isEmpty(flag)) {
                if ("0".equals(flag)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goback();
                        }
                    });
                } else {
                    methodFlag = flag.split(",")[0];
                    methodName = flag.split(",")[1];
                }
            }
        }

        /**
         * Changes the top bar title, not the product name in tvTitle.
         */
        @JavascriptInterface
        public void setTitleName(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    title.setText(text);
                }
            });
        }

        /**
         * H5内弹层打开连接
         *
         */
        @JavascriptInterface
        public void openNewWeb(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
         * H5内弹层打开连接 用浏览器打开
         *
         */
        @JavascriptInterface
        public void openThreeWebUrl(final String url) {
            Log.e("xxx", "openThreeWebUrl  url==" + url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
        }

        /**
         * 收起车型列表
         */
        @JavascriptInterface
        public void hideTitle() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rv.getVisibility() == View.VISIBLE) {
                        rv.setVisibility(View.GONE);
                        ivOpen.animate().rotation(0).setDuration(100);
                    }
                }
            });
        }
    }

    /**
     * The back key always goes through goback and is consumed. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return false;
    }

    /**
     * The page's own handler takes priority, then WebView history, then finishing the activity.
     * Going back switches the cache mode to cache-else-network, and that mode stays for later
     * loads until something sets it again.
     */
    private void goback() {
        if (methodFlag.equals("1")) {
            androidToH5(methodName, "");
        } else {
            if (webview.canGoBack()) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * event 接收
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if ("share".equals(msg)) {
            mShareAction.open();
        }
        if ("TestDriver".equals(msg)) {
            startTrial();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the activity during teardown. The WebView is
        // hidden and destroyed before the base class cleans up.
        EventBus.getDefault().unregister(this);
        if (webview != null) {
            webview.getSettings().setBuiltInZoomControls(true);
            webview.setVisibility(View.GONE);
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * These presenter callbacks are left empty; the page start and finish events drive the
     * progress dialog instead.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void disimissProgress() {
    }

    @Override
    public void loadDataError(String errorMsg) {
    }

    /**
     * Handles HTML5 fullscreen video by swapping the page for the player view in flVideoContainer
     * and flipping the screen orientation.
     */
    private class MyWebChromeClient extends WebChromeClient {

        WebChromeClient.CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            webview.setVisibility(View.GONE);
            layTitle.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
            ivOpen.animate().rotation(0).setDuration(100);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = callback;

            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            fullScreen();
            layTitle.setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);

            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

    }

    /**
     * Closes the share board on any configuration change. Landscape turns on fullscreen window
     * flags and portrait turns them off.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Requests the opposite of the current orientation: portrait becomes landscape, and anything
     * else becomes portrait. Because both video callbacks call it, entering video from portrait
     * goes landscape and leaving it goes back to portrait.
     */
    private void fullScreen() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }
}
