/*
 * View contract typed with String that adds results for loading the user's info, club earnings
 * entries and saving the info.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ApplyBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface ApplySaveView extends IBaseView<String> {
    void getMyInfoResult(MyInfoBean bean);

    void clubEarningsInfoResult(List<ApplyBean> tData);

    void saveMyInfoResult(SaveMyInfoBean bean);
}
