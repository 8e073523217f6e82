package com.esri.arcgisruntime.mapping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.n.z;
import com.esri.arcgisruntime.mapping.ArcGISMap;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    @Test
    public void identifyFindsThePointGraphicAtItsScreenPositionOnly() throws Exception {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.setMap(new ArcGISMap());
        mapView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 400, 600);
        mapView.setViewpointCenterAsync(new Point(117.05, 36.66, SpatialReference.create(4490)), 8000);
        Graphic marker = new Graphic(mapView.screenToLocation(new android.graphics.Point(250, 260)));
        marker.getAttributes().put("ID", "GSP370102001");
        GraphicsOverlay overlay = new GraphicsOverlay(GraphicsOverlay.RenderingMode.STATIC);
        overlay.getGraphics().add(marker);
        mapView.getGraphicsOverlays().add(new GraphicsOverlay());
        mapView.getGraphicsOverlays().add(overlay);

        List<IdentifyGraphicsOverlayResult> hit =
                mapView.identifyGraphicsOverlaysAsync(new android.graphics.Point(255, 262), 12, false, 5).get();
        assertTrue(hit instanceof z);
        assertEquals(1, hit.size());
        assertSame(marker, hit.get(0).getGraphics().get(0));
        assertTrue(mapView.identifyGraphicsOverlaysAsync(new android.graphics.Point(250, 330), 12, false, 5).get().isEmpty());
    }
}
