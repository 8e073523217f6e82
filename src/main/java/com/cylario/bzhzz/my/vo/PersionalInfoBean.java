/*
 * A profile answer: status and message, with the avatar address under assessBean.
 */
package com.cylario.bzhzz.my.vo;

/**
 * The signed-in person's profile.
 */
public class PersionalInfoBean {

    public String status;
    public String message;
    public AssessBean assessBean;

    public static class AssessBean {
        public String headUrl;
    }
}
