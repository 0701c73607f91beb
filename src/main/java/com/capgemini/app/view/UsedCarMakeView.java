/*
 * View contract typed with MapListBean that adds a result for saving a used car.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.MapListBean;
import com.tortavo.base.view.IBaseView;

public interface UsedCarMakeView extends IBaseView<MapListBean> {
    void saveUsedCarResult(String message);
}
