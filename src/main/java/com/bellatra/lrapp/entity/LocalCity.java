/*
 * Holds one province, by name and ad code, with its list of cities, each having a name and a city
 * code. Only getters are declared, so no code in this class sets the fields.
 */
package com.bellatra.lrapp.entity;

import java.util.List;

public class LocalCity {

    private String geoProvinceName;
    private String geoProvinceAdCode;
    private List<CitysBean> citys;

    public String getGeoProvinceName() {
        return geoProvinceName;
    }

    public String getGeoProvinceAdCode() {
        return geoProvinceAdCode;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    /**
     * One city in the province's citys list.
     */
    public static class CitysBean {

        private String geoCityName;
        private String geoCityCityCode;

        public String getGeoCityName() {
            return geoCityName;
        }

        public String getGeoCityCityCode() {
            return geoCityCityCode;
        }
    }
}
