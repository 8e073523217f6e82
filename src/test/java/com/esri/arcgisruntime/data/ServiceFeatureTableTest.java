package com.esri.arcgisruntime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFeatureTableTest {

    private static final String SERVICES = "http://203.0.113.10:8005/arcgis/rest/services/370000/";

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    private static QueryParameters query(String where, double xMin, double yMin, double xMax, double yMax) {
        QueryParameters query = new QueryParameters();
        query.setWhereClause(where);
        query.setGeometry(new Envelope(xMin, yMin, xMax, yMax, SpatialReference.create(4490)));
        return query;
    }

    /** Runs the query, waits for its done-listener on the main thread and returns the features. */
    private static List<Feature> run(String layer, QueryParameters query) throws Exception {
        final ListenableFuture<FeatureQueryResult> future = new ServiceFeatureTable(SERVICES + layer)
                .queryFeaturesAsync(query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        final Boolean[] onMainThread = {null};
        future.addDoneListener(() -> onMainThread[0] = Looper.myLooper() == Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        while (onMainThread[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(onMainThread[0]);
        List<Feature> features = new ArrayList<>();
        for (Feature feature : future.get()) {
            features.add(feature);
        }
        return features;
    }

    private static List<Object> run(String layer, QueryParameters query, String attribute) throws Exception {
        List<Object> values = new ArrayList<>();
        for (Feature feature : run(layer, query)) {
            values.add(feature.getAttributes().get(attribute));
        }
        return values;
    }

    @Test
    public void whereClauseAndEnvelopeSelectTheMatchingFeaturesOnly() throws Exception {
        List<Feature> features = run("HZZ_APP/MapServer/0", query("TOWNID = '370102001'", 117.04, 36.45, 117.09, 36.665));
        assertEquals(1, features.size());
        assertEquals("GSP370102001", features.get(0).getAttributes().get("ID"));
        Point point = (Point) features.get(0).getGeometry();
        assertEquals(117.05, point.getX(), 1e-9);
        assertEquals(36.66, point.getY(), 1e-9);
    }

    @Test
    public void whereClauseForms() throws Exception {
        assertEquals(List.of("GSP370102001", "GSP370102002"), run("HZZ_APP/MapServer/0",
                query("NAME like '%泺%' or (TOWNID <> '370112101' and 1 ='1')", 116, 36, 118, 37), "ID"));
        assertEquals(List.of("HJ370102001"), run("hzz_hhhjfj/MapServer/4",
                query(" 主体编码 like'HJ370102001'", 116, 36, 118, 37), "ID"));
        ExecutionException error = assertThrows(ExecutionException.class,
                () -> new ServiceFeatureTable(SERVICES + "HZZ_APP/MapServer/0").queryFeaturesAsync(query("XZQH = '1'", 116, 36, 118, 37)).get());
        assertTrue(error.getCause().getMessage().contains("XZQH"));
    }

    @Test
    public void crossesNeedsTheLineToLeaveTheEnvelope() throws Exception {
        QueryParameters around = query("1=1", 117.024, 36.671, 117.026, 36.673);
        around.setSpatialRelationship(QueryParameters.SpatialRelationship.CROSSES);
        assertEquals(List.of("370102HCH0001"), run("sd_rivertzx/MapServer/2", around, "HDBM"));
        QueryParameters whole = query("1=1", 117.0, 36.66, 117.05, 36.68);
        whole.setSpatialRelationship(QueryParameters.SpatialRelationship.CROSSES);
        assertTrue(run("sd_rivertzx/MapServer/2", whole, "HDBM").isEmpty());
        whole.setSpatialRelationship(QueryParameters.SpatialRelationship.INTERSECTS);
        assertEquals(List.of("370102HCH0001"), run("sd_rivertzx/MapServer/2", whole, "HDBM"));
        assertEquals(List.of("HP370102001"), run("sd_huku/MapServer/6", query("", 117.02, 36.678, 117.02, 36.678), "ID"));
    }
}
