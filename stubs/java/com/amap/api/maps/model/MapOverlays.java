package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the AMap SDK (a native map renderer, a location device and AMap's
 * servers, so not rebuilt); not a class of the SDK. The state that an AMap keeps: its markers,
 * polylines, the one shown info window and the my-location dot, drawn and hit-tested for the
 * stand-in's MapView. Public only because AMap is in another package.
 */
public final class MapOverlays {

    /** Turns a point into view pixels for the map's current camera. */
    public interface Projection {
        PointF toScreenLocation(LatLng latLng);
    }

    /** Side of the plain square drawn for a marker without an icon. */
    private static final int PLAIN_MARKER = 24;
    private static final double METRES_PER_DEGREE_LATITUDE = 111320;

    private final Context context;
    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap.InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    private View infoWindow;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LatLng myLocation;
    private float myLocationAccuracy;

    public MapOverlays(Context context, Runnable onChange) {
        this.context = context;
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        onChange.run();
        return polyline;
    }

    /** Removes every marker and polyline; the my-location dot stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        hideInfoWindow();
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        onChange.run();
    }

    /**
     * Places the my-location dot (null hides it) and tells whether the style moves the camera to
     * it: type 1 (locate) on the first fix, types 2, 3 and 4 (follow, map rotate, location rotate)
     * on every fix; 0 (show) and the no-centre types 5 to 7 never.
     */
    public boolean setMyLocation(LatLng location, float accuracy, boolean first) {
        myLocation = location;
        myLocationAccuracy = accuracy;
        onChange.run();
        int type = myLocationStyle.myLocationType;
        return location != null && ((type >= 2 && type <= 4) || (type == 1 && first));
    }

    void remove(Polyline polyline) {
        polylines.remove(polyline);
        onChange.run();
    }

    /** Asks the adapter for the window (the whole window, else its contents), else shows the title. */
    void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            // Without an adapter view, the SDK's default window shows the title and the snippet;
            // this stub shows only the title.
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            view = title;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        infoWindowMarker = marker;
        infoWindow = view;
        onChange.run();
    }

    void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindow = null;
        onChange.run();
    }

    /** The marker whose shown info window lies under the point, or null. */
    public Marker infoWindowAt(float x, float y, Projection projection) {
        if (infoWindowMarker != null && infoWindowRect(projection).contains(x, y)) {
            return infoWindowMarker;
        }
        return null;
    }

    /** The top-most marker whose icon lies under the point, or null. */
    public Marker markerAt(float x, float y, Projection projection) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (iconRect(markers.get(i), projection).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    public void draw(Canvas canvas, Projection projection) {
        for (Polyline polyline : polylines) {
            drawPolyline(canvas, polyline, projection);
        }
        if (myLocation != null) {
            drawMyLocation(canvas, projection);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            RectF rect = iconRect(marker, projection);
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(context);
            if (icon != null) {
                canvas.drawBitmap(icon, rect.left, rect.top, paint);
            } else {
                // A marker without an icon, or whose resource fails to decode, is a plain red disc
                // here, where the SDK draws its default marker icon.
                paint.setColor(Color.RED);
                canvas.drawOval(rect, paint);
            }
        }
        if (infoWindowMarker != null) {
            RectF rect = infoWindowRect(projection);
            canvas.save();
            canvas.translate(rect.left, rect.top);
            infoWindow.draw(canvas);
            canvas.restore();
        }
    }

    private void drawPolyline(Canvas canvas, Polyline polyline, Projection projection) {
        if (polyline.points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < polyline.points.size(); i++) {
            PointF point = projection.toScreenLocation(polyline.points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polyline.width);
        paint.setStrokeJoin(polyline.joinType == PolylineOptions.LineJoinType.LineJoinRound
                ? Paint.Join.ROUND : Paint.Join.BEVEL);
        paint.setColor(polyline.color);
        Bitmap texture = polyline.texture == null ? null : polyline.texture.getBitmap(context);
        // The texture tiles in screen coordinates under the stroke, where the SDK lays it along
        // the line.
        paint.setShader(texture == null ? null
                : new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawPath(path, paint);
    }

    private void drawMyLocation(Canvas canvas, Projection projection) {
        PointF centre = projection.toScreenLocation(myLocation);
        PointF north = projection.toScreenLocation(new LatLng(
                myLocation.latitude + myLocationAccuracy / METRES_PER_DEGREE_LATITUDE, myLocation.longitude));
        float radius = Math.abs(centre.y - north.y);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(myLocationStyle.radiusFillColor);
        canvas.drawCircle(centre.x, centre.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(myLocationStyle.strokeColor);
        canvas.drawCircle(centre.x, centre.y, radius, paint);
        // The dot is always this fixed white-ringed blue circle; the SDK draws the style's
        // location icon, which this stub's MyLocationStyle has no member for.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centre.x, centre.y, 12, paint);
        paint.setColor(Color.rgb(3, 145, 255));
        canvas.drawCircle(centre.x, centre.y, 9, paint);
    }

    private RectF iconRect(Marker marker, Projection projection) {
        PointF point = projection.toScreenLocation(marker.position);
        Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(context);
        float width = icon == null ? PLAIN_MARKER : icon.getWidth();
        float height = icon == null ? PLAIN_MARKER : icon.getHeight();
        float left = point.x - marker.anchorU * width;
        float top = point.y - marker.anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** The info window sits centred above its marker's icon. */
    private RectF infoWindowRect(Projection projection) {
        RectF icon = iconRect(infoWindowMarker, projection);
        float left = icon.centerX() - infoWindow.getMeasuredWidth() / 2f;
        float top = icon.top - infoWindow.getMeasuredHeight();
        return new RectF(left, top, left + infoWindow.getMeasuredWidth(), icon.top);
    }
}
