/*
 * Serializable car record with brand, series, carNo, engine number, VIN, picture URLs and a
 * default marker. The nested CarBeanBig holds a list of these, so a whole list can be passed in an
 * Intent.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class CarBean implements Serializable {
    private String carBrand;
    private String carNo;
    private String carSeries;
    /**
     * A String rather than a boolean, so deciding the default car means comparing its text.
     */
    private String defaultVehicle;
    private String engineNo;
    private String thumbnailPicUrl;
    private String vehicleIntroduceChart;
    private String vin;

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public String getDefaultVehicle() {
        return defaultVehicle;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getThumbnailPicUrl() {
        return thumbnailPicUrl;
    }

    public String getVehicleIntroduceChart() {
        return vehicleIntroduceChart;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Wrapper whose data list is null until populated.
     */
    public static class CarBeanBig implements Serializable {
        private List<CarBean> data;

        public List<CarBean> getData() {
            return data;
        }
    }
}
