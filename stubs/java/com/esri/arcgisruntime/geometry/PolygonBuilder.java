package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's PolygonBuilder. */
public class PolygonBuilder {

    private final SpatialReference spatialReference;
    private List<List<Point>> parts = new ArrayList<>();

    public PolygonBuilder(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /** Takes the parts of the given polygon or polyline in place of the builder's own. */
    public void replaceGeometry(Geometry geometry) {
        parts = Multipart.copy(((Multipart) geometry).parts);
    }

    public Polygon toGeometry() {
        return Polygon.ofRings(parts, spatialReference);
    }
}
