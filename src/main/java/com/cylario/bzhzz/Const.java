/*
 * Keeps the app-wide mutable state as statics that screens read and write directly: the user and
 * device set at startup, refresh flags, and the current patrol task. saveGlobleTaskParam
 * overwrites every task field and rebuilds the track from the server's answer, keeping
 * inspTrackList and inspTrackStateList index-aligned, and getTrackLength measures such a track.
 * The remaining methods are small stateless helpers for numbers, region codes, tap timing and the
 * keyboard.
 */
package com.cylario.bzhzz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.login.vo.UserBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The app's shared state: the signed-in user, the device and the current task. */
public class Const {

    /** The signed-in user, restored from the preferences the login saved. */
    public static UserBean userBean;
    public static String deviceId;

    /**
     * No method here reads or resets these flags.
     */
    public static boolean REQUEST_TASK = false;
    public static boolean isRefreshInspState = false;
    public static boolean isRefreshMapEvent = false;
    public static boolean IsRecordTrack = false;
    public static boolean isPausing = false;

    /** The current task: its id, type and state ("" none, "1" running, "3" paused). */
    public static String taskId = "";
    public static String taskXjLx = "";
    public static String taskStatus = "";
    public static String rvName = "";
    public static String rvReachName = "";
    public static String rvCode = "";
    public static String rvReachCode = "";
    public static String rvLength = "";
    public static String rvXzcj = "";
    public static String CITYID = "";
    public static String AREAID = "";
    public static String TOWNID = "";
    public static String VILLID = "";
    public static String RVLX = "";

    public static String inspStartTime = "";
    /** Seconds and meters patrolled in the current task. */
    public static long inspTotalSecs = 0;
    public static float inspTotalMeters = 0;
    public static float inspLastBear = 0;
    /** When the patrol screen went to the background with a running task. */
    public static Date toBackgroundDate;
    public static String weather = "";

    /** Restores the signed-in user from the preferences the login saved. */
    public static void restoreUser(Context context) {
        userBean = new UserBean();
        // Only the phone number is restored; a missing key yields the empty default.
        userBean.telphone = (String) SPUtil.get(context, "telphone", "");
    }

    /** Cuts a decimal number's text to at most six places after the point. */
    public static String take6number(String number) {
        // Example: "117.1234567" has seven places, so substring(0, 10) gives "117.123456"; the
        // digits are cut, not rounded. Text with no point, or with six places or fewer, comes back
        // unchanged.
        int point = number.indexOf('.');
        if (point < 0 || number.length() - point - 1 <= 6) {
            return number;
        }
        return number.substring(0, point + 7);
    }

    /** The city code (four digits and "00") of the region an adCode names. */
    public static String get17CityCode(String adCode) {
        if (adCode == null || adCode.length() < 4) {
            return adCode;
        }
        // Example: "370102" gives "370100"; null or a code shorter than four characters is
        // returned as it is.
        return adCode.substring(0, 4) + "00";
    }

    /** True once more than half a second has passed since the given time. */
    public static boolean isTrueTime(long lastClickTime) {
        // The time is not recorded here; the caller keeps lastClickTime. Example: with
        // lastClickTime 1000, a now of 1600 gives true and a now of 1400 gives false.
        return System.currentTimeMillis() - lastClickTime > 500;
    }

    public static void closeSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Takes the server's current task as the app's current task. */
    public static void saveGlobleTaskParam(Context context, TaskResult result) {
        TaskResult.TaskBean task = result.taskBean;
        taskId = task.taskid;
        taskStatus = task.taskstatus;
        taskXjLx = task.xhtype;
        rvName = task.rvnm;
        rvReachName = task.hdmc;
        rvCode = task.rvcd;
        rvReachCode = task.hdbm;
        rvLength = task.rvlength;
        rvXzcj = task.xzcj;
        CITYID = task.cityid;
        AREAID = task.areaid;
        TOWNID = task.townid;
        VILLID = task.villid;
        RVLX = task.riverlx;
        inspStartTime = task.starttime;
        // The totals arrive as text and must parse as a whole number and a float.
        inspTotalSecs = Long.parseLong(task.totaltime);
        inspTotalMeters = Float.parseFloat(task.totallength);
        // The stored track, with its pause marks, kept in step.
        inspTrackList.clear();
        inspTrackStateList.clear();
        if (task.points != null) {
            for (TaskResult.PointBean point : task.points) {
                // LatLng takes latitude first, so lttd goes before lgtd.
                inspTrackList.add(new LatLng(Double.parseDouble(point.lttd), Double.parseDouble(point.lgtd)));
                // A missing state becomes "", so both lists keep exactly one entry per point.
                inspTrackStateList.add(point.state == null ? "" : point.state);
            }
        }
    }

    /** The current task's track points. */
    public static List<LatLng> inspTrackList = new ArrayList<>();
    /** One entry per track point: "1" marks the last point before a pause, "" any other. */
    public static List<String> inspTrackStateList = new ArrayList<>();
    /** The last point taken into the track. */
    public static LatLng inspLastPoint;

    /** The length of a line through the points, in meters. */
    public static float getTrackLength(List<LatLng> points) {
        float length = 0;
        // Sums the straight-line distance of each consecutive pair of points; an empty list or a
        // single point gives 0.
        for (int i = 1; i < points.size(); i++) {
            length += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        return length;
    }
}
