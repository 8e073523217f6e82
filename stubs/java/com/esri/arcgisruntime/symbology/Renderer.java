package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.mapping.GeoElement;

/** Stand-in for the ArcGIS Runtime SDK's Renderer: picks the symbol of a graphic. */
public abstract class Renderer {

    public abstract Symbol getSymbol(GeoElement geoElement);
}
