package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AMap SDK's AMapLocationClient. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt; only the members the app calls are here. It
 * wraps Android's LocationManager (under Robolectric, its shadow): while started it asks the GPS
 * and network providers for a fix every option interval (as far as the providers allow), moves each
 * WGS84 fix to GCJ-02 as AMap does, adds the address from a Geocoder when asked to (off the main
 * thread) and hands it to the listener on the main thread with error code 0. Without the location
 * permission the listener gets error 12.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AMapLocationClient-geocoder");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** A new option applies at once when the client is running. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            startLocation();
        }
    }

    public void startLocation() {
        locationManager.removeUpdates(deviceListener);
        started = true;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0f, deviceListener,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            final AMapLocation failure = new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
            mainHandler.post(() -> notifyListener(failure));
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    private void deliver(Location fix) {
        final double latitude = fix.getLatitude();
        final double longitude = fix.getLongitude();
        final AMapLocation location = new AMapLocation(fix);
        double[] gcj = wgs84ToGcj02(latitude, longitude);
        location.setLatitude(gcj[0]);
        location.setLongitude(gcj[1]);
        if (option.needAddress && Geocoder.isPresent()) {
            GEOCODING.execute(() -> {
                addAddress(location, latitude, longitude);
                mainHandler.post(() -> notifyListener(location));
            });
        } else {
            notifyListener(location);
        }
    }

    private void notifyListener(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    /** Android's Geocoder takes WGS84. It names no adcode, so that stays empty. */
    private void addAddress(AMapLocation location, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.SIMPLIFIED_CHINESE).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.city = orEmpty(address.getLocality());
                location.district = orEmpty(address.getSubLocality());
                location.street = orEmpty(address.getThoroughfare());
                location.streetNum = orEmpty(address.getSubThoroughfare());
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address: the parts stay empty, as AMap leaves them when it has none.
        }
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    // ---- WGS84 to GCJ-02, the published conversion (Krasovsky ellipsoid); outside China unchanged ----

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    static double[] wgs84ToGcj02(double latitude, double longitude) {
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return new double[]{latitude, longitude};
        }
        double dLat = transformLatitude(longitude - 105.0, latitude - 35.0);
        double dLng = transformLongitude(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLng};
    }

    private static double transformLatitude(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLongitude(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
