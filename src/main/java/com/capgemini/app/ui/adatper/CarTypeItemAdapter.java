/*
 * Lists car model names in a dialog; each string item is its own row text.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;

import java.util.List;

/**
 * 弹框中的车型列表
 */
public class CarTypeItemAdapter extends TextItemAdapter<String> {

    public CarTypeItemAdapter(Activity activity, List<String> datas) {
        super(activity, datas);
    }

    @Override
    protected String getText(String item) {
        // The item is already the display text.
        return item;
    }
}
