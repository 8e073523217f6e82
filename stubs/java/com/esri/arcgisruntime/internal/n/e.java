package com.esri.arcgisruntime.internal.n;

/** Stand-in for the ArcGIS Runtime SDK's argument check used by z. */
public final class e {

    private e() {
    }

    /** Throws when value is null, naming the argument. */
    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
