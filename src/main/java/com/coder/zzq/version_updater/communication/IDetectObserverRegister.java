/*
 * Declares one operation that registers using a CheckConfig.
 */
package com.coder.zzq.version_updater.communication;

import com.coder.zzq.version_updater.CheckConfig;

public interface IDetectObserverRegister {

    void register(CheckConfig checkConfig);
}
