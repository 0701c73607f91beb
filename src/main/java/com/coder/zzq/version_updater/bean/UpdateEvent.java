/*
 * Immutable result of one version check. It carries whether a newer version exists, its name,
 * description, download URL and force flag, and an action to run when the user postpones.
 */
package com.coder.zzq.version_updater.bean;

/**
 * 一次检测的结果，hasNewVersion 为 false 时只有手动检测才提示
 */
public final class UpdateEvent {
    private final boolean hasNewVersion;
    private final String remoteVersionName;
    private final String remoteVersionDesc;
    private final String remoteApkUrl;
    private final boolean forceUpdate;
    /**
     * VersionUpdater supplies an action that stores a deadline of the current time plus the ignore
     * period.
     */
    private final Runnable ignoreAction;

    public UpdateEvent(boolean hasNewVersion, String remoteVersionName, String remoteVersionDesc,
                       String remoteApkUrl, boolean forceUpdate, Runnable ignoreAction) {
        this.hasNewVersion = hasNewVersion;
        this.remoteVersionName = remoteVersionName;
        this.remoteVersionDesc = remoteVersionDesc;
        this.remoteApkUrl = remoteApkUrl;
        this.forceUpdate = forceUpdate;
        this.ignoreAction = ignoreAction;
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    public String getRemoteVersionName() {
        return remoteVersionName;
    }

    public String getRemoteVersionDesc() {
        return remoteVersionDesc;
    }

    public String getRemoteApkUrl() {
        return remoteApkUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * 用户选择暂不更新，从现在起进入忽略期
     */
    public void ignore() {
        // Each call runs the action again, so the deadline is counted from the time of the latest
        // call.
        ignoreAction.run();
    }
}
