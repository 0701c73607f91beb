// Stand-in for the WeChat open SDK's shrunk WXAPIFactory (as the code names it): hands on to the served WXAPIFactory.
package com.tencent.a.b.b;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class b {

    // createWXAPI
    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2(WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }
}
