/*
 * Response model carrying a list of MyAgentList entries alongside whatever DataResultBase holds.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class UserAgentList extends DataResultBase{
	private List<MyAgentList> userAgentList;

	public List<MyAgentList> getUserAgentList() {
		return userAgentList;
	}

	public void setUserAgentList(List<MyAgentList> userAgentList) {
		this.userAgentList = userAgentList;
	}
}
