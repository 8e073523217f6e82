package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Replacement for PictureSelector 2.x's option chain (see PictureSelector: the library is not
 * served in that API). forResult opens the system picker or camera for the given request code;
 * compress and imageFormat shape the JPEG that PictureSelector.obtainMultipleResult writes. The
 * other options set up the library's own album, preview and crop screens, which the system
 * picker doesn't have: they are taken and left unused. The system picker returns one picture,
 * which is what the app asks for (maxSelectNum 1, SINGLE). Only the members the app calls are here.
 */
public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final boolean mCamera;
    private boolean mCompress;
    private String mImageFormat;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        mSelector = selector;
        mCamera = camera;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        mImageFormat = suffix;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.sAppContext = mSelector.mActivity.getApplicationContext();
        PictureSelector.sCompress = mCompress;
        PictureSelector.sImageFormat = mImageFormat;
        Intent intent;
        if (mCamera) {
            // No EXTRA_OUTPUT is put, so the camera returns only a small thumbnail in the result's
            // "data" extra, while the library's own camera saves the full-size photo to a file.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        mSelector.mActivity.startActivityForResult(intent, requestCode);
    }

    // Options of the library's own screens (unused here, see above).

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }
}
