/*
 * Describes one repair item: a name, description, flag, total amount and two lists, one of labour
 * lines and one of material lines. Nothing here computes totalAmounts from the lines, so it can
 * differ from any sum of them.
 */
package com.capgemini.app.bean;

import java.util.List;

public class RepairDetailBean {
    private String isRepair;
    private String itemName;
    private List<RepairListDTO> repairList;
    private List<RepairMaterialListDTO> repairMaterialList;
    /**
     * Summing doubles can carry binary rounding error, e.g. 0.1 + 0.2 gives 0.30000000000000004,
     * so sums of line amounts should be rounded before display.
     */
    private double totalAmounts;
    private String workDesc;

    public String getIsRepair() {
        return isRepair;
    }

    public String getItemName() {
        return itemName;
    }

    public List<RepairListDTO> getRepairList() {
        return repairList;
    }

    public List<RepairMaterialListDTO> getRepairMaterialList() {
        return repairMaterialList;
    }

    public double getTotalAmounts() {
        return totalAmounts;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public static class RepairListDTO {
        /**
         * disCountAmounts is plural here while the material line's field is disCountAmount; the
         * getters differ the same way.
         */
        private double disCountAmounts;
        private double labourAmount;
        private String labourName;
        private double labourPrice;
        private double stdLabourHour;

        public double getDisCountAmounts() {
            return disCountAmounts;
        }

        public double getLabourAmount() {
            return labourAmount;
        }

        public String getLabourName() {
            return labourName;
        }

        public double getLabourPrice() {
            return labourPrice;
        }

        public double getStdLabourHour() {
            return stdLabourHour;
        }
    }

    public static class RepairMaterialListDTO {
        private double disCountAmount;
        private String partName;
        private double partQuantity;
        private double partSalesAmount;
        private double partSalesPrice;

        public double getDisCountAmount() {
            return disCountAmount;
        }

        public String getPartName() {
            return partName;
        }

        public double getPartQuantity() {
            return partQuantity;
        }

        public double getPartSalesAmount() {
            return partSalesAmount;
        }

        public double getPartSalesPrice() {
            return partSalesPrice;
        }
    }
}
