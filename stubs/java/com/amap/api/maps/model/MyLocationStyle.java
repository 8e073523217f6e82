package com.amap.api.maps.model;

import android.graphics.Color;

/**
 * Stand-in for the AMap SDK's MyLocationStyle. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt; only the members the app calls are here. The
 * type says whether fixes move the camera (see MapOverlays.setMyLocation); the colours are those
 * of the accuracy circle. The default type, 4, follows every fix, as in the SDK.
 */
public class MyLocationStyle {
    /**
     * Of the SDK's location type constants, 0 to 7, only this one is declared here.
     */
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;

    int myLocationType = 4;
    int strokeColor = Color.argb(180, 3, 145, 255);
    int radiusFillColor = Color.argb(60, 3, 145, 255);

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
