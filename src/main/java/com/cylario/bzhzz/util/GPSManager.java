package com.cylario.bzhzz.util;

import android.content.Context;
import android.location.LocationManager;

public class GPSManager {

    /** Whether the device's GPS location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
