package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.ArrayList;

/** Stand-in for the ArcGIS Runtime SDK's LayerList: a map's layers in drawing order; a layer added starts loading. */
public class LayerList extends ArrayList<Layer> {

    LayerList() {
    }

    @Override
    public boolean add(Layer layer) {
        boolean added = super.add(layer);
        layer.loadAsync();
        return added;
    }
}
