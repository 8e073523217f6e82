/*
 * Inflates the title-bar layout into itself and keeps its three children. The title setter only
 * changes text, while the left and right setters also make their control visible and attach its
 * click handler.
 */
package com.cylario.bzhzz.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylario.bzhzz.R;

/** A screen's title bar: a back arrow on the left, the title, and an optional text button on the right. */
public class XHeader extends RelativeLayout {

    private final ImageView left;
    private final TextView title;
    private final TextView right;

    public XHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated views under this RelativeLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_xheader, this, true);
        left = findViewById(R.id.xheader_left);
        title = findViewById(R.id.xheader_title);
        right = findViewById(R.id.xheader_right);
        // Set after super, so this fixed opaque blue replaces any background given in the XML
        // attributes.
        setBackgroundColor(0xFF2B7FD8);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the arrow; a tap on it closes the screen. */
    public void setLeftAsBack(int drawableRes) {
        left.setImageResource(drawableRes);
        left.setVisibility(VISIBLE);
        // The tap casts getContext() to Activity, so the header must sit in an Activity's own
        // views; a wrapped context would throw ClassCastException.
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setRightText(String text, OnClickListener listener) {
        right.setText(text);
        right.setVisibility(VISIBLE);
        // The same text view is reused, so a later call replaces both the text and the earlier
        // listener.
        right.setOnClickListener(listener);
    }
}
