package com.capgemini.app.bean;

import java.util.List;

/**
 * Read-only valuation detail holding a list of InstructionsDTO items, a repair note and saName.
 */
public class ValuationDetailBean {
    private List<InstructionsDTO> instructions;
    private String repairNote;
    private String saName;

    public List<InstructionsDTO> getInstructions() {
        return instructions;
    }

    public String getRepairNote() {
        return repairNote;
    }

    public String getSaName() {
        return saName;
    }
}
