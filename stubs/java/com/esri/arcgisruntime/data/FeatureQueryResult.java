package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.n.z;

import java.util.Iterator;

/** Stand-in for the ArcGIS Runtime SDK's FeatureQueryResult: the features of one query, read-only. */
public class FeatureQueryResult implements Iterable<Feature> {

    private final CoreArray features;

    FeatureQueryResult(CoreArray features) {
        this.features = features;
    }

    @Override
    public Iterator<Feature> iterator() {
        return z.<Feature>a(features).iterator();
    }
}
