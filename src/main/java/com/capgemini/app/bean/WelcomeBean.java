package com.capgemini.app.bean;

import java.util.List;

/**
 * Holds an int appVersion, a String bootAdTopicBlock and a list of boot ads. Each ad gives a
 * display duration, a topic id and an ad URL.
 */
public class WelcomeBean {
    private int appVersion;
    private List<BootAdApiListBean> bootAdApiList;
    private String bootAdTopicBlock;

    public int getAppVersion() {
        return appVersion;
    }

    public List<BootAdApiListBean> getBootAdApiList() {
        return bootAdApiList;
    }

    public String getBootAdTopicBlock() {
        return bootAdTopicBlock;
    }

    /**
     * One boot ad entry; its ints read 0 and its URL reads null when absent.
     */
    public static class BootAdApiListBean {
        private int bootAdDuration;
        private int bootAdTopicId;
        private String bootAdUrl;

        public int getBootAdDuration() {
            return bootAdDuration;
        }

        public int getBootAdTopicId() {
            return bootAdTopicId;
        }

        public String getBootAdUrl() {
            return bootAdUrl;
        }
    }
}
