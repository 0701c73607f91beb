/*
 * Carries two lists, DealerCollectList entries and DealerMessage entries, plus the inherited
 * status and errMsg.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class DealerLists extends DataResultBase{

	
	
	private List<DealerCollectList> dealerCollectList;
	/**
	 * Read and written through getDealerMessages and setDealerMessages, not through accessors
	 * named after dealerList.
	 */
	private List<DealerMessage> dealerList;

	public List<DealerCollectList> getDealerCollectList() {
		return dealerCollectList;
	}

	public void setDealerCollectList(List<DealerCollectList> dealerCollectList) {
		this.dealerCollectList = dealerCollectList;
	}

	public List<DealerMessage> getDealerMessages() {
		return dealerList;
	}

	public void setDealerMessages(List<DealerMessage> dealerList) {
		this.dealerList = dealerList;
	}
	
}
