/*
 * Wraps a list of used-car entries. Each DataBean exposes its id, car type, firstDate, headstock
 * picture, mileage, monthly amount, new-car guide price and sales price.
 */
package com.capgemini.app.bean;

import java.util.List;

public class UsedCarListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value, including numeric ones such as mileage and the prices, is a String. Arithmetic
     * or sorting therefore needs explicit parsing that copes with null or non-numeric text.
     */
    public static class DataBean {
        private String carType;
        private String firstDate;
        private String headstockPic;
        private String id;
        private String mileage;
        private String monthlyAmount;
        private String newCarGuidePrice;
        private String salesPrice;

        public String getCarType() {
            return carType;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getHeadstockPic() {
            return headstockPic;
        }

        public String getId() {
            return id;
        }

        public String getMileage() {
            return mileage;
        }

        public String getMonthlyAmount() {
            return monthlyAmount;
        }

        public String getNewCarGuidePrice() {
            return newCarGuidePrice;
        }

        public String getSalesPrice() {
            return salesPrice;
        }
    }
}
