package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.SettableFuture;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.n.z;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's MapView: a plain view (no map engine or renderer) that
 * keeps the map, the graphics overlays, the callout, the touch listener and the viewpoint: a
 * centre in WKID 4490 longitude/latitude and a scale (one DIP is 1/96 inch; one degree is
 * 111,319.49 m). Until a viewpoint is set the whole world fits the view's width. Screen/map
 * conversion, the visible area and identify are computed from that viewpoint; identify hits the
 * point graphics within the tolerance of the screen point.
 */
public class MapView extends FrameLayout {

    private static final double METERS_PER_DEGREE = 111319.49079327357;
    private static final double METERS_PER_DIP = 0.0254 / 96;

    private ArcGISMap map;
    private BackgroundGrid backgroundGrid;
    private LocationDisplay locationDisplay;
    private Callout callout;
    private final List<GraphicsOverlay> graphicsOverlays = new ArrayList<>();
    private final List<MapScaleChangedListener> mapScaleChangedListeners = new ArrayList<>();
    private double centerX;
    private double centerY;
    private double scale = Double.NaN;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(ArcGISMap map) {
        this.map = map;
    }

    public ArcGISMap getMap() {
        return map;
    }

    public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
        // Stored only; nothing paints it.
        this.backgroundGrid = backgroundGrid;
    }

    public LocationDisplay getLocationDisplay() {
        if (locationDisplay == null) {
            locationDisplay = new LocationDisplay(getContext());
        }
        return locationDisplay;
    }

    public Callout getCallout() {
        if (callout == null) {
            callout = new Callout(this);
        }
        return callout;
    }

    public void addMapScaleChangedListener(MapScaleChangedListener listener) {
        mapScaleChangedListeners.add(listener);
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public SpatialReference getSpatialReference() {
        // Always WKID 4490 whatever the map holds, while the SDK's MapView takes the spatial
        // reference of its map.
        return SpatialReference.create(4490);
    }

    /** The scale, or NaN while there is no map or the view has no size. */
    public double getMapScale() {
        if (map == null || getWidth() == 0 || getHeight() == 0) {
            return Double.NaN;
        }
        if (Double.isNaN(scale)) {
            return scaleFor(360, 0, getWidth(), getHeight());
        }
        return scale;
    }

    public double getUnitsPerDensityIndependentPixel() {
        return getMapScale() * METERS_PER_DIP / METERS_PER_DEGREE;
    }

    private double unitsPerPixel() {
        return getUnitsPerDensityIndependentPixel() / getResources().getDisplayMetrics().density;
    }

    public Point screenToLocation(android.graphics.Point screenPoint) {
        double unitsPerPixel = unitsPerPixel();
        if (Double.isNaN(unitsPerPixel)) {
            return null;
        }
        return new Point(centerX + (screenPoint.x - getWidth() / 2.0) * unitsPerPixel,
                centerY - (screenPoint.y - getHeight() / 2.0) * unitsPerPixel, getSpatialReference());
    }

    /** The screen position {x, y} of a map point, or null while the map is not shown. */
    double[] toScreen(Point point) {
        double unitsPerPixel = unitsPerPixel();
        if (Double.isNaN(unitsPerPixel)) {
            return null;
        }
        return new double[] {getWidth() / 2.0 + (point.getX() - centerX) / unitsPerPixel,
                getHeight() / 2.0 - (point.getY() - centerY) / unitsPerPixel};
    }

    public Polygon getVisibleArea() {
        Point topLeft = screenToLocation(new android.graphics.Point(0, 0));
        if (topLeft == null) {
            return null;
        }
        Point bottomRight = screenToLocation(new android.graphics.Point(getWidth(), getHeight()));
        return new Polygon(Arrays.asList(topLeft,
                new Point(bottomRight.getX(), topLeft.getY(), getSpatialReference()), bottomRight,
                new Point(topLeft.getX(), bottomRight.getY(), getSpatialReference())), getSpatialReference());
    }

    /**
     * Finds, in each overlay, up to maximumResults point graphics within tolerance DIPs of the
     * screen point; overlays without a hit give no result.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // returnPopupsOnly is ignored, and only point graphics are hit, by their distance from the
        // screen point, while the SDK hit-tests the drawn symbols of all geometry types.
        double reach = tolerance * getResources().getDisplayMetrics().density;
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        for (GraphicsOverlay overlay : graphicsOverlays) {
            List<Graphic> hits = new ArrayList<>();
            for (Graphic graphic : overlay.getGraphics()) {
                if (hits.size() < maximumResults && graphic.getGeometry() instanceof Point) {
                    double[] screen = toScreen((Point) graphic.getGeometry());
                    if (screen != null && Math.hypot(screen[0] - screenPoint.x, screen[1] - screenPoint.y) <= reach) {
                        hits.add(graphic);
                    }
                }
            }
            if (!hits.isEmpty()) {
                results.add(new IdentifyGraphicsOverlayResult(new CoreArray(hits)));
            }
        }
        SettableFuture<List<IdentifyGraphicsOverlayResult>> future = new SettableFuture<>();
        // The future is already done when returned, while the SDK's identify completes later.
        future.set(z.<IdentifyGraphicsOverlayResult>a(new CoreArray(results)));
        return future;
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {
        return setViewpoint(center.getX(), center.getY(), scale);
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
        return setViewpoint(center.getX(), center.getY(), scale);
    }

    public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
        return setViewpoint(centerX, centerY, scale);
    }

    /**
     * Centres on the geometry's extent and fits it in the view less padding DIPs on each side (the
     * whole view when the padding leaves no room); a point keeps the current scale.
     */
    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry, double padding) {
        Envelope extent = geometry.getExtent();
        Point center = extent.getCenter();
        double fitted = scale;
        if (getWidth() > 0 && getHeight() > 0 && (extent.getXMax() > extent.getXMin() || extent.getYMax() > extent.getYMin())) {
            double pad = 2 * padding * getResources().getDisplayMetrics().density;
            double width = getWidth() - pad > 0 ? getWidth() - pad : getWidth();
            double height = getHeight() - pad > 0 ? getHeight() - pad : getHeight();
            fitted = scaleFor(extent.getXMax() - extent.getXMin(), extent.getYMax() - extent.getYMin(), width, height);
        }
        return setViewpoint(center.getX(), center.getY(), fitted);
    }

    /** The scale at which the given extent (in degrees) just fits the given pixels. */
    private double scaleFor(double extentWidth, double extentHeight, double width, double height) {
        double unitsPerPixel = Math.max(extentWidth / width, extentHeight / height);
        return unitsPerPixel * getResources().getDisplayMetrics().density * METERS_PER_DEGREE / METERS_PER_DIP;
    }

    /** Moves the centre by a pan of the given pixels. */
    void pan(float distanceX, float distanceY) {
        double unitsPerPixel = unitsPerPixel();
        if (!Double.isNaN(unitsPerPixel)) {
            setViewpoint(centerX + distanceX * unitsPerPixel, centerY - distanceY * unitsPerPixel, scale);
        }
    }

    private ListenableFuture<Boolean> setViewpoint(double x, double y, double newScale) {
        boolean scaleChanged = Double.compare(newScale, scale) != 0;
        centerX = x;
        centerY = y;
        scale = newScale;
        requestLayout();
        if (scaleChanged) {
            final MapScaleChangedEvent event = new MapScaleChangedEvent(this);
            for (final MapScaleChangedListener listener : new ArrayList<>(mapScaleChangedListeners)) {
                SettableFuture.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.mapScaleChanged(event);
                    }
                });
            }
        }
        SettableFuture<Boolean> future = new SettableFuture<>();
        // Always true and done at once, with no animation; the SDK's future tells whether the
        // viewpoint change finished without being interrupted.
        future.set(true);
        return future;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (callout != null) {
            callout.layoutContent();
        }
    }
}
