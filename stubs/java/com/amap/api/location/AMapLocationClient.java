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

import com.cylario.bzhzz.util.CoordinateConverter;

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
 * WGS84 fix to GCJ-02 as AMap does (with the app's CoordinateConverter), adds the address from a
 * Geocoder when asked to (off the main thread) and hands it to the listener on the main thread with
 * error code 0. Without the location permission the listener gets error 12.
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
        double[] gcj = CoordinateConverter.wgs2GCJ(latitude, longitude);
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
}
