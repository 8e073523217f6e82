package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.Renderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ArcGIS Runtime SDK's GraphicsOverlay: graphics and their renderer. */
public class GraphicsOverlay {

    public enum RenderingMode {
        DYNAMIC,
        STATIC
    }

    private final RenderingMode renderingMode;
    private final List<Graphic> graphics = new ArrayList<>();
    private Renderer renderer;

    public GraphicsOverlay() {
        this(RenderingMode.DYNAMIC);
    }

    public GraphicsOverlay(RenderingMode renderingMode) {
        this.renderingMode = renderingMode;
    }

    public List<Graphic> getGraphics() {
        return graphics;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Stored only; nothing draws the graphics here, unlike the SDK's MapView.
     */
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }
}
