package com.arcsoft.facedetection;

import java.util.List;

/**
 * Stand-in for ArcSoft's face-detection engine (ArcFace 1.x, com.arcsoft.facedetection). The real
 * engine is a native library unlocked by a licence key bound to an app id; neither can be had
 * here, and FaceDB's keys are placeholders. So initialisation always refuses, whatever keys are
 * given: no key is made and none passes. Every later call reports that the engine is not
 * initialised, and detection finds no faces. Only the members the app calls are here.
 */
public class AFD_FSDKEngine {
    public static final int AFD_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = 2050;

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appId, String sdkKey, int orientPriority, int scale, int maxFaceNum) {
        return new AFD_FSDKError(AFD_FSDKError.LICENCE_REFUSED);
    }

    public AFD_FSDKError AFD_FSDK_GetVersion(AFD_FSDKVersion version) {
        return notInitialised();
    }

    /**
     * Adds nothing to faces: without an initialised engine no face is found.
     */
    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> faces) {
        return notInitialised();
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return notInitialised();
    }

    // Init never succeeds, so every later call finds the engine uninitialised.
    private AFD_FSDKError notInitialised() {
        return new AFD_FSDKError(AFD_FSDKError.NOT_INITIALISED);
    }
}
