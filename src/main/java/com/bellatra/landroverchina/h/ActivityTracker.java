package com.bellatra.landroverchina.h;

/**
 * util.ActivityTracker under its shrunk package name, as the adviser screens name it.
 */
public class ActivityTracker extends com.bellatra.landroverchina.util.ActivityTracker {
}
