/*
 * Callback that PushNotifyHelper calls with each status it is given.
 */
package com.bellatra.landroverchina.entity;

public interface PushObserver {
    void updateStatus(int status);
}
