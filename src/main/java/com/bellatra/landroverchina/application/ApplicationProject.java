package com.bellatra.landroverchina.application;

import android.app.Application;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.entity.PushNotifyHelper;
import com.bellatra.landroverchina.main.PushObservable;

/**
 * Family A's Application. CustomApplication (family B) extends it, so one Application class
 * serves both generations.
 */
public class ApplicationProject extends Application {

    public DataHelper getDataHelper() {
        return DataHelper.getInstance(this);
    }

    public PushNotifyHelper getPushNotifyHelper() {
        return PushObservable.getInstance();
    }
}
