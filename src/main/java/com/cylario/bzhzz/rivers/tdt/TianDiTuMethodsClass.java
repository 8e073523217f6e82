/*
 * Builds ArcGIS WebTiledLayer base maps from TianDiTu WMTS tiles. The layer fills {subDomain},
 * {level}, {row} and {col} for each tile, spreading requests over the eight subdomains 0 to 7.
 */
package com.cylario.bzhzz.rivers.tdt;

import com.esri.arcgisruntime.layers.WebTiledLayer;

import java.util.Arrays;
import java.util.List;

/** TianDiTu base maps (WMTS, CGCS2000 tiles). No key is added to the addresses. */
public class TianDiTuMethodsClass {

    public enum LayerType {
        /** Imagery. */
        TIANDITU_IMAGE_2000,
        /** Vector map. */
        TIANDITU_VECTOR_2000
    }

    private static final List<String> SUBDOMAINS = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7");

    public static WebTiledLayer CreateTianDiTuTiledLayer(LayerType layerType) {
        // Every type other than TIANDITU_IMAGE_2000 maps to "vec", so a newly added constant would
        // get the vector map.
        String layer = layerType == LayerType.TIANDITU_IMAGE_2000 ? "img" : "vec";
        return new WebTiledLayer("http://t{subDomain}.tianditu.gov.cn/" + layer + "_c/wmts?SERVICE=WMTS&REQUEST=GetTile"
                + "&VERSION=1.0.0&LAYER=" + layer + "&STYLE=default&TILEMATRIXSET=c&FORMAT=tiles"
                + "&TILEMATRIX={level}&TILEROW={row}&TILECOL={col}", SUBDOMAINS);
    }
}
