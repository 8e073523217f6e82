package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;

/** Stand-in for the ArcGIS Runtime SDK's LocationDataSource: only its Location value is used. */
public abstract class LocationDataSource {

    /** One fix: its position in WGS 84 longitude/latitude. */
    public static class Location {

        private final Point position;

        public Location(Point position) {
            this.position = position;
        }

        public Point getPosition() {
            return position;
        }
    }
}
