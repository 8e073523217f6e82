/*
 * A page arrives under the field name xhcx, and each of its rows becomes one KhpjAdapter row.
 */
package com.cylario.bzhzz.works.vo;

import java.io.Serializable;
import java.util.List;

/** A page of the user's monthly assessments. */
public class KhpjListBean implements Serializable {

    public String status;
    public String message;
    public List<HhpjBean> xhcx;

    public static class HhpjBean implements Serializable {
        public String id;
        /** "yyyy-MM". */
        public String month;
        /**
         * KhpjAdapter shows this after 得分： and dengj after 等级：, or -- when missing.
         */
        public String zongscore;
        public String dengj;
        /** "1" read. */
        public String readflag;
    }
}
