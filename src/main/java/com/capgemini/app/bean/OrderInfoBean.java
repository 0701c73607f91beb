/*
 * Models one order view made of three nested parts, a car record, a driver record and an order
 * record, plus four status and time strings at the top level. All fields are read-only through
 * getters and stay null until filled from outside the class's methods. The nested objects are
 * returned as held, so a missing part reaches the caller as null and must be checked before use.
 */
package com.capgemini.app.bean;

public class OrderInfoBean {
    private CarInfoVoBean carInfoVo;
    private String correspondingTime;
    private String currentStatusRemind;
    private String currentStatusRemindDetail;
    private String currentTimeName;
    private DriverInfoVoBean driverInfoVo;
    private OrderInfoVoBean orderInfoVo;

    public CarInfoVoBean getCarInfoVo() {
        return carInfoVo;
    }

    public String getCorrespondingTime() {
        return correspondingTime;
    }

    public String getCurrentStatusRemind() {
        return currentStatusRemind;
    }

    public String getCurrentStatusRemindDetail() {
        return currentStatusRemindDetail;
    }

    public String getCurrentTimeName() {
        return currentTimeName;
    }

    public DriverInfoVoBean getDriverInfoVo() {
        return driverInfoVo;
    }

    public OrderInfoVoBean getOrderInfoVo() {
        return orderInfoVo;
    }

    /**
     * CarInfoVoBean keeps latitude and longitude as strings, unlike DriverInfoVoBean, which keeps
     * them as doubles; code comparing the two positions must parse these first, and a missing
     * coordinate is null here but 0.0 there.
     */
    public static class CarInfoVoBean {
        private String driverName;
        private String latitude;
        private String longitude;
        private String numberPlate;

        public String getDriverName() {
            return driverName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNumberPlate() {
            return numberPlate;
        }
    }

    public static class DriverInfoVoBean {
        private String address;
        private String appointTime;
        /**
         * As primitive doubles these read 0.0 when unset, which cannot be told apart from a real
         * zero coordinate.
         */
        private double latitude;
        private double longitude;
        private String model;
        private String numberPlate;
        private String vin;

        public String getAddress() {
            return address;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getModel() {
            return model;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getVin() {
            return vin;
        }
    }

    public static class OrderInfoVoBean {
        /**
         * canCancel and rescueIsHaveRights are strings, not booleans, so callers must compare
         * their text; this class defines no set of allowed values.
         */
        private String canCancel;
        private String createTime;
        private String desAddress;
        private String orderCode;
        private String rescueDesDescribe;
        private String rescueIsHaveRights;
        private String serviceId;
        private String updateTime;

        public String getCanCancel() {
            return canCancel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDesAddress() {
            return desAddress;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getRescueDesDescribe() {
            return rescueDesDescribe;
        }

        public String getRescueIsHaveRights() {
            return rescueIsHaveRights;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
