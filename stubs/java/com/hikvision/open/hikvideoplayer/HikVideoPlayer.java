package com.hikvision.open.hikvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Hikvision video player (com.hikvision.open.hikvideoplayer), a vendor AAR with
 * native decoders that pulls a camera's stream and draws it into a SurfaceTexture. It can't be
 * had here, and there is no camera. This plain player keeps the state the app drives: it accepts
 * an rtsp URL with a host (anything else fails with ERROR_URL), reports SUCCESS through the
 * callback, captures a frame as a JPEG at the given path (no stream arrives, so the frame is
 * black), records to a file at the given path (which stays empty for the same reason), switches
 * sound, and stops. Calls that need a playing stream fail with ERROR_NOT_PLAYING, and failed file
 * writes with ERROR_FILE; getLastError reports the last one. Only the members the app calls are here.
 */
public class HikVideoPlayer {
    // The stand-in's own error codes.
    static final int ERROR_URL = 1;
    static final int ERROR_NOT_PLAYING = 2;
    static final int ERROR_FILE = 3;
    // Size of the captured (blank) frame.
    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 720;

    private SurfaceTexture mSurfaceTexture;
    private volatile boolean mPlaying;
    private volatile int mLastError;
    private boolean mSoundOn;
    private FileOutputStream mRecord;

    HikVideoPlayer() {
    }

    /**
     * Only kept: nothing is drawn into the texture here, while the vendor's player renders the
     * stream's video into it.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    /**
     * Blocking, as the vendor's: the app calls it off the UI thread. On success the callback gets
     * SUCCESS on this thread and true is returned; otherwise false, with getLastError set.
     */
    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"rtsp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            mLastError = ERROR_URL;
            return false;
        }
        mPlaying = true;
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    public boolean stopPlay() {
        if (!mPlaying) {
            mLastError = ERROR_NOT_PLAYING;
            return false;
        }
        stopRecord();
        mPlaying = false;
        mSoundOn = false;
        return true;
    }

    public int getLastError() {
        return mLastError;
    }

    public boolean capturePicture(String path) {
        if (!mPlaying) {
            mLastError = ERROR_NOT_PLAYING;
            return false;
        }
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            mLastError = ERROR_FILE;
            return false;
        } finally {
            frame.recycle();
        }
    }

    public boolean startRecord(String path) {
        if (!mPlaying) {
            mLastError = ERROR_NOT_PLAYING;
            return false;
        }
        try {
            mRecord = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            mLastError = ERROR_FILE;
            return false;
        }
    }

    public boolean stopRecord() {
        if (mRecord == null) {
            return false;
        }
        try {
            mRecord.close();
            return true;
        } catch (IOException e) {
            mLastError = ERROR_FILE;
            return false;
        } finally {
            mRecord = null;
        }
    }

    /**
     * Only the flag changes: no audio plays here, while the vendor's player turns the stream's
     * sound on or off.
     */
    public boolean enableSound(boolean enable) {
        if (!mPlaying) {
            mLastError = ERROR_NOT_PLAYING;
            return false;
        }
        mSoundOn = enable;
        return true;
    }
}
