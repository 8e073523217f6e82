package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AMap navigation SDK's NaviLatLng. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt; only the members the app calls are
 * here. A point (latitude first) that travels in an Intent as a Parcelable.
 */
public class NaviLatLng implements Parcelable {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<NaviLatLng> CREATOR = new Creator<NaviLatLng>() {
        @Override
        public NaviLatLng createFromParcel(Parcel source) {
            return new NaviLatLng(source.readDouble(), source.readDouble());
        }

        @Override
        public NaviLatLng[] newArray(int size) {
            return new NaviLatLng[size];
        }
    };
}
