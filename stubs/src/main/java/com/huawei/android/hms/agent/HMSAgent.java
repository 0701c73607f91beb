// Stand-in for Huawei's HMS agent: no HMS here; requests are accepted and dropped.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    public static void connect(Activity activity, ConnectHandler handler) {
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
        }
    }
}
