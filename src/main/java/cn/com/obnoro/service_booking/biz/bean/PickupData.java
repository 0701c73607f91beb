/*
 * Carries one pick-up and delivery booking between screens. It holds the booking slot, the
 * customer and vehicle, the dealer, the start and end points of the trip with their coordinates,
 * and the trip's totals. It implements Serializable so it can travel in an Intent or Bundle, and
 * every field must stay serializable for that to keep working. goDateTime, serviceBookingVin and
 * the three takeTosend fields have getters but no setters, so nothing in this class changes them
 * after the object is built or deserialized.
 */
package cn.com.obnoro.service_booking.biz.bean;

import java.io.Serializable;

public class PickupData implements Serializable {

    /**
     * Boxed, so an id that was never set is null. getId can then return null, and unboxing that
     * into a long throws.
     */
    private Long id;
    private String bookingType;
    private String bookingTypeName;
    /**
     * The booking date and time are plain strings; this class neither parses nor checks their
     * format.
     */
    private String bookingDate;
    private String bookingTime;
    /**
     * Read-only here: there is no setter, so it keeps the value the object was built or
     * deserialized with.
     */
    private String goDateTime;
    /**
     * Customer name and mobile number are stored as given, with no validation.
     */
    private String customerName;
    private String serviceBookingMobileNo;
    /**
     * Also without a setter.
     */
    private String serviceBookingVin;
    /**
     * Dealer code and name are set separately; nothing here keeps the two consistent.
     */
    private String serviceBookingDealerCode;
    private String serviceBookingDealerName;
    /**
     * Start point of the trip. These are primitives, so an unset coordinate reads as 0.0.
     */
    private double startLat;
    private double startLng;
    private String startPoiName;
    private String startPoiAddress;
    /**
     * End point, under the same rule as the start point.
     */
    private double endLat;
    private double endLng;
    private String endPoiName;
    private String endPoiAddress;
    private String takeAddress;
    /**
     * takeTosendNo, takeTosendType and takeTosendStatus have getters only. The type is an int code
     * and reads 0 when unset, while the two strings read null.
     */
    private String takeTosendNo;
    private int takeTosendType;
    private String takeTosendStatus;
    /**
     * Totals of the trip. This class fixes no units, and each total reads 0 until set.
     */
    private int totalTime;
    private float totalMoney;
    private int mileage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getBookingTypeName() {
        return bookingTypeName;
    }

    public void setBookingTypeName(String bookingTypeName) {
        this.bookingTypeName = bookingTypeName;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getGoDateTime() {
        return goDateTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getServiceBookingMobileNo() {
        return serviceBookingMobileNo;
    }

    public void setServiceBookingMobileNo(String serviceBookingMobileNo) {
        this.serviceBookingMobileNo = serviceBookingMobileNo;
    }

    public String getServiceBookingVin() {
        return serviceBookingVin;
    }

    public String getServiceBookingDealerCode() {
        return serviceBookingDealerCode;
    }

    public void setServiceBookingDealerCode(String serviceBookingDealerCode) {
        this.serviceBookingDealerCode = serviceBookingDealerCode;
    }

    public String getServiceBookingDealerName() {
        return serviceBookingDealerName;
    }

    public void setServiceBookingDealerName(String serviceBookingDealerName) {
        this.serviceBookingDealerName = serviceBookingDealerName;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getStartPoiName() {
        return startPoiName;
    }

    public void setStartPoiName(String startPoiName) {
        this.startPoiName = startPoiName;
    }

    public String getStartPoiAddress() {
        return startPoiAddress;
    }

    public void setStartPoiAddress(String startPoiAddress) {
        this.startPoiAddress = startPoiAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getEndPoiName() {
        return endPoiName;
    }

    public void setEndPoiName(String endPoiName) {
        this.endPoiName = endPoiName;
    }

    public String getEndPoiAddress() {
        return endPoiAddress;
    }

    public void setEndPoiAddress(String endPoiAddress) {
        this.endPoiAddress = endPoiAddress;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getTakeTosendNo() {
        return takeTosendNo;
    }

    public int getTakeTosendType() {
        return takeTosendType;
    }

    public String getTakeTosendStatus() {
        return takeTosendStatus;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
