package com.hikvision.open.hikvideoplayer;

/**
 * Stand-in for the Hikvision player's status callback (see HikVideoPlayer: the vendor's native
 * player can't be had). The stand-in player calls it on the thread that called startRealPlay,
 * which the app keeps off the UI thread.
 */
public interface HikVideoPlayerCallback {

    void onPlayerStatus(Status status, int errorCode);

    enum Status {
        SUCCESS, FAILED, EXCEPTION
    }
}
