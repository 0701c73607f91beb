package com.bellatra.landroverchina.main;

import android.content.Context;
import android.content.Intent;

import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

/**
 * Family B's XG push receiver (in the manifest). A pushed message's custom content names its
 * kind as the message cards do, {"type": n}, 1 being a brand activity. For the signed-in user the
 * messages are loaded again (msg_cards) into CustomApplication's first cache and messageGet is
 * sent (code 0), on which the home page's message icon shows whether any is unread; an activity
 * also sends tansuoGet, on which the explore page loads the activities again.
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        final Context app = context.getApplicationContext();
        int type = 0;
        try {
            type = new JSONObject(message.getCustomContent()).optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 1) {
            app.sendBroadcast(new Intent("com.bellatra.landroverchina.tansuoGet"));
        }
        JSONObject user = CustomApplication.getCurUser();
        if (user == null) {
            return;
        }
        new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String result, Object tag) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.optInt("code") == 0) {
                        CustomApplication.setFirstCache(response.optJSONObject("data"));
                        Intent intent = new Intent("com.bellatra.landroverchina.messageGet");
                        intent.putExtra("code", 0);
                        app.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null, null, false, null).execute("msg_cards?user_id=" + user.optInt("_id") + "&brand_id=2");
    }
}
