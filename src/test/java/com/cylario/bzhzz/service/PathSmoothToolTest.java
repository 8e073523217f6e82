/*
 * Checks that PathSmoothTool.pathOptimize removes a single fix that jumps off a straight walk and
 * keeps every other fix.
 */
package com.cylario.bzhzz.service;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathSmoothToolTest {

    @Test
    public void pathOptimizeDropsAFixThatJumps() {
        // A walk north in steps of about 5.5 m; the sixth fix jumps about 270 m east.
        List<LatLng> track = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            track.add(new LatLng(36.65 + i * 0.00005, i == 5 ? 117.003 : 117.0));
        }
        List<LatLng> optimized = new PathSmoothTool().pathOptimize(track);
        // Ten fixes in and nine out means exactly one was dropped; the loop proves that the one
        // dropped was the jump at longitude 117.003 and not a neighbour.
        assertEquals(9, optimized.size());
        for (LatLng point : optimized) {
            assertEquals(117.0, point.longitude, 1e-9);
        }
    }
}
