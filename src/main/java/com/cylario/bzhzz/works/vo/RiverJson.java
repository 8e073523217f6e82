/*
 * point nests three lists: lines, then the points of a line, then each point's two coordinate
 * strings, longitude first.
 */
package com.cylario.bzhzz.works.vo;

import java.util.List;

/** A reach's geometry: its lines of [longitude, latitude] pairs, and its ends and names. */
public class RiverJson {

    public String status;
    public List<List<List<String>>> point;
    public HdBean hdBean;

    public static class HdBean {
        public String startx;
        public String starty;
        public String endx;
        public String endy;
        public String rvnm;
        public String hdmc;
    }
}
