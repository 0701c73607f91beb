/*
 * View contract for another user's page, typed with FollowAndFansBean, adding result and error
 * pairs for following, that user's topics, praise, praise cancellation and main topic info.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.Map;

public interface OtherCenterView extends IBaseView<FollowAndFansBean> {
    void followResult(SocialFollowResultBean obj);

    void followError(String s);

    void getTopicByUserIdResult(ClubListBean obj);

    void getTopicByUserIdError(String obj);

    /**
     * Both praise callbacks receive a raw Map alongside the result, unlike the other topic list
     * views here.
     */
    void topicPraiseCancelResult(BaseBean obj, Map map);

    void topicPraiseCancelbError(String obj);

    /**
     * A new praise yields a TopicPraiseBean, while cancelling one yields a BaseBean.
     */
    void topicPraiseResult(TopicPraiseBean obj, Map map);

    void topicPraiseError(String obj);

    void mainTopicInfoResult(TopInfoBean obj);

    void mainTopicInfoError(String msg);
}
