package com.esri.arcgisruntime.symbology;

/** Stand-in for the ArcGIS Runtime SDK's SimpleFillSymbol: style, colour and outline. */
public class SimpleFillSymbol extends Symbol {

    /**
     * Only SOLID; the SDK has more, like CROSS.
     */
    public enum Style {
        SOLID
    }

    private final Style style;
    private final int color;
    private final SimpleLineSymbol outline;

    public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
        this.style = style;
        this.color = color;
        this.outline = outline;
    }
}
