// Stand-in for Tencent IM's TIMConversationType.
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
