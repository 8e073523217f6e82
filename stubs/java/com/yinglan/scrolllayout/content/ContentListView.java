package com.yinglan.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Replacement for ScrollLayout's ContentListView (com.yinglan.scrolllayout, not served here): the
 * list inside a ScrollLayout. A plain ListView; the ScrollLayout replacement leaves drags to it
 * while the layout is open and the list can still scroll.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
