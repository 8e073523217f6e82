/*
 * Collects every layer's detail in one object. The top-level fields describe the tapped feature,
 * the chief lists and project record lists sit beside them, and one nested bean per layer holds
 * its record. A reader checks flag first and then reads only the matching bean; the others stay
 * null, Java's default for unset reference fields. Every value is a String, so numbers,
 * coordinates and times must be parsed, and null or empty text handled. The outer class is not
 * Serializable, so it cannot travel whole in an Intent; only Bean22, Bean23 and Bean24 can.
 */
package com.cylario.bzhzz.home.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The detail of one map feature (getDetailResult): the status, the flag naming its layer, the
 * distance and region, and the layer's own record in the nested bean of that flag (bean1 river,
 * bean2 lake, bean3 reservoir, bean4 wetland, bean river/lake problem or river-related project,
 * bean6 ... bean32 and ygfhxxBean the monitoring layers), with the river chiefs and their phones.
 */
public class MapjcsjMergeBean {

    public String status;
    public String message;
    /**
     * Read first to choose the nested bean; for example, flag 17 leads to bean.
     */
    public String flag;
    public String flagName;
    /**
     * Bare distance text, with no unit attached in this class.
     */
    public String dista;
    public String dxzqh;
    public String isHh;
    /** Longitude. */
    public String lgtd;
    /** Latitude. */
    public String lttd;

    /** River chiefs and their phones (rivers, lakes, reservoirs). */
    public List<HzBean> hzlist;
    /** County, town and village chiefs of a notice board's river. */
    public List<ChiefBean> arealist;
    /**
     * townlist and villlist reuse ChiefBean from arealist, so all three levels carry the same five
     * fields. Each list stays null until it is set, so readers check before iterating.
     */
    public List<ChiefBean> townlist;
    public List<ChiefBean> villlist;

    /** Records of a shoreline project (progress, proofs, acceptances), passed on as they come. */
    public ArrayList<Map<String, String>> jzqk;
    /**
     * zmcl and the three xmys lists have the same shape as jzqk: lists of string-to-string maps
     * whose keys this class does not fix, so a reader must look up each key and handle an absent
     * one.
     */
    public ArrayList<Map<String, String>> zmcl;
    public ArrayList<Map<String, String>> xmysXh;
    public ArrayList<Map<String, String>> xmysSj;
    public ArrayList<Map<String, String>> xmysXj;

    /**
     * One class serves two kinds of record: Bean holds the problem fields and the project fields
     * side by side, and flag decides which group is filled.
     */
    public Bean bean;
    public Bean1 bean1;
    public Bean2 bean2;
    public Bean3 bean3;
    public Bean4 bean4;
    /**
     * The beans from bean6 to bean32, and ygfhxxBean, follow the same pattern: each type has its
     * own fields, and flag decides which one a reader uses.
     */
    public Bean6 bean6;
    public Bean7 bean7;
    public Bean8 bean8;
    public Bean9 bean9;
    public Bean10 bean10;
    public Bean11 bean11;
    public Bean12 bean12;
    public Bean13 bean13;
    public Bean14 bean14;
    public Bean15 bean15;
    public Bean16 bean16;
    public Bean18 bean18;
    public Bean19 bean19;
    public Bean20 bean20;
    public Bean21 bean21;
    public Bean22 bean22;
    public Bean23 bean23;
    public Bean24 bean24;
    public Bean31 bean31;
    public Bean32 bean32;
    public YgfhxxBean ygfhxxBean;

    /**
     * One chief per entry; the phone is kept as text, so leading zeros and separators pass through
     * unchanged.
     */
    public static class HzBean {
        public String name;
        public String zw;
        public String telephone;
    }

    /**
     * One chief with the stretch they cover; the start, end and length are all text.
     */
    public static class ChiefBean {
        public String chiefname;
        public String hdmc;
        public String startpos;
        public String endpos;
        public String length;
    }

