// Stand-in for the lljjcoder CityPickerView: a bottom dialog with province, city and district wheels.
package com.lljjcoder.city_20170724;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

public class CityPickerView {

    /** Provinces; each row is the province name followed by its cities, each city followed by its districts. */
    private static final String[][][] AREAS = {
            {{"北京"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"上海"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"广东"}, {"广州市", "天河区", "越秀区", "海珠区"}, {"深圳市", "福田区", "南山区", "宝安区"}},
            {{"江苏"}, {"南京市", "玄武区", "鼓楼区"}, {"苏州市", "姑苏区", "吴中区"}},
            {{"浙江"}, {"杭州市", "上城区", "西湖区"}, {"宁波市", "海曙区", "鄞州区"}},
    };

    private final Builder mBuilder;
    private OnCityItemClickListener mListener;
    private Dialog mDialog;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    public interface OnCityItemClickListener {

        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private CityPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    private Dialog createDialog() {
        Context context = mBuilder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(mBuilder.titleBackgroundColor));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor(mBuilder.cancelTextColor));
        TextView title = new TextView(context);
        title.setText(mBuilder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor(mBuilder.titleTextColor));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor(mBuilder.confirmTextColor));
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        mProvincePicker = newPicker(context, mBuilder.provinceCyclic);
        mCityPicker = newPicker(context, mBuilder.cityCyclic);
        mDistrictPicker = newPicker(context, mBuilder.districtCyclic);
        wheels.addView(mProvincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDistrictPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDistrictPicker.setVisibility(mBuilder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(wheels);

        // Only the few provinces in AREAS can be chosen here, whereas the library ships picker
        // data for the whole of China.
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i][0][0];
        }
        setValues(mProvincePicker, provinces, mBuilder.province);
        updateCities(mBuilder.city, mBuilder.district);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities(null, null);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts(null);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    String[][] province = AREAS[mProvincePicker.getValue()];
                    String[] city = province[1 + mCityPicker.getValue()];
                    String district = mBuilder.onlyShowProvinceAndCity ? "" : city[1 + mDistrictPicker.getValue()];
                    mListener.onSelected(new ProvinceBean(province[0][0]), new CityBean(city[0]), new DistrictBean(district));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the alpha byte of backgroundPop is used, as the dim amount; its colour channels are
        // ignored here, where the library paints the popup's backdrop in that colour.
        window.setDimAmount(Color.alpha(mBuilder.backgroundPop) / 255f);
        return dialog;
    }

    /**
     * A framework NumberPicker stands in for the library's wheel view; the cyclic flag is parked
     * in the tag until setValues turns it into wrap-around.
     */
    private NumberPicker newPicker(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextSize(mBuilder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        picker.setTextColor(mBuilder.textColor);
        picker.setTag(cyclic);
        return picker;
    }

    private void updateCities(String selectedCity, String selectedDistrict) {
        String[][] province = AREAS[mProvincePicker.getValue()];
        String[] cities = new String[province.length - 1];
        for (int i = 1; i < province.length; i++) {
            cities[i - 1] = province[i][0];
        }
        setValues(mCityPicker, cities, selectedCity);
        updateDistricts(selectedDistrict);
    }

    private void updateDistricts(String selectedDistrict) {
        String[] city = AREAS[mProvincePicker.getValue()][1 + mCityPicker.getValue()];
        String[] districts = new String[city.length - 1];
        System.arraycopy(city, 1, districts, 0, districts.length);
        setValues(mDistrictPicker, districts, selectedDistrict);
    }

    private static void setValues(NumberPicker picker, String[] values, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
        int value = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                value = i;
            }
        }
        picker.setValue(value);
    }

    public static class Builder {

        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#FFFFFF";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        /**
         * Stored but never read in this stub, whereas the library sets the number of visible wheel
         * rows from it.
         */
        private int visibleItemsCount = 5;
        /**
         * Stored but never read in this stub, whereas the library spaces its wheel items with it.
         */
        private int itemPadding;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
