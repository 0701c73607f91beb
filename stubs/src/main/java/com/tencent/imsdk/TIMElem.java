// Stand-in for Tencent IM's TIMElem: one element of a message.
package com.tencent.imsdk;

public class TIMElem {
}
