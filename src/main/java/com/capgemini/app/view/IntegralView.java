/*
 * Declares point data callbacks, plus one that delivers expiring points as a message string.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.PointBean;
import com.tortavo.base.view.IBaseView;

public interface IntegralView extends IBaseView<PointBean> {
    void loadExpiringPoint(String message);
}
