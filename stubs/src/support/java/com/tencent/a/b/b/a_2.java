// Stand-in for the WeChat open SDK's shrunk IWXAPI (as the code names it): hands on to the served IWXAPI.
package com.tencent.a.b.b;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class a_2 {
    private final IWXAPI api;

    a_2(IWXAPI api) {
        this.api = api;
    }

    // registerApp
    public boolean a(String appId) {
        return api.registerApp(appId);
    }
}
