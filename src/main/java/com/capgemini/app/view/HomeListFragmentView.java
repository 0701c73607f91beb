/*
 * View contract for a topic list typed with ClubListBean, adding paired result and error callbacks
 * for praising and unpraising, main topic info, search by status, available car clubs and
 * following.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface HomeListFragmentView extends IBaseView<ClubListBean> {
    /**
     * Cancelling a praise succeeds with a BaseBean, while a new praise yields a TopicPraiseBean.
     */
    void topicPraiseCancelResult(BaseBean obj);

    void topicPraiseCancelbError(String errorMsg);

    void topicPraiseResult(TopicPraiseBean obj);

    void topicPraiseError(String errorMsg);

    void mainTopicInfoResult(TopInfoBean obj);

    void mainTopicInfoError(String errorMsg);

    /**
     * Search by status reuses ClubListBean, the same type as the main payload.
     */
    void searchTopicByStatusResult(ClubListBean obj);

    void searchTopicByStatusError(String errorMsg);

    void listAvailableCarClubError(String errorMsg);

    /**
     * This pair lists its error callback before its result callback.
     */
    void listAvailableCarClubResult(List<CarClubBody> clubList);

    void followResult(SocialFollowResultBean obj);

    void followError(String errorMsg);
}
