package com.arcsoft.facedetection;

/**
 * Stand-in for ArcSoft's face-detection version holder. The native engine can't be had (see
 * AFD_FSDKEngine), so no version is ever read into it and it prints as empty.
 */
public class AFD_FSDKVersion {
    @Override
    public String toString() {
        return "";
    }
}
