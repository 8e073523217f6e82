/*
 * Holds the list of AMap fixes kept aside for later replay into a track.
 */
package com.cylario.bzhzz.service;

import com.amap.api.location.AMapLocation;

import java.util.List;

/**
 * Fixes buffered by the patrol screen until they are replayed into the track.
 */
public class PathSaveData {
    public List<AMapLocation> mAmaps;
}
