/*
 * Drives RiverwayInspectionHgyActivity through a patrol against ReplacementServer: picking a
 * reach, starting, recording and uploading fixes, pausing, restoring after a restart, ending,
 * deleting, an end from another client, and the face check before a start. setUp resets the static
 * Const patrol state shared by the screen and the location service, then starts LocationService.
 * Each test signs a user in, opens the screen with open(), feeds GPS fixes with fix(), and waits
 * on Const or on the server's task. tearDown closes the screen and deletes any task still open on
 * the server, so the next test starts with none.
 */
package com.cylario.bzhzz.hgy.activity;

import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.android.mylibrary.utils.SPUtil;
import com.bumptech.glide.Glide;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.TestSupport;
import com.cylario.bzhzz.facefr.DetecterActivity;
import com.cylario.bzhzz.hgy.adapter.TaskNoticeListAdapter;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.my.activity.UserHeaderActivity;
import com.cylario.bzhzz.network.ApiService;
import com.cylario.bzhzz.service.LocationService;
import com.cylario.bzhzz.works.activity.DaiylRecordEditActivity;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * The patrol screen against the replacement server, with device fixes (WGS84) along 东泺河 that the
 * location service turns into GCJ-02 events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RiverwayInspectionHgyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RiverwayInspectionHgyActivity> controller;
    private RiverwayInspectionHgyActivity activity;
    /**
     * Number of fixes given so far. Each new fix moves 0.0009° of latitude north, which is about
     * 0.0009 × 111 km ≈ 100 m.
     */
    private int fixes;
    /** The fixes' longitude (WGS84); 东泺河 lies about 540 m east of it once in GCJ-02. */
    private double longitude = 117.0545;

    /**
     * Const's fields are static and may still hold an earlier test's task, track or timers, so
     * each one is reset before the screen or the service reads it.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
        Const.taskId = "";
        Const.taskStatus = "";
        Const.rvReachCode = "";
        Const.weather = "";
        Const.IsRecordTrack = false;
        Const.inspTotalSecs = 0;
        Const.inspTotalMeters = 0;
        Const.toBackgroundDate = null;
        Const.inspTrackList.clear();
        Const.inspTrackStateList.clear();
        // Grants the location and camera permissions up front, so no permission prompt interrupts
        // the flows under test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // With GPS enabled, locations simulated on the GPS provider reach the service's listener.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Reports an active Wi-Fi connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Flags 0 and start id 1. The service now receives the fixes that fix() simulates and
        // turns them into the events the screen records.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // controller is null when a test failed before open() or never opened the screen.
        if (controller != null) {
            close();
        }
        // Runs even when the screen was never opened, so a task created by a failed test does not
        // leak into the next one.
        deleteOpenTask();
    }

    private void close() {
        // The screen never leaves the event bus itself (it keeps recording after it finishes).
        controller.pause().stop().destroy();
        // Without this, a later test's events would still reach this destroyed activity.
        EventBus.getDefault().unregister(controller.get());
    }

    /** Signs in as the user (the test user's values otherwise), with no open task. */
    private void signIn(String userid) throws Exception {
        SPUtil.putAndApply(app, "userid", userid);
        // Runs after the userid is changed, so it clears the open task of the user the test now
        // acts as.
        deleteOpenTask();
    }

    private void deleteOpenTask() throws IOException {
        TaskResult last = ApiService.getLastXhTask("", "");
        // In these tests an empty taskid from the last-task call means the user has no open task.
        if (!last.taskBean.taskid.isEmpty()) {
            ApiService.deleteTask(last.taskBean.taskid);
        }
    }

    /** Opens the screen, waits for the last task, then gives a first fix and waits for the nearby rivers. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(RiverwayInspectionHgyActivity.class).setup();
        activity = controller.get();
        // The first fix is given only after Const.REQUEST_TASK becomes true.
        waitUntil(() -> Const.REQUEST_TASK);
        fix();
        // More than one item means at least one reach besides the footer row.
        waitUntil(() -> activity.tvHlmc.getText().length() > 0 && activity.listView.getAdapter().getCount() > 1);
    }

    /** The next GPS fix (WGS84, 5 m), 2 s (the service's interval) and about 100 m further north along 东泺河. */
    private void fix() {
        // The clock moves first, so the fix's wall time and elapsed-realtime stamp are both taken
        // 2 s after the previous fix's.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Post-increment: the first fix is at 36.655, the second at 36.6559, and the fourth at
        // 36.6577.
        fix.setLatitude(36.655 + 0.0009 * fixes++);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private void startPatrol() throws Exception {
        activity.tvStart.performClick();
        // In these tests taskStatus "1" marks a running patrol and "3" a paused one.
        waitUntil(() -> "1".equals(Const.taskStatus));
    }

    /** Gives fixes, each taken into the track. */
    private void record(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // The size is captured before each fix, and the loop waits for the track to grow. Each
            // fix is therefore in the track before the next one, and record(4) adds exactly four
            // points.
            int before = Const.inspTrackList.size();
            fix();
            waitUntil(() -> Const.inspTrackList.size() > before);
        }
    }

    /** The user's open task on the server. */
    private TaskResult.TaskBean serverTask() {
        // The IOException is wrapped because this is called inside waitUntil's BooleanSupplier,
        // which cannot throw checked exceptions.
        try {
            return ApiService.getLastXhTask("", "").taskBean;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
    }

    /** The map's overlays of the given kind ("markers" or "polylines"), from the AMap stand-in's state. */
    private List<?> overlays(String kind) {
        // Reads AMap's private overlays field, then the list field named by kind on that object. A
        // missing field becomes an AssertionError and fails the test.
        try {
            Field overlays = AMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            Object state = overlays.get(activity.mapView.getMap());
            Field list = state.getClass().getDeclaredField(kind);
            list.setAccessible(true);
            return (List<?>) list.get(state);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nearbyListSelectsARiverAndDrawsIt() throws Exception {
        signIn("u1001");
        open();
        // The nearest reach is selected on its own; the list holds all four reaches and the footer.
        assertEquals("东泺河(解放路街道段)", activity.tvHdmc.getText().toString());
        // Four reaches plus the footer row.
        assertEquals(5, activity.listView.getAdapter().getCount());
        waitUntil(() -> overlays("polylines").size() == 1);
        // getView builds a fresh, unattached row for position 1. Clicking its lin_content runs the
        // adapter's handler just as a tap would.
        View row = activity.listView.getAdapter().getView(1, null, activity.listView);
        row.findViewById(R.id.lin_content).performClick();
        assertEquals("护城河", activity.tvHlmc.getText().toString());
        // Still one polyline: choosing another reach replaces the drawn line instead of adding a
        // second one.
        waitUntil(() -> overlays("polylines").size() == 1 && overlays("markers").size() == 4);
        // The reach's start, end and name markers carry no snippet; a tap on any marker is taken.
        for (Object marker : overlays("markers")) {
            assertTrue(activity.onMarkerClick((Marker) marker));
        }
        assertEquals("长2.86公里", activity.tvLength.getText().toString());
    }

    @Test
    public void startRecordsUploadsPausesRestoresAndContinues() throws Exception {
        signIn("u1001");
        open();
        startPatrol();
        record(4);
        // Uploads run in the background, so the test waits until the server holds all four points.
        waitUntil(() -> serverTask().points.size() == 4);
        // The track is redrawn and measured every 3 s: four fixes about 100 m apart.
        waitUntil(() -> Const.inspTotalMeters > 250);
        assertTrue(activity.tvZjl.getText().toString().endsWith("米"));
        activity.tvPausGoon.performClick();
        waitUntil(() -> "3".equals(Const.taskStatus));
        assertEquals("已暂停", ShadowToast.getTextOfLatestToast());
        assertEquals("3", serverTask().taskstatus);
        // A new start of the app restores the paused task with its track and pause mark.
        close();
        // Clearing the static state imitates a new process. Only the server still knows the paused
        // task, so the reopened screen has to restore it from there.
        Const.taskId = "";
        Const.taskStatus = "";
        Const.inspTrackList.clear();
        Const.inspTrackStateList.clear();
        controller = Robolectric.buildActivity(RiverwayInspectionHgyActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> "3".equals(Const.taskStatus));
        assertEquals(4, Const.inspTrackList.size());
        // Index 3 is the fourth and last point, and its state "1" is the pause mark.
        assertEquals("1", Const.inspTrackStateList.get(3));
        assertEquals(View.GONE, activity.tvStart.getVisibility());
        activity.tvPausGoon.performClick();
        waitUntil(() -> "1".equals(Const.taskStatus));
        assertEquals("已恢复上次巡河任务", ShadowToast.getTextOfLatestToast());
        assertEquals("1", serverTask().taskstatus);
    }

    @Test
    public void startFarFromTheReachAsksFirst() throws Exception {
        signIn("u1001");
        // 0.03° further east than the default longitude. At latitude 36.65 that is about 0.03 ×
        // 111 km × cos 36.65° ≈ 2.7 km from the reach.
        longitude = 117.0845;
        open();
        activity.tvStart.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "继续开始".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // Until the dialog is confirmed, no task exists.
        assertEquals("", Const.taskId);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "1".equals(Const.taskStatus));
    }

    @Test
    public void endOpensTheDailyRecordAndDeleteResets() throws Exception {
        signIn("u1001");
        open();
        startPatrol();
        String taskId = Const.taskId;
        record(3);
        // Three fixes leave two gaps of about 100 m, so the total passes 150.
        waitUntil(() -> Const.inspTotalMeters > 150);
        activity.tvEnd.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(DaiylRecordEditActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(taskId, record.getStringExtra("taskId"));
        assertEquals("370102001DLH01", record.getStringExtra("hdbm"));
        assertEquals("1", record.getStringExtra("stand"));
        // dailyLength is passed as a string holding the measured metres.
        assertTrue(Float.parseFloat(record.getStringExtra("dailyLength")) > 150);
        // The task still runs until the record is saved; deleting it resets the screen.
        activity.tvEnd.performClick();
        // The neutral button of the same end dialog deletes the task instead of ending it.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        waitUntil(() -> Const.taskId.isEmpty());
        assertTrue(Const.inspTrackList.isEmpty());
        assertEquals(View.VISIBLE, activity.tvStart.getVisibility());
        assertEquals("", serverTask().taskid);
    }

    @Test
    public void taskEndedByAnotherClientEndsThePatrol() throws Exception {
        signIn("u1001");
        open();
        startPatrol();
        record(1);
        // Another client of the same user ends the task; the next uploaded point learns of it.
        new OkHttpClient().newCall(new Request.Builder().url(ApiService.getServer() + "/app/endTask")
                .post(new FormBody.Builder().add("userid", "u1001").add("taskid", Const.taskId).build())
                .build()).execute().close();
        // This fix's upload is what reports that the task has ended.
        fix();
        waitUntil(() -> Const.taskId.isEmpty());
        waitUntil(() -> "巡河已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.tvStart.getVisibility());
        assertFalse(Const.IsRecordTrack);
    }

    @Test
    public void noticeStartButtonStartsAPatrol() throws Exception {
        signIn("u1001");
        open();
        activity.notice.performClick();
        // The dialog's list may appear only after the server answers, so the test waits for both
        // the dialog and the list inside it.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.start).performClick();
        waitUntil(() -> "1".equals(Const.taskStatus));
        assertEquals("1", serverTask().taskstatus);
    }

    @Test
    public void faceCheckReportsAFailedAvatarDownload() throws Exception {
        signIn("u1002");
        // The avatar's file is gone from the server, and the app starts with no images cached.
        ReplacementServer.route("/files/head_u1002.png", request -> null);
        Glide.tearDown();
        try {
            open();
            activity.tvStart.performClick();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "刷脸验证".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            waitUntil(() -> ShadowToast.showedToast("获取系统头像数据失败"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", Const.taskId);
        } finally {
            // Puts the avatar file's bytes back on the route, so later tests can download it
            // again.
            byte[] head = Files.readAllBytes(Paths.get("stubs/server/data/head_u1002.png"));
            ReplacementServer.route("/files/head_u1002.png", request -> head);
        }
    }

    /** The task notice list inside the view. */
    private static ListView find(View view) {
        // Depth-first search where the first match wins. The loop's instanceof check also stops
        // the search at views that are not ViewGroups.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof TaskNoticeListAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void faceCheckReportsTheLicenceRefusal() throws Exception {
        signIn("u1002");
        open();
        activity.tvStart.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "刷脸验证".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The avatar is fetched and checked; the face engine's licence refuses, no face is found.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("FD初始化失败"));
        assertEquals(UserHeaderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Const.taskId);
        // The verification screen itself reports the refusal and leaves the patrol unstarted.
        Activity detecter = Robolectric.buildActivity(DetecterActivity.class).setup().get();
        assertTrue(detecter.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("授权失败"));
        // The recognize preference stays false after the refusal.
        assertFalse((Boolean) SPUtil.get(app, "recognize", false));
    }
}
