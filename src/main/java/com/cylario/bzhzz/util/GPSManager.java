/*
 * Reads the device's GPS switch and its last cached position through LocationManager, without
 * starting any location request.
 */
package com.cylario.bzhzz.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSManager {

    /** Whether the device's GPS location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The device's last known position (GPS first, then network), or null without one or without permission. */
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Cached fixes are returned as they are, and the first provider with one wins, so
                // a GPS fix is returned even when the network fix is newer.
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no position
        }
        return null;
    }
}
