package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.Rest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the ArcGIS Runtime SDK's ArcGISMapImageLayer: a map service whose sublayers are
 * read from the service's description ({@code <url>?f=json}, its "layers") when the layer loads.
 * Until then, or when loading fails, the sublayer list is empty. The images are drawn by the SDK's
 * renderer, which the stand-in does not rebuild.
 */
public class ArcGISMapImageLayer extends Layer {

    /** The image format asked of the service. */
    public enum ImageFormat {
        PNG32
    }

    private final String uri;
    private final SublayerList sublayers = new SublayerList();
    private ImageFormat imageFormat;
    private long refreshInterval;

    public ArcGISMapImageLayer(String uri) {
        this.uri = uri;
    }

    public SublayerList getSublayers() {
        return sublayers;
    }

    public void setImageFormat(ImageFormat imageFormat) {
        // Stored only; the stub asks the service for no images.
        this.imageFormat = imageFormat;
    }

    public void setRefreshInterval(long refreshInterval) {
        // Stored only; the stub never refreshes, while the SDK redraws the layer at this interval.
        this.refreshInterval = refreshInterval;
    }

    @Override
    void onLoad() throws Exception {
        JSONArray layers = Rest.post(uri, Collections.singletonMap("f", "json")).getJSONArray("layers");
        SublayerList loaded = new SublayerList();
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            loaded.add(new ArcGISMapImageSublayer(layer.getLong("id"), layer.optString("name"),
                    layer.optBoolean("defaultVisibility", true)));
        }
        sublayers.addAll(loaded);
    }
}
