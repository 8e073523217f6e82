package com.esri.arcgisruntime.layers;

/** Stand-in for the ArcGIS Runtime SDK's ArcGISMapImageSublayer: one layer of a map service. */
public class ArcGISMapImageSublayer {

    private final long id;
    private final String name;
    private boolean visible;
    private String definitionExpression = "";

    ArcGISMapImageSublayer(long id, String name, boolean visible) {
        this.id = id;
        this.name = name;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDefinitionExpression(String definitionExpression) {
        // Stored only; the SDK filters the sublayer's features with it.
        this.definitionExpression = definitionExpression;
    }
}
