package com.capgemini.app.bean;

import java.util.List;

/**
 * Read-only progress of a workshop order. It holds an isFinish int, the completion and current
 * start times, dealer name, orderSaRealName, status code and valuation number. It also holds a
 * list of WorkShopNodesBean steps, each with a name and a time.
 */
public class WorkshopBean {
    /**
     * isFinish is an int rather than a boolean; this class does not fix what each value means.
     */
    private int isFinish;
    private String orderCompleteTime;
    private String orderCurrentStartTime;
    private String orderDealerName;
    private String orderSaRealName;
    private String orderStatusCode;
    private String orderValuationNo;
    private List<WorkShopNodesBean> workShopNodes;

    public int getIsFinish() {
        return isFinish;
    }

    public String getOrderCompleteTime() {
        return orderCompleteTime;
    }

    public String getOrderCurrentStartTime() {
        return orderCurrentStartTime;
    }

    public String getOrderDealerName() {
        return orderDealerName;
    }

    public String getOrderSaRealName() {
        return orderSaRealName;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public String getOrderValuationNo() {
        return orderValuationNo;
    }

    public List<WorkShopNodesBean> getWorkShopNodes() {
        return workShopNodes;
    }

    /**
     * One progress node: a name and its time, both Strings.
     */
    public static class WorkShopNodesBean {
        private String nodeName;
        private String nodeTime;

        public String getNodeName() {
            return nodeName;
        }

        public String getNodeTime() {
            return nodeTime;
        }
    }
}
