/*
 * Holds a reach's answer as public fields. Each entry in both lists carries its own lttd and lgtd
 * strings, and the two lists are independent of each other.
 */
package com.cylario.bzhzz.works.vo;

import java.util.List;

/** The open events (rows) and the patrol photos (list) on a reach. */
public class GetProcessingPointResult {

    public String status;
    /**
     * Events are kept separate from the photo entries in list.
     */
    public List<RowsBean> rows;
    public List<ListBean> list;

    public static class RowsBean {
        public String id;
        public String eventname;
        /** "0" untreated, "1" being handled. */
        public String status;
        public String lttd;
        public String lgtd;
    }

    public static class ListBean {
        public String id;
        public String xingming;
        public String address;
        public String createtime;
        public String decription;
        /**
         * One string per photo, and each entry may hold several.
         */
        public List<String> photoArrays;
        public String lttd;
        public String lgtd;
    }
}
