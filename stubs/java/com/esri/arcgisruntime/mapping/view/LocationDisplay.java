package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.SettableFuture;
import com.esri.arcgisruntime.location.LocationDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's LocationDisplay: takes fixes from Android's
 * LocationManager (GPS and network providers) and reports them on the main thread.
 */
public class LocationDisplay {

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent event);
    }

    /** One location change. */
    public static class LocationChangedEvent {

        private final LocationDataSource.Location location;

        LocationChangedEvent(LocationDataSource.Location location) {
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }
    }

    private final Context context;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private boolean started;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            // Fixes only reach the listeners; no location symbol is drawn, unlike the SDK's
            // LocationDisplay.
            LocationChangedEvent event = new LocationChangedEvent(new LocationDataSource.Location(
                    new Point(fix.getLongitude(), fix.getLatitude(), SpatialReference.create(4326))));
            for (LocationChangedListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(event);
            }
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

    LocationDisplay(Context context) {
        this.context = context;
    }

    /** Starts the location updates; the future fails when location access is not granted. */
    public ListenableFuture<Void> startAsync() {
        SettableFuture<Void> future = new SettableFuture<>();
        try {
            if (!started) {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (manager.getAllProviders().contains(provider)) {
                        manager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
                    }
                }
                started = true;
            }
            future.set(null);
        } catch (SecurityException e) {
            future.setException(e);
        }
        return future;
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }
}
