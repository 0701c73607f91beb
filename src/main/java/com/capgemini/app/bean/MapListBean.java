/*
 * Models a list of dealer entries with a centre coordinate pair; each DataBean carries one
 * dealer's location, contact, distance and service list. Every field is read back through a
 * getter, and only isDealerStar has a setter, so it is the one value callers may overwrite.
 * Nothing in these classes assigns the other fields, so they stay null or zero unless written from
 * outside the classes' own methods, such as by reflection.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, while DataBean and its service entries are, so single
 * dealer entries can be passed in serialized form but the whole list object cannot.
 */
public class MapListBean {
    private double cenLatitude;
    private double cetLongitude;
    private List<DataBean> data;

    public double getCenLatitude() {
        return cenLatitude;
    }

    public double getCetLongitude() {
        return cetLongitude;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when no data was set, and edits made
     * through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double amapLatitude;
        private double amapLongitude;
        private String city;
        private String dealerBusinessHours;
        private String dealerCityCode;
        private String dealerCode;
        private String dealerCustomSignature;
        private String dealerDetailAddress;
        private int dealerId;
        private String dealerName;
        private String dealerPhoneNo;
        private String dealerProvinceCode;
        private List<DealerServiceApiVoListBean> dealerServiceApiVoList;
        /**
         * distance is an int while distanceDisplay is a separate string; nothing here derives one
         * from the other, so the two can disagree.
         */
        private int distance;
        private String distanceDisplay;
        private int id;
        private String isDealerStar;
        private String jaguarAftersalesTel;
        private String jaguarSalesTel;
        private String province;
        private String shortCityCode;

        public double getAmapLatitude() {
            return amapLatitude;
        }

        public double getAmapLongitude() {
            return amapLongitude;
        }

        public String getCity() {
            return city;
        }

        public String getDealerBusinessHours() {
            return dealerBusinessHours;
        }

        public String getDealerCityCode() {
            return dealerCityCode;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getDealerCustomSignature() {
            return dealerCustomSignature;
        }

        public String getDealerDetailAddress() {
            return dealerDetailAddress;
        }

        public int getDealerId() {
            return dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public String getDealerPhoneNo() {
            return dealerPhoneNo;
        }

        public String getDealerProvinceCode() {
            return dealerProvinceCode;
        }

        public List<DealerServiceApiVoListBean> getDealerServiceApiVoList() {
            return dealerServiceApiVoList;
        }

        public int getDistance() {
            return distance;
        }

        public String getDistanceDisplay() {
            return distanceDisplay;
        }

        public int getId() {
            return id;
        }

        public String getIsDealerStar() {
            return isDealerStar;
        }

        /**
         * The only setter in the file, so isDealerStar is the one dealer field a caller can change
         * after the object is filled.
         */
        public void setIsDealerStar(String isDealerStar) {
            this.isDealerStar = isDealerStar;
        }

        public String getJaguarAftersalesTel() {
            return jaguarAftersalesTel;
        }

        public String getJaguarSalesTel() {
            return jaguarSalesTel;
        }

        public String getProvince() {
            return province;
        }

        public String getShortCityCode() {
            return shortCityCode;
        }

        /**
         * Each service entry pairs a code with a name, both kept as plain strings.
         */
        public static class DealerServiceApiVoListBean implements Serializable {
            private String serviceCode;
            private String serviceName;

            public String getServiceCode() {
                return serviceCode;
            }

            public String getServiceName() {
                return serviceName;
            }
        }
    }
}
