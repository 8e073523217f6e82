/*
 * The menu answer is a status, a message and a list of function entries, each an integer code with
 * a display name. Every level is Serializable, so the menu can go into an Intent or Bundle.
 */
package com.cylario.bzhzz.home.vo;

import java.io.Serializable;
import java.util.List;

/** The signed-in user's map menu: the functions shown in the menu grid. */
public class HomeMenuBean implements Serializable {

    public String status;
    public String message;
    public List<MylistBean> mylist;

    public static class MylistBean implements Serializable {
        /** The function's code (201 patrol, 203 nearby ...; 0 is the local 更多 entry). */
        public int funcright_code;
        public String funcright_name;
    }
}
