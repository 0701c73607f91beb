/*
 * Builds one CityPickerView when constructed and forwards each selection as three name strings to
 * a listener set later. show opens the picker.
 */
package com.bellatra.lrapp.helpService.helpBooking.citypicker;

import android.app.Activity;
import android.view.View;

import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

/**
 * Province, city and county picker reporting plain names; the lljjcoder CityPickerView does the
 * picking.
 */
public class CityPicker {
    private CityPickerView cityPickerView;
    private OnCitySelectListener onCitySelectListener;

    public interface OnCitySelectListener {
        void onCitySelect(String province, String city, String county);
    }

    public CityPicker(Activity activity, View anchor) {
        cityPickerView = new CityPickerView.Builder(activity).build();
        // onSelected reads onCitySelectListener when a selection is made, so the listener can be
        // set after construction. With no listener set, the choice is dropped.
        cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (onCitySelectListener != null) {
                    // Calls getName on province, city and district, so all three must be non-null
                    // when the picker reports.
                    onCitySelectListener.onCitySelect(province.getName(), city.getName(), district.getName());
                }
            }

            // A cancel is swallowed, since the listener has no cancel callback.
            @Override
            public void onCancel() {
            }
        });
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        onCitySelectListener = listener;
    }

    public void show() {
        cityPickerView.show();
    }
}
