/*
 * Every value, including the counts imgnum and yscnum, arrives as a string.
 */
package com.cylario.bzhzz.works.vo;

/** The photo requirement of a task: img "0" when photos are required, how many and how many are uploaded. */
public class RiverValid {

    public String status;
    public ParamBean param;

    public static class ParamBean {
        public String img;
        public String imgnum;
        public String yscnum;
        public String info;
    }
}
