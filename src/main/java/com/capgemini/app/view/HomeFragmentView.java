/*
 * View contract typed with TitleListBean, adding success and failure callbacks for club info.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ClubInfoBean;
import com.capgemini.app.bean.TitleListBean;
import com.tortavo.base.view.IBaseView;

public interface HomeFragmentView extends IBaseView<TitleListBean> {
    void getClubInfoResult(ClubInfoBean data);

    void getClubInfoError(String s);
}
