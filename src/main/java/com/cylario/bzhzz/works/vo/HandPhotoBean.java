/*
 * The outer class has no fields of its own. It and its nested RowsBean implement Serializable, so
 * a row can be passed in an Intent extra or a Bundle.
 */
package com.cylario.bzhzz.works.vo;

import java.io.Serializable;
import java.util.List;

/** Photos taken on a patrol. */
public class HandPhotoBean implements Serializable {

    public static class RowsBean implements Serializable {
        public String id;
        public String xingming;
        public String address;
        public String createtime;
        public String decription;
        /** The photos' addresses. */
        public List<String> photoArrays;
    }
}
