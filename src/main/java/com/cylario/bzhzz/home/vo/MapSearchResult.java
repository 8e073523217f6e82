/*
 * The search answer is a status, a message and a list of items. Coordinates and distance are kept
 * as text, and isSelect is the only non-text field.
 */
package com.cylario.bzhzz.home.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A search over rivers, reaches and map points: the nearby, keyword and type searches.
 */
public class MapSearchResult implements Serializable {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public String name;
        public String flag;
        public String flagName;
        /** Longitude. */
        public String lgtd;
        /** Latitude. */
        public String lttd;
        /**
         * Bare text with no unit; MapNearEventAdapter adds the "km".
         */
        public String dista;
        public String rea_level;
        public String hdbm;
        public String dxzqh;
        public String rvcd;
        public String rvnm;
        public String length;
        public boolean isSelect;
    }
}
