package com.esri.arcgisruntime.layers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's WebTiledLayer: a tile URL template (with {level}, {row},
 * {col} and {subDomain}) and its sub-domains. Tiles are drawn by the SDK's renderer, which the
 * stand-in does not rebuild, so none are fetched.
 */
public class WebTiledLayer extends Layer {

    private final String templateUri;
    private final List<String> subDomains = new ArrayList<>();

    public WebTiledLayer(String templateUri) {
        this.templateUri = templateUri;
    }

    public WebTiledLayer(String templateUri, Iterable<String> subDomains) {
        this(templateUri);
        for (String subDomain : subDomains) {
            this.subDomains.add(subDomain);
        }
    }
}
