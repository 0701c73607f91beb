/*
 * Turns a throwable into a message for the user: fixed texts for timeouts and unreachable hosts,
 * and the throwable's own message for anything else.
 */
package com.capgemini.app.util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionUtil {

    /**
     * 网络异常转为提示文字，其他异常返回其信息
     */
    public static String getExceptionMsg(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试";
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络异常，请稍后再试";
        }
        // This is null for throwables created without a message, and the throwable itself must not
        // be null.
        return throwable.getMessage();
    }
}
