package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap SDK's CameraUpdate. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt. A camera change: a new centre, a new zoom level,
 * or both (an unset part is null / NaN).
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
