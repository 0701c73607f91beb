/*
 * Models a list of comments, each with picture URLs, a few highlighted replies, praise and reply
 * counters, and author display details. The outer class only exposes the list, and each DataBean
 * carries one comment. Only the praise status, praise count, total reply count and the highlighted
 * reply list have setters, so these are the values that can be updated on an existing object
 * without reloading it.
 */
package com.capgemini.app.bean;

import java.util.List;

public class CommentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment. Its nested CommentUrlBean type is reused by CommentListBean.DataBean for that
     * class's own picture list.
     */
    public static class DataBean {
        private List<CommentUrlBean> commentUrl;
        private String createTime;
        private String createUser;
        private List<GreatRepliesBean> greatReplies;
        private int id;
        private String isOfficial;
        /**
         * Praise status is an int here, while CommentListBean.DataBean keeps the same-named field
         * as a String, so code moving values between the two must convert.
         */
        private int isPraiseStatus;
        private int isTop;
        private String kolType;
        private String levelIcon;
        private String nickName;
        private int praiseCount;
        private int totalReplyCount;
        private String userAvatarUrl;
        private String userComment;

        public List<CommentUrlBean> getCommentUrl() {
            return commentUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public List<GreatRepliesBean> getGreatReplies() {
            return greatReplies;
        }

        /**
         * Stores the given list reference rather than a copy, so later changes to the caller's
         * list show up in this bean.
         */
        public void setGreatReplies(List<GreatRepliesBean> greatReplies) {
            this.greatReplies = greatReplies;
        }

        public int getId() {
            return id;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public int getIsPraiseStatus() {
            return isPraiseStatus;
        }

        public void setIsPraiseStatus(int isPraiseStatus) {
            this.isPraiseStatus = isPraiseStatus;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getKolType() {
            return kolType;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * Sets the count directly; nothing here keeps it in step with isPraiseStatus, so a caller
         * that changes one has to update the other itself.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getTotalReplyCount() {
            return totalReplyCount;
        }

        public void setTotalReplyCount(int totalReplyCount) {
            this.totalReplyCount = totalReplyCount;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUserComment() {
            return userComment;
        }

        public static class CommentUrlBean {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }

        /**
         * A highlighted reply under the comment, holding the replier's nickname and the reply
         * text, both of which can be set.
         */
        public static class GreatRepliesBean {
            private String replyUserNickName;
            private String userComment;

            public String getReplyUserNickName() {
                return replyUserNickName;
            }

            public void setReplyUserNickName(String replyUserNickName) {
                this.replyUserNickName = replyUserNickName;
            }

            public String getUserComment() {
                return userComment;
            }

            public void setUserComment(String userComment) {
                this.userComment = userComment;
            }
        }
    }
}
