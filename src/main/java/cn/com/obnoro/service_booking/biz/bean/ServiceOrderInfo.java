/*
 * Empty type returned by the result contract's model; it declares no fields or methods.
 */
package cn.com.obnoro.service_booking.biz.bean;

public class ServiceOrderInfo {
}
