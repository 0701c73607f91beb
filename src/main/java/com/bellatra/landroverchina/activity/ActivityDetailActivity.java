/*
 * onCreate builds the image handler before calling loadActivity, because showActivity passes that
 * handler to ImageLoader and the picture later arrives as a message to it. loadActivity runs an
 * HttpTask with a wait message. A response with code 0 and a data object goes to showActivity,
 * which fills the text views and stores the object in activityInfo. finish reads activityInfo, so
 * if the load failed or has not finished, no result is set and the caller gets RESULT_CANCELED.
 */
package com.bellatra.landroverchina.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;

import org.json.JSONObject;

/**
 * One brand activity, opened with extra "data" = its id ("type" is "all", or "view" from a
 * booking). It loads activities/<id> and shows the picture, title, period, content and the
 * like and comment counts. Opened for a result with "backdata" (the explore list, with "item" =
 * its row), it hands back the row and the counts it loaded: "item", "like_count", "pinlun_count".
 */
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Alias of this for use inside the anonymous handler and callback, where this would mean the
     * inner object.
     */
    Activity activity;
    /**
     * Null until a load succeeds; finish checks it before handing anything back.
     */
    JSONObject activityInfo;
    ImageView imageView;
    private Handler imageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_activity_detail_title));
        imageView = (ImageView) findViewById(R.id.iv_activity_image);
        // Created without a looper on the main thread, so its messages are handled on the UI
        // thread.
        imageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 100, the value later set as params.messageWhat, and arg2
                // 1 are used. The bitmap is then read back by its key through DialogUtils instead
                // of being taken from the message.
                if (msg.what == 100 && msg.arg2 == 1) {
                    ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                    Bitmap image = DialogUtils.getBitmap(activity, target.imageKey);
                    // A null bitmap leaves the view as it was.
                    if (image != null) {
                        ((ImageView) target.target).setImageBitmap(image);
                    }
                }
            }
        };
        // A missing "data" extra gives id 0, so the request becomes activities/0.
        loadActivity(getIntent().getIntExtra("data", 0));
    }

    private void loadActivity(int id) {
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    // Both conditions are needed. For example, {"code":0} with no data object
                    // shows the msg dialog, and optString turns the missing msg into an empty
                    // string.
                    if (response.optInt("code") == 0 && response.optJSONObject("data") != null) {
                        showActivity(response.optJSONObject("data"));
                    } else {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), response.optString("msg"), null, null);
                    }
                } catch (Exception e) {
                    // Any JSON error, or an exception thrown inside showActivity, is shown in a
                    // dialog as its toString.
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
                }
            }

            @Override
            public void onFailure(int code, Object tag) {
                // The failure code is ignored; every failure shows the same fixed text.
                DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }
        }, this, null, false, getString(R.string.waitingmsg)).execute("activities/" + id);
    }

    void showActivity(JSONObject info) {
        activityInfo = info;
        ((TextView) findViewById(R.id.tv_activity_title)).setText(info.optString("title"));
        ((TextView) findViewById(R.id.tv_activity_time)).setText(
                DialogUtils.formatTime(info.optString("start_on"), "yyyy年MM月dd日") + " - "
                        + DialogUtils.formatTime(info.optString("end_on"), "yyyy年MM月dd日"));
        ((TextView) findViewById(R.id.tv_activity_counts)).setText(getString(R.string.s_activity_counts,
                info.optInt("like_count"), info.optInt("comment_count")));
        ((TextView) findViewById(R.id.tv_activity_content)).setText(info.optString("content"));
        ImageLoadParams params = new ImageLoadParams();
        params.messageWhat = 100;
        params.handler = imageHandler;
        params.activity = this;
        params.target = imageView;
        // The image version comes from img_ver_b and is 0 when absent.
        params.version = info.optInt("img_ver_b", 0);
        params.loadMode = 1;
        // The image is requested by the activity's id read as a string from the response.
        new ImageLoader().load(info.optString("id"), params, true);
    }

    @Override
    public void finish() {
        // Requires both the backdata flag and a loaded activityInfo; backing out before the
        // response arrives hands back nothing.
        if (getIntent().getBooleanExtra("backdata", false) && activityInfo != null) {
            Intent data = new Intent();
            // Echoes the caller's own item index unchanged, or 0 if none was given, so the caller
            // can find the row to update.
            data.putExtra("item", getIntent().getIntExtra("item", 0));
            data.putExtra("like_count", activityInfo.optInt("like_count"));
            // The key pinlun_count carries the comment_count value.
            data.putExtra("pinlun_count", activityInfo.optInt("comment_count"));
            setResult(RESULT_OK, data);
        }
        // super.finish runs last so that the result is set before the activity closes.
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
