/*
 * Hooks a page to version-update events: the page's ViewModel supplies the event LiveData, which
 * gets the detect mode and, at most once, an update callback tied to the page lifecycle.
 */
package com.coder.zzq.version_updater;

import androidx.lifecycle.ViewModelProvider;

import com.coder.zzq.version_updater.communication.IDetectObserverRegister;
import com.coder.zzq.version_updater.communication.UpdateEventLiveData;
import com.coder.zzq.version_updater.communication.UpdateEventViewModel;
import com.bellatra.lrapp.upgrade.VersionUpdateCallback;

/**
 * <pre>
 *    desc   : 为页面注册版本更新事件的观察者
 * </pre>
 */
public final class DetectObserverRegister implements IDetectObserverRegister {

    @Override
    public void register(CheckConfig checkConfig) {
        UpdateEventLiveData updateEvent = new ViewModelProvider(checkConfig.getObserverPage().getViewModelStoreOwner())
                .get(UpdateEventViewModel.class)
                .updateEvent();
        // 设置检测模式
        updateEvent.setDetectMode(checkConfig.getDetectMode());
        // Repeat calls with the same owner get the same ViewModel, so once any observer is on this
        // LiveData no further callback is added, though the mode is still set.
        if (!updateEvent.hasObservers()) {
            updateEvent.observe(
                    checkConfig.getObserverPage().getLifecycleOwner(),
                    new VersionUpdateCallback(checkConfig.getObserverPage().getActivityContext())
            );
        }

        // 释放对页面的引用
        checkConfig.getObserverPage().release();
    }
}
