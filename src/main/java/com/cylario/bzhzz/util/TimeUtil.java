/*
 * Converts a gap between two dates into whole seconds and formats a second count as a clock text
 * or as spoken-style units; every division truncates toward zero.
 */
package com.cylario.bzhzz.util;

import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** Seconds from earlier to now. */
    public static long getDatePoor(Date now, Date earlier) {
        // Divides the millisecond difference by 1000, truncating: 2999 ms gives 2. If earlier is
        // after now, the result is negative.
        return (now.getTime() - earlier.getTime()) / 1000;
    }

    /** A duration in seconds as a clock text, "HH:mm:ss". */
    public static String transform(long secs) {
        // Hours do not wrap at 24: 90061 gives 25:01:01.
        return String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    /** A duration in seconds as words, e.g. "1小时5分20秒". */
    public static String transformStr(long secs) {
        long h = secs / 3600;
        long m = secs % 3600 / 60;
        long s = secs % 60;
        // A zero unit is still shown once a larger unit is present: 3605 gives 1小时0分5秒, while 45
        // gives 45秒.
        if (h > 0) {
            return h + "小时" + m + "分" + s + "秒";
        } else if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }
}
