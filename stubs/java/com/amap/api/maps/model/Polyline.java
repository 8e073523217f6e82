package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's Polyline. The AMap SDK is a native map renderer, a location device
 * and AMap's servers, so it is not rebuilt; only the members the app calls are here. It keeps a
 * copy of the options it was added with.
 */
public class Polyline {
    private final MapOverlays overlays;
    final List<LatLng> points;
    final float width;
    final int color;
    final PolylineOptions.LineJoinType joinType;
    final BitmapDescriptor texture;

    Polyline(MapOverlays overlays, PolylineOptions options) {
        this.overlays = overlays;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.joinType = options.joinType;
        this.texture = options.texture;
    }

    public void remove() {
        overlays.remove(this);
    }
}
