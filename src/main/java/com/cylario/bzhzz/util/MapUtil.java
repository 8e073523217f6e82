/*
 * Checks which map apps are installed and starts a driving route in one of them through a VIEW
 * intent tied to that app's package. Pair each open method with its installed check: with the
 * package set and the app absent, startActivity throws ActivityNotFoundException.
 */
package com.cylario.bzhzz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cylario.bzhzz.MyApplication;

/**
 * Navigation through the installed map apps: AMap (高德地图) and Baidu Map, each opened through its
 * URI API with the start and destination points in GCJ-02.
 */
public class MapUtil {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // taken as not installed.
            MyApplication.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens AMap's driving route from (slat, slon) to (dlat, dlon). */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // The builder URL-encodes each value, so names with spaces or Chinese text are passed
        // intact.
        Uri uri = Uri.parse("androidamap://route").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("slat", String.valueOf(slat))
                .appendQueryParameter("slon", String.valueOf(slon))
                .appendQueryParameter("sname", sname)
                .appendQueryParameter("dlat", String.valueOf(dlat))
                .appendQueryParameter("dlon", String.valueOf(dlon))
                .appendQueryParameter("dname", dname)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Setting the package keeps the intent from going to any other app that handles the
        // scheme.
        intent.setPackage(GAODE_PACKAGE);
        context.startActivity(intent);
    }

    /** Opens Baidu Map's driving route from (slat, slon) to (dlat, dlon). */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Baidu takes each point as a name plus lat,lon in one value, e.g.
        // name:A|latlng:30.5,114.3; coord_type tells it the points are GCJ-02.
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", "name:" + sname + "|latlng:" + slat + "," + slon)
                .appendQueryParameter("destination", "name:" + dname + "|latlng:" + dlat + "," + dlon)
                .appendQueryParameter("coord_type", "gcj02")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The same package pinning as for AMap.
        intent.setPackage(BAIDU_PACKAGE);
        context.startActivity(intent);
    }
}
