/*
 * Shows relationship-type dictionary entries in the shared one-line text list, using each entry's
 * description as the row text.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;

import com.capgemini.app.bean.MyInfoBean;

import java.util.List;

/**
 * 弹框中的关系类型列表
 */
public class RelationshipItemAdapter extends TextItemAdapter<MyInfoBean.DitDicVosBean> {

    public RelationshipItemAdapter(Activity activity, List<MyInfoBean.DitDicVosBean> datas) {
        super(activity, datas);
    }

    @Override
    protected String getText(MyInfoBean.DitDicVosBean item) {
        // Only the description is shown; the other fields of the entry are not read here.
        return item.getDicDesc();
    }
}
