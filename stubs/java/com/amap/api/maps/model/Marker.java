package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's Marker. The AMap SDK is a native map renderer, a location device and
 * AMap's servers, so it is not rebuilt; only the members the app calls are here. It keeps the
 * options it was added with; one info window at a time is shown by its map.
 */
public class Marker {
    private final MapOverlays overlays;
    final LatLng position;
    final BitmapDescriptor icon;
    final float anchorU;
    final float anchorV;
    private final String title;
    private final String snippet;
    private Object object;
    private boolean infoWindowEnable = true;

    Marker(MapOverlays overlays, MarkerOptions options) {
        this.overlays = overlays;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return overlays.infoWindowMarker == this;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            overlays.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            overlays.hideInfoWindow();
        }
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }
}
