/*
 * The layer-tab answer is a list of groups, each with its child tabs. Unlike the other answer
 * beans it is not Serializable, so it cannot go into an Intent as it is.
 */
package com.cylario.bzhzz.home.vo;

import java.util.List;

/** The layer drawer: groups of layer tabs, each tab with its id and whether it is ticked. */
public class MapTabBean {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String name;
        public List<ChildrenBean> children;
    }

    public static class ChildrenBean {
        public String id;
        public String name;
        /**
         * MapLayerTabAdapter reads this to draw the tick and writes it back on every tap, so it
         * holds the live state while the bean lives.
         */
        public boolean issel;
    }
}
