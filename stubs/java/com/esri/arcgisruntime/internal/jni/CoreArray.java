package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's engine-side array: a fixed copy of the elements the
 * stand-in's engine produced (identify results, their graphics, query features). Java lists over
 * it are made by {@code internal.n.z}.
 */
public class CoreArray {

    private final List<Object> elements;

    public CoreArray(List<?> elements) {
        this.elements = new ArrayList<Object>(elements);
    }

    /** The element count. */
    public long b() {
        return elements.size();
    }

    /** A new element for the given index; the caller owns it and releases it with bh(). */
    public CoreElement c(long index) {
        return new CoreElement(elements.get((int) index));
    }
}
