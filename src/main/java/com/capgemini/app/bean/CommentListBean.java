/*
 * Holds a list of comment entries plus a separate firstData entry of the same DataBean type;
 * nothing in the class relates firstData to the list. Each entry adds reply-target fields, a
 * nickname and a numeric user id, to the usual comment fields. Only the praise status and the
 * praise count can be changed after loading.
 */
package com.capgemini.app.bean;

import java.util.List;

public class CommentListBean {
    private List<DataBean> data;
    private DataBean firstData;

    public List<DataBean> getData() {
        return data;
    }

    public DataBean getFirstData() {
        return firstData;
    }

    /**
     * One comment or reply. Unlike CommentBean.DataBean, it stores the creator as a long, the
     * praise status as a String, and it has no reply list or level icon.
     */
    public static class DataBean {
        private List<CommentBean.DataBean.CommentUrlBean> commentUrl;
        private String createTime;
        /**
         * The author id is a long here, while CommentBean.DataBean stores createUser as a String.
         */
        private long createUser;
        private int id;
        private String isOfficial;
        private String isPraiseStatus;
        private int isTop;
        private String kolType;
        private String nickName;
        private int praiseCount;
        private String replyNickName;
        private long replyUserId;
        private String userAvatarUrl;
        private String userComment;

        public List<CommentBean.DataBean.CommentUrlBean> getCommentUrl() {
            return commentUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getCreateUser() {
            return createUser;
        }

        public int getId() {
            return id;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public String getIsPraiseStatus() {
            return isPraiseStatus;
        }

        public void setIsPraiseStatus(String isPraiseStatus) {
            this.isPraiseStatus = isPraiseStatus;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getKolType() {
            return kolType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public long getReplyUserId() {
            return replyUserId;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUserComment() {
            return userComment;
        }
    }
}
