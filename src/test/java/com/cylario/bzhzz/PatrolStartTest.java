/*
 * Runs the screen start in one test. TestSupport supplies the server and sign-in, granted
 * permissions and an enabled GPS provider let the location service run, and the test waits on
 * shared state before drawing. It waits first for Const.REQUEST_TASK, then for the list, the
 * weather text and a time margin. NATIVE graphics and a fixed 360 by 640 dp screen lay the saved
 * image out at phone size. The texts are gathered with StartTest.collectTexts.
 */
package com.cylario.bzhzz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.bzhzz.hgy.activity.RiverwayInspectionHgyActivity;
import com.cylario.bzhzz.service.LocationService;

import de.greenrobot.event.EventBus;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The patrol screen's start under Robolectric (its own launcher entry): starts the replacement
 * server, signs the test user in, brings up RiverwayInspectionHgyActivity, gives the location
 * service one GPS fix beside 东泺河 in 济南, draws the screen to target/patrol.png and prints the
 * texts it shows. The README's start command for the patrol screen runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PatrolStartTest {

    @Test
    public void startShowsPatrolScreen() throws Exception {
        TestSupport.startServerAndSignIn();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the service and the activity start, so their permission checks pass
        // without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Enabling the GPS provider lets the simulated fix below reach listeners registered on it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service gets one start command (flags 0, start id 1) before the activity is built,
        // so it is already running when the screen comes up.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        ActivityController<RiverwayInspectionHgyActivity> controller =
                Robolectric.buildActivity(RiverwayInspectionHgyActivity.class).setup().visible();
        Activity activity = controller.get();
        // No fix is sent until Const.REQUEST_TASK has become true.
        TestSupport.waitUntil(() -> Const.REQUEST_TASK);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.662);
        fix.setLongitude(117.0545);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Accuracy 5 and time stamps taken now on both the wall clock and the elapsed clock make
        // the fix current and precise.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered to the listeners registered on the GPS provider of this LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ListView list = activity.findViewById(R.id.list_view);
        TextView weather = activity.findViewById(R.id.tv_weather);
        // The river line is asked for 600 ms after the list arrives.
        long drawn = SystemClock.uptimeMillis() + 1500;
        // Needs more than one list child, some weather text, and 1500 ms from the moment above,
        // which leaves a margin over the 600 ms delay.
        TestSupport.waitUntil(() -> list.getChildCount() > 1 && weather.length() > 0 && SystemClock.uptimeMillis() > drawn);
        View root = activity.getWindow().getDecorView();
        // Measured and laid out again at the window's own size, so the draw below uses current
        // positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Fails if the decor view or any ancestor is not visible.
        assertTrue(root.isShown());
        // ARGB_8888 keeps full colour and alpha, and the PNG quality value 100 has no effect on
        // lossless output.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/patrol.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        StartTest.collectTexts(root, texts);
        System.out.println("Shown: " + activity.getClass().getSimpleName() + " " + texts);
        // The screen keeps its timer and event subscription until it is destroyed and left.
        controller.pause().stop().destroy();
        // Unregistered explicitly, so the shared default EventBus holds no reference to this
        // activity afterwards.
        EventBus.getDefault().unregister(activity);
    }
}
