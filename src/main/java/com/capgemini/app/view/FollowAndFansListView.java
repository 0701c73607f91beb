/*
 * View contract typed with a list of FollowAndFansBean, adding success and String failure
 * callbacks for a follow request.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.FollowAndFansBean;
import com.capgemini.app.bean.SocialFollowResultBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface FollowAndFansListView extends IBaseView<List<FollowAndFansBean>> {
    void followResult(SocialFollowResultBean followResultBean);

    void followError(String message);
}
