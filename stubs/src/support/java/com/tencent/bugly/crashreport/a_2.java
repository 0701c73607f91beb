// Stand-in for Tencent Bugly's shrunk class a (as the code names it): a(userId) is CrashReport.setUserId.
package com.tencent.bugly.crashreport;

public class a_2 {

    public static void a(String userId) {
        CrashReport.setUserId(userId);
    }
}
