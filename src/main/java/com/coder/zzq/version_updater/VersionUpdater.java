/*
 * A builder holds the remote version data, the activity and the settings. Each check first
 * registers a config for the activity, then compares version codes. For auto checks that are not
 * forced, it also applies the stored ignore deadline. It then posts an UpdateEvent through the
 * activity's UpdateEventViewModel. The event's ignore action writes a new deadline to shared
 * preferences, which later auto checks read.
 */
package com.coder.zzq.version_updater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.coder.zzq.toolkit.Toolkit;
import com.coder.zzq.version_updater.bean.UpdateEvent;
import com.coder.zzq.version_updater.communication.UpdateEventViewModel;
import com.coder.zzq.version_updater.util.UpdateUtil;

/**
 * 版本更新检测：远程版本号大于本地且满足更新条件时，把结果发给观察页面；
 * 自动检测在忽略期内不提示，强制更新不受忽略期限制；手动检测没有新版本时也发结果
 */
public final class VersionUpdater {
    private static final String SP_NAME = "version_updater";
    /**
     * Stores the time in milliseconds before which non-forced auto prompts are skipped; when
     * absent it reads as 0, so nothing is skipped.
     */
    private static final String KEY_IGNORE_UNTIL = "ignore_until";

    private final Builder builder;

    private VersionUpdater(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void autoCheck() {
        check(CheckConfig.DETECT_MODE_AUTO);
    }

    public void manualCheck() {
        check(CheckConfig.DETECT_MODE_MANUAL);
    }

    private void check(int detectMode) {
        FragmentActivity page = builder.observer;
        // With no activity set, or with one that is finishing, nothing is registered or sent.
        if (page == null || page.isFinishing()) {
            return;
        }
        // Registration happens before the version test, so it occurs even when no event is sent.
        new DetectObserverRegister().register(new CheckConfig(detectMode, new ObserverPage(page)));
        int localVersionCode = UpdateUtil.getLocalVersionCode();
        // Example: local 12, remote 15 and no condition give true; when a condition is set, it
        // must also return true.
        boolean hasNewVersion = builder.remoteVersionCode > localVersionCode
                && (builder.updateCondition == null || builder.updateCondition.shouldUpdate(localVersionCode, builder.remoteVersionCode));
        // An auto check stays silent when there is nothing new, while a manual check goes on and
        // sends an event with hasNewVersion false.
        if (!hasNewVersion && detectMode == CheckConfig.DETECT_MODE_AUTO) {
            return;
        }
        // Manual checks and forced updates both bypass the deadline.
        if (hasNewVersion && detectMode == CheckConfig.DETECT_MODE_AUTO && !builder.forceUpdate
                && System.currentTimeMillis() < getSp().getLong(KEY_IGNORE_UNTIL, 0)) {
            return;
        }
        // The period is copied now, so the ignore action uses the value in force when the event
        // was made.
        final long ignorePeriod = builder.ignorePeriod;
        UpdateEvent event = new UpdateEvent(hasNewVersion, builder.remoteVersionName, builder.remoteVersionDesc,
                builder.remoteApkUrl, builder.forceUpdate, new Runnable() {
            @Override
            public void run() {
                // Example: an ignorePeriod of 259200000 set at time T gives the deadline T +
                // 259200000. With the default 0, the deadline is simply now, so the next auto
                // check prompts again.
                getSp().edit().putLong(KEY_IGNORE_UNTIL, System.currentTimeMillis() + ignorePeriod).apply();
            }
        });
        new ViewModelProvider(page).get(UpdateEventViewModel.class).updateEvent().setValue(event);
    }

    private static SharedPreferences getSp() {
        return Toolkit.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public interface UpdateCondition {
        boolean shouldUpdate(int localVersionCode, int remoteVersionCode);
    }

    public static final class Builder {
        private int remoteVersionCode;
        private String remoteVersionName;
        private String remoteVersionDesc;
        private String remoteApkUrl;
        private boolean forceUpdate;
        private UpdateCondition updateCondition;
        private long ignorePeriod;
        private FragmentActivity observer;

        private Builder() {
        }

        public Builder remoteVersionCode(int remoteVersionCode) {
            this.remoteVersionCode = remoteVersionCode;
            return this;
        }

        public Builder remoteVersionName(String remoteVersionName) {
            this.remoteVersionName = remoteVersionName;
            return this;
        }

        public Builder remoteVersionDesc(String remoteVersionDesc) {
            this.remoteVersionDesc = remoteVersionDesc;
            return this;
        }

        public Builder remoteApkUrl(String remoteApkUrl) {
            this.remoteApkUrl = remoteApkUrl;
            return this;
        }

        public Builder forceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder updateCondition(UpdateCondition updateCondition) {
            this.updateCondition = updateCondition;
            return this;
        }

        public Builder ignorePeriod(long ignorePeriod) {
            this.ignorePeriod = ignorePeriod;
            return this;
        }

        public Builder observer(FragmentActivity observer) {
            this.observer = observer;
            return this;
        }

        public VersionUpdater build() {
            return new VersionUpdater(this);
        }
    }
}
