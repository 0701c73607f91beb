// Stand-in for MOB ShareSDK's ShareSDK: there is nothing to start.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
