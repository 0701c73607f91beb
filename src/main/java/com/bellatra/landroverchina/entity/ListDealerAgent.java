/*
 * Result holding the AgentListForDealer entries on top of DataResultBase; the list is stored by
 * reference and is null until set.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class ListDealerAgent extends DataResultBase {

    private List<AgentListForDealer> userAgentList;

    public List<AgentListForDealer> getUserAgentList() {
        return userAgentList;
    }

    public void setUserAgentList(List<AgentListForDealer> userAgentList) {
        this.userAgentList = userAgentList;
    }
}
