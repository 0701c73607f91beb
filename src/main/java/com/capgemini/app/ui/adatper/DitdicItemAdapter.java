/*
 * Lists service types in a dialog, using each type's dictionary name as its row text through the
 * shared text adapter.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;

import com.capgemini.app.bean.ServiceBookBean;

import java.util.List;

/**
 * 弹框中的服务类型列表
 */
public class DitdicItemAdapter extends TextItemAdapter<ServiceBookBean.ServiceTypeBean> {

    /**
     * The list is passed once to the base text adapter.
     */
    public DitdicItemAdapter(Activity activity, List<ServiceBookBean.ServiceTypeBean> datas) {
        super(activity, datas);
    }

    @Override
    protected String getText(ServiceBookBean.ServiceTypeBean item) {
        return item.getDicName();
    }
}
