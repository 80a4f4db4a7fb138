// Stand-in for the Baidu location SDK (com.baidu.location): BDLocation, one fix with its accuracy and
// (when set, see DeviceSettings) its address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** The full address, or null when the fix has none. */
    public String getAddrStr() {
        return address != null ? address.address : null;
    }

    public Address getAddress() {
        return address != null ? address : new Address(new String[]{null, null, null, null, null});
    }
}
