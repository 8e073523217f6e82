package com.yinglan.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for ScrollLayout (com.yinglan.scrolllayout), a bottom sheet that is not served here.
 * A FrameLayout whose content slides down by an offset: the content's top is minOffset px below
 * the layout's top when OPENED, maxOffset when CLOSED and exitOffset when EXIT (unset: exit is the
 * layout's height, closed is halfway between open and exit). It starts OPENED. setTo* moves at
 * once, scrollTo* slides; both then report the status to onScrollFinished. The user can drag the
 * content; on release it slides to the nearest status. While OPENED, a drag that a list inside
 * can still take (up, or down when it is not at its top) goes to the list.
 * Only the members the app calls are here.
 */
public class ScrollLayout extends FrameLayout {
    private static final int UNSET = -1;
    private static final int SLIDE_MS = 250;

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * 0 when OPENED up to 1 when EXIT.
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * The content's top, in px below the layout's top.
         */
        void onChildScroll(int top);
    }

    private int mMinOffset = 0;
    private int mMaxOffset = UNSET;
    private int mExitOffset = UNSET;
    private Status mStatus = Status.OPENED;
    private OnScrollChangedListener mListener;
    private ValueAnimator mSlide;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mOutside;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
        moveTo(offsetOf(mStatus));
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
        moveTo(offsetOf(mStatus));
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
        moveTo(offsetOf(mStatus));
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public Status getCurrentStatus() {
        return mStatus;
    }

    public void setToOpen() {
        setTo(Status.OPENED);
    }

    public void setToExit() {
        setTo(Status.EXIT);
    }

    public void scrollToOpen() {
        slideTo(Status.OPENED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The unset offsets follow the height.
        moveTo(offsetOf(mStatus));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mOutside && !mDragging) {
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)
                            && !leaveToContent(dy)) {
                        beginDrag(ev);
                    }
                }
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Touches above the content go on to the views below.
                return !mOutside;
            case MotionEvent.ACTION_MOVE:
                if (mOutside) {
                    return false;
                }
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    beginDrag(ev);
                }
                if (mDragging) {
                    int offset = Math.round(-getScrollY() + ev.getY() - mLastY);
                    moveTo(Math.max(mMinOffset, Math.min(exitOffset(), offset)));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    slideTo(nearestStatus());
                }
                return !mOutside;
            default:
                return !mOutside;
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mDragging = false;
        mOutside = ev.getY() < -getScrollY();
    }

    private void beginDrag(MotionEvent ev) {
        mDragging = true;
        mLastY = ev.getY();
        if (mSlide != null) {
            mSlide.cancel();
        }
    }

    /**
     * While OPENED the content's own scrolling view takes a drag up, and a drag down unless it is
     * at its top.
     */
    private boolean leaveToContent(float dy) {
        if (-getScrollY() > mMinOffset) {
            return false;
        }
        return dy < 0 || canScrollUp(this);
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Status nearestStatus() {
        int offset = -getScrollY();
        Status nearest = Status.OPENED;
        for (Status status : Status.values()) {
            if (Math.abs(offsetOf(status) - offset) < Math.abs(offsetOf(nearest) - offset)) {
                nearest = status;
            }
        }
        return nearest;
    }

    private void setTo(Status status) {
        if (mSlide != null) {
            mSlide.cancel();
        }
        moveTo(offsetOf(status));
        finish(status);
    }

    private void slideTo(final Status status) {
        if (mSlide != null) {
            mSlide.cancel();
        }
        mSlide = ValueAnimator.ofInt(-getScrollY(), offsetOf(status));
        mSlide.setDuration(SLIDE_MS);
        mSlide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mSlide.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    finish(status);
                }
            }
        });
        mSlide.start();
    }

    private void finish(Status status) {
        mStatus = status;
        if (mListener != null) {
            mListener.onScrollFinished(status);
        }
    }

    private void moveTo(int offset) {
        if (offset == -getScrollY()) {
            return;
        }
        scrollTo(0, -offset);
        if (mListener != null) {
            int range = exitOffset() - mMinOffset;
            mListener.onScrollProgressChanged(range <= 0 ? 0f : (float) (offset - mMinOffset) / range);
            mListener.onChildScroll(offset);
        }
    }

    private int offsetOf(Status status) {
        switch (status) {
            case EXIT:
                return exitOffset();
            case CLOSED:
                return mMaxOffset != UNSET ? mMaxOffset : (mMinOffset + exitOffset()) / 2;
            default:
                return mMinOffset;
        }
    }

    private int exitOffset() {
        return mExitOffset != UNSET ? mExitOffset : getHeight();
    }
}
