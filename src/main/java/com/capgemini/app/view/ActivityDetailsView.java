/*
 * View contract for a topic detail screen, binding IBaseView to TopicNumBean and adding callbacks
 * for image upload, commenting, replies, club-join checks, collecting, sharing, user details and
 * praise.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ShareCode;
import com.capgemini.app.bean.TopicBean;
import com.capgemini.app.bean.TopicNumBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.capgemini.app.bean.UserInfoBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface ActivityDetailsView extends IBaseView<TopicNumBean> {
    /**
     * Receives the URLs of the uploaded images; this request has no separate error callback here.
     */
    void uploadImageResult(List<String> imgUrl);

    void commenSubmit(TopicBean bean);

    void commenError(String errorMsg);

    void replyCommentResult(String results);

    void replyCommenError(String errorMsg);

    void validateJoinClub(String msg);

    void validateJoinClubError(String msg);

    /**
     * Collect, uncollect and praise-cancel successes carry a BaseBean, while creating a praise
     * yields a TopicPraiseBean.
     */
    void topicCollectResult(BaseBean results);

    void topicCollectError(String errorMsg);

    void topicCollectCancelResult(BaseBean results);

    void topicCollectCancelError(String errorMsg);

    /**
     * Sharing reports only success, with a ShareCode.
     */
    void topicShareResult(ShareCode bean);

    void personalDetailsListResult(UserInfoBean bean);

    void personalDetailslListError(String error);

    void topicPraiseCreateResult(TopicPraiseBean bean);

    void topicPraiseCreateError(String errorMsg);

    void topicPraiseCancelResult(BaseBean results);

    void topicPraiseCancelError(String errorMsg);
}
