package com.bellatra.landroverchina.application;

import android.app.Application;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.entity.PushNotifyHelper;

/**
 * Family A's Application. CustomApplication (family B) extends it, so one Application class
 * serves both generations.
 */
public class ApplicationProject extends Application {

    private final PushNotifyHelper pushNotifyHelper = new PushNotifyHelper();

    public DataHelper getDataHelper() {
        return DataHelper.getInstance(this);
    }

    public PushNotifyHelper getPushNotifyHelper() {
        return pushNotifyHelper;
    }
}
