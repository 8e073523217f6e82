package com.github.dfqin.grantor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for Grantor (com.github.dfqin:grantor 2.5), a runtime-permission helper. Grantor is
 * built on the pre-AndroidX support library, which can't be joined to this build: it is not on
 * Maven Central, and JitPack, which serves it, can't be reached from here. Like Grantor, this asks
 * for the permissions through a transparent activity (PermissionActivity) that reports to the
 * listener and finishes. Before Android 6 permissions are granted at install, so all count as
 * held. Only the members the app calls are here.
 */
public class PermissionsUtil {
    // Listeners can't travel in an Intent; PermissionActivity takes its own by key.
    private static final Map<String, PermissionListener> LISTENERS = new HashMap<>();

    public static boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports at once when all are held. Otherwise asks for them; with showTip and a tip, a refusal
     * first shows the tip offering the app's settings page, and the listener gets the state on
     * return from there.
     */
    public static void requestPermission(Context context, PermissionListener listener, String[] permissions,
                                         boolean showTip, TipInfo tip) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(System.nanoTime());
        LISTENERS.put(key, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(PermissionActivity.EXTRA_KEY, key);
        if (showTip && tip != null) {
            intent.putExtra(PermissionActivity.EXTRA_TIP, new String[]{tip.title, tip.content, tip.cancel, tip.ensure});
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static PermissionListener takeListener(String key) {
        return LISTENERS.remove(key);
    }

    /**
     * The texts of the dialog shown after a refusal.
     */
    public static class TipInfo {
        final String title;
        final String content;
        final String cancel;
        final String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
