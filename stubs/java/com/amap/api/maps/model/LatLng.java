package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's LatLng. The AMap SDK is a native map renderer, a location device and
 * AMap's servers, so it is not rebuilt; only the members the app calls are here. A point in GCJ-02,
 * latitude first.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike the SDK's LatLng, this one overrides neither equals nor hashCode, so two points with
     * the same coordinates are not equal here.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
