package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's AMapGestureListener. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt. The stand-in's MapView calls it from
 * the touches it receives: points are view pixels, scroll gives the distance moved and fling the
 * velocity.
 */
public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onDown(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onLongPress(float x, float y);

    void onMapStable();

    void onScroll(float distanceX, float distanceY);

    void onSingleTap(float x, float y);

    void onUp(float x, float y);
}