    /** River/lake problem (flags 5, 100) or river-related project (flag 17). */
    public static class Bean {
        public String id;
        /**
         * The record carries its own coordinates beside the outer lgtd and lttd.
         */
        public String lgtd;
        public String lttd;
        public String tabtype;
        public String wt_descr;
        public String show_xh;
        public String wtlx_dlmc;
        public String wtlx_xlmc;
        public String hdmc;
        public String wtly_dlmc;
        public String wtly_xlmc;
        public String xzqh;
        public String appsfss;
        public String xhzt;
        public String xmname;
        public String spwh;
        public String xmlxdlname;
        public String xmlxxlname;
        public String jsdwname;
        public String spjgname;
    }

    /** River reach. */
    public static class Bean1 {
        public String rvcd;
        public String rvnm;
        public String hdbm;
        public String hdmc;
        public String length;
        public String startpos;
        public String endpos;
        public String xzcj;
        public String xzqh;
        /**
         * Bean1 to Bean4 all carry the same city_id, area_id, town_id and vill_id set, plus hdbm
         * and xzcj, so code that reads a region can treat the four alike.
         */
        public String city_id;
        public String area_id;
        public String town_id;
        public String vill_id;
    }

    /** Lake. */
    public static class Bean2 {
        public String lkcd;
        public String lknm;
        /**
         * The lake's own field, separate from the outer flag that picks bean2.
         */
        public String flag;
        public String ljqy;
        public String wsar;
        public String hdbm;
        public String length;
        public String xzcj;
        public String xzqh;
        public String city_id;
        public String area_id;
        public String town_id;
        public String vill_id;
    }

    /** Reservoir. */
    public static class Bean3 {
        public String resCd;
        public String resNm;
        public String rvNm;
        public String addvNm;
        public String tcp;
        public String enclNm;
        public String scgldwmc;
        public String skjb;
        public String hdbm;
        public String length;
        public String xzcj;
        public String city_id;
        public String area_id;
        public String town_id;
        public String vill_id;
    }

    /** Wetland. */
    public static class Bean4 {
        public String id;
        public String sdgy_cd;
        public String sdgy_name;
        public String addr;
        public String area;
        public String xzqhname;
        public String gljg_name;
        public String sdlxname;
        public String hdbm;
        public String xzcj;
        public String city_id;
        public String area_id;
        public String town_id;
        public String vill_id;
    }

    /** Legal project. */
    public static class Bean6 {
        public String id;
        public String rlItemNm;
        public String addr;
        public String wtlxNm;
        public String rvnm;
        public String xmlbNm;
    }

    /** Outfall. */
    public static class Bean7 {
        public String smscd;
        public String smsnm;
        public String smsaddress;
        public String prsylb_name;
        public String rvnm;
        public String rhhpwfs_name;
        public String wszyly_name;
    }

    /** Sluice. */
    public static class Bean8 {
        public String gatecd;
        public String gatenm;
        public String xzqh;
        public String rvnm;
        public String projectscale;
        public String gatetp_name;
        public String gzll;
    }

    /** Pump station. */
    public static class Bean9 {
        public String pumpcd;
        public String pumpnm;
        public String xzqh;
        public String rvnm;
        public String threelevelarea;
        public String mchpwr;
        public String inst_q;
    }

    /** Water source. */
    public static class Bean10 {
        public String id;
        public String srcNm;
        public String addvNm;
        public String rvNm;
        public String fwtypNm;
        public String szmbNm;
        public String sydxzszlbNm;
    }

    /** Notice board. */
    public static class Bean11 {
        public String id;
        public String name;
        public String code;
        public String lxbm;
        public String lxr;
        public String lxdh;
        public String duty;
        public String target;
        public String year_target;
        public String telphone;
    }

    /** Rain station. */
    public static class Bean12 {
        public String stCd;
        public String stNm;
        public String rvNm;
        public String rjyl;
        public String wjyl;
        public String mjyl;
        public String jjyl;
        public String njyl;
    }

