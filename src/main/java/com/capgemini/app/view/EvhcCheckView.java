/*
 * View contract typed with ValuationDetailBean that adds separate results for the valuation's
 * pictures and its repair details.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.ImageListVo;
import com.capgemini.app.bean.RepairDetailBean;
import com.capgemini.app.bean.ValuationDetailBean;
import com.tortavo.base.view.IBaseView;

public interface EvhcCheckView extends IBaseView<ValuationDetailBean> {
    void fetchValuationPicResult(ImageListVo tData);

    void fetchValuationDetailResult(RepairDetailBean tData);
}
