package com.cylario.bzhzz.login.vo;

import java.io.Serializable;

/** The user's current (running or paused) task, as the server answers it. */
public class TaskResult implements Serializable {

    public String status;
    public String message;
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
        public String starttime;
        /** Seconds patrolled so far. */
        public String totaltime;
        /** Meters patrolled so far. */
        public String totallength;
    }
}
