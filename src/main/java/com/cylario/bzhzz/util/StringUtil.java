/*
 * Maps a missing server text to a fallback. Each public method runs the same isNull test and
 * returns its own replacement, or the input unchanged.
 */
package com.cylario.bzhzz.util;

import android.text.TextUtils;

/** Stand-in texts for missing values (null, empty or the text "null"). */
public class StringUtil {

    private static boolean isNull(String s) {
        // Missing means null, zero length, or exactly the lowercase text null, so "NULL" or "
        // null" pass through unchanged; a string of spaces is not missing either.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /** A missing value becomes "". */
    public static String setNulltonullstr(String s) {
        return isNull(s) ? "" : s;
    }

    /** A missing value becomes "--" for display. */
    public static String setNulltostr(String s) {
        return isNull(s) ? "--" : s;
    }

    /** A missing number becomes "0". */
    public static String setNulltoIntstr(String s) {
        return isNull(s) ? "0" : s;
    }

    /** A missing address becomes the address that means "no picture". */
    public static String setNulltoErrorUrlstr(String s) {
        return isNull(s) ? "http://www.error.com" : s;
    }
}
