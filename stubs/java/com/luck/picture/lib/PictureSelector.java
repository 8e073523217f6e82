package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), whose 2.x API is not served here.
 * Instead of the library's own album, camera and crop screens it opens the system image picker
 * (ACTION_GET_CONTENT image/*) or camera (ACTION_IMAGE_CAPTURE) for the caller's request code
 * (see PictureSelectionModel.forResult). obtainMultipleResult then reads the picked image Uri, or
 * the camera's returned picture, turns it upright by its EXIF orientation and writes it as a JPEG
 * into the app's cache dir, compressed when the chain asked for compress(true) (at most 1280 px
 * on its long side, quality 60). Only the members the app calls are here.
 */
public final class PictureSelector {
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 60;

    // obtainMultipleResult gets only the result Intent, so forResult leaves it these.
    static Context sAppContext;
    static boolean sCompress;
    static String sImageFormat;

    final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /**
     * mimeType is ignored: this always starts the still-picture camera, whereas the library
     * records video for a video type.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /**
     * One LocalMedia for the picked picture; empty when the Intent carries none or it can't be
     * read or written.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        try {
            Bitmap picture = null;
            if (data.getData() != null) {
                picture = decode(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // The camera without an output Uri returns its picture in "data".
                picture = (Bitmap) data.getExtras().get("data");
            }
            if (picture == null) {
                return result;
            }
            String format = sImageFormat == null ? ".jpg" : sImageFormat;
            File file = new File(sAppContext.getCacheDir(), "picture_" + System.currentTimeMillis() + format);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (picture.compress(Bitmap.CompressFormat.JPEG, sCompress ? COMPRESS_QUALITY : 100, out)) {
                    result.add(new LocalMedia(file.getPath()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (sCompress && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        } else {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
