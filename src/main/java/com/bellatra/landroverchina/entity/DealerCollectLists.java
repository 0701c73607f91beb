/*
 * Wraps a DealerCollectList list; the field is named dealerList, but its accessors are
 * getDealerCollectList and setDealerCollectList.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class DealerCollectLists extends DataResultBase{

	
	
	private List<DealerCollectList> dealerList;

	public List<DealerCollectList> getDealerCollectList() {
		return dealerList;
	}

	public void setDealerCollectList(List<DealerCollectList> dealerList) {
		this.dealerList = dealerList;
	}
	
}
