package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;

/** Stand-in for the ArcGIS Runtime SDK's QueryParameters: a where clause and a spatial filter. */
public class QueryParameters {

    /** The spatial relationships the app asks for, with their ArcGIS REST names. */
    public enum SpatialRelationship {
        INTERSECTS("esriSpatialRelIntersects"),
        CROSSES("esriSpatialRelCrosses");

        final String restName;

        SpatialRelationship(String restName) {
            this.restName = restName;
        }
    }

    String whereClause = "";
    Geometry geometry;
    SpatialRelationship spatialRelationship = SpatialRelationship.INTERSECTS;

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void setSpatialRelationship(SpatialRelationship spatialRelationship) {
        this.spatialRelationship = spatialRelationship;
    }
}
