package com.esri.arcgisruntime.geometry;

/** Stand-in for the ArcGIS Runtime SDK's SpatialReference: a well-known ID. */
public final class SpatialReference {

    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    int wkid() {
        return wkid;
    }
}
