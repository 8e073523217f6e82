package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap SDK's AMapUtils. The AMap SDK is a native map renderer, a location device
 * and AMap's servers, so it is not rebuilt; only the members the app calls are here.
 */
public final class AMapUtils {

    private AMapUtils() {
    }

    /** The distance between two points in metres, on the WGS84 ellipsoid. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
