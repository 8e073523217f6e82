package com.arcsoft.facerecognition;

/**
 * Stand-in for ArcSoft's face-recognition version holder. The native engine can't be had (see
 * AFR_FSDKEngine), so no version is ever read into it and it prints as empty.
 */
public class AFR_FSDKVersion {
    @Override
    public String toString() {
        return "";
    }
}
