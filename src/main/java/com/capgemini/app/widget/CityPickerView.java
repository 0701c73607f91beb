/*
 * Exposes the lljjcoder province, city and district picker through app-owned types. The Builder
 * forwards each setting straight to the library's own builder, and build wraps the picker it
 * produces. The private constructor means instances come only from the Builder. show and
 * setOnCityItemClickListener just delegate to the wrapped picker.
 */
package com.capgemini.app.widget;

import android.content.Context;

/**
 * Province, city and district picker under the app's own name; the lljjcoder CityPickerView it
 * wraps does the work, and its beans reach the listener.
 */
public class CityPickerView {
    /**
     * Wrapped library picker; set once in the constructor and used for every call.
     */
    private com.lljjcoder.city_20170724.CityPickerView picker;

    /**
     * Adds no methods, so any implementation is also the library listener and can be handed to it
     * unchanged.
     */
    public interface OnCityItemClickListener extends com.lljjcoder.city_20170724.CityPickerView.OnCityItemClickListener {
    }

    /**
     * Private, so callers must go through Builder.build to get an instance.
     */
    private CityPickerView(com.lljjcoder.city_20170724.CityPickerView picker) {
        this.picker = picker;
    }

    /**
     * The listener is handed to the library picker as is; this class stores no copy of it.
     */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        picker.setOnCityItemClickListener(listener);
    }

    /**
     * Display is left entirely to the library picker.
     */
    public void show() {
        picker.show();
    }

    public static class Builder {
        /**
         * Library builder created from the context passed to this Builder; every setter writes
         * into it.
         */
        private com.lljjcoder.city_20170724.CityPickerView.Builder builder;

        public Builder(Context context) {
            builder = new com.lljjcoder.city_20170724.CityPickerView.Builder(context);
        }

        /**
         * Each setter forwards its value at once and returns this, so calls chain in any order
         * before build.
         */
        public Builder textSize(int value) {
            builder.textSize(value);
            return this;
        }

        public Builder textColor(int value) {
            builder.textColor(value);
            return this;
        }

        public Builder title(String value) {
            builder.title(value);
            return this;
        }

        public Builder backgroundPop(int value) {
            builder.backgroundPop(value);
            return this;
        }

        public Builder titleBackgroundColor(String value) {
            builder.titleBackgroundColor(value);
            return this;
        }

        public Builder titleTextColor(String value) {
            builder.titleTextColor(value);
            return this;
        }

        public Builder confirTextColor(String value) {
            builder.confirTextColor(value);
            return this;
        }

        public Builder cancelTextColor(String value) {
            builder.cancelTextColor(value);
            return this;
        }

        /**
         * The value goes to the library builder unchanged; this class applies no parsing or check
         * of its own.
         */
        public Builder province(String value) {
            builder.province(value);
            return this;
        }

        public Builder city(String value) {
            builder.city(value);
            return this;
        }

        public Builder district(String value) {
            builder.district(value);
            return this;
        }

        public Builder provinceCyclic(boolean value) {
            builder.provinceCyclic(value);
            return this;
        }

        public Builder cityCyclic(boolean value) {
            builder.cityCyclic(value);
            return this;
        }

        public Builder districtCyclic(boolean value) {
            builder.districtCyclic(value);
            return this;
        }

        public Builder visibleItemsCount(int value) {
            builder.visibleItemsCount(value);
            return this;
        }

        public Builder itemPadding(int value) {
            builder.itemPadding(value);
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean value) {
            builder.onlyShowProvinceAndCity(value);
            return this;
        }

        /**
         * Builds the library picker from the settings gathered so far; calling it again wraps a
         * new library picker built from the same builder.
         */
        public CityPickerView build() {
            return new CityPickerView(builder.build());
        }
    }
}
