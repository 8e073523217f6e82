package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's Polygon. */
public class Polygon extends Multipart {

    /** A polygon of one ring. */
    public Polygon(List<Point> ring, SpatialReference spatialReference) {
        super(Collections.singletonList(ring), spatialReference);
    }

    private Polygon(SpatialReference spatialReference, List<List<Point>> rings) {
        super(rings, spatialReference);
    }

    static Polygon ofRings(List<List<Point>> rings, SpatialReference spatialReference) {
        return new Polygon(spatialReference, rings);
    }
}
