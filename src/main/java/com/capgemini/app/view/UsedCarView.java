/*
 * View contract typed with a list of AreaBean, adding results for car type lists, the full car
 * list and dictionary remarks, none with an error callback.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.bean.RemarksBean;
import com.capgemini.app.bean.UsedCarListBean;
import com.capgemini.app.bean.UsedCarTypeBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface UsedCarView extends IBaseView<List<AreaBean>> {
    void getCarListResult(List<UsedCarTypeBean> listTypeBean);

    void getCarAllListResult(UsedCarListBean listTypeBean);

    void ditdicListResult(List<RemarksBean> listRemarks);
}
