/*
 * Immutable and created only inside this package. The mode is DETECT_MODE_AUTO (0) or
 * DETECT_MODE_MANUAL (1), as passed by VersionUpdater.
 */
package com.coder.zzq.version_updater;

/**
 * 一次检测的模式和接收结果的页面
 */
public final class CheckConfig {
    public static final int DETECT_MODE_AUTO = 0;
    public static final int DETECT_MODE_MANUAL = 1;

    private final int detectMode;
    private final ObserverPage observerPage;

    CheckConfig(int detectMode, ObserverPage observerPage) {
        this.detectMode = detectMode;
        this.observerPage = observerPage;
    }

    public int getDetectMode() {
        return detectMode;
    }

    public ObserverPage getObserverPage() {
        return observerPage;
    }
}