    /** River station. */
    public static class Bean13 {
        public String stCd;
        public String stNm;
        public String stlc;
        public String tm;
        public String rz;
        public String fsltdz;
        public String inq;
        public String fsltdw;
    }

    /** Reservoir station. */
    public static class Bean14 {
        /**
         * Bean13 and Bean14 share their first six fields and differ only in the last two, so one
         * reader can cover both up to fsltdz.
         */
        public String stCd;
        public String stNm;
        public String stlc;
        public String tm;
        public String rz;
        public String fsltdz;
        public String inq;
        public String otq;
    }

    /** Video camera. */
    public static class Bean15 {
        public String id;
        public String name;
        public String city;
        public String area;
        public String rvnm;
        public String camindexcode;
    }

    /** Boundary pile. */
    public static class Bean16 {
        public String id;
        public String jzbh;
        public String dqwz;
        public String rvnm;
        /**
         * The region here is given as names, not the ids that Bean1 to Bean4 use.
         */
        public String city_name;
        public String area_name;
        public String town_name;
        public String vill_name;
        public String hhzya;
    }

    /** Water intake. */
    public static class Bean18 {
        public String swfcd;
        public String swfnm;
        public String qskrz;
        public String xzqh;
        public String rvnm1;
        public String qsl;
        public String nzdqsl;
    }

    /** Water-quality station. */
    public static class Bean19 {
        public String stcd;
        public String stnm;
        public String stlc;
        public String xzqh;
        public String ph;
        public String nh3n;
        public String codmn;
        public String dox;
    }

    /** Patrol person. */
    public static class Bean20 {
        public String id;
        public String username;
        public String telphone;
        public String datatime;
        public String hdmc;
        public String duty;
        public String xzqhname;
        public String statusname;
    }

    /** Patrol event. */
    public static class Bean21 {
        public String id;
        public String eventtype;
        public String eventname;
        public String eventleavel;
        public String eventcontent;
        public String hdmc;
        public String xzqhname;
        public String statusname;
        public String clfs;
    }

    /** Sand-project notice board (travels in an Intent). */
    public static class Bean22 implements Serializable {
        /**
         * Serializable with only String fields, so default serialization covers the whole record
         * when it is put into an Intent as an extra; Bean23 and Bean24 are built the same way.
         */
        public String id;
        public String gcna;
        public String bh;
        public String rvnm;
        public String stime;
        public String etime;
        public String xzqhName;
        public String jbdh;
    }

    /** Management boundary line (travels in an Intent). */
    public static class Bean23 implements Serializable {
        public String id;
        public String hrvnm;
        public String hdmc;
        public String rea_level;
        public String sllength;
        public String hlab;
        public String yhjcd;
        public String ywchjcd;
    }

    /** Yellow River shoreline project (travels in an Intent). */
    public static class Bean24 implements Serializable {
        public String id;
        public String xmmc;
        public String xmflName;
        public String xmlx;
        public String rvnm;
        /**
         * Region names again, here in camelCase, where Bean16 uses snake_case.
         */
        public String cityName;
        public String areaName;
        public String zzjzqkName;
    }

    /** Flood-obstruction visit. */
    public static class Bean31 {
        public String id;
        /**
         * Like Bean, Bean32 and YgfhxxBean, this record repeats coordinates of its own.
         */
        public String lgtd;
        public String lttd;
        public String xh;
        public String wtlx;
        public String wtms;
        public String hdmc;
        public String address;
    }

    /** River-blocking project. */
    public static class Bean32 {
        public String id;
        public String lgtd;
        public String lttd;
        public String name;
        public String type;
        public String pgyjname;
        public String rvnm;
        /**
         * The region is given as names, down to the village.
         */
        public String cityname;
        public String areaname;
        public String townname;
        public String villname;
    }

    /** Remote-sensing review. */
    public static class YgfhxxBean {
        public String id;
        public String lgtd;
        public String lttd;
        public String dwdx;
        public String flagName;
        public String xtbm;
        public String rvnm;
        public String cityname;
        public String areaname;
    }
}
