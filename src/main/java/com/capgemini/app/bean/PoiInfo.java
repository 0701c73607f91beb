/*
 * Models a nested detail record for one point of interest: the outer object holds an AtsBean,
 * which holds one PoideepBean with name, address, hours, payment and parking text, coordinates and
 * two lists of plug and price entries. Reaching the detail needs getAts().getPoideep(), and either
 * level may be null.
 */
package com.capgemini.app.bean;

import java.util.List;

public class PoiInfo {
    private AtsBean ats;

    public AtsBean getAts() {
        return ats;
    }

    /**
     * A separate type from PoiBean.AtsBean despite the shared name; this one holds a single detail
     * record, not a list.
     */
    public static class AtsBean {
        private PoideepBean poideep;

        public PoideepBean getPoideep() {
            return poideep;
        }

        public static class PoideepBean {
            private String address;
            private String name;
            private String opentime2;
            /**
             * Field names keep their underscores and the getters follow them, e.g. getPay_type and
             * getPrice_charging.
             */
            private String pay_type;
            private List<PlugsInfoBean> plugs_info;
            private List<PriceChargingBean> price_charging;
            private String price_parking;
            /**
             * The coordinates are strings named x and y; the class does not say which is latitude,
             * so callers must parse and assign them.
             */
            private String x;
            private String y;

            public String getAddress() {
                return address;
            }

            public String getName() {
                return name;
            }

            public String getOpentime2() {
                return opentime2;
            }

            public String getPay_type() {
                return pay_type;
            }

            public List<PlugsInfoBean> getPlugs_info() {
                return plugs_info;
            }

            public List<PriceChargingBean> getPrice_charging() {
                return price_charging;
            }

            public String getPrice_parking() {
                return price_parking;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public static class PlugsInfoBean {
                private String convol;
                private String fastvol;
                private String plugstype;

                public String getConvol() {
                    return convol;
                }

                public String getFastvol() {
                    return fastvol;
                }

                public String getPlugstype() {
                    return plugstype;
                }
            }

            public static class PriceChargingBean {
                private String ele_price;
                private String ser_price;

                public String getEle_price() {
                    return ele_price;
                }

                public String getSer_price() {
                    return ser_price;
                }
            }
        }
    }
}
