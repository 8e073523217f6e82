package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's PolylineBuilder. */
public class PolylineBuilder {

    private final SpatialReference spatialReference;
    private List<List<Point>> parts = new ArrayList<>();

    public PolylineBuilder(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /** Takes the parts of the given polyline or polygon in place of the builder's own. */
    public void replaceGeometry(Geometry geometry) {
        parts = Multipart.copy(((Multipart) geometry).parts);
    }

    public Polyline toGeometry() {
        return new Polyline(parts, spatialReference);
    }
}
