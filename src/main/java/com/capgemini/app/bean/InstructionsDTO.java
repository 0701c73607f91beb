/*
 * Describes one instruction line with labour, part and total amounts as doubles; totalAmounts is
 * stored as given, and nothing here computes it from labourAmount plus partAmount.
 */
package com.capgemini.app.bean;

public class InstructionsDTO {
    /**
     * The id is a double, so large ids compare exactly only up to 2^53.
     */
    private double instructionId;
    private String isRepair;
    private int isShowImage;
    private String itemName;
    private double labourAmount;
    private double partAmount;
    private double totalAmounts;
    private String workDesc;

    public double getInstructionId() {
        return instructionId;
    }

    public String getIsRepair() {
        return isRepair;
    }

    public int getIsShowImage() {
        return isShowImage;
    }

    public String getItemName() {
        return itemName;
    }

    public double getLabourAmount() {
        return labourAmount;
    }

    public double getPartAmount() {
        return partAmount;
    }

    public double getTotalAmounts() {
        return totalAmounts;
    }

    public String getWorkDesc() {
        return workDesc;
    }
}
