/*
 * Holds the live stream URL and the control flag read from isControl.
 */
package com.cylario.bzhzz.rivers.vo;

/** A camera's live stream: its URL and whether the user may steer the camera ("1"). */
public class VideoPlay {

    public String isControl;
    public String url;
}
