/*
 * View contract for search results typed with ClubListBean, with result and error pairs for
 * praise, praise cancellation, main topic info and following.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface HomeSearchView extends IBaseView<ClubListBean> {
    /**
     * Cancelling a praise succeeds with a BaseBean, while creating one yields a TopicPraiseBean;
     * every failure here carries a String message.
     */
    void topicPraiseCancelResult(BaseBean result);

    void topicPraiseCancelbError(String errorMsg);

    void topicPraiseResult(TopicPraiseBean topicPraiseBean);

    void topicPraiseError(String errorMsg);

    void mainTopicInfoResult(TopInfoBean topInfoBean);

    void mainTopicInfoError(String errorMsg);

    void followResult(SocialFollowResultBean obj);

    void followError(String errorMsg);
}
