package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix, which is not served here: coordinates and the
 * address parts the app reads. LocationClient makes them; a test may make one for
 * LocationClient.setTestLocation.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String street;
    private final String streetNumber;

    public BDLocation(double latitude, double longitude, String province, String city, String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
