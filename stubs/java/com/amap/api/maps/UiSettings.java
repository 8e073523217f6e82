package com.amap.api.maps;

/**
 * Stand-in for the AMap SDK's UiSettings. The AMap SDK is a native map renderer, a location device
 * and AMap's servers, so it is not rebuilt; only the members the app calls are here. The stand-in's
 * map draws no buttons, so the settings are only kept.
 */
public class UiSettings {
    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
