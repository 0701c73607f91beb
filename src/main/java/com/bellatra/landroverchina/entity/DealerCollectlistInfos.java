/*
 * Wraps a list of DealerCollectList with a serverTime that is a String here, rather than the long
 * used by AlertMessage and CheckBookingOrderList.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class DealerCollectlistInfos extends DataResultBase{
	private String serverTime;
	private List<DealerCollectList> dealerList;
	public String getServerTime() {
		return serverTime;
	}
	public List<DealerCollectList> getDealerList() {
		return dealerList;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public void setDealerList(List<DealerCollectList> dealerList) {
		this.dealerList = dealerList;
	}
	
	
}
