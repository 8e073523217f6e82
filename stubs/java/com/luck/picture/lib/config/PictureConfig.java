package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector 2.x's PictureConfig (not served in that API; see
 * com.luck.picture.lib.PictureSelector): the request code and selection mode the app uses.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
