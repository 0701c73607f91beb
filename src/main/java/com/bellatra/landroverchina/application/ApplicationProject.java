package com.bellatra.landroverchina.application;

import android.app.Application;

/**
 * Family A's Application. CustomApplication (family B) extends it, so one Application class
 * serves both generations. A's own members (data and push helpers) are added with A's screens.
 */
public class ApplicationProject extends Application {
}
