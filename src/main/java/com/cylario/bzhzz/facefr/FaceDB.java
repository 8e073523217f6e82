/*
 * Loads photos as bitmaps and prepares them for the face detection engine, which is held in static
 * fields for the whole process. The constructor creates and initialises that engine and logs its
 * version, and destroy releases it, so destroy belongs after the last use. decodeImage reads a
 * file, applies its EXIF rotation and returns a new bitmap. ConvertBitmapNV21 trims a bitmap to
 * even dimensions through ImageCropWith and converts it into an NV21 byte buffer. The crop helpers
 * recycle their input whenever they return a different bitmap.
 */
package com.cylario.bzhzz.facefr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKVersion;
import com.cylario.bzhzz.util.LogUtil;
import com.guo.android_extend.image.ImageConverter;

import java.util.ArrayList;
import java.util.List;

public class FaceDB
{
	String mDBPath;
	boolean mUpgrade = false;

	public static final String TAG = "FaceDB";
    public static String appid 		= "YOUR_APP_ID";
    public static String fd_key 	= "YOUR_FD_KEY";
    public static String fr_key 	= "YOUR_FR_KEY";
    public static String ft_key 	= "YOUR_FT_KEY";

	/**
	 * Static, so every FaceDB shares one engine; each constructor call replaces it with a newly
	 * initialised one, and destroy releases whichever was assigned last.
	 */
	public static AFD_FSDKEngine mFDEngine;
	public static AFD_FSDKVersion mFDVersion;

    /**
     * Registered people, each a FaceRegist holding a name and its face features; the list starts
     * empty.
     */
    List<FaceRegist> mRegister = new ArrayList<FaceRegist>();
	

    public FaceDB()
    {
    	mFDVersion = new AFD_FSDKVersion();
		mUpgrade = false;
        mFDEngine = new AFD_FSDKEngine();
        AFD_FSDKError errorCode = mFDEngine.AFD_FSDK_InitialFaceEngine(appid, fr_key, 5, 16, 5);
        // A nonzero code means initialisation failed; the engine stays assigned but its version is
        // not fetched.
        if (errorCode.getCode() != 0) {
            LogUtil.printE(TAG,"AFR_FSDK_InitialEngine fail! error code :" + errorCode.getCode());
        } else {
			mFDEngine.AFD_FSDK_GetVersion(mFDVersion);
            LogUtil.printE(TAG,"AFR_FSDK_GetVersion=" + mFDVersion.toString());
        }
    }

	public void destroy() {
        // The null check only matters when no FaceDB has been constructed yet, since the
        // constructor always assigns the engine.
        if (mFDEngine != null) {
			mFDEngine.AFD_FSDK_UninitialFaceEngine();
        }
	}


	/**
	 * 读取图片
	 * @param src for example :   /mnt/sdcard/demo.jpg
     */
	static public Bitmap decodeImage( String src)
	{
		try {
			ExifInterface exif = new ExifInterface(src);
			// Defaults to 1, the EXIF value for normal orientation, so images without the tag are
			// not rotated.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inSampleSize = 1;
			op.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(src, op);

			// rotate according to the EXIF orientation.
			Matrix matrix = new Matrix();

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				// A -90 degree turn is the same as the 270 degrees the tag asks for.
				matrix.postRotate(-90);
			}

			Bitmap rotateBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			Log.d("com.arcsoft", "check target Image:" + rotateBmp.getWidth() + "X" + rotateBmp.getHeight());

			// createBitmap can return the source itself when nothing changes, so the original is
			// recycled only when a new bitmap was made.
			if (!rotateBmp.equals(bmp)) {
				bmp.recycle();
            }
            return rotateBmp;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
        }
	}

	static public byte[] ConvertBitmapNV21(Bitmap srcV){
		Bitmap tmpBmp = ImageCropWith(srcV);
		int w = tmpBmp.getWidth();
		int h = tmpBmp.getHeight();
		// NV21 holds a full-size Y plane plus interleaved V/U samples at half width and half
		// height, so 640x480 needs 640*480*3/2 = 460800 bytes; the even crop makes that chroma
		// plane divide exactly.
		byte[] tarBuff = new byte[w*h*3/2];

		ImageConverter conv = new ImageConverter();
		conv.initial(w, h, ImageConverter.CP_PAF_NV21);
		if (conv.convert(tmpBmp, tarBuff)) {
			Log.d(TAG, "convert ok!");
		}
		conv.destroy();
		return tarBuff;
	}

	 /**
	  * Cuts a centred 3:4 window. For 1920x1080: hCropped=1080, wCropped=810, x=555, y=0. For
	  * 1080x1920: hCropped=1080, wCropped=810, x=135, y=420.
	  */
	 public static Bitmap ImageCropWithRect(Bitmap src) {
    	if (src == null) {
    		return null;
    	}
    	int x;
    	int y;
    	int wCropped;
    	int hCropped;
    	
    	int w = src.getWidth();
    	int h = src.getHeight();
    	
    	if(w > h) {
    		hCropped = h;
    		wCropped = hCropped * 3 / 4;
    		x = (w - wCropped) / 2;
    		y = 0;
    	}
    	else {
    		hCropped = w;
    		wCropped = hCropped * 3 / 4;
    		x = (w - wCropped) / 2;
    		y = (h - hCropped) / 2;
    	}

	    // 下面这句是关键
	    Bitmap dst = Bitmap.createBitmap(src, x, y, wCropped, hCropped, null, false);
	    // Callers must not use src after this call unless it is the bitmap returned.
	    if (src != null && !src.equals(dst) && !src.isRecycled()) {
	        src.recycle();
	    }
	    return dst;
    } 
	 
	 public static Bitmap ImageCropWith(Bitmap src){
	    	if (src == null) {
	    		return null;
	    	}
			// crop to even width and height
			int w = src.getWidth();
			int h = src.getHeight();
			// Odd sides lose their last pixel, so 641x481 becomes 640x480.
			if (w % 2 != 0) {
				w = w - 1;
			}
			if (h % 2 != 0) {
				h = h - 1;
			}
			LogUtil.printE("w/h", w + "/" + h);
			Bitmap dst = Bitmap.createBitmap(src, 0, 0, w, h, null, false);
			if (src != null && !src.equals(dst) && !src.isRecycled()) {
				src.recycle();
			}
			return dst;
	    }
}
