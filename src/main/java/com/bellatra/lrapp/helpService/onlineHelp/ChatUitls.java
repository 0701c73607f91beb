/*
 * Creates a random chat UUID, saves it in shared preferences and reads the last saved one back.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.utils.SPUtils;

import java.util.UUID;

public class ChatUitls {
    private static final String UUID_SP_KEY = "uuid_key";

    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        // 保存到本地
        saveUUIDToLocal(uuid);
        return uuid;
    }

    private static void saveUUIDToLocal(String uuid) {
        SPUtils.put(JLRApplication.getInstance(), UUID_SP_KEY, uuid);
    }

    /**
     * Returns the UUID last saved by getUUID, or an empty string if none was saved.
     */
    public static String getLocalUUID() {
        return (String) SPUtils.get(JLRApplication.getInstance(), UUID_SP_KEY, "");
    }

}
