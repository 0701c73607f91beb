package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province code and name with its list of cities. Only the nested CityBean is Serializable, so a
 * single city can be passed in an Intent but the whole AreaBean cannot.
 */
public class AreaBean {
    private String geoProvinceAdCode;
    private String geoProvinceName;
    /**
     * Null when no city list was populated, so callers must check before iterating.
     */
    private List<CityBean> citys;

    public String getGeoProvinceAdCode() {
        return geoProvinceAdCode;
    }

    public String getGeoProvinceName() {
        return geoProvinceName;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    /**
     * Repeats the province code and name so one city carries its province on its own. Those two
     * fields have setters, so they can be filled in after population, for example from the
     * enclosing AreaBean.
     */
    public static class CityBean implements Serializable {
        private String geoCityCityCode;
        private String geoCityName;
        private String geoProvinceAdCode;
        private String geoProvinceName;

        public String getGeoCityCityCode() {
            return geoCityCityCode;
        }

        public String getGeoCityName() {
            return geoCityName;
        }

        /**
         * No getter exists for the province code, so a value set here cannot be read back through
         * this class.
         */
        public void setGeoProvinceAdCode(String geoProvinceAdCode) {
            this.geoProvinceAdCode = geoProvinceAdCode;
        }

        public String getGeoProvinceName() {
            return geoProvinceName;
        }

        public void setGeoProvinceName(String geoProvinceName) {
            this.geoProvinceName = geoProvinceName;
        }
    }
}
