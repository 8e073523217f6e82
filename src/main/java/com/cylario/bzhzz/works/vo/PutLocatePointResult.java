/*
 * status is compared as a text code, and message carries the server's wording.
 */
package com.cylario.bzhzz.works.vo;

/** The answer to a track point upload: "1" kept, "0" not kept, "2" the task no longer runs. */
public class PutLocatePointResult {

    public String status;
    public String message;
}
