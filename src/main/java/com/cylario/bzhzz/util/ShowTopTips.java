/*
 * Adds a white title-and-message panel to the top of an activity's window and removes it later.
 * One static field holds the panel, so showing a new tip first removes the old one, and hideTopTip
 * works from any context.
 */
package com.cylario.bzhzz.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tip laid over the top of a screen (e.g. while the system asks for a permission), until hidden. */
public class ShowTopTips {

    private static View tip;

    public static void showTopTip(Activity activity, String title, String msg) {
        hideTopTip(activity);
        int padding = DipPixUtil.dip2px(activity, 12);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        TextView msgView = new TextView(activity);
        msgView.setText(msg);
        msgView.setTextColor(Color.DKGRAY);
        layout.addView(titleView);
        layout.addView(msgView);
        // The decor view is a FrameLayout, so FrameLayout params with Gravity.TOP pin the panel to
        // the top edge over the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout, params);
        tip = layout;
    }

    public static void hideTopTip(Context context) {
        // The context is not used; a tip that is already detached is just forgotten.
        if (tip != null && tip.getParent() != null) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        tip = null;
    }
}
