/*
 * View contract for a comment list typed with CommentListBean, covering club-join checks, replies,
 * deleting comments, giving and cancelling likes, and sharing.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CommentListBean;
import com.capgemini.app.bean.ShareCode;
import com.tortavo.base.view.IBaseView;

public interface CommentListView extends IBaseView<CommentListBean> {
    void validateJoinClub(String bean);

    void replyCommenError(String bean);

    void validateJoinClubError(String bean);

    /**
     * Replies, deletes and both like callbacks pass their result as a plain String.
     */
    void replyCommentResult(String result);

    void delCommentResult(String result);

    void delCommenError(String error);

    void giveResult(String result);

    void cancleGiveResult(String result);

    void topicShareResult(ShareCode bean);
}
