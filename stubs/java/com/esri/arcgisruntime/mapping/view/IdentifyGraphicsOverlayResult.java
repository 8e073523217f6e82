package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.n.z;

import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's IdentifyGraphicsOverlayResult: the graphics hit in one overlay. */
public class IdentifyGraphicsOverlayResult {

    private final CoreArray graphics;

    IdentifyGraphicsOverlayResult(CoreArray graphics) {
        this.graphics = graphics;
    }

    /** The graphics hit, as a read-only list. */
    public List<Graphic> getGraphics() {
        return z.a(graphics);
    }
}
