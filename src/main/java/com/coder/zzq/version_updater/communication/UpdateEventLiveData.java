/*
 * MutableLiveData of UpdateEvent that also carries an int detect mode; the mode is a plain field,
 * set apart from the value.
 */
package com.coder.zzq.version_updater.communication;

import androidx.lifecycle.MutableLiveData;

import com.coder.zzq.version_updater.bean.UpdateEvent;

/**
 * 检测结果的事件，带上本次的检测模式
 */
public class UpdateEventLiveData extends MutableLiveData<UpdateEvent> {
    private int detectMode;

    public int getDetectMode() {
        return detectMode;
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }
}
