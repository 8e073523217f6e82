/*
 * The header fields sit in xhcx, while content holds the free text for the detail screen.
 */
package com.cylario.bzhzz.works.vo;

import java.io.Serializable;

/** One monthly assessment: its month, score, grade and read flag, and its content (items split by "；"). */
public class KhpjDetailBean implements Serializable {

    public String status;
    public String message;
    /**
     * Items are separated by the full-width semicolon ；, not the ASCII one.
     */
    public String content;
    public XhcxBean xhcx;

    public static class XhcxBean implements Serializable {
        public String month;
        public String zongscore;
        public String dengj;
        public String readflag;
    }
}
