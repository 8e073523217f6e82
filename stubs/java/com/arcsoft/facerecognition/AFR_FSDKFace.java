package com.arcsoft.facerecognition;

/**
 * Stand-in for ArcSoft's face feature. Its buffer is allocated up front (callers read its first
 * bytes even when extraction failed); the refusing stand-in engine (see AFR_FSDKEngine) never
 * fills it.
 */
public class AFR_FSDKFace {
    // The feature size the callers' SDK version allocates.
    private static final int FEATURE_SIZE = 22020;

    private final byte[] mFeatureData;

    public AFR_FSDKFace() {
        mFeatureData = new byte[FEATURE_SIZE];
    }

    private AFR_FSDKFace(byte[] featureData) {
        mFeatureData = featureData.clone();
    }

    public byte[] getFeatureData() {
        return mFeatureData;
    }

    @Override
    public AFR_FSDKFace clone() {
        return new AFR_FSDKFace(mFeatureData);
    }
}
