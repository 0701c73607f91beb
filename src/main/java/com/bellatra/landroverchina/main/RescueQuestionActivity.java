/*
 * Shows a web page from a fixed URL in a WebView and connects that page's scripts to native code.
 * onCreate reads the "orderid" extra, configures the WebView, exposes a JsInterface to scripts and
 * loads activityUrl. Page scripts call back() to close the screen, getOrderInfo() to receive the
 * session token and order id, and saveData() to have a RequestTask send a request, with each reply
 * delivered by calling a global JavaScript callback. JsInterface reads the activity's webView and
 * orderId fields, so onCreate must set them before the page loads.
 */
package com.bellatra.landroverchina.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RescueQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Start page, and also the reference whose scheme and host the current page must match before
     * getOrderInfo hands it any data.
     */
    static String activityUrl = "http://admin.example/activity/index.html#/activity/1";

    Activity activity;
    WebView webView;
    /**
     * Overwritten in onCreate; getStringExtra returns null when the extra is absent, so the "0"
     * default never survives onCreate.
     */
    String orderId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_read_me);

        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("道路救援问卷调查");

        Intent intent=this.getIntent();
        orderId = intent.getStringExtra("orderid");

        webView = (WebView) findViewById(R.id.wb_activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        // From KitKat on, images load automatically; on older versions automatic image loading is
        // switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                DialogUtils.showDialog(activity, getString(R.string.reminderr), error.toString(), null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Links with any scheme other than http or https, such as tel: or mailto:, go to
                // an ACTION_VIEW intent, and returning true keeps the WebView from loading them.
                // If no app can handle the scheme, the exception is only logged. Returning false
                // lets the WebView load http and https links in place.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        RescueQuestionActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

        });

        // Scripts reach this object as window.android. It is registered before loadUrl so that it
        // exists on the first page load.
        webView.addJavascriptInterface(new JsInterface(), "android");

        webView.loadUrl(activityUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * WebView calls these methods from page JavaScript on a background thread, not the UI thread,
     * so every WebView call made from them is posted with webView.post.
     */
    public class JsInterface {
        @JavascriptInterface
        public void back() {
            finish();
        }

        /**
         * Builds {"token": cookie, "id": orderId}. If a put fails, the error is logged and the
         * object is sent with whatever fields were already added.
         */
        @JavascriptInterface
        public void getOrderInfo() {
            final String orderInfo;
            JSONObject orderInfoJson = new JSONObject();
            try {
                orderInfoJson.put("token", CustomApplication.getCookie());
                orderInfoJson.put("id", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            orderInfo = orderInfoJson.toString();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // getUrl has to run on the UI thread, so the origin check sits inside the
                    // posted Runnable. If nothing has loaded yet (null URL), or the page's scheme
                    // or host differs from activityUrl's, no callback is made. For example, an
                    // https page on the same host is skipped because activityUrl uses http.
                    String currentUrl = webView.getUrl();
                    Uri allowed = Uri.parse(activityUrl);
                    if (currentUrl == null
                            || !allowed.getScheme().equals(Uri.parse(currentUrl).getScheme())
                            || !allowed.getHost().equals(Uri.parse(currentUrl).getHost())) {
                        return;
                    }

                    // JSONObject.quote turns the JSON text into a JavaScript string literal, so
                    // onGetOrderInfoCallback receives a string that it must parse itself.
                    webView.loadUrl("javascript:onGetOrderInfoCallback(" + JSONObject.quote(orderInfo) + ")");

                }
            });
        }

        /**
         * dataJson must be a JSON object with "url" and "data" fields; optString yields "" for a
         * missing field. If the JSON cannot be parsed, the error is logged, no request is sent and
         * the page gets no callback.
         */
        @JavascriptInterface
        public void saveData(String dataJson) {
            JSONObject requestObj;
            try {
                requestObj = new JSONObject(dataJson);
                RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
                    @Override
                    public void onSuccess(String result, Object data) {
                        try {
                            final String responseData = result;
                            webView.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Passes the raw server response to the page as a quoted
                                    // string, without parsing it.
                                    webView.loadUrl("javascript:onSaveDataCallback(" + JSONObject.quote(responseData) + ")");
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int resultCode, Object data) {

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject resultJson = new JSONObject();
                                try {
                                    // On failure the page gets a fixed object with code 100 and a
                                    // message. It is wrapped in single quotes, so it also arrives
                                    // as a string.
                                    resultJson.put("code", 100);
                                    resultJson.put("msg", "无法连接网络，请稍后重试！");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                webView.loadUrl("javascript:onSaveDataCallback('" + resultJson.toString() + "')");
                            }
                        });
                    }

                }, RescueQuestionActivity.this, null, null, false, true);
                // Posts the "data" string to the "url" taken from the page's request object.
                requestTask.execute(new String[]{requestObj.optString("url"), requestObj.optString("data")});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
