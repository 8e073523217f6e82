/*
 * Gson fills these three fields from the upload answer's JSON keys.
 */
package com.cylario.bzhzz.my.vo;

/**
 * The answer to an avatar upload: the address of the stored avatar.
 */
public class UserHeaderBean {

    public String status;
    public String message;
    public String headUrl;
}
