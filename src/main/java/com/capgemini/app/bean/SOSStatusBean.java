/*
 * Read-only holder for a rescue's id, evaluation flag and status, all kept as Strings with getters
 * and no setters.
 */
package com.capgemini.app.bean;

public class SOSStatusBean {
    private String rescueId;
    private String rescueIsEvaluate;
    private String rescueStatus;

    public String getRescueId() {
        return rescueId;
    }

    public String getRescueIsEvaluate() {
        return rescueIsEvaluate;
    }

    public String getRescueStatus() {
        return rescueStatus;
    }
}
