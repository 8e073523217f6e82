package com.guo.android_extend.image;

import android.graphics.Bitmap;

/**
 * Replacement for android_extend's ImageConverter, which converts bitmaps to camera formats in a
 * native library and is not served here. This one does the Bitmap-to-NV21 conversion (the only
 * format FaceDB asks for, 2050) in Java: BT.601 RGB to YUV, the full Y plane followed by
 * interleaved V,U at quarter size (each from the average of a 2x2 block), w*h*3/2 bytes.
 * Only the members the app calls are here.
 */
public class ImageConverter {
    public static final int CP_PAF_NV21 = 2050;

    private int mWidth;
    private int mHeight;

    /**
     * Returns false for any format other than NV21.
     */
    public boolean initial(int width, int height, int format) {
        mWidth = width;
        mHeight = height;
        return format == CP_PAF_NV21;
    }

    /**
     * Returns false when the bitmap is not the size given to initial or out is too small.
     */
    public boolean convert(Bitmap src, byte[] out) {
        int w = mWidth;
        int h = mHeight;
        if (src.getWidth() != w || src.getHeight() != h || out.length < w * h * 3 / 2) {
            return false;
        }
        int[] argb = new int[w * h];
        src.getPixels(argb, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            int c = argb[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            out[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        }
        int uv = w * h;
        for (int y = 0; y + 1 < h; y += 2) {
            for (int x = 0; x + 1 < w; x += 2) {
                int r = 0;
                int g = 0;
                int b = 0;
                for (int k = 0; k < 4; k++) {
                    int c = argb[(y + k / 2) * w + x + k % 2];
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                r /= 4;
                g /= 4;
                b /= 4;
                out[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                out[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            }
        }
        return true;
    }

    /**
     * Nothing to free: the conversion holds no native buffers.
     */
    public void destroy() {
    }
}
