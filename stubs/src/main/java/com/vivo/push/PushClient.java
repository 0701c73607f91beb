// Stand-in for vivo push's PushClient: turning push on succeeds; the registration id is generated once and kept on the device.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        SharedPreferences sp = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        listener.onSuccess(regId);
    }
}
