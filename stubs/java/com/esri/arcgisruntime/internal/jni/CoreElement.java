package com.esri.arcgisruntime.internal.jni;

/**
 * Stand-in for the ArcGIS Runtime SDK's engine-side element: a handle on one value of a
 * CoreArray, released by bh().
 */
public class CoreElement {

    private Object value;

    public CoreElement(Object value) {
        this.value = value;
    }

    /** The element's value; null once released. */
    public Object a() {
        return value;
    }

    /** Releases the handle. */
    public void bh() {
        value = null;
    }
}
