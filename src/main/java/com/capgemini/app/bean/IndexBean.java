/*
 * Holds two lists, activities and messages. Each activity has an id, a title and a list of banner
 * entries, and each banner carries bannerType, bannerUrl and videoCoverImage.
 */
package com.capgemini.app.bean;

import java.util.List;

public class IndexBean {
    private List<ActivitesBean> activites;
    private List<MessagesBean> messages;

    public List<ActivitesBean> getActivites() {
        return activites;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class ActivitesBean {
        private List<BannerUrlBean> bannerUrl;
        private String id;
        private String title;

        public List<BannerUrlBean> getBannerUrl() {
            return bannerUrl;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One banner; bannerType is a String whose values are defined outside this class.
         */
        public static class BannerUrlBean {
            private String bannerType;
            private String bannerUrl;
            private String videoCoverImage;

            public String getBannerType() {
                return bannerType;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getVideoCoverImage() {
                return videoCoverImage;
            }
        }
    }

    /**
     * A message title with its creation time as a string.
     */
    public static class MessagesBean {
        private String title;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
