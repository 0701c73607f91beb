// Stand-in for Tencent Bugly's CrashReport: nothing is reported.
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void setUserId(String userId) {
    }
}
