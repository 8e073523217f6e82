package com.arcsoft.facerecognition;

/**
 * Stand-in for ArcSoft's face-recognition result code (see AFR_FSDKEngine: the licence-keyed native
 * engine can't be had, so its calls report the codes below).
 */
public class AFR_FSDKError {
    public static final int MOK = 0;
    // The stand-in's own codes: init refused by the licence check; call on an uninitialised engine.
    static final int LICENCE_REFUSED = 1;
    static final int NOT_INITIALISED = 2;

    private final int mCode;

    AFR_FSDKError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
