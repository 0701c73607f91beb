package com.bellatra.landroverchina.util.helper;

/**
 * util.navigation.ActivityNavigator under the name the login screens use.
 */
public class ActivityNavigator extends com.bellatra.landroverchina.util.navigation.ActivityNavigator {
}
