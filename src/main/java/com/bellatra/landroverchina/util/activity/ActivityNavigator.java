package com.bellatra.landroverchina.util.activity;

/**
 * util.navigation.ActivityNavigator under the name the equipment detail screen uses.
 */
public class ActivityNavigator extends com.bellatra.landroverchina.util.navigation.ActivityNavigator {
}
