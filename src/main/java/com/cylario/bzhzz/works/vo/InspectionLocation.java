/*
 * A plain mutable holder with three public fields and no constructor logic, so the sender sets
 * every field it needs.
 */
package com.cylario.bzhzz.works.vo;

import com.amap.api.location.AMapLocation;

/**
 * A location event posted on EventBus by LocationService. code "0" tells that the task was ended
 * elsewhere; a fix carries "1" and its location. isWellPoint marks a fix good enough for the track.
 */
public class InspectionLocation {
    public String code;
    public AMapLocation aMapLocation;
    public boolean isWellPoint;
}
