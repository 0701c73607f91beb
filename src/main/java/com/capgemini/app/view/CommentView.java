/*
 * View contract for a comment screen typed with CommentBean, adding callbacks for club-join
 * checks, submitting and replying to comments, image upload, deletion, likes and sharing.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.TopicBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface CommentView extends IBaseView<CommentBean> {
    void validateJoinClub(String bean);

    void validateJoinClubError(String bean);

    /**
     * A submitted comment comes back as a TopicBean, while its failure carries only a message.
     */
    void commenSubmit(TopicBean topicBean);

    void commenError(String errorMsg);

    /**
     * Receives the URLs of the uploaded images as a list.
     */
    void uploadImageResult(List<String> result);

    void replyCommentResult(String result);

    void replyCommenError(String bean);

    void delCommentResult(String result);

    void delCommenError(String errorMsg);

    void cancleGiveResult(String result);

    void giveResult(String result);

    void topicShareResult(ShareCode result);
}
