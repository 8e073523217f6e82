package com.cylario.bzhzz.rivers.vo;

/** The answer to a camera control command; the screen reads nothing from it. */
public class VideoControl {
}
