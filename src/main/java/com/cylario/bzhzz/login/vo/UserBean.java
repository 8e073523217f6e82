/*
 * Serializable, so the signed-in user can be passed in an Intent or Bundle; it holds only the
 * phone text.
 */
package com.cylario.bzhzz.login.vo;

import java.io.Serializable;

/** The signed-in user (Const.userBean). */
public class UserBean implements Serializable {

    public String telphone;
}
