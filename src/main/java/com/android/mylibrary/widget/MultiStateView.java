/*
 * A frame layout that switches between its layout children and one inflated error view by
 * visibility alone. The constructor adds the hidden error view, and setState shows either the
 * error view or every other child. The setters change the error text and the retry view's
 * visibility and click listener.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylario.bzhzz.R;

/**
 * Shows either its content (the children given in the layout) or an error view with a text and a
 * retry button.
 */
public class MultiStateView extends FrameLayout {

    public enum ContentState {
        CONTENT, ERROR_GENERAL
    }

    private final View errorView;
    private final TextView errorText;
    private final View retry;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so the frame's layout params apply, then added below; when
        // the frame comes from XML, this runs before the declared children are added, so it
        // becomes the first child.
        errorView = LayoutInflater.from(context).inflate(R.layout.multistate_error, this, false);
        errorText = errorView.findViewById(R.id.multistate_error_text);
        retry = errorView.findViewById(R.id.multistate_retry);
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    public void setState(ContentState state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = child == errorView ? state == ContentState.ERROR_GENERAL : state == ContentState.CONTENT;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setCustomErrorString(String text) {
        errorText.setText(text);
    }

    public void setCustomReTryVisible(int visibility) {
        retry.setVisibility(visibility);
    }

    public void setOnTapToRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }
}
