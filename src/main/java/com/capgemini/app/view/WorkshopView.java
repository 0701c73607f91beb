/*
 * View contract typed with WorkshopBean, adding a user car query with a String failure and the
 * VINs of the user's orders.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.WorkshopBean;
import com.tortavo.base.view.IBaseView;

import java.util.ArrayList;

public interface WorkshopView extends IBaseView<WorkshopBean> {
    void userIdQueryResult(CarBean.CarBeanBig data);

    void userIdQueryResultFail(String msg);

    /**
     * VINs arrive as a concrete ArrayList rather than a List.
     */
    void getOrderVinByUserIdSuccess(ArrayList<String> vinList);
}
