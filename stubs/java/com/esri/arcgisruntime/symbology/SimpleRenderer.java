package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.mapping.GeoElement;

/** Stand-in for the ArcGIS Runtime SDK's SimpleRenderer: one symbol for every graphic. */
public class SimpleRenderer extends Renderer {

    private final Symbol symbol;

    public SimpleRenderer(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public Symbol getSymbol(GeoElement geoElement) {
        return symbol;
    }
}
