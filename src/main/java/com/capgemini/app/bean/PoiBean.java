/*
 * Models a nested result of points of interest: the outer object holds an AtsBean, which holds the
 * list of PoilistBean entries.
 */
package com.capgemini.app.bean;

import java.util.List;

public class PoiBean {
    private AtsBean ats;

    /**
     * Reaching an entry needs getAts().getPoilist(), and either step returns null when unset, so
     * both must be checked.
     */
    public AtsBean getAts() {
        return ats;
    }

    public static class AtsBean {
        private List<PoilistBean> poilist;

        public List<PoilistBean> getPoilist() {
            return poilist;
        }

        public static class PoilistBean {
            private String address;
            /**
             * distance, latitude and longitude are strings, so sorting or plotting entries needs
             * parsing by the caller.
             */
            private String distance;
            private String id;
            private String latitude;
            private String longitude;
            private String name;
            private String opentime;

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            public String getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getOpentime() {
                return opentime;
            }
        }
    }
}
