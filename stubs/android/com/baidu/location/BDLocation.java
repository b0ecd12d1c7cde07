// Stand-in for the Baidu location SDK's position (com.baidu.location.BDLocation): a reported
// position with its kind of fix.
package com.baidu.location;

public class BDLocation {

    /** Kind of fix: a position found through the network. */
    static final int NETWORK_FIX = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, float radius, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** The city of the position; null, the stand-in knows no addresses. */
    public String getCity() {
        return city;
    }
}
