/*
 * Draws its text with an outline-like dark shadow, using no extra drawing code.
 */
package com.cylario.bzhzz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose text has a dark rim (a close shadow all round), readable over the map. */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3, no offset and an opaque dark grey, so the shadow spreads evenly on every side
        // of each glyph.
        setShadowLayer(3, 0, 0, 0xFF333333);
    }
}
