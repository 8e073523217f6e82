package com.esri.arcgisruntime.geometry;

/** Stand-in for the ArcGIS Runtime SDK's Envelope: an axis-aligned rectangle. */
public class Envelope extends Geometry {

    private final double xMin;
    private final double yMin;
    private final double xMax;
    private final double yMax;

    public Envelope(double xMin, double yMin, double xMax, double yMax, SpatialReference spatialReference) {
        super(spatialReference);
        this.xMin = Math.min(xMin, xMax);
        this.yMin = Math.min(yMin, yMax);
        this.xMax = Math.max(xMin, xMax);
        this.yMax = Math.max(yMin, yMax);
    }

    public double getXMin() {
        return xMin;
    }

    public double getYMin() {
        return yMin;
    }

    public double getXMax() {
        return xMax;
    }

    public double getYMax() {
        return yMax;
    }

    public Point getCenter() {
        return new Point((xMin + xMax) / 2, (yMin + yMax) / 2, spatialReference);
    }

    @Override
    public Envelope getExtent() {
        return this;
    }

    /** The envelope as Esri JSON. */
    public String toJson() {
        return "{\"xmin\":" + xMin + ",\"ymin\":" + yMin + ",\"xmax\":" + xMax + ",\"ymax\":" + yMax
                + (spatialReference == null ? "" : ",\"spatialReference\":{\"wkid\":" + spatialReference.wkid() + "}") + "}";
    }
}
