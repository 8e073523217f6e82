/*
 * Builds timestamped paths in the app-specific external folders. Each name is "_" plus the current
 * millisecond count, so two calls within the same millisecond return the same path and the later
 * file overwrites the earlier.
 */
package com.cylario.bzhzz.rivers.live;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the preview's captures and recordings go: the app's own external pictures and movies folders. */
public class MyUtils {

    public static String getCaptureImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, "_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getLocalRecordPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return new File(dir, "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
