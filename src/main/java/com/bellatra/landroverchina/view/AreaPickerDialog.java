/*
 * Builds two wheels from the two JSON tables and shows them in AreaWheelView's dialog. The
 * province ids, and the city ids of the current province, are kept in lists parallel to the
 * wheels' items, so a wheel's value is the index of both the name it shows and the id it returns.
 * The city id list is shared by the change listener and the click handler and is refilled in
 * place.
 */
package com.bellatra.landroverchina.view;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Province and city picker over the address dictionary the app loads at start ("cities"):
 * provinces maps a province id to its name, cities maps a province id to a table of city id to
 * city name. The city wheel follows the province wheel. The listener gets "province_id",
 * "province_name" and, when the province has cities, "city_id" and "city_name".
 */
public class AreaPickerDialog {

    public static void show(Activity activity, String title, final JSONObject provinces, final JSONObject cities,
                            final AreaWheelView.AreaSelectListener listener) {
        // Provinces come in the order keys() returns them, and the wheel shows their names in that
        // same order.
        final List<String> provinceIds = keys(provinces);
        final List<String> cityIds = new ArrayList<>();
        final AreaWheelView provinceWheel = new AreaWheelView(activity);
        provinceWheel.setItems(names(provinces, provinceIds));
        final AreaWheelView cityWheel = new AreaWheelView(activity);
        // The city wheel starts with the first province's cities; with no provinces it starts
        // empty.
        fillCities(cityWheel, cityIds, cities, provinceIds.isEmpty() ? null : provinceIds.get(0));
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The value is reset before refilling, so it can't point past the end of a new,
                // possibly shorter, city list.
                cityWheel.setValue(0);
                fillCities(cityWheel, cityIds, cities, provinceIds.get(newVal));
            }
        });
        AreaWheelView.showInDialog(activity, title, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no provinces nothing is reported, and the listener isn't called.
                if (provinceIds.isEmpty()) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("province_id", provinceIds.get(provinceWheel.getValue()));
                    result.put("province_name", provinceWheel.getSelectedItem());
                    // A province with no city table gives an empty city list, so the result then
                    // holds only the two province keys.
                    if (!cityIds.isEmpty()) {
                        result.put("city_id", cityIds.get(cityWheel.getValue()));
                        result.put("city_name", cityWheel.getSelectedItem());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onAreaSelected(view, result);
            }
        }, provinceWheel, cityWheel);
    }

    private static void fillCities(AreaWheelView wheel, List<String> ids, JSONObject cities, String provinceId) {
        // A null province id and a province missing from cities both give no table, which means an
        // empty id list and an empty wheel.
        JSONObject table = provinceId == null ? null : cities.optJSONObject(provinceId);
        // Cleared in place rather than replaced, because the change listener and the click handler
        // hold this same list.
        ids.clear();
        if (table != null) {
            ids.addAll(keys(table));
        }
        wheel.setItems(table == null ? new ArrayList<String>() : names(table, ids));
    }

    private static List<String> keys(JSONObject table) {
        List<String> ids = new ArrayList<>();
        for (Iterator<String> it = table.keys(); it.hasNext(); ) {
            ids.add(it.next());
        }
        return ids;
    }

    private static List<String> names(JSONObject table, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(table.optString(id));
        }
        return names;
    }
}
