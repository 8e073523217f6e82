package com.esri.arcgisruntime.symbology;

/** Stand-in for the ArcGIS Runtime SDK's SimpleLineSymbol: style, colour and width. */
public class SimpleLineSymbol extends Symbol {

    /**
     * Only SOLID; the SDK has more, like DASH.
     */
    public enum Style {
        SOLID
    }

    private final Style style;
    private final int color;
    private final float width;

    public SimpleLineSymbol(Style style, int color, float width) {
        this.style = style;
        this.color = color;
        this.width = width;
    }
}
