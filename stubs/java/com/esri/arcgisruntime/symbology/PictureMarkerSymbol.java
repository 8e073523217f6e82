package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

/** Stand-in for the ArcGIS Runtime SDK's PictureMarkerSymbol: a picture and its size in DIPs. */
public class PictureMarkerSymbol extends Symbol {

    private final BitmapDrawable drawable;
    private float width;
    private float height;

    public PictureMarkerSymbol(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Only stored; the SDK draws markers this wide.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
