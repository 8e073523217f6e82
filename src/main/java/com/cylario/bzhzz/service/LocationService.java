/*
 * Runs an AMap location client that reports a fix every INTERVAL milliseconds and posts each
 * successful fix on EventBus as an InspectionLocation. The client is built and configured in
 * onCreate. It is started by onStartCommand or by the binder's startService, and stopped by
 * onDestroy or the binder's stopService, so a bound caller can pause and resume updates without
 * ending the service. isServiceRunning lets callers check whether the service is up before
 * starting or binding it.
 */
package com.cylario.bzhzz.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cylario.bzhzz.Location;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.works.vo.InspectionLocation;

import de.greenrobot.event.EventBus;

/**
 * Takes fixes from AMap while it runs (started, or asked through its Location binder) and posts
 * each one on EventBus as an InspectionLocation for the patrol screen.
 */
public class LocationService extends Service {
    /**
     * Two seconds between fixes; AMap takes the interval in milliseconds.
     */
    private static final long INTERVAL = 2000;

    private AMapLocationClient locationClient;

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Failures carry no position, so only fixes are posted.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                InspectionLocation event = new InspectionLocation();
                event.code = "1";
                event.aMapLocation = aMapLocation;
                // Only a GPS fix with good accuracy goes into the track.
                event.isWellPoint = aMapLocation.getGpsAccuracyStatus() == AMapLocation.GPS_ACCURACY_GOOD;
                EventBus.getDefault().post(event);
            }
        }
    };

    private final Location.Stub binder = new Location.Stub() {
        @Override
        public void startService() {
            // locationClient is always set here, since Android runs onCreate before any bind can
            // hand out this binder.
            locationClient.startLocation();
        }

        @Override
        public void stopService() {
            locationClient.stopLocation();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup is requested, so fixes carry address fields as well as coordinates.
        option.setNeedAddress(true);
        option.setInterval(INTERVAL);
        locationClient.setLocationOption(option);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the updates; START_STICKY asks the system to recreate the
        // service after it is killed for memory.
        locationClient.startLocation();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        locationClient.stopLocation();
        super.onDestroy();
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) MyApplication.get().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match uses equals on the component's class name, so className must be the fully
            // qualified name, e.g. LocationService.class.getName().
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
