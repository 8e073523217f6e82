package com.amap.api.location;

/**
 * Stand-in for the AMap SDK's AMapLocationListener. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt. Called on the main thread with every
 * fix or failure.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
