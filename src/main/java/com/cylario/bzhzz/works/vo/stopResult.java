/*
 * One shape serves all three task operations: only a status code and a message.
 */
package com.cylario.bzhzz.works.vo;

/** The answer to pausing, continuing or deleting a patrol task. */
public class stopResult {

    public String status;
    public String message;
}
