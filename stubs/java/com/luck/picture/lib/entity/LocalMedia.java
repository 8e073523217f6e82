package com.luck.picture.lib.entity;

/**
 * Replacement for PictureSelector 2.x's LocalMedia (not served in that API; see
 * com.luck.picture.lib.PictureSelector): one picked picture, by the path of its compressed JPEG.
 */
public class LocalMedia {
    private final String mCompressPath;

    public LocalMedia(String compressPath) {
        mCompressPath = compressPath;
    }

    /**
     * Set even uncompressed; the library's stays null then.
     */
    public String getCompressPath() {
        return mCompressPath;
    }
}
