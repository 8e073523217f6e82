package com.esri.arcgisruntime.geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's Geometry: coordinates held in their spatial reference
 * (no projection is done).
 */
public abstract class Geometry {

    final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public abstract Envelope getExtent();

    /** Reads an Esri JSON geometry: a point (x, y), a polyline (paths) or a polygon (rings). */
    public static Geometry fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject sr = object.optJSONObject("spatialReference");
            SpatialReference spatialReference = sr == null ? null : SpatialReference.create(sr.getInt("wkid"));
            // Only point, polyline and polygon JSON is read here; envelope or multipoint JSON
            // throws IllegalArgumentException in this stub, though the real fromJson reads those
            // types too.
            if (object.has("x")) {
                return new Point(object.getDouble("x"), object.getDouble("y"), spatialReference);
            } else if (object.has("paths")) {
                return new Polyline(parts(object.getJSONArray("paths"), spatialReference), spatialReference);
            } else if (object.has("rings")) {
                return Polygon.ofRings(parts(object.getJSONArray("rings"), spatialReference), spatialReference);
            }
            throw new IllegalArgumentException("not a geometry: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<List<Point>> parts(JSONArray array, SpatialReference spatialReference) throws JSONException {
        List<List<Point>> parts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray coordinates = array.getJSONArray(i);
            List<Point> part = new ArrayList<>();
            for (int j = 0; j < coordinates.length(); j++) {
                JSONArray xy = coordinates.getJSONArray(j);
                part.add(new Point(xy.getDouble(0), xy.getDouble(1), spatialReference));
            }
            parts.add(part);
        }
        return parts;
    }
}
