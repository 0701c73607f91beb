/*
 * Lazily created singleton that registers itself with the default EventBus in its constructor and
 * keeps the last SocialFollowResultBean posted, for callers to read through getRecordBean.
 */
package com.capgemini.app.util;

import com.capgemini.app.bean.SocialFollowResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 记下最近一次关注状态的变化（来自 EventBus），供列表页回来时同步
 */
public class SingleUtil {
    private static SingleUtil instance;
    private SocialFollowResultBean recordBean;

    private SingleUtil() {
        // Registration happens only once the first getInstance call creates the object, so events
        // posted before that are not recorded.
        EventBus.getDefault().register(this);
    }

    /**
     * Synchronized so concurrent first calls cannot create and register two instances.
     */
    public static synchronized SingleUtil getInstance() {
        if (instance == null) {
            instance = new SingleUtil();
        }
        return instance;
    }

    public SocialFollowResultBean getRecordBean() {
        return recordBean;
    }

    @Subscribe
    public void onEvent(SocialFollowResultBean bean) {
        // Each new event overwrites the previous one; the field stays null until the first event
        // arrives.
        recordBean = bean;
    }
}
