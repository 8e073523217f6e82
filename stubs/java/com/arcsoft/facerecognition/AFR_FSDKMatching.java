package com.arcsoft.facerecognition;

/**
 * Stand-in for ArcSoft's match score holder. The refusing stand-in engine (see AFR_FSDKEngine)
 * never matches, so the score stays 0.
 */
public class AFR_FSDKMatching {
    public float getScore() {
        return 0.0f;
    }
}
