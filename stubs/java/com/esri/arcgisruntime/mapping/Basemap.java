package com.esri.arcgisruntime.mapping;

/** Stand-in for the ArcGIS Runtime SDK's Basemap: its base layers. */
public class Basemap {

    private final LayerList baseLayers = new LayerList();

    public Basemap() {
    }

    public LayerList getBaseLayers() {
        return baseLayers;
    }
}
