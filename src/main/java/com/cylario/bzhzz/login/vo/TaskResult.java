/*
 * The task answer wraps at most one TaskBean with a status and a message. The bean carries the
 * river, the region ids, the start time, the running totals and the track points, all as strings,
 * so code that resumes a task must parse totaltime and totallength itself. Every level is
 * Serializable, so the whole answer can go into an Intent.
 */
package com.cylario.bzhzz.login.vo;

import java.io.Serializable;
import java.util.List;

/** The user's current (running or paused) task, as the server answers it. */
public class TaskResult implements Serializable {

    public String status;
    public String message;
    /**
     * Null until it is set, so readers check it before reading the task.
     */
    public TaskBean taskBean;

    public static class TaskBean implements Serializable {
        public String taskid;
        /** "1" running, "3" paused. */
        public String taskstatus;
        public String xhtype;
        public String rvcd;
        public String rvnm;
        public String hdbm;
        public String hdmc;
        public String rvlength;
        public String xzcj;
        public String cityid;
        public String areaid;
        public String townid;
        public String villid;
        public String riverlx;
        /**
         * Kept as text, in whatever format the answer gives.
         */
        public String starttime;
        /** Seconds patrolled so far. */
        public String totaltime;
        /** Meters patrolled so far. */
        public String totallength;
        /** The task's track so far, in upload order. */
        public List<PointBean> points;
    }

    /** A track point; state "1" marks the last point before a pause. */
    public static class PointBean implements Serializable {
        public String lgtd;
        public String lttd;
        public String state;
    }
}
