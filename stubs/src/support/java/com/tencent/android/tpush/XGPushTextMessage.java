// Stand-in for Tencent XG push's XGPushTextMessage: a pushed message's custom content (JSON text).
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
