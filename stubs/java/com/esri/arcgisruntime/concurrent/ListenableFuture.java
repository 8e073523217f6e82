package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

/**
 * Stand-in for the ArcGIS Runtime SDK's ListenableFuture: a Future whose done-listeners run on
 * the Android main thread.
 */
public interface ListenableFuture<V> extends Future<V> {

    void addDoneListener(Runnable listener);
}
