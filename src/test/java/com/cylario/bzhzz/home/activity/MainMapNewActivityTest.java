/*
 * Drives the main map fragment, hosted in MainActivity, from end to end against the server that
 * TestSupport starts and signs in to. start launches the launcher, feeds the device a GPS fix and
 * then waits for three asynchronous loads before any test acts. clickMenu, clickTab and tapAt
 * press menu entries, layer checkboxes and map points by their labels or coordinates. The tests
 * then read the fragment's fields directly. For screens opened for a result, a test builds the
 * child screen from the captured intent and hands its result back to the launcher. Tests that
 * change server data put it back in finally blocks.
 */
package com.cylario.bzhzz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The main map fragment in its launcher, against the replacement server and the map stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainMapNewActivityTest {

    /**
     * Kept as a field so a test can later drive the launcher through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Found by its container id after setup. Its package-visible widgets and lists are what the
     * assertions read.
     */
    private MainMapNewActivity map;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
        // Const keeps task state in static fields, which live as long as the test process.
        // Resetting them stops a value set by one test from reaching the next one.
        Const.REQUEST_TASK = false;
        Const.taskId = "";
        Const.taskStatus = "";
    }

    /** Starts the launcher, gives the device a fix at the point and waits for the menu and the map's centring on it. */
    private void start(double lgtd, double lttd) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        // Accuracy, wall-clock time and the elapsed-realtime stamp are all set to current values,
        // so the simulated fix is a complete, fresh location for the launcher to receive.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lgtd);
        fix.setLatitude(lttd);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The fragment is looked up through the platform fragment manager, in the fl_main
        // container.
        map = (MainMapNewActivity) activity.getFragmentManager().findFragmentById(com.cylario.bzhzz.R.id.fl_main);
        // Three separate asynchronous results are awaited together: the server menu in the grid,
        // the map settling at scale 8000 after centring on the fix, and the filled layer-tab list.
        // Every test relies on all three.
        TestSupport.waitUntil(() -> map.gridviewMenu.getCount() > 0 && map.mapView.getMapScale() == 8000
                && map.mylistview.getCount() > 0);
    }

    private void clickMenu(String name) {
        for (int i = 0; i < map.gridviewMenu.getCount(); i++) {
            // The adapter builds a fresh row rather than using a laid-out child, so this works for
            // entries that are off screen. performClick reaches only listeners set on the row view
            // itself.
            View item = map.gridviewMenu.getAdapter().getView(i, null, map.gridviewMenu);
            if (((TextView) item.findViewById(com.cylario.bzhzz.R.id.map_menu_name)).getText().toString().equals(name)) {
                item.performClick();
                return;
            }
        }
        // Fails at once with the missing label, rather than letting a later wait time out.
        throw new AssertionError("no menu " + name);
    }

    /** Ticks or unticks a layer tab in the drawer. */
    private void clickTab(String name) {
        for (int i = 0; i < map.mylistview.getCount(); i++) {
            // Each layer row keeps its CheckBoxes under map_tab_children. The first box whose text
            // matches, across all rows, is the one clicked, so a repeated label only ever hits its
            // first occurrence.
            ViewGroup children = map.mylistview.getAdapter().getView(i, null, map.mylistview)
                    .findViewById(com.cylario.bzhzz.R.id.map_tab_children);
            for (int j = 0; j < children.getChildCount(); j++) {
                CheckBox box = (CheckBox) children.getChildAt(j);
                if (box.getText().toString().equals(name)) {
                    box.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** A single tap on the map at the given point, the view centred there at the given scale. */
    private void tapAt(double x, double y, double scale) throws InterruptedException {
        // The returned future is not awaited. The touch goes to the view centre, which is the
        // given point once that viewpoint is applied.
        map.mapView.setViewpointCenterAsync(new Point(x, y, SpatialReference.create(4490)), scale);
        float cx = map.mapView.getWidth() / 2f;
        float cy = map.mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and sit 50 ms apart at the same spot, forming one short
        // tap rather than a drag or a long press.
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cx, cy, 0));
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startShowsTheMapWithTheServersMenuAndWeather() throws Exception {
        start(117.055, 36.665);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < map.gridviewMenu.getCount(); i++) {
            // Names come from the adapter's beans, not from the rendered rows, so the order
            // checked below is the server's menu order.
            names.add(((HomeMenuBean.MylistBean) map.gridviewMenu.getAdapter().getItem(i)).funcright_name);
        }
        assertEquals("日常巡查", names.get(0));
        assertTrue(names.contains("我的河湖"));
        assertEquals("更多", names.get(names.size() - 1));
        TestSupport.waitUntil(() -> text(map.tvXq).equals("24℃"));
        // Nine operational layers are on the map, and of the basemap's layers only the first is
        // visible at start.
        assertEquals(9, map.mapView.getMap().getOperationalLayers().size());
        assertTrue(map.mapView.getMap().getBasemap().getBaseLayers().get(0).isVisible());
        assertFalse(map.mapView.getMap().getBasemap().getBaseLayers().get(1).isVisible());
    }

    @Test
    public void nearbySearchListsItemsWithNumberedMarkersAndARowOpensItsCard() throws Exception {
        start(117.055, 36.665);
        clickMenu("公示牌");
        // Both conditions are needed: the list becomes visible before its adapter is filled by the
        // asynchronous search.
        TestSupport.waitUntil(() -> map.listView.getVisibility() == View.VISIBLE && map.mapNearEventAdapter.getCount() == 2);
        assertEquals(2, map.mapPointlist.size());
        List<Object> ids = new ArrayList<>();
        // Each result gets its own overlay on the map view. The first graphic's ID attribute
        // follows the row order, which the list of IDs checks.
        for (GraphicsOverlay overlay : map.mapPointlist) {
            ids.add(overlay.getGraphics().get(0).getAttributes().get("ID"));
            assertTrue(map.mapView.getGraphicsOverlays().contains(overlay));
        }
        assertEquals(List.of("GSP370102001", "GSP370102002"), ids);

        // Row index 1, the second result, is the one whose card is expected.
        map.mapNearEventAdapter.getView(1, null, map.listView).performClick();
        TestSupport.waitUntil(() -> map.linJcsjContent.getVisibility() == View.VISIBLE);
        assertEquals("护城河公示牌", text(map.tvJcsjLable));
        assertEquals("公示牌", text(map.tvJcsjType));
        assertEquals(View.VISIBLE, map.popBack.getVisibility());
    }

    @Test
    public void aTappedMonitoringFeatureShowsItsCardAndAnUntickedLayerIsNoLongerQueried() throws Exception {
        start(117.055, 36.665);
        // The tabs are ticked after ivRiver is clicked. Index 8 of jcsjMapImageLayer is the layer
        // that 河道水情 switches, as this assert and the later untick both show.
        map.ivRiver.performClick();
        clickTab("河道水情");
        clickTab("河湖问题");
        assertTrue(map.jcsjMapImageLayer.get(8).isVisible());

        // A water-level station and a reported problem both lie within the tap's reach here.
        tapAt(117.06175, 36.6635, 70000);
        TestSupport.waitUntil(() -> map.linJcsjContent.getVisibility() == View.VISIBLE);
        assertEquals("东泺河水位站", text(map.tvJcsjLable));
        assertTrue(text(map.tvJcsjTab1).contains("历下区解放路"));

        // With that layer hidden, a second tap on the same spot must return the problem feature,
        // showing that the hidden layer is left out of the lookup.
        clickTab("河道水情");
        assertFalse(map.jcsjMapImageLayer.get(8).isVisible());
        // A tap within 500 ms of the last one is ignored.
        Thread.sleep(500);
        tapAt(117.06175, 36.6635, 70000);
        TestSupport.waitUntil(() -> text(map.tvJcsjLable).equals("东泺河岸边垃圾"));
    }

    @Test
    public void aTappedRiverShowsTheRiverPanelWithItsChiefs() throws Exception {
        start(117.055, 36.665);
        // At scale 8000, and a little north of the earlier taps, the tap lands on a river line. It
        // yields one chief row with name and phone, and one entry in riverlinelist.
        tapAt(117.06175, 36.666, 8000);
        TestSupport.waitUntil(() -> map.linRiverContent.getVisibility() == View.VISIBLE);
        assertEquals("东泺河(村级段)", text(map.tvDetailName));
        assertEquals(1, map.linContentHz.getChildCount());
        View chief = map.linContentHz.getChildAt(0);
        assertEquals("周村长(村级河长)", text(chief.findViewById(com.cylario.bzhzz.R.id.tv_detail_hz)));
        assertEquals("13800003001", text(chief.findViewById(com.cylario.bzhzz.R.id.tv_detail_tel)));
        assertEquals(1, map.riverlinelist.size());
    }

    @Test
    public void aPersonShownAfterAnItemWithoutCoordinatesOffersTheCall() throws Exception {
        start(117.055, 36.665);
        // setJumptoNear is called directly. An item with empty coordinates hides the action label,
        // and the next call, a person with coordinates and a phone number, must show it again.
        map.setJumptoNear("", "", "东泺河泵站", "370102", "9", "");
        assertEquals(View.GONE, map.tvCaozuoNear.getVisibility());
        map.setJumptoNear("117.055", "36.67", "李明", "370102", "20", "13800001001");
        assertEquals(View.VISIBLE, map.tvCaozuoNear.getVisibility());
        assertEquals("拨打电话", text(map.tvCaozuoNear));
    }

    @Test
    public void leavingTheMapSoonAfterItOpensLeavesNothingToRunOnIt() throws Exception {
        // There are no assertions. The test passes if running the main looper three seconds past
        // destroy throws nothing. Three seconds covers both the 800 ms and the 2 s delayed tasks.
        start(117.055, 36.665);
        // The centre point's callout waits 800 ms; the weather is asked for 2 s after the start.
        map.mapSelect.performClick();
        // The full teardown happens before either delayed task is due.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void thePatrolMenuOpensThePatrolScreenWithTheTasksExtras() throws Exception {
        // An open task is created on the server before the launcher starts, so the patrol menu
        // finds it. It is deleted in finally even when an assertion fails, so later tests see no
        // task.
        String taskid = ApiService.startTask("1", "370102DLH", "370102001DLH01", "晴", "2024-06-01 09:00:00", "1",
                "117.062", "36.67").taskid;
        try {
            start(117.055, 36.665);
            clickMenu("日常巡查");
            // The screen is started asynchronously. peek waits without using up the intent, and
            // get then takes it.
            TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(RiverwayInspectionActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("东泺河", intent.getStringExtra("title"));
            assertEquals("东泺河(解放路街道段)", intent.getStringExtra("hdmc"));
            assertEquals("370102DLH", intent.getStringExtra("rvcode"));
            assertEquals("370102001DLH01", intent.getStringExtra("hdbm"));
            assertEquals(View.VISIBLE, map.tvTaskTip.getVisibility());
        } finally {
            ApiService.deleteTask(taskid);
        }
    }

    @Test
    public void aRowPickedOnTheSearchScreenShowsItsCardOnTheMap() throws Exception {
        start(117.055, 36.665);
        map.tvSearch.performClick();
        // Robolectric only records the start. The test builds the search screen from the captured
        // intent and passes its result code and intent back through receiveResult, which matches
        // it to request code 2 by that same intent.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        MapSearchNewActivity search = Robolectric.buildActivity(MapSearchNewActivity.class, opened.intent).setup().get();
        ((EditText) search.findViewById(com.cylario.bzhzz.R.id.map_search_input)).setText("泵站");
        search.findViewById(com.cylario.bzhzz.R.id.map_search_go).performClick();
        ListView rows = search.findViewById(com.cylario.bzhzz.R.id.map_search_list);
        TestSupport.waitUntil(() -> rows.getCount() == 1);
        rows.getAdapter().getView(0, null, rows).performClick();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.waitUntil(() -> map.linJcsjContent.getVisibility() == View.VISIBLE);
        assertEquals("东泺河泵站", text(map.tvJcsjLable));
    }

    @Test
    public void theNearScreensMapButtonPutsItsListAndNumberedMarkersOnTheMap() throws Exception {
        start(117.055, 36.665);
        // The near screen is opened with request code 1, and its header's right button returns the
        // list it shows.
        map.ivNear.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        MapNearNewActivity near = Robolectric.buildActivity(MapNearNewActivity.class, opened.intent).setup().get();
        ListView rows = near.findViewById(com.cylario.bzhzz.R.id.map_near_list);
        // Waiting for more than one row makes the count comparisons below cover several markers.
        TestSupport.waitUntil(() -> rows.getCount() > 1);
        near.findViewById(com.cylario.bzhzz.R.id.xheader_right).performClick();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(near).getResultCode(), shadowOf(near).getResultIntent());
        assertEquals(View.VISIBLE, map.listView.getVisibility());
        assertEquals(rows.getCount(), map.mapNearEventAdapter.getCount());
        assertEquals(rows.getCount(), map.mapPointlist.size());
        // The first marker's ID attribute matches the first row's id, so markers keep the row
        // order.
        assertEquals(((com.cylario.bzhzz.home.vo.MapSearchResult.ListBean) rows.getAdapter().getItem(0)).id,
                map.mapPointlist.get(0).getGraphics().get(0).getAttributes().get("ID"));
    }

    @Test
    public void aFunctionUntickedOnTheEditScreenLeavesTheReloadedMenu() throws Exception {
        // The menu is saved before editing because the edit screen changes it on the server.
        // finally restores it by joining the saved funcright_codes with commas.
        HomeMenuBean saved = ApiService.getMapMenu();
        try {
            start(117.055, 36.665);
            int shown = map.gridviewMenu.getCount();
            clickMenu("更多");
            ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(3, opened.requestCode);
            EditActivity edit = Robolectric.buildActivity(EditActivity.class, opened.intent).setup().get();
            ListView functions = edit.findViewById(com.cylario.bzhzz.R.id.map_edit_list);
            // The function is unticked at its adapter position, found by its label.
            functions.setItemChecked(((ArrayAdapter<String>) functions.getAdapter()).getPosition("拦河工程"), false);
            edit.findViewById(com.cylario.bzhzz.R.id.xheader_right).performClick();
            // The result is read only once the edit screen is finishing, because it finishes
            // asynchronously after the header click.
            TestSupport.waitUntil(edit::isFinishing);
            shadowOf(activity).receiveResult(opened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            // The launcher reloads the menu after the result, and the count must drop by exactly
            // one.
            TestSupport.waitUntil(() -> map.gridviewMenu.getCount() == shown - 1);
            for (int i = 0; i < map.gridviewMenu.getCount(); i++) {
                assertNotEquals("拦河工程", ((HomeMenuBean.MylistBean) map.gridviewMenu.getAdapter().getItem(i)).funcright_name);
            }
        } finally {
            ApiService.saveMapMenu(saved.mylist.stream().map(item -> String.valueOf(item.funcright_code))
                    .collect(Collectors.joining(",")));
        }
    }

    @Test
    public void backTwiceExits() throws Exception {
        start(117.055, 36.665);
        // The first press only shows the toast. The second, with no other step between them,
        // finishes the launcher.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
