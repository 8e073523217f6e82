/*
 * taskid is kept as text, like status and message.
 */
package com.cylario.bzhzz.works.vo;

/** The answer to starting a patrol task, with the new task's id. */
public class startResult {

    public String status;
    public String message;
    public String taskid;
}
