package com.bellatra.lrapp;

import android.Manifest;

/**
 * 运行时权限分组
 */
public class Config {

    //拨打电话
    public static final String[] callPermissions = {Manifest.permission.CALL_PHONE};

    //定位
    public static final String[] needPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
