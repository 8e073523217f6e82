package com.esri.arcgisruntime.mapping;

/** Stand-in for the ArcGIS Runtime SDK's ArcGISMap: a basemap and operational layers. */
public class ArcGISMap {

    private final LayerList operationalLayers = new LayerList();
    private Basemap basemap = new Basemap();

    public ArcGISMap() {
    }

    public LayerList getOperationalLayers() {
        return operationalLayers;
    }

    public Basemap getBasemap() {
        return basemap;
    }

    public void setBasemap(Basemap basemap) {
        this.basemap = basemap;
    }
}
