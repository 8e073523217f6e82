package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/** Stand-in for the ArcGIS Runtime SDK's MapScaleChangedEvent: the MapView whose scale changed. */
public class MapScaleChangedEvent extends EventObject {

    MapScaleChangedEvent(MapView source) {
        super(source);
    }
}
