/*
 * Hosts one WebView page and bridges it to native screens. onCreate installs a placeholder client,
 * then initWebView configures the view, registers the JsInteration bridge, installs the real
 * clients and loads url, so url must already be set when onCreate's own steps run. Page scripts
 * call the bridge to ask for login data, a dealer map, a one-shot location, permissions or native
 * screens. Answers return through androidToH5, which calls a named page function with one string
 * argument. Every bridge method first checks isAppPage(pageUrl), so only pages with the start
 * address's scheme and authority are served.
 */
package com.capgemini.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.MapListBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.util.AMapUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.bellatra.lrapp.entity.CityBean;
import com.bellatra.lrapp.helpService.onlineHelp.ChatActivity;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.personalCenter.personCodeEntity.UserCarAppTypeCode;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ClickUtil;
import com.bellatra.lrapp.utils.JsonUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.bellatra.lrapp.utils.ToastUtils;
import com.bellatra.lrapp.utils.Util;
import com.mobiyun.jpush.JpushUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewShowActivity extends BaseActivity {
    /**
     * Request code for the page's file chooser. onShowFileChooser starts the picker with it, and
     * onActivityResult matches it to hand the picked files to uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private static final int FILECHOOSER_RESULTCODE = 2;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Request code used by startDealerDetalis. When that screen returns RESULT_OK,
     * onActivityResult calls the page's contentExchange with "2".
     */
    private final int RESULTDEALERDETALIS = 11;
    /**
     * Snapshot of the user's cars, taken in initView. sendUserInfo reads it each time to build the
     * car list it sends to the page.
     */
    CarBean.CarBeanBig cars;
    /**
     * Number to dial. showResendDialog sets it just before callPermissions, and the grant callback
     * reads it later, so the newest bridge call wins.
     */
    String tel;
    /**
     * City passed to MapActivity by startMap. startDealer sets it from the page's argument.
     */
    String cityCode;
    /**
     * Start address, possibly rebuilt in initWebView before loading. It is also the reference
     * point for isAppPage and for the host check in onPageFinished, so changing it changes which
     * pages may use the bridge.
     */
    String url;
    /**
     * File-chooser callback still waiting for a result. At most one is held: onShowFileChooser
     * cancels an older one with null, and onActivityResult delivers the result and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 当前显示页面的地址，页面开始加载时更新；网页桥在自己的线程上读它
     */
    private volatile String pageUrl;

    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The order of steps matters. setWebViewClient installs a plain client, then initWebView
     * replaces it with the client that tracks pageUrl and loads the page. Reversing them would
     * drop that tracking.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWebViewClient();
        initWebView();
        initData();
    }

    /**
     * Picks the start address. If the launch intent carries push extras, the fixed message-center
     * route is used; otherwise the "url" extra is used. url must be non-null here, because the
     * contains check below and initWebView both dereference it.
     */
    @Override
    public void initView() {

        cars = JLRApplication.getInstance().getCars();
        if (TextUtils.isEmpty(JpushUtil.getExtras(getIntent()))) {
            url = getIntent().getStringExtra("url");
        } else {
            url = "https://app.example/#/message-center?activeTab=1";
        }

        // Opening the test-drive route reports one analytics event each time this screen is
        // created with it.
        if (url.contains("marketing/test-driver")) {
            //Android_TestDrive 	预约试驾时 上报埋点
            MobclickAgent.onEvent(activity, "Android_TestDrive");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_show;
    }

    /**
     * Resume and pause are reported in pairs so MobclickAgent can time how long the page is
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    /**
     * The on-screen back arrow takes the same path as the hardware back key: it steps back in page
     * history, or finishes with RESULT_OK when there is none.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        goback(false);
    }

    /**
     * 设置服务客扶Web视图
     */
    @SuppressLint("NewApi")
    private void setWebViewClient() {
        // initWebView installs a second client later, and setWebViewClient keeps only the last
        // one, so this plain client only covers the time before that.
        webview.setWebViewClient(new WebViewClient());
    }

    /**
     * 设置服务客扶Web视图
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Some settings below are set more than once; the later call wins. The comments on the
        // final assignments give the values that take effect.
        WebSettings webSettings = webview.getSettings();
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // Only start addresses under the app's own hash-route base are passed through
        // AppUtils.builderUrlByParams; any other address loads exactly as given.
        if (url.contains("https://app.example/#/")) {
            url = AppUtils.builderUrlByParams(activity, url);
        }
        Log.e("xxx", "WebViewShowActivity   url=" + url);
        // The bridge object is visible to page JavaScript as Android_webview. Any page loaded into
        // this view can see it, which is why each bridge method checks isAppPage itself.
        webview.addJavascriptInterface(new JsInteration(), "Android_webview");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Built-in zoom ends up enabled, because this call overrides the false set a few lines
        // above.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cache mode in effect is LOAD_NO_CACHE, which overrides LOAD_DEFAULT on the line
        // above. goback changes it again when going back through history.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is stored in the app-private "database" directory.
        // setGeolocationDatabasePath below overrides the path set earlier.
        String dir = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webview.requestFocus();//触摸焦点起作用
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient() {
                                       // 配置权限（同样在WebChromeClient中实现）
                                       public void onGeolocationPermissionsShowPrompt(String origin,
                                                                                      GeolocationPermissions.Callback callback) {
                                           // Pages share the start address's scheme and authority
                                           // get location access; any other origin is refused. The
                                           // false retain flag means the WebView will ask again on
                                           // the next request instead of remembering the answer.
                                           callback.invoke(origin, isAppPage(origin), false);
                                           super.onGeolocationPermissionsShowPrompt(origin, callback);
                                       }

                                       @Override
                                       public void onReceivedTitle(WebView view, String title) {
                                           // 标题只是去掉协议头的页面地址时不显示
                                           if (title != null && !getRemoveHttpUrl(title).equals(getRemoveHttpUrl(view.getUrl()))) {
                                               mTvTitle.setText(title);
                                           }
                                       }

                                       @SuppressLint("NewApi")
                                       public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                                                        WebChromeClient.FileChooserParams fileChooserParams) {
                                           // A second chooser request can arrive while one is
                                           // pending. The older callback gets null (cancelled)
                                           // first; otherwise that page request would never
                                           // finish.
                                           if (uploadMessage != null) {
                                               uploadMessage.onReceiveValue(null);
                                               uploadMessage = null;
                                           }
                                           uploadMessage = filePathCallback;
                                           // The platform builds the picker intent from the page's
                                           // accept types and options.
                                           Intent intent = fileChooserParams.createIntent();
                                           try {
                                               startActivityForResult(intent, REQUEST_SELECT_FILE);
                                           } catch (ActivityNotFoundException e) {
                                               // If no app can pick files, the callback is dropped
                                               // and false is returned. That tells the WebView the
                                               // chooser was not shown, so the page is not left
                                               // waiting.
                                               uploadMessage = null;
                                               Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                                               return false;
                                           }
                                           // Returning true promises a later call to the callback,
                                           // which onActivityResult makes under
                                           // REQUEST_SELECT_FILE.
                                           return true;
                                       }
                                   }

        );
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Login data is pushed after each finished page whose host equals the start
                // address's host. Only the host is compared here, whereas isAppPage also compares
                // scheme and port.
                if (url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewShowActivity.this.url).getHost())) {
                    sendUserInfo();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the address before the page's scripts run, so bridge checks refer to the
                // page now loading. The field is volatile because bridge methods read it on
                // another thread.
                pageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every address means the WebView never navigates on its own.
                // http and https load in this same view, tel and sms go to the system, and other
                // schemes are ignored. With no network the navigation is dropped and a toast is
                // shown.
                if (Util.isNetworkConnected(activity)) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else if (url.startsWith("sms:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    }
                } else {
                    Toast.makeText(activity, "无网络，请检查网络！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });
        // pageUrl is set to the possibly rebuilt start address before loading, so bridge checks
        // work even before the first onPageStarted.
        pageUrl = url;
        webview.loadUrl(url);
        /**
         * 清楚缓存
         */
        CookieSyncManager.createInstance(activity);
        // Removes all cookies from the WebView cookie store each time this screen sets up its
        // view.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 页面是否与本页打开的地址同源（同协议、同主机和端口）；网页桥和网页定位只对这样的页面生效
     */
    private boolean isAppPage(String address) {
        Uri page = Uri.parse(address == null ? "" : address);
        Uri app = Uri.parse(url);
        return page.getHost() != null && TextUtils.equals(page.getScheme(), app.getScheme())
                && TextUtils.equals(page.getAuthority(), app.getAuthority());
    }

    public static String getRemoveHttpUrl(String url) {
        return url.replace("http://", "").replace("https://", "");
    }

    private void initData() {

    }

    /**
     * If location services are off, only a toast is shown. Otherwise location permissions are
     * requested, and once granted MapActivity opens in Dealer mode for cityCode with request code
     * 3. onActivityResult handles that result.
     */
    private void startMap() {
        if (!PhoneUtils.isLocServiceEnable(activity)) {
            ToastUtils.showShort(activity, "请手动打开GPS定位，获取精准定位！");
        } else {
            PermissionUtils.getPermission(activity, Config.needPermissions, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(activity, MapActivity.class);
                    intent.putExtra("type", "Dealer");
                    intent.putExtra("cityCode", cityCode);
                    AnimationUtil.openActivity(activity, intent, 3);
                }
            });
        }
    }

    /**
     * The dial dialog uses tel, which must be set before this call. Nothing is dialled unless the
     * phone permissions are granted.
     */
    private void callPermissions() {
        PermissionUtils.getPermission(this, Config.callPermissions, getString(R.string.phone_permission_content), getString(R.string.phone_permission_title), new PermissionUtils.OnGrantListener() {
            @Override
            public void onGrant() {
                PhoneUtils.showCallPhoneDialog(activity, tel);
            }
        });
    }

    /**
     * Builds the payload for the page's loginInfo function. Token and profile fields are filled
     * only under the new login flow when the user and its auth info exist. The car list is filled
     * only when car data exists, and appType is always "APP02". Both onPageFinished and the bridge
     * call this, and androidToH5 moves the script call onto the view's thread.
     */
    public void sendUserInfo() {
        UserCarAppTypeCode code = new UserCarAppTypeCode();
        if (AppUtils.isNewLogin()) {
            User user = JLRApplication.getInstance().getLoginUser();
            if (user != null) {
                code.setAccessToken(user.getAccessToken());
                User.AuthInfoBean authInfo = user.getAuthInfo();
                if (authInfo != null) {
                    code.setAvatar(authInfo.getAvatar());
                    code.setDeviceNumber(authInfo.getDeviceNumber());
                    code.setExpiresIn(authInfo.getExpiresIn());
                    code.setExpiresTime(authInfo.getExpiresTime());
                    code.setLoginToken(authInfo.getLoginToken());
                    code.setMobileNo(authInfo.getMobileNo());
                    code.setNickname(authInfo.getNickname());
                    code.setRealName(authInfo.getRealName());
                    code.setRefreshToken(authInfo.getRefreshToken());
                    code.setScope(authInfo.getScope());
                    code.setSignature(authInfo.getSignature());
                    code.setTokenType(authInfo.getTokenType());
                    code.setUserId(authInfo.getUserId());
                }
            }
        }

        if (cars != null && cars.getData() != null) {
            List<UserCarAppTypeCode.CarlistBean> carlist = new ArrayList<>();
            for (int i = 0; i < cars.getData().size(); i++) {
                UserCarAppTypeCode.CarlistBean carlistBean = new UserCarAppTypeCode.CarlistBean();

            }
        }

        // Each car contributes its number and its series, the series stored as vehicleTypeName.
        // Without car data, setCarlist is never called.
        if (cars != null && cars.getData() != null) {
            List<UserCarAppTypeCode.CarlistBean> carlist = new ArrayList<>();
            for (int i = 0; i < cars.getData().size(); i++) {
                UserCarAppTypeCode.CarlistBean carlistBean = new UserCarAppTypeCode.CarlistBean();
                carlistBean.setCarNo(cars.getData().get(i).getCarNo());
                carlistBean.setVehicleTypeName(cars.getData().get(i).getCarSeries());
                carlist.add(carlistBean);
            }
            code.setCarlist(carlist);
        }

        code.setAppType("APP02");
        // Gson leaves out null fields by default, so anything not set above is missing from the
        // JSON rather than sent as null.
        String loginInfo = new Gson().toJson(code);
        androidToH5("loginInfo", loginInfo);
    }

    /**
     * Posting to the view lets bridge threads call this safely. The call is built as text: method
     * "loginInfo" with json {"a":1} runs loginInfo('{"a":1}'). The page function's return value is
     * ignored.
     */
    private void androidToH5(final String method, final String json) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.evaluateJavascript("javascript:" + method + "('" + json + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the dealer map started by startMap. The chosen dealer and the city
        // fields from the result intent are each serialized with Gson.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            MapListBean.DataBean dealer = (MapListBean.DataBean) data.getSerializableExtra("dealer");
            String mapjson = new Gson().toJson(dealer);
            String cityCode = data.getStringExtra("cityCode");
            String shortCityCode = data.getStringExtra("shortCityCode");
            String cityName = data.getStringExtra("cityName");
            String proCode = data.getStringExtra("proCode");
            String proName = data.getStringExtra("proName");
            CityBean cityBean = new CityBean(cityCode, shortCityCode, cityName, proCode, proName);
            String citybeanjson = new Gson().toJson(cityBean);
            // If cityName, proCode or proName is empty, only the dealer JSON is sent. Otherwise
            // both are joined with "|", for example getDealer('{dealer}|{city}').
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(proCode) || TextUtils.isEmpty(proName)) {
                androidToH5("getDealer", mapjson);
            } else {
                androidToH5("getDealer", mapjson + "|" + citybeanjson);
            }
            Log.i("xxx", mapjson + "|" + citybeanjson);

        } else if (requestCode == RESULTDEALERDETALIS && resultCode == RESULT_OK) {
            // Coming back from a dealer detail screen with RESULT_OK tells the page through
            // contentExchange("2").
            androidToH5("contentExchange", "2");
        } else if (requestCode == REQUEST_SELECT_FILE) {
            // The result is delivered whatever the result code. parseResult gives null on cancel,
            // which lets the page's picker finish. The callback is then cleared so the next
            // chooser starts fresh.
            if (uploadMessage == null)
                return;
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }

    /**
     * Methods called from page JavaScript. Per the WebView contract they run on a background
     * thread, not the UI thread. Each one returns at once, doing nothing, unless the current
     * pageUrl passes isAppPage.
     */
    public class JsInteration {

        //发送个人信息
        @JavascriptInterface
        public void getUserInfo() {
            if (!isAppPage(pageUrl)) return;
            sendUserInfo();
        }

        //跳转经销商
        @JavascriptInterface
        public void startDealer(String cityCode) {
            if (!isAppPage(pageUrl)) return;
            // The page's city is stored first, because startMap reads it only after the permission
            // grant.
            WebViewShowActivity.this.cityCode = cityCode;
            startMap();
        }

        // 定位一次，把经纬度回传给页面
        @JavascriptInterface
        public void getLatAndLon() {
            // Each call creates a new one-shot location client. mLocationListener receives the
            // single fix and sends it to the page's setLatAndLon.
            if (!isAppPage(pageUrl)) return;
            Log.e("xxx", "getLatAndLon*****===");
            /**
             * 初始化定位
             */
            mLocationClient = AMapUtil.getLocationClient(getApplicationContext());
            /**
             * 初始化AMapLocationClientOption对象
             */
            mLocationOption = new AMapLocationClientOption();
            /**
             * 设置定位回调监听
             */
            mLocationClient.setLocationListener(mLocationListener);
            /**
             * 设置是否只定位一次, 默认为false
             */
            mLocationOption.setOnceLocation(true);
            /**
             * 给定位客户端对象设置定位参数
             */
            mLocationClient.setLocationOption(mLocationOption);

            /**
             * 启动定位
             */
            mLocationClient.startLocation();
        }

        //跳转到经销商详情
        @JavascriptInterface
        public void startDealerDetalis(String dealerCode) {
            // Opened with a request code so the return can trigger contentExchange in
            // onActivityResult.
            if (!isAppPage(pageUrl)) return;
            Log.e("xxx", "dealerCode*****===" + dealerCode);
            Intent intent = new Intent(activity, DealerDetalisActivity.class);
            intent.putExtra("dealerCode", dealerCode);
            AnimationUtil.openActivity(activity, intent, RESULTDEALERDETALIS);
        }

        /**
         * 用外部应用打开链接
         */
        @JavascriptInterface
        public void showNewUrl(String url) {
            // Hands the address to whatever app handles ACTION_VIEW for it. If none exists, the
            // call is only logged and the page gets no reply.
            if (!isAppPage(pageUrl)) return;
            Log.e("xxx", "showNewUrl*****===" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("xxx", "showNewUrl no activity found", e);
            }
        }

        @JavascriptInterface
        public void goToCoupon() {
            if (!isAppPage(pageUrl)) return;
            AnimationUtil.openActivity(activity, MyCouponActivity.class);
        }

        @JavascriptInterface
        public void logout() {
            if (!isAppPage(pageUrl)) return;
            // Signs the user out through the application instance with an empty argument.
            JLRApplication.getInstance().loginOut("");
        }

        // 关闭当前页面
        @JavascriptInterface
        public void backHome() {
            if (!isAppPage(pageUrl)) return;
            // Closes the screen at once, whatever the page history, unlike goback.
            WebViewShowActivity.this.finish();
        }

        /**
         * 跳转到回拨
         */
        @JavascriptInterface
        public void showResendDialog(String mobile) {
            // The analytics event is sent on every call. An empty mobile stops before tel is
            // changed or a call is offered.
            if (!isAppPage(pageUrl)) return;
            MobclickAgent.onEventObject(activity,
                    "Android_CustomerService_Telphone", JLRApplication.getMap_Umeng());
            if (!TextUtils.isEmpty(mobile)) {
                tel = mobile;
                callPermissions();
            }
        }

        /**
         * 上报在线客服埋点
         */
        @JavascriptInterface
        public void onlineAction(String mobile) {
            if (!isAppPage(pageUrl)) return;
            MobclickAgent.onEventObject(activity,
                    "Android_CustomerService_OnlineService", JLRApplication.getMap_Umeng());

        }

        @JavascriptInterface
        public void onlinChart(final String roomid) {
            if (!isAppPage(pageUrl)) return;
            // Repeated calls that ClickUtil.isFastDoubleClick reports as too fast are ignored, so
            // a double tap does not open the chat twice.
            if (!ClickUtil.isFastDoubleClick(1, 10000)) {
                MobclickAgent.onEventObject(activity,
                        "Android_CustomerService_OnlineService", JLRApplication.getMap_Umeng());
                ChatActivity.StartActivity(roomid, activity);
            }

        }

        // H5评价爱车接口
        @JavascriptInterface
        public void evaluationLoveCar(String json) {
            if (!isAppPage(pageUrl)) return;
            // Reads "id" and "status" from the page's JSON and forwards them to the evaluation
            // screen as surveySubjectContestId and status.
            JsonObject jsonObject = JsonUtils.init(json);
            int id = JsonUtils.getJsonElementInt(jsonObject, "id");
            String status = JsonUtils.getJsonElement(jsonObject, "status");
            int scode = Integer.valueOf("0");
            Intent intent = new Intent();
            intent.setClass(activity, HelpServiceEvaluationActivity.class);
            intent.putExtra("surveySubjectContestId", id);
            intent.putExtra("status", status);
            startActivity(intent);
        }

        @JavascriptInterface
        public void alertAction(String content) {
            if (!isAppPage(pageUrl)) return;
            // Bridge calls run off the UI thread, so the dialog is built on it. The text gets a
            // leading newline, and the listener dismisses only when confirm is true.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CommomOnebuttonDialog(activity, R.style.dialog, "\n" + content, null, new CommomOnebuttonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setPositiveButton("确定").setNegativeButton("取消").show();
                }
            });
        }

        @JavascriptInterface
        public void backUsedCarList() {
            if (!isAppPage(pageUrl)) return;
            finish();
        }

        @JavascriptInterface
        public void jumpActivityDetail(String topicJson) {
            // Reads topicId from the page's JSON and passes it as a string extra, with
            // publishComment "1", to the activity detail screen. gotoActivityDetail does the same.
            if (!isAppPage(pageUrl)) return;
            sDataBean = new ContextActivityBean();

            JsonObject jsonObject = JsonUtils.init(topicJson);
            int topicId = JsonUtils.getJsonElementInt(jsonObject, "topicId");
            sDataBean.setId(topicId);
            Intent intent = new Intent(activity, ActivityDetailsActivity.class);
            intent.putExtra("topicId", sDataBean.getId() + "");
            intent.putExtra("publishComment", "1");
            AnimationUtil.openActivity(activity, intent);
        }

        /**
         * Shared by both detail methods; each call replaces it with a new bean.
         */
        private ContextActivityBean sDataBean;

        @JavascriptInterface
        public void gotoActivityDetail(String topicJson) {
            // Same behaviour as jumpActivityDetail under the name the page may call.
            if (!isAppPage(pageUrl)) return;
            sDataBean = new ContextActivityBean();

            JsonObject jsonObject = JsonUtils.init(topicJson);
            int topicId = JsonUtils.getJsonElementInt(jsonObject, "topicId");
            sDataBean.setId(topicId);
            Intent intent = new Intent(activity, ActivityDetailsActivity.class);
            intent.putExtra("topicId", sDataBean.getId() + "");
            intent.putExtra("publishComment", "1");
            AnimationUtil.openActivity(activity, intent);
        }

        /**
         * 页面调用获取app权限
         *
         * @param type     type：权限类型，camera相机，picture相册
         * @param category 原样回传给页面
         */
        @JavascriptInterface
        public void getAppPermission(final String type, String category) {
            // "camera" asks for CAMERA and WRITE_EXTERNAL_STORAGE, "picture" asks for READ_IMAGES,
            // and any other type only shows a toast. type must be non-null, since a switch on a
            // null String throws NullPointerException. category is sent back unchanged, for
            // example getAppPermissionSuccess('camera', 'avatar').
            if (!isAppPage(pageUrl)) return;
            String[] permission = null;
            String permissionContent = null;
            String permissionTitle = null;
            switch (type) {
                case "camera":
                    permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionContent = getString(R.string.camera_permission_content) + "\n" + getString(R.string.storage_permission_content);
                    permissionTitle = getString(R.string.permission_multi_title);
                    break;
                case "picture":
                    permission = new String[]{PermissionUtils.READ_IMAGES};
                    permissionContent = getString(R.string.storage_permission_content);
                    permissionTitle = getString(R.string.storage_permission_title);
                    break;
            }

            if (permission != null) {
                PermissionUtils.getPermission(WebViewShowActivity.this.activity, permission, permissionContent, permissionTitle,
                        new PermissionUtils.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        // Permission callbacks may arrive off the UI thread, and
                        // evaluateJavascript has to run on it, hence runOnUiThread.
                        activity.runOnUiThread(() -> webview.evaluateJavascript("javascript:getAppPermissionSuccess('" + type + "', '" + category + "')", null));
                    }

                    @Override
                    public void onFailed() {
                        activity.runOnUiThread(() -> webview.evaluateJavascript("javascript:getAppPermissionFailed('" + type + "', '" + category + "')", null));
                    }
                });
            } else {
                ToastUtils.showShort(WebViewShowActivity.this.activity, type + " is not supported");
            }
        }
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 marks a successful fix. The coordinates are sent as
                // "lat,lon", for example setLatAndLon('31.2,121.4'), but only if location services
                // are still on and the location permissions are granted at that moment.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    Log.e("xxx", "setLatAndLon===" + amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    if (!PhoneUtils.isLocServiceEnable(activity)) {
                        ToastUtils.showShort(activity, "请手动打开GPS定位，获取精准定位！");
                    } else {
                        PermissionUtils.getPermission(activity, Config.needPermissions, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                            @Override
                            public void onGrant() {
                                androidToH5("setLatAndLon", amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                            }
                        });
                    }

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("xxx", "ErrorInfo===" + amapLocation.getErrorInfo());
                    // On a failed fix the toast appears only after the location permissions are
                    // granted.
                    PermissionUtils.getPermission(activity, Config.needPermissions, getString(R.string.location_permission_content), getString(R.string.location_permission_title), new PermissionUtils.OnGrantListener() {
                        @Override
                        public void onGrant() {
                            ToastUtils.showShort(activity, "定位失败，请稍后重试");
                        }
                    });

                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class finishes its own teardown.
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through goback. Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback(true);
            return true;
        }
        return false;
    }

    /**
     * With page history, it steps back one page and switches the cache mode to
     * LOAD_CACHE_ELSE_NETWORK so the earlier page can come from cache. That mode stays for later
     * loads. Without history, it returns RESULT_OK to the caller and finishes.
     */
    public void goback(boolean isKeyBack) {
        if (webview.canGoBack()) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Steps back one page when history exists; otherwise it does nothing and the screen stays
     * open.
     */
    public void load400home() {
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }


}
