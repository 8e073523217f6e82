package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ArcGIS Runtime SDK's Graphic: a geometry with its own attributes. */
public class Graphic implements GeoElement {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private Geometry geometry;

    public Graphic(Geometry geometry) {
        this.geometry = geometry;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
