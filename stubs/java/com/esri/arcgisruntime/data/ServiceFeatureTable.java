package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.Rest;
import com.esri.arcgisruntime.internal.SettableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ArcGIS Runtime SDK's ServiceFeatureTable: a layer of an ArcGIS map service,
 * queried over HTTP at {@code <url>/query} (ArcGIS REST: where, envelope geometry, spatialRel,
 * outFields). Construction touches nothing; each query runs on its own thread.
 */
public class ServiceFeatureTable {

    /** Which attributes a query brings back: the object ID only, or every field. */
    public enum QueryFeatureFields {
        MINIMUM,
        LOAD_ALL
    }

    private final String uri;

    public ServiceFeatureTable(String uri) {
        this.uri = uri;
    }

    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
        return queryFeaturesAsync(query, QueryFeatureFields.MINIMUM);
    }

    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query, QueryFeatureFields fields) {
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("f", "json");
        form.put("where", query.whereClause == null || query.whereClause.trim().isEmpty() ? "1=1" : query.whereClause);
        if (query.geometry != null) {
            // The filter sent is the bounding envelope of the query geometry, not the geometry
            // itself, so a polygon or polyline filter here matches whatever meets its rectangle;
            // the real table filters by the shape it is given.
            form.put("geometry", query.geometry.getExtent().toJson());
            form.put("geometryType", "esriGeometryEnvelope");
            form.put("spatialRel", query.spatialRelationship.restName);
        }
        form.put("outFields", fields == QueryFeatureFields.LOAD_ALL ? "*" : "OBJECTID");
        form.put("returnGeometry", "true");
        final SettableFuture<FeatureQueryResult> future = new SettableFuture<>();
        new Thread() {
            @Override
            public void run() {
                try {
                    future.set(new FeatureQueryResult(new CoreArray(features(Rest.post(uri + "/query", form)))));
                } catch (Exception e) {
                    future.setException(e);
                }
            }
        }.start();
        return future;
    }

    private static List<Feature> features(JSONObject answer) throws Exception {
        JSONObject spatialReference = answer.optJSONObject("spatialReference");
        JSONArray array = answer.getJSONArray("features");
        List<Feature> features = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Map<String, Object> attributes = new LinkedHashMap<>();
            JSONObject values = item.optJSONObject("attributes");
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    attributes.put(key, values.isNull(key) ? null : values.get(key));
                }
            }
            Geometry geometry = null;
            JSONObject shape = item.optJSONObject("geometry");
            if (shape != null) {
                if (!shape.has("spatialReference") && spatialReference != null) {
                    shape.put("spatialReference", spatialReference);
                }
                geometry = Geometry.fromJson(shape.toString());
            }
            features.add(new Feature(attributes, geometry));
        }
        return features;
    }
}
