/*
 * Keeps the map's overlays, camera centre and zoom and listeners, and turns MapView touches into
 * info-window, marker and map clicks and camera moves. Points convert between screen and map
 * through a Web Mercator projection around the camera centre. Unlike the AMap SDK, it draws no
 * base map, only the overlays.
 */
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapOverlays;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Stand-in for the AMap SDK's AMap. The AMap SDK is a native map renderer, a location device and
 * AMap's servers, so it is not rebuilt; only the members the app calls are here. It keeps its
 * markers and polylines, the camera (centre and zoom, Web Mercator at 256 pixels per tile) and the
 * listeners, and calls the listeners on the touches its MapView receives. With my-location enabled
 * it takes fixes from an AMapLocationClient and follows them as the style says.
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final MapOverlays overlays;
    private final MapOverlays.Projection projection = this::toScreenLocation;
    private final UiSettings uiSettings = new UiSettings();
    /** The SDK's starting camera: Tian'anmen at zoom 10. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private AMapGestureListener gestureListener;
    private AMapLocationClient myLocationClient;
    private boolean firstFix;

    AMap(MapView mapView) {
        this.mapView = mapView;
        this.overlays = new MapOverlays(mapView.getContext(), mapView::invalidate);
    }

    public void clear() {
        overlays.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        overlays.setMyLocationStyle(style);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && myLocationClient == null) {
            firstFix = true;
            myLocationClient = new AMapLocationClient(mapView.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(false);
            myLocationClient.setLocationOption(option);
            myLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0) {
                        LatLng at = new LatLng(location.getLatitude(), location.getLongitude());
                        if (overlays.setMyLocation(at, location.getAccuracy(), firstFix)) {
                            target = at;
                        }
                        firstFix = false;
                    }
                }
            });
            myLocationClient.startLocation();
        } else if (!enabled && myLocationClient != null) {
            myLocationClient.stopLocation();
            myLocationClient = null;
            overlays.setMyLocation(null, 0, false);
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        overlays.setInfoWindowAdapter(adapter);
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return overlays.addMarker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return overlays.addPolyline(options);
    }

    // ---- called by MapView ----

    void draw(Canvas canvas) {
        overlays.draw(canvas, projection);
    }

    /**
     * A tap goes to the shown info window, else to the top-most marker under it (a marker
     * listener that returns false, or none, lets the marker show its info window), else to the map.
     */
    void onTap(float x, float y) {
        Marker windowMarker = overlays.infoWindowAt(x, y, projection);
        Marker marker = windowMarker == null ? overlays.markerAt(x, y, projection) : null;
        if (windowMarker != null) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(windowMarker);
            }
        } else if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreenLocation(x, y));
        }
        if (gestureListener != null) {
            gestureListener.onSingleTap(x, y);
        }
    }

    void onDown(float x, float y) {
        if (gestureListener != null) {
            gestureListener.onDown(x, y);
        }
    }

    /** The camera moves with the finger. */
    void onScroll(float distanceX, float distanceY) {
        target = fromScreenLocation(mapView.getWidth() / 2f + distanceX, mapView.getHeight() / 2f + distanceY);
        mapView.invalidate();
        if (gestureListener != null) {
            gestureListener.onScroll(distanceX, distanceY);
        }
    }

    /**
     * A fling only reaches the gesture listener and leaves the camera where it is, unlike the AMap
     * SDK, where a fling keeps the map sliding.
     */
    void onFling(float velocityX, float velocityY) {
        if (gestureListener != null) {
            gestureListener.onFling(velocityX, velocityY);
        }
    }

    /** Zooms in one level, as the SDK does. */
    void onDoubleTap(float x, float y) {
        moveCamera(CameraUpdateFactory.zoomTo(zoom + 1));
        if (gestureListener != null) {
            gestureListener.onDoubleTap(x, y);
        }
    }

    void onLongPress(float x, float y) {
        if (gestureListener != null) {
            gestureListener.onLongPress(x, y);
        }
    }

    /** The stand-in's camera does not glide, so the map is stable as soon as the finger lifts. */
    void onUp(float x, float y) {
        if (gestureListener != null) {
            gestureListener.onUp(x, y);
            gestureListener.onMapStable();
        }
    }

    void destroy() {
        setMyLocationEnabled(false);
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private PointF toScreenLocation(LatLng latLng) {
        return new PointF((float) (worldX(latLng.longitude) - worldX(target.longitude) + mapView.getWidth() / 2.0),
                (float) (worldY(latLng.latitude) - worldY(target.latitude) + mapView.getHeight() / 2.0));
    }

    private LatLng fromScreenLocation(float x, float y) {
        double wx = worldX(target.longitude) + x - mapView.getWidth() / 2.0;
        double wy = worldY(target.latitude) + y - mapView.getHeight() / 2.0;
        double longitude = wx / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new LatLng(latitude, longitude);
    }
}
