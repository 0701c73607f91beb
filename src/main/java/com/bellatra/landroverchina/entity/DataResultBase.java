package com.bellatra.landroverchina.entity;

/**
 * Not Serializable. Serializable subclasses rely on its no-arg constructor when deserializing, so
 * keep one accessible if constructors are added.
 */
public class DataResultBase {

	/**
	 * False until set.
	 */
	private boolean status;
	private String errMsg;

	/**
	 * @return the status
	 */
	public boolean isStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg
	 *            the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
