/*
 * Holds nested lists of position, type and item entries, where each item carries a name and a
 * status code. Every level implements Serializable, so the whole tree can go through Java
 * serialization as long as the list implementations are serializable. The top-level fields add the
 * last date, last dealer name, total miles, update time, valuation number and an int isUpdate
 * flag.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class EvhcBean implements Serializable {
    private List<EvhcPositionVoListBean> evhcPositionVoList;
    private int isUpdate;
    private String lastDate;
    private String lastDealerName;
    private String totalMiles;
    private String updateTime;
    private String valuationNo;

    public List<EvhcPositionVoListBean> getEvhcPositionVoList() {
        return evhcPositionVoList;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public String getLastDealerName() {
        return lastDealerName;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getValuationNo() {
        return valuationNo;
    }

    /**
     * One position entry. appDispaly and appDisplayName are separate fields, and appDisplayStatus
     * is a String code whose values are defined outside this class.
     */
    public static class EvhcPositionVoListBean implements Serializable {
        private String appDispaly;
        private String appDisplayName;
        private String appDisplayStatus;
        private String couponName;
        private List<EvhcTypeVoListBean> evhcTypeVoList;

        public String getAppDispaly() {
            return appDispaly;
        }

        public String getAppDisplayName() {
            return appDisplayName;
        }

        public String getAppDisplayStatus() {
            return appDisplayStatus;
        }

        public String getCouponName() {
            return couponName;
        }

        public List<EvhcTypeVoListBean> getEvhcTypeVoList() {
            return evhcTypeVoList;
        }

        /**
         * Groups items under a position; it carries only the item list.
         */
        public static class EvhcTypeVoListBean implements Serializable {
            private List<ItemVoListBean> itemVoList;

            public List<ItemVoListBean> getItemVoList() {
                return itemVoList;
            }

            /**
             * Leaf item holding a name and a status code string.
             */
            public static class ItemVoListBean implements Serializable {
                private String itemName;
                private String statusCode;

                public String getItemName() {
                    return itemName;
                }

                public String getStatusCode() {
                    return statusCode;
                }
            }
        }
    }
}
