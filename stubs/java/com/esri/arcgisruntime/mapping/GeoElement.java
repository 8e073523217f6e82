package com.esri.arcgisruntime.mapping;

import java.util.Map;

/** Stand-in for the ArcGIS Runtime SDK's GeoElement: something with attributes on the map. */
public interface GeoElement {

    Map<String, Object> getAttributes();
}
