/*
 * A plain holder with public fields: an overall status and one ListEntity per task, whose status
 * and type are compared with the codes noted on them.
 */
package com.cylario.bzhzz.hgy.vo;

import java.util.List;

/** The user's patrol tasks of the month and how far each is done. */
public class TaskNotice {

    public String status;
    public List<ListEntity> list;

    public static class ListEntity {
        public String title;
        /** What is done so far, as a sentence. */
        public String content;
        /** "1" done. */
        public String status;
        /** "1" patrol count, "2" patrol length, "3" reported events. */
        public String type;
    }
}
