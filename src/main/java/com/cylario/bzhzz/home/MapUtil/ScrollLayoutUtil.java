/*
 * Works out the offsets of the map's bottom sheets from the screen height, which it reads from a
 * view's context. The grid is used only for that context.
 */
package com.cylario.bzhzz.home.MapUtil;

import android.content.Context;
import android.widget.GridView;

import com.yinglan.scrolllayout.ScrollLayout;

/** Sizes for the map's bottom sheets. */
public class ScrollLayoutUtil {

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The menu sheet: closed it keeps the grid's first row (half of its 412 px opened height) in
     * view, and it never leaves the screen.
     */
    public static void setScrollDownLayout1(ScrollLayout scrollLayout, GridView gridView) {
        int height = getScreenHeight(gridView.getContext());
        // On a 1920 px tall screen both offsets become 1714, so the closed position and the exit
        // position are the same.
        scrollLayout.setMaxOffset(height - 206);
        scrollLayout.setExitOffset(height - 206);
    }
}
