package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the AMap SDK's BitmapDescriptor. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt; only the members the app calls are here. An
 * icon for a marker or a polyline texture: a drawn view, or a resource decoded when it is first
 * drawn (the map's view gives the resources).
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
