/*
 * Serializable model for one vehicle row: booking fields, model and maintenance details, dealer,
 * plate and VIN, all set and read through plain accessors. It also extends DataResultBase, so each
 * entry carries that base class's fields too. EquipDetailActivity fills only vehicleId when it
 * builds instances from the local database cursor; every other field keeps its Java default (0 or
 * null) there. None of the setters check or convert what they are given.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

/**
* 车主车辆列表
*/
public class VehicleListNoBooking extends DataResultBase implements Serializable{
	/**
	 * bookingId      预约单id
	 * bookingStatus  预约单状态
	 * bookingDate    预约时间
	 * vin            车辆识别号
	 * make   		车品牌
	 * model    		品牌下车型
	 * modelYear		年份
	 * vehiclePic    爱车图片
	 * registerNumber车牌
	 * gearType			变速器类型
	 * dealerName		经销商
	 * mtnDateIn		保养日期
	 * mtnMileage		保养公里数
	 * carHealthStatus	车健康状态
	 * vehicleId   车辆id
	 */
	private static final long serialVersionUID = 5211128415918557352L;
	/**
	 * Date-like values (bookingDate, modelYear, mtnDateIn) are held as long numbers, not as date
	 * objects, so callers must format them.
	 */
	private long bookingDate;
	private int bookingId;
	private int bookingStatus;
	private int carHealthStatus;
	private String dealerName;
	private String gearType;
	private String make;
	private String model;
	private long modelYear;
	private long mtnDateIn;
	private int mtnMileage;
	private String registerNumber;
	/**
	 * The one field EquipDetailActivity.loadVehicles sets, parsed from the first cursor column
	 * with Integer.valueOf.
	 */
	private int vehicleId;
	private String vehiclePic;
	private String vin;
	
	/**
	 * Static, so it returns the class-wide serialization constant rather than a per-instance
	 * value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public long getBookingDate() {
		return bookingDate;
	}
	public int getBookingId() {
		return bookingId;
	}
	public int getBookingStatus() {
		return bookingStatus;
	}
	public int getCarHealthStatus() {
		return carHealthStatus;
	}
	public String getDealerName() {
		return dealerName;
	}
	public String getGearType() {
		return gearType;
	}
	public String getMake() {
		return make;
	}
	public String getModel() {
		return model;
	}
	public long getModelYear() {
		return modelYear;
	}
	public long getMtnDateIn() {
		return mtnDateIn;
	}
	public int getMtnMileage() {
		return mtnMileage;
	}
	public String getRegisterNumber() {
		return registerNumber;
	}
	public int getVehicleId() {
		return vehicleId;
	}
	public String getVehiclePic() {
		return vehiclePic;
	}
	public String getVin() {
		return vin;
	}
	public void setBookingDate(long bookingDate) {
		this.bookingDate = bookingDate;
	}
	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}
	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}
	public void setCarHealthStatus(int carHealthStatus) {
		this.carHealthStatus = carHealthStatus;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setGearType(String gearType) {
		this.gearType = gearType;
	}
	public void setMake(String make) {
		this.make = make;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setModelYear(long modelYear) {
		this.modelYear = modelYear;
	}
	public void setMtnDateIn(long mtnDateIn) {
		this.mtnDateIn = mtnDateIn;
	}
	public void setMtnMileage(int mtnMileage) {
		this.mtnMileage = mtnMileage;
	}
	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}
	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}
	public void setVehiclePic(String vehiclePic) {
		this.vehiclePic = vehiclePic;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	
	
	
	
	
}
