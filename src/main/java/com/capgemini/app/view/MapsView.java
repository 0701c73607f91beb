/*
 * View contract typed with MapListBean that adds a result for starring a dealer.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.MapListBean;
import com.tortavo.base.view.IBaseView;

public interface MapsView extends IBaseView<MapListBean> {
    void setDealerStarResult(String tData);
}
