/*
 * Holds the dealer name and SA real name of an order along with its list of nodes, reusing the
 * node type nested in WorkshopBean instead of defining its own.
 */
package com.capgemini.app.bean;

import java.util.List;

/**
 * 群聊对应工单的基本信息（getOrderHistoryForIm）
 */
public class ImWorkshopBean {
    private String orderDealerName;
    private String orderSaRealName;
    private List<WorkshopBean.WorkShopNodesBean> workShopNodes;

    public String getOrderDealerName() {
        return orderDealerName;
    }

    public String getOrderSaRealName() {
        return orderSaRealName;
    }

    public List<WorkshopBean.WorkShopNodesBean> getWorkShopNodes() {
        return workShopNodes;
    }
}
