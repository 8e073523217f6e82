/*
 * Filters out short out-and-back spikes from a list of map points, then averages each inner point
 * with its neighbours and returns a new list.
 */
package com.cylario.bzhzz.service;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Tidies a track segment before it is drawn and measured: drops fixes that jump away and come
 * back, then smooths the rest.
 */
public class PathSmoothTool {
    /** A step longer than this (metres) is a jump when the track then comes back. */
    private static final float JUMP_METERS = 40f;

    /**
     * A fix is dropped when it lies more than JUMP_METERS from the last kept fix while the next fix
     * is back within half that distance of the last kept one. The first and last fixes are kept.
     * Each remaining inner fix is then moved to the mean of itself and its two neighbours.
     */
    public List<LatLng> pathOptimize(List<LatLng> points) {
        List<LatLng> kept = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            // The first point has nothing to compare with and the last has no next point, so both
            // are always kept.
            if (!kept.isEmpty() && i < points.size() - 1) {
                LatLng last = kept.get(kept.size() - 1);
                float step = AMapUtils.calculateLineDistance(last, point);
                // Example: the last kept point is A, B is 100 m from A and the next point is 30 m
                // from A; 30 < 50, so B is dropped, but at 60 m B stays.
                if (step > JUMP_METERS && AMapUtils.calculateLineDistance(last, points.get(i + 1)) < step / 2) {
                    continue;
                }
            }
            kept.add(point);
        }
        List<LatLng> smoothed = new ArrayList<>();
        for (int i = 0; i < kept.size(); i++) {
            if (i == 0 || i == kept.size() - 1) {
                smoothed.add(kept.get(i));
            } else {
                // Neighbours come from kept, not from smoothed, so each average uses the filtered
                // positions and not values already moved.
                LatLng before = kept.get(i - 1);
                LatLng point = kept.get(i);
                LatLng after = kept.get(i + 1);
                smoothed.add(new LatLng((before.latitude + point.latitude + after.latitude) / 3,
                        (before.longitude + point.longitude + after.longitude) / 3));
            }
        }
        // Empty input gives an empty list; one or two points come back unmoved.
        return smoothed;
    }
}
