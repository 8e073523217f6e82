package com.esri.arcgisruntime.internal.n;

import com.esri.arcgisruntime.internal.jni.CoreElement;

/**
 * Stand-in for the ArcGIS Runtime SDK's element conversion used by z: the stand-in's engine keeps
 * Java objects, so an element converts to the object it holds.
 */
public final class g {

    private g() {
    }

    public static Object a(CoreElement element) {
        return element.a();
    }
}
