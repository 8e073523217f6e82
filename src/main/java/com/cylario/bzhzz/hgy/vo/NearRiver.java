package com.cylario.bzhzz.hgy.vo;

/**
 * The answer type of the patrol view's nearby-rivers callback; no request of the screen leads to
 * it and none of its fields is read.
 */
public class NearRiver {
}
