package com.arcsoft.facedetection;

import android.graphics.Rect;

/**
 * Stand-in for ArcSoft's detected face (rectangle and angle). The refusing stand-in engine (see
 * AFD_FSDKEngine) finds no faces, so none is ever made; the type is here for the callers.
 */
public class AFD_FSDKFace {
    private final Rect mRect = new Rect();

    public Rect getRect() {
        return mRect;
    }

    /**
     * Always 0 in this stub; the real face carries the orientation the engine detected.
     */
    public int getDegree() {
        return 0;
    }
}
