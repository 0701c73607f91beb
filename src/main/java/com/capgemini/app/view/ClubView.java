/*
 * Declares callbacks for topic praise and its cancellation, activity lists, follow actions, main
 * topic info and club joining, each outcome reported through its own result or error method.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface ClubView extends IBaseView<String> {
    void topicPraiseResult(TopicPraiseBean bean);

    void topicPraiseCancelResult(BaseBean data);

    void getActivityListResult(ClubListBean data);

    void topicPraiseError(String message);

    void topicPraiseCancelbError(String message);

    void followResult(SocialFollowResultBean data);
    void followError(String message);

    void mainTopicInfoResult(TopInfoBean bean);

    void mainTopicInfoError(String message);
    /**
     * Unlike the other error callbacks here, this one also takes an int type next to the message.
     */
    void joinClubError(String message,int type);
}
