package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.esri.arcgisruntime.geometry.Point;

/**
 * Stand-in for the ArcGIS Runtime SDK's Callout: a view shown over the MapView with its leader
 * (lower middle) at a map location; it follows the location when the viewpoint changes.
 */
public class Callout {

    /** How the callout appears. */
    public static class ShowOptions {

        private boolean animateCallout;
        private boolean animateRecenter;

        public ShowOptions() {
        }

        public void setAnimateCallout(boolean animateCallout) {
            this.animateCallout = animateCallout;
        }

        public void setAnimateRecenter(boolean animateRecenter) {
            this.animateRecenter = animateRecenter;
        }
    }

    /** The callout's frame. */
    public static class Style {

        public enum LeaderPosition {
            LOWER_MIDDLE
        }

        private int borderWidth;
        private int cornerRadius;
        private LeaderPosition leaderPosition = LeaderPosition.LOWER_MIDDLE;
        private int borderColor;
        private int backgroundColor;

        public Style(Context context) {
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public void setLeaderPosition(LeaderPosition leaderPosition) {
            this.leaderPosition = leaderPosition;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    private final MapView mapView;
    private ShowOptions showOptions = new ShowOptions();
    private Style style;
    private Point location;
    private View content;
    private boolean showing;

    Callout(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Show options are stored but never read, so nothing animates, unlike the SDK's callout.
     */
    public void setShowOptions(ShowOptions showOptions) {
        this.showOptions = showOptions;
    }

    /**
     * The style is stored but never read: no frame, border or leader is drawn around the content,
     * unlike the SDK.
     */
    public void setStyle(Style style) {
        this.style = style;
    }

    public void setLocation(Point location) {
        this.location = location;
        mapView.requestLayout();
    }

    public void setContent(View content) {
        if (showing && this.content != null && this.content != content) {
            mapView.removeView(this.content);
        }
        this.content = content;
        if (showing) {
            attach();
        }
    }

    public void show() {
        showing = true;
        attach();
    }

    public void dismiss() {
        if (content != null) {
            mapView.removeView(content);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    private void attach() {
        if (content != null && content.getParent() != mapView) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mapView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mapView.requestLayout();
    }

    /** Places the content with its lower middle at the location's screen position. */
    void layoutContent() {
        if (!showing || content == null || location == null) {
            return;
        }
        double[] screen = mapView.toScreen(location);
        if (screen == null) {
            return;
        }
        // The content's lower middle sits on the point itself, with no leader between them as the
        // SDK draws.
        int left = (int) Math.round(screen[0]) - content.getMeasuredWidth() / 2;
        int top = (int) Math.round(screen[1]) - content.getMeasuredHeight();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
    }
}
