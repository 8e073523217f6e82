/*
 * Robolectric tests of LocationService. Each test subscribes itself to the default EventBus and
 * feeds a GPS fix to the shadow LocationManager. The service is expected to post that fix back as
 * an InspectionLocation event, with its coordinates moved to GCJ-02. The tests cover a service
 * started by command, one driven through the Location binder interface, and the static
 * isServiceRunning check against the shadow ActivityManager's list of running services.
 */
package com.cylario.bzhzz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cylario.bzhzz.Location;
import com.cylario.bzhzz.works.vo.InspectionLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by onEventMainThread; JUnit makes a new test instance per test method, so every test
     * starts with this list empty.
     */
    private final List<InspectionLocation> events = new ArrayList<>();
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // EventBus finds onEventMainThread by its name once the object is registered; the
        // unregister in tearDown stops a finished test instance from collecting events posted by
        // later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main looper, so under Robolectric it runs only when that
     * looper is idled, as simulateFix does.
     */
    public void onEventMainThread(InspectionLocation event) {
        events.add(event);
    }

    /** A GPS fix in WGS84 (Shanghai), good to 5 m; waits until the events reach the given count. */
    private void simulateFix(int expectedEvents) throws InterruptedException {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.1774276);
        fix.setLongitude(121.5272106);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow passes the fix to the listeners currently registered for the GPS provider;
        // with none registered, nothing is delivered and no event can arrive.
        locationManager.simulateLocation(fix);
        // Polls at most 300 times, idling the main looper and sleeping 10 ms each time (about 3 s
        // in all), so handler posts and EventBus main-thread deliveries can run; on timeout it
        // returns quietly and leaves the count check to the caller.
        for (int i = 0; i < 300 && events.size() < expectedEvents; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startedServicePostsFixesInGcj02() throws InterruptedException {
        // Flags 0 and start id 1 go to onStartCommand; nothing is bound in this test.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        simulateFix(1);
        assertEquals(1, events.size());
        InspectionLocation event = events.get(0);
        assertEquals("1", event.code);
        assertTrue(event.isWellPoint);
        // simulateFix sends WGS84 31.1774276, 121.5272106; the expected GCJ-02 point lies about
        // 0.00212 degrees south and 0.00433 degrees east of it, and the 1e-9 tolerance leaves room
        // only for the exact conversion.
        assertEquals(31.17530398364597, event.aMapLocation.getLatitude(), 1e-9);
        assertEquals(121.531541859215, event.aMapLocation.getLongitude(), 1e-9);
    }

    @Test
    public void binderStartsAndStopsFixes() throws Exception {
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Location location = Location.Stub.asInterface(service.onBind(new Intent()));
        // An empty listener list after create and bind shows that binding alone starts no location
        // updates.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        location.startService();
        simulateFix(1);
        assertEquals(1, events.size());
        location.stopService();
        // The list must be empty again, so stopService has to remove the device listener that
        // startService registered.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void isServiceRunningTellsStartedFromStopped() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, LocationService.class);
        // setServices replaces the shadow's whole list of running services, so only
        // LocationService counts as running here.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        assertTrue(LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationService"));
        assertFalse(LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationHelperService"));
        // With an empty service list, the same name that was found before must now give false.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of());
        assertFalse(LocationService.isServiceRunning("com.cylario.bzhzz.service.LocationService"));
    }
}
