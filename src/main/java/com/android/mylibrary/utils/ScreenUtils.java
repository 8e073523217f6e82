/*
 * Reads the width from the context's resources on every call; nothing is cached.
 */
package com.android.mylibrary.utils;

import android.content.Context;

public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
