package com.esri.arcgisruntime.geometry;

import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's Polyline. */
public class Polyline extends Multipart {

    Polyline(List<List<Point>> paths, SpatialReference spatialReference) {
        super(paths, spatialReference);
    }
}
