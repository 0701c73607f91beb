package com.bellatra.landroverchina.commonlib.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Where an ImageLoader or ImageUploadTask result goes: a Message on {@link #handler} with what,
 * arg1 and arg2 (1: done, 0: failed). The screens fill the same few values under different field
 * names, always in the same order; the getters below read each value from whichever of its names
 * the screen set:
 * what (message code), arg1 (passed back), handler, context, target (view passed back), version
 * (image version), type (image kind).
 */
public class ImageLoadParams {

    /** The loaded image: its cache name (see DialogUtils.getBitmap) and the caller's target. */
    public static class ImageLoadTarget {
        public String path, url, source, imageKey, cacheName;
        public Object view, target, targetView, container;
    }

    /** Result of a chat media upload (ImageUploadTask); state 1 when it was stored. */
    public static class MediaTaskResult {
        public int state;
    }

    public Handler handler;
    public Activity activity;
    public Context context;
    public Object target, container, targetView, view, task;
    public int what, messageWhat, msgWhat, size, timeout, extraCornerRadius;
    public int arg1, index, roundedCorner, successFlag, flag, flags, requestFlag, requestType, state;
    public int version, ver, imageVer, resId, arg2, placeholder;
    public int imageType, loadMode, loadTag, radius, cornerRadius, style, param, mode, type;
    public MediaTaskResult msgTask = new MediaTaskResult();

    private static int first(int... values) {
        for (int v : values) {
            if (v != 0) return v;
        }
        return 0;
    }

    private int namedWhat() {
        return first(what, messageWhat, msgWhat, size, timeout, extraCornerRadius);
    }

    /** A screen that sets no message code under its usual names puts it in type. */
    int what() {
        return namedWhat() != 0 ? namedWhat() : type;
    }

    int arg1() {
        return first(arg1, index, roundedCorner, successFlag, flag, flags, requestFlag, requestType, state);
    }

    int version() {
        return first(version, ver, imageVer, resId, arg2, placeholder);
    }

    int imageType() {
        int kind = first(imageType, loadMode, loadTag, radius, cornerRadius, style, param, mode);
        return kind != 0 || namedWhat() == 0 ? kind : type;
    }

    Context context() {
        return activity != null ? activity : context;
    }

    Object target() {
        return target != null ? target : container != null ? container : targetView != null ? targetView
                : view != null ? view : task;
    }

    /** The target object a result carries; a package's own ImageLoadParams gives its own type. */
    protected ImageLoadTarget newTarget() {
        return new ImageLoadTarget();
    }
}
