/*
 * File helpers: a recursive delete, and locating a file in a DCIM subfolder.
 */
package com.cylario.bzhzz.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The app's photo folder under DCIM. */
    public static String PATH_PHOTOGRAPH = "/bzhzz";

    /** Deletes a file, or a folder with all it holds. */
    public static boolean DeleteFile(File file) {
        // listFiles is null for a plain file, so files go straight to delete. Failures of children
        // are ignored, and only the top delete's result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFile(child);
            }
        }
        return file.delete();
    }

    /** A file in the given folder under DCIM; the folder is made when missing. */
    public static File getDCIMFile(String dir, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM" + dir);
        folder.mkdirs();
        return new File(folder, fileName);
    }
}
