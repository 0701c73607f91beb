/*
 * Response model carrying a list of VehicleListNoBooking entries on top of what DataResultBase
 * holds.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

/**
* 车主车辆列表
*/
public class VehicleBookingServe extends DataResultBase{
	/**
	 * Stays null until setVehicleList is called.
	 */
	private List<VehicleListNoBooking> vehicleList;
	
	public List<VehicleListNoBooking> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<VehicleListNoBooking> vehicleList) {
		this.vehicleList = vehicleList;
	}

	
	
}
