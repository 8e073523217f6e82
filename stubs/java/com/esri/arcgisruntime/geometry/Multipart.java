package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's Multipart: the parts (paths or rings) of a polyline or polygon. */
public abstract class Multipart extends Geometry {

    final List<List<Point>> parts;

    Multipart(List<List<Point>> parts, SpatialReference spatialReference) {
        super(spatialReference);
        this.parts = copy(parts);
    }

    static List<List<Point>> copy(List<List<Point>> parts) {
        List<List<Point>> copy = new ArrayList<>();
        for (List<Point> part : parts) {
            copy.add(new ArrayList<>(part));
        }
        return copy;
    }

    @Override
    public Envelope getExtent() {
        double xMin = Double.POSITIVE_INFINITY, yMin = Double.POSITIVE_INFINITY;
        double xMax = Double.NEGATIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
        for (List<Point> part : parts) {
            for (Point point : part) {
                xMin = Math.min(xMin, point.getX());
                yMin = Math.min(yMin, point.getY());
                xMax = Math.max(xMax, point.getX());
                yMax = Math.max(yMax, point.getY());
            }
        }
        return xMin > xMax ? null : new Envelope(xMin, yMin, xMax, yMax, spatialReference);
    }
}
