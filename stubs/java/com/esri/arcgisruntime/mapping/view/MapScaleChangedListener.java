package com.esri.arcgisruntime.mapping.view;

/** Stand-in for the ArcGIS Runtime SDK's MapScaleChangedListener. */
public interface MapScaleChangedListener {

    void mapScaleChanged(MapScaleChangedEvent event);
}
