package com.arcsoft.facerecognition;

import android.graphics.Rect;

/**
 * Stand-in for ArcSoft's face-recognition engine (ArcFace 1.x, com.arcsoft.facerecognition). The
 * real engine is a native library unlocked by a licence key bound to an app id; neither can be had
 * here, and FaceDB's keys are placeholders. So initialisation always refuses, whatever keys are
 * given: no key is made and none passes. Every later call reports that the engine is not
 * initialised: no feature is extracted and matching scores nothing. Only the members the app
 * calls are here.
 */
public class AFR_FSDKEngine {
    public static final int CP_PAF_NV21 = 2050;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appId, String sdkKey) {
        return new AFR_FSDKError(AFR_FSDKError.LICENCE_REFUSED);
    }

    public AFR_FSDKError AFR_FSDK_GetVersion(AFR_FSDKVersion version) {
        return notInitialised();
    }

    /**
     * Leaves face's feature data untouched (no feature without an initialised engine).
     */
    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        return notInitialised();
    }

    /**
     * Leaves score at 0 (nothing is matched without an initialised engine).
     */
    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace reference, AFR_FSDKFace input, AFR_FSDKMatching score) {
        return notInitialised();
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return notInitialised();
    }

    // Init never succeeds, so every later call finds the engine uninitialised.
    private AFR_FSDKError notInitialised() {
        return new AFR_FSDKError(AFR_FSDKError.NOT_INITIALISED);
    }
}
