/*
 * Holds the answer as three public strings, and both codes are compared as text.
 */
package com.cylario.bzhzz.works.vo;

/**
 * The track check before ending a task: "1" may end ("-2" too short), standard "1" when the track
 * follows the reach, "2" when it strays from it.
 */
public class TrackValid {

    public String status;
    public String message;
    public String standard;
}
