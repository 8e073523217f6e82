/*
 * Checks that FaceDB.ConvertBitmapNV21 cuts odd bitmap sides down to even ones before converting.
 * A 7x5 bitmap becomes 6x4, and its NV21 data is a 24-byte luma plane plus 12 interleaved chroma
 * bytes, so 24 * 3 / 2 = 36 bytes.
 */
package com.cylario.bzhzz.facefr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDBTest {

    @Test
    public void convertBitmapNV21CropsToEvenSize() {
        Bitmap odd = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        odd.eraseColor(Color.RED);
        byte[] nv21 = FaceDB.ConvertBitmapNV21(odd);
        assertEquals(6 * 4 * 3 / 2, nv21.length);
    }
}
