/*
 * Shows one coupon's title, validity period, applicable area and a code image. onCreate reads the
 * coupon id from the launching intent, starts loadCoupon for the text fields, then creates a
 * Handler and starts an image load for the code image with the same id. The text fields are filled
 * in the JSON response callback. The image is set from the handler when it receives a message with
 * what 100 and arg2 1. The handler field must be assigned before loadImage runs, because loadImage
 * copies it into the load parameters.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponDetailActivity extends BaseActivity {

    private Activity activity;

    /**
     * Zero until onCreate reads the intent, and the same default of 0 is used when the extra is
     * absent, so both requests then use 0 as the id.
     */
    private int couponId = 0;

    private TextView nameView;
    private TextView timeView;
    private TextView areaView;
    private ImageView codeView;

    private void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_coupon_detail_title));

        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        areaView = (TextView) findViewById(R.id.tv_area);
        codeView = (ImageView) findViewById(R.id.iv_code);
    }

    private void loadCoupon() {
        HttpTask request = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int taskId, Object obj) {
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object obj) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    int code = resultObj.optInt("code");
                    if (code == 0) {
                        JSONObject couponObj = resultObj.optJSONObject("data");
                        if (couponObj == null) {
                            // A success response without a data object leaves the views empty and
                            // shows no dialog.
                            return;
                        }
                        nameView.setText(couponObj.optString("title", ""));
                        timeView.setText("有效期：" + DialogUtils.formatDate(couponObj.optString("start_on"), "yyyy.MM.dd") + "-" + DialogUtils.formatDate(couponObj.optString("end_on"), "yyyy.MM.dd"));
                        // A missing type defaults to ALL, which shows a fixed nationwide text; any
                        // other value is shown as it stands after the area prefix.
                        String type = couponObj.optString("type", "ALL");
                        if ("ALL".equals(type)) {
                            areaView.setText("适用范围：全国各经销商");
                        } else {
                            areaView.setText("适用范围：" + type);
                        }
                    } else {
                        String msg = resultObj.optString("msg");
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, false, getString(R.string.waitingmsg));
        request.execute("https://api.example/cs2Api/app/coupons/" + couponId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        this.activity = this;
        initView();

        couponId = getIntent().getIntExtra("id", 0);
        loadCoupon();

        // Created on the thread running onCreate, the main thread, so handleMessage runs there and
        // may update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100: {
                        int result = msg.arg2;
                        // Only arg2 equal to 1 is acted on; any other result is ignored and the
                        // image view keeps its current content.
                        switch (result) {
                            case 1: {
                                ImageLoadParams.ImageLoadTarget bitmapEntity = (ImageLoadParams.ImageLoadTarget) msg.obj;
                                // The bitmap is read back by the cache name stored in the target,
                                // and the view is left unchanged when none is found.
                                Bitmap bitmap = DialogUtils.loadBitmap(activity, bitmapEntity.cacheName);
                                if (bitmap != null) {
                                    ((ImageView) bitmapEntity.view).setImageBitmap(bitmap);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        };
        // The coupon id as a string serves as the save name, and 21 is passed as msgWhat.
        loadImage(codeView, "https://images.example/csapp20/coupons/" + couponId, couponId + "", activity, 21);
    }

    /**
     * Per instance. Each onCreate assigns it before starting its image load.
     */
    private Handler handler = null;
    /**
     * Packs the request into ImageLoadParams and hands it to a new ImageLoader; what is fixed at
     * 100, matching the case the handler in onCreate switches on, while the msgWhat argument is
     * stored in type.
     */
    public void loadImage(Object target, String sourceUrl, String saveName, Activity activity, int msgWhat) {
        ImageLoadParams params = new ImageLoadParams();
        params.what = 100;
        params.flag = 0;
        params.handler = handler;
        params.activity = activity;
        params.target = target;
        params.state = 0;
        params.type = msgWhat;
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.load(sourceUrl, saveName, params);
    }
}
