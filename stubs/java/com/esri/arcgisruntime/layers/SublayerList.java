package com.esri.arcgisruntime.layers;

import java.util.ArrayList;

/** Stand-in for the ArcGIS Runtime SDK's SublayerList: a map image layer's sublayers in service order. */
public class SublayerList extends ArrayList<ArcGISMapImageSublayer> {

    SublayerList() {
    }
}
