package com.amap.api.location;

/**
 * Stand-in for the AMap SDK's AMapLocationClientOption. The AMap SDK is a native map renderer, a
 * location device and AMap's servers, so it is not rebuilt; only the members the app calls are
 * here. The defaults are the SDK's: high accuracy (GPS and network), a fix every 2000 ms, with the
 * address.
 */
public class AMapLocationClientOption {

    /**
     * This stub declares only Hight_Accuracy, unlike the SDK, whose enum also has Battery_Saving
     * and Device_Sensors; this stub's client never reads the mode.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean sensorEnable;
    boolean needAddress = true;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /** Kept only: the bearing comes with the device's fixes. */
    public AMapLocationClientOption setSensorEnable(boolean enable) {
        this.sensorEnable = enable;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
