/*
 * View contract for the user's own topics, typed with ClubListBean, adding result and error pairs
 * for praise, praise cancellation and main topic info.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubListBean;
import com.capgemini.app.bean.TopInfoBean;
import com.capgemini.app.bean.TopicPraiseBean;
import com.tortavo.base.bean.BaseBean;
import com.tortavo.base.view.IBaseView;

public interface MyActivityView extends IBaseView<ClubListBean> {
    /**
     * Cancelling a praise yields a BaseBean, while a new praise yields a TopicPraiseBean.
     */
    void topicPraiseCancelResult(BaseBean list);

    void topicPraiseCancelbError(String errorMsg);

    void topicPraiseResult(TopicPraiseBean bean);

    void topicPraiseError(String errorMsg);

    void mainTopicInfoResult(TopInfoBean bean);

    void mainTopicInfoError(String errorMsg);
}
