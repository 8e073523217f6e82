/*
 * One shape serves both the list request and the publish request, and the two are told apart by
 * which screen receives it.
 */
package com.cylario.bzhzz.works.vo;

import java.io.Serializable;
import java.util.List;

/** A page of the experience-exchange posts, newest first; a publish answer carries only status and message. */
public class JyjlListBean implements Serializable {

    /**
     * Compared as text: 1 means success, and -1 sends ExperienceExchangeActivity to the exit
     * dialog.
     */
    public String status;
    public String message;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        public String id;
        /** The author's name. */
        public String name;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String time;
        public String content;
    }
}
