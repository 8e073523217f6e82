package com.hikvision.open.hikvideoplayer;

/**
 * Stand-in for the Hikvision player factory (see HikVideoPlayer: the vendor's native player
 * can't be had). Each call gives a new stand-in player.
 */
public class HikVideoPlayerFactory {

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
