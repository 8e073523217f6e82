package com.esri.arcgisruntime.mapping.view;

/** Stand-in for the ArcGIS Runtime SDK's BackgroundGrid: the colours shown where no tile is drawn. */
public class BackgroundGrid {

    /**
     * Stored only; nothing paints the grid, unlike the SDK's MapView.
     */
    private int color;
    private int gridLineColor;
    private float gridLineWidth;

    public BackgroundGrid() {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGridLineColor(int gridLineColor) {
        this.gridLineColor = gridLineColor;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }
}
