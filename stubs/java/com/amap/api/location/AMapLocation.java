package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the AMap SDK's AMapLocation. The AMap SDK is a native map renderer, a location
 * device and AMap's servers, so it is not rebuilt; only the members the app calls are here. A
 * device fix in GCJ-02 (see AMapLocationClient) or a failure with its error code. The address
 * parts stay empty unless a Geocoder gives them. The GPS accuracy status is good for a GPS fix
 * within GOOD_ACCURACY metres, bad for a worse GPS fix, unknown for other providers.
 */
public class AMapLocation extends Location {
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_UNKNOWN = -1;

    /** Metres. */
    private static final float GOOD_ACCURACY = 30f;

    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String adCode = "";
    private int errorCode;
    private String errorInfo = "success";
    private final int gpsAccuracyStatus;

    /** A fix: a copy of the device's, to be moved to GCJ-02 by the client. */
    AMapLocation(Location fix) {
        super(fix);
        if (!LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
        } else if (fix.hasAccuracy() && fix.getAccuracy() <= GOOD_ACCURACY) {
            gpsAccuracyStatus = GPS_ACCURACY_GOOD;
        } else {
            gpsAccuracyStatus = GPS_ACCURACY_BAD;
        }
    }

    /** A failure: no position. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
