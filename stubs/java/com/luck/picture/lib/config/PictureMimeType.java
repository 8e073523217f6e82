package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector 2.x's PictureMimeType (not served in that API; see
 * com.luck.picture.lib.PictureSelector): the image media type, the only one the app opens.
 */
public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
