/*
 * Checks the camera preview screen against the server that TestSupport starts, with VideoRoutes
 * recording the pan and tilt commands each camera receives. Each test opens the screen with a
 * camera index code. It plays through the Center button, waiting until the label reads 停止, and
 * then clicks or touches controls, running the main looper after each so queued work and
 * re-enabling finish. Results are read from labels, toasts, started intents and the recorded
 * command list.
 */
package com.cylario.bzhzz.rivers.live;

import static com.cylario.bzhzz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.TestSupport;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.VideoRoutes;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Replaced by each open, so a test that opens twice goes on with the second screen.
     */
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndSignIn();
    }

    private void open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("camindexcode", code);
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Clicks, then lets the click debouncer re-enable. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(String code) throws Exception {
        open(code);
        click(activity.Center);
        // Playback starts asynchronously. The Center label changing to 停止 is the sign that the
        // stream URI was fetched and accepted.
        waitUntil(() -> "停止".equals(activity.Center.getText().toString()));
    }

    private void touch(View view, int action) {
        // Down time, event time and coordinates are all zero. Only the action matters to the
        // buttons touched here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void centerPlaysTheCameraStreamOpensFullScreenAndStops() throws Exception {
        play("CAM370102001");
        // For CAM370102001 the server returns this RTSP address, held in mUri.
        assertEquals("rtsp://127.0.0.1:554/openUrl/CAM370102001", ReflectionHelpers.getField(activity, "mUri"));
        click(activity.fullscreen);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewFullActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CAM370102001", started.getStringExtra("code"));
        // Stopping returns the label to 预览 and hides the full-screen button again.
        click(activity.Center);
        assertEquals("预览", activity.Center.getText().toString());
        assertEquals(View.GONE, activity.fullscreen.getVisibility());
    }

    @Test
    public void missingOrNonRtspUrlIsRefused() throws Exception {
        // CAM370102003 gets no URL and CAM370102004 gets a non-RTSP one. Each must show its own
        // toast and leave playback stopped.
        open("CAM370102003");
        click(activity.Center);
        waitUntil(() -> "URI不能为空".equals(ShadowToast.getTextOfLatestToast()));
        open("CAM370102004");
        click(activity.Center);
        waitUntil(() -> "非法URI".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预览", activity.Center.getText().toString());
    }

    @Test
    public void recordAndSoundToggleTheirLabels() throws Exception {
        play("CAM370102001");
        click(activity.liveRecordBtn);
        assertEquals(activity.getString(R.string.close_record), activity.liveRecordBtn.getText().toString());
        click(activity.liveRecordBtn);
        assertEquals(activity.getString(R.string.start_record), activity.liveRecordBtn.getText().toString());
        click(activity.liveAudioBtn);
        assertEquals(activity.getString(R.string.sound_close), activity.liveAudioBtn.getText().toString());
        click(activity.liveAudioBtn);
        assertEquals(activity.getString(R.string.sound_open), activity.liveAudioBtn.getText().toString());
    }

    @Test
    public void captureShowsItsToast() throws Exception {
        play("CAM370102001");
        click(activity.liveCaptureBtn);
        assertEquals("抓图成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ptzButtonSendsStartOnPressAndStopOnRelease() throws Exception {
        play("CAM370102001");
        touch(activity.Left, MotionEvent.ACTION_DOWN);
        // A press sends a start command, recorded as 0 with the direction.
        waitUntil(() -> VideoRoutes.commands("CAM370102001").equals(Arrays.asList("0 LEFT")));
        touch(activity.Left, MotionEvent.ACTION_UP);
        // A release sends the stop, recorded as 1, after the start, keeping that order.
        waitUntil(() -> VideoRoutes.commands("CAM370102001").equals(Arrays.asList("0 LEFT", "1 LEFT")));
    }

    @Test
    public void withoutControlRightOnlyTheToastShows() throws Exception {
        play("CAM370102002");
        touch(activity.far, MotionEvent.ACTION_DOWN);
        touch(activity.far, MotionEvent.ACTION_UP);
        assertEquals("暂无控制权限", ShadowToast.getTextOfLatestToast());
        // The pause gives any request that got out time to reach the server before the empty
        // command list is checked.
        Thread.sleep(300);
        assertTrue(VideoRoutes.commands("CAM370102002").isEmpty());
    }
}
