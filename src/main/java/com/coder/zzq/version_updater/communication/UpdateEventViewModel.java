/*
 * Owns one UpdateEventLiveData; each updateEvent call returns that same instance.
 */
package com.coder.zzq.version_updater.communication;

import androidx.lifecycle.ViewModel;

public class UpdateEventViewModel extends ViewModel {
    private final UpdateEventLiveData updateEvent = new UpdateEventLiveData();

    public UpdateEventLiveData updateEvent() {
        return updateEvent;
    }
}
