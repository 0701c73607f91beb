// Stand-in for the Baidu location SDK's BDLocation: a position fix with its address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String country;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String country, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    // The full address, starting with the country.
    public String getAddrStr() {
        return addrStr;
    }
}
