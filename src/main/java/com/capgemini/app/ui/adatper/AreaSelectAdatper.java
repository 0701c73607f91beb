/*
 * Single-select list of provinces; each row label is the AreaBean's province name.
 */
package com.capgemini.app.ui.adatper;

import com.capgemini.app.bean.AreaBean;

/**
 * 省份列表，单选
 */
public class AreaSelectAdatper extends SingleSelectAdatper<AreaBean> {

    @Override
    protected String getName(AreaBean bean) {
        return bean.getGeoProvinceName();
    }

    /**
     * Fixes the callback's item type to AreaBean.
     */
    public interface CallBack extends SingleSelectAdatper.CallBack<AreaBean> {
    }
}
