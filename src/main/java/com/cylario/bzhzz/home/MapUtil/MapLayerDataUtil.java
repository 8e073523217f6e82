/*
 * Fills a shared map-marker detail panel for each map layer kind and wires its buttons. Each
 * public setXxxData call takes the device position x and y, the panel's views and one record. It
 * sets which of the five controls show, fills the title, the flag and five text rows from the
 * sub-bean that layer uses, and binds clicks through onDhClick and onMoreClick. onDhClick leads to
 * showAction, which offers navigation from the device position to the record's coordinates;
 * onMoreClick maps a layer type string to a detail activity and its extras. setHzZwTel separately
 * rebuilds a list of responsible people whose phone numbers can be tapped.
 */
package com.cylario.bzhzz.home.MapUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.android.mylibrary.utils.SPUtil;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.ahpc.activity.AhpcDetailForAfActivity;
import com.cylario.bzhzz.ahpc.activity.LhgcDetailActivity;
import com.cylario.bzhzz.dc.activity.EventMergeDetailActivity;
import com.cylario.bzhzz.dsdc.activity.DsDcXzDetailActivity;
import com.cylario.bzhzz.home.activity.MapDetailActivity;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.rivers.live.PreviewActivity;
import com.cylario.bzhzz.rivershj.activity.RiverHistoryRecordDetailActivity;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.widget.ActionSheet;
import com.cylario.bzhzz.works.activity.CheckHfDetailActivity;
import com.cylario.bzhzz.works.activity.EventDetailActivity;
import com.cylario.bzhzz.works.activity.HhaxDetailActivity;
import com.cylario.bzhzz.works.activity.HjDetailActivity;
import com.cylario.bzhzz.works.activity.RiverwayMapListActivity;
import com.cylario.bzhzz.works.activity.RouteNaviActivity;
import com.cylario.bzhzz.works.activity.SslGspDetailActivity;
import com.cylario.bzhzz.ygfh.activity.YgfhDetailActivity;

import io.rong.imkit.RongIM;

/**
 * Holds only static methods and no fields, so every listener works from the values captured by the
 * call that bound it; a setter must run again whenever the panel shows another record.
 */
public class MapLayerDataUtil {

    /**
     * Shows a rain-station record from bean12: detail and navigate are visible, while the action
     * control and both extra controls are hidden. The station code is the id that
     * MapDetailActivity receives together with the type 雨情.
     */
    public static void setYqData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                 TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                 TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        // Every layer setter sets the visibility of all five controls and the text of all seven
        // text views, so a panel reused between layers never keeps controls or text from the
        // record shown before.
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        // Navigation uses the merged record's own lgtd and lttd rather than a sub-bean's;
        // showAction parses these strings with Double.valueOf only when the user picks a menu
        // item.
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "雨情", StringUtil.setNulltonullstr(data.bean12.stCd), data);
        // layoutDetail gets the same listener as tvDetail, so a tap on the panel container opens
        // the same detail screen as the detail button.
        onMoreClick(context, layoutDetail, "雨情", StringUtil.setNulltonullstr(data.bean12.stCd), data);
        // The title and flag follow the same pattern in most layer setters: the sub-bean's name
        // field and the record's flagName.
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean12.stNm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        // The first row holds two lines joined by a newline: the river name, then the daily
        // rainfall.
        tv7.setText("所在河流：" + StringUtil.setNulltonullstr(data.bean12.rvNm) + "\n"
                + "日降雨量(mm)：" + StringUtil.setNulltonullstr(data.bean12.rjyl));
        // The remaining rows show the weekly, monthly, seasonal and yearly totals, each labelled
        // in millimetres.
        tv8.setText("周降雨量(mm)：" + StringUtil.setNulltonullstr(data.bean12.wjyl));
        tv9.setText("月降雨量(mm)：" + StringUtil.setNulltonullstr(data.bean12.mjyl));
        tv10.setText("季降雨量(mm)：" + StringUtil.setNulltonullstr(data.bean12.jjyl));
        tv11.setText("年降雨量(mm)：" + StringUtil.setNulltonullstr(data.bean12.njyl));
    }

    /**
     * River-level variant of the same layout, reading bean13; type 河道水情 routes detail taps to
     * MapDetailActivity with the station code as id.
     */
    public static void setHdsqData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "河道水情", StringUtil.setNulltonullstr(data.bean13.stCd), data);
        onMoreClick(context, layoutDetail, "河道水情", StringUtil.setNulltonullstr(data.bean13.stCd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean13.stNm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        // The first row holds the raw station location text with no label.
        tv7.setText(StringUtil.setNulltonullstr(data.bean13.stlc));
        // Observation time and water level share one row, split by a newline; the warning level,
        // the flow and the warning flow follow on their own rows.
        tv8.setText("时间：" + StringUtil.setNulltonullstr(data.bean13.tm) + "\n"
                + "水位(m)：" + StringUtil.setNulltonullstr(data.bean13.rz));
        tv9.setText("警戒水位(m)：" + StringUtil.setNulltonullstr(data.bean13.fsltdz));
        tv10.setText("流量(m³/s)：" + StringUtil.setNulltonullstr(data.bean13.inq));
        tv11.setText("警戒流量(m³/s)：" + StringUtil.setNulltonullstr(data.bean13.fsltdw));
    }

    /**
     * Reservoir variant reading bean14; it differs from the river-level setter in its labels and
     * in showing the outflow otq where that setter shows a warning flow.
     */
    public static void setSksqData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "水库水情", StringUtil.setNulltonullstr(data.bean14.stCd), data);
        onMoreClick(context, layoutDetail, "水库水情", StringUtil.setNulltonullstr(data.bean14.stCd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean14.stNm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean14.stlc));
        tv8.setText("时间：" + StringUtil.setNulltonullstr(data.bean14.tm) + "\n"
                + "库上水位(m)：" + StringUtil.setNulltonullstr(data.bean14.rz));
        tv9.setText("汛期水位(m)：" + StringUtil.setNulltonullstr(data.bean14.fsltdz));
        tv10.setText("入库流量(m³/s)：" + StringUtil.setNulltonullstr(data.bean14.inq));
        tv11.setText("出库流量(m³/s)：" + StringUtil.setNulltonullstr(data.bean14.otq));
    }

    /**
     * Builds the notice-board view from bean11 plus the first entries of arealist, townlist and
     * villlist. tvDetail is hidden, and the type 公示牌 matches no case in onMoreClick, so a tap on
     * layoutDetail starts no activity; only navigation acts.
     */
    public static void setGspData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                  TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                  TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        // The detail control stays hidden for this layer, unlike most others.
        tvDetail.setVisibility(View.GONE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "公示牌", StringUtil.setNulltonullstr(data.bean11.id), data);
        onMoreClick(context, layoutDetail, "公示牌", StringUtil.setNulltonullstr(data.bean11.id), data);
        // Each pair holds a chief name and a reach description for one level (county, town,
        // village); a pair stays empty when that level's list is null or empty.
        String xmcq = "";
        String xmcqStr = "";
        String zmcq = "";
        String zmcqStr = "";
        String cm = "";
        String cmStr = "";
        // Only element 0 of each list is read, so further chiefs at the same level are not shown.
        // Once a list has an element, its description is never empty because it always contains
        // the literal labels, so that level's block below is always appended.
        if (data.arealist != null && data.arealist.size() > 0) {//县
            xmcq = StringUtil.setNulltonullstr(data.arealist.get(0).chiefname);
            xmcqStr = StringUtil.setNulltonullstr(data.arealist.get(0).hdmc) + ",起点：" + StringUtil.setNulltonullstr(data.arealist.get(0).startpos) + ",讫点："
                    + StringUtil.setNulltonullstr(data.arealist.get(0).endpos) + ",总长：" + StringUtil.setNulltonullstr(data.arealist.get(0).length) + "km";
        }
        if (data.townlist != null && data.townlist.size() > 0) {//乡
            zmcq = StringUtil.setNulltonullstr(data.townlist.get(0).chiefname);
            zmcqStr = StringUtil.setNulltonullstr(data.townlist.get(0).hdmc) + ",起点：" + StringUtil.setNulltonullstr(data.townlist.get(0).startpos) + ",讫点："
                    + StringUtil.setNulltonullstr(data.townlist.get(0).endpos) + ",总长：" + StringUtil.setNulltonullstr(data.townlist.get(0).length) + "km";
        }
        if (data.villlist != null && data.villlist.size() > 0) {//村
            cm = StringUtil.setNulltonullstr(data.villlist.get(0).chiefname);
            cmStr = StringUtil.setNulltonullstr(data.villlist.get(0).hdmc) + ",起点：" + StringUtil.setNulltonullstr(data.villlist.get(0).startpos) + ",讫点："
                    + StringUtil.setNulltonullstr(data.villlist.get(0).endpos) + ",总长：" + StringUtil.setNulltonullstr(data.villlist.get(0).length) + "km";
        }
        // The first row shows the board code; the combined chief and contact text goes into tv8.
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean11.name));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean11.code));
        // sb collects up to three level blocks, and the separators added depend on what sb already
        // holds.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(xmcq) || !TextUtils.isEmpty(xmcqStr)) {
            sb.append("县级河长：" + xmcq + "\n" + "负责河道：" + xmcqStr);
        }
        // When an earlier block exists, one newline is added and the block itself starts with
        // another, leaving a blank line between levels. With only the town level present, sb
        // starts with a single newline.
        if (!TextUtils.isEmpty(zmcq) || !TextUtils.isEmpty(zmcqStr)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("\n");
            }
            sb.append("\n" + "乡级河长：" + zmcq + "\n" + "负责河道：" + zmcqStr);
        }
        if (!TextUtils.isEmpty(cm) || !TextUtils.isEmpty(cmStr)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("\n");
            }
            sb.append("\n" + "村级河长：" + cm + "\n" + "负责河道：" + cmStr);
        }
        // The contact block is always appended. Its prefix is one newline when no level block was
        // added and two otherwise; for example, a county-only board shows the county text, a blank
        // line, then 联系部门.
        sb.append((TextUtils.isEmpty(sb.toString())?"\n":"\n\n") + "联系部门：" + StringUtil.setNulltonullstr(data.bean11.lxbm) + "\n" +
                "\n联系人：" + StringUtil.setNulltonullstr(data.bean11.lxr) + "     联系电话：" + StringUtil.setNulltonullstr(data.bean11.lxdh) +
                "\n\n河长职责：" + StringUtil.setNulltonullstr(data.bean11.duty));
        tv8.setText(sb.toString());
        // Each target starts with a newline so that it sits one line below the text of the
        // previous row.
        tv9.setText("\n总体目标：" + StringUtil.setNulltonullstr(data.bean11.target));
        tv10.setText("\n年度目标：" + StringUtil.setNulltonullstr(data.bean11.year_target));
        tv11.setText("监督电话：" + StringUtil.setNulltonullstr(data.bean11.telphone));
    }

    /**
     * Outfall variant reading bean7; the outfall code smscd is the id passed to MapDetailActivity
     * under type 排污口.
     */
    public static void setPwkData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                  TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                  TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "排污口", StringUtil.setNulltonullstr(data.bean7.smscd), data);
        onMoreClick(context, layoutDetail, "排污口", StringUtil.setNulltonullstr(data.bean7.smscd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean7.smsnm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean7.smsaddress));
        tv8.setText("排入水域类别：" + StringUtil.setNulltonullstr(data.bean7.prsylb_name));
        tv9.setText("河湖名称：" + StringUtil.setNulltonullstr(data.bean7.rvnm));
        tv10.setText("入河湖排污方式：" + StringUtil.setNulltonullstr(data.bean7.rhhpwfs_name));
        tv11.setText("污水主要来源：" + StringUtil.setNulltonullstr(data.bean7.wszyly_name));
    }

    /**
     * Sluice variant reading bean8, keyed by gatecd; the first row shows the administrative
     * division text without a label.
     */
    public static void setShuiZhaData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                      TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                      TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "水闸", StringUtil.setNulltonullstr(data.bean8.gatecd), data);
        onMoreClick(context, layoutDetail, "水闸", StringUtil.setNulltonullstr(data.bean8.gatecd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean8.gatenm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean8.xzqh));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean8.rvnm));
        tv9.setText("工程等别：" + StringUtil.setNulltonullstr(data.bean8.projectscale));
        tv10.setText("水闸类型：" + StringUtil.setNulltonullstr(data.bean8.gatetp_name));
        tv11.setText("过闸流量（m³/s）：" + StringUtil.setNulltonullstr(data.bean8.gzll));
    }

    /**
     * Pumping-station variant reading bean9, keyed by pumpcd; the first row shows the division
     * text without a label.
     */
    public static void setBzData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                 TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                 TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "泵站", StringUtil.setNulltonullstr(data.bean9.pumpcd), data);
        onMoreClick(context, layoutDetail, "泵站", StringUtil.setNulltonullstr(data.bean9.pumpcd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean9.pumpnm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean9.xzqh));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean9.rvnm));
        tv9.setText("所在水资源三级区：" + StringUtil.setNulltonullstr(data.bean9.threelevelarea));
        tv10.setText("装机功率(kW)：" + StringUtil.setNulltonullstr(data.bean9.mchpwr));
        tv11.setText("装机流量(m³/s)：" + StringUtil.setNulltonullstr(data.bean9.inst_q));
    }

    /**
     * Water-intake variant reading bean18, keyed by swfcd; the river name comes from rvnm1, not
     * rvnm.
     */
    public static void setQskData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                  TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                  TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "取水口", StringUtil.setNulltonullstr(data.bean18.swfcd), data);
        onMoreClick(context, layoutDetail, "取水口", StringUtil.setNulltonullstr(data.bean18.swfcd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean18.swfnm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean18.qskrz));
        tv8.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean18.xzqh));
        tv9.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean18.rvnm1));
        tv10.setText("取水流量（m³/s）：" + StringUtil.setNulltonullstr(data.bean18.qsl));
        tv11.setText("年最大取水量（万m³）：" + StringUtil.setNulltonullstr(data.bean18.nzdqsl));
    }

    /**
     * Legal-project variant reading bean6; type 合法项目 opens CheckHfDetailActivity with type 4 and
     * an empty checkType, and tv11 is cleared so only four rows are filled.
     */
    public static void setHfxmData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "合法项目", StringUtil.setNulltonullstr(data.bean6.id), data);
        onMoreClick(context, layoutDetail, "合法项目", StringUtil.setNulltonullstr(data.bean6.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean6.rlItemNm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean6.addr));
        tv8.setText("问题类型：" + StringUtil.setNulltonullstr(data.bean6.wtlxNm));
        tv9.setText("所在河流：" + StringUtil.setNulltonullstr(data.bean6.rvnm));
        tv10.setText("项目类别：" + StringUtil.setNulltonullstr(data.bean6.xmlbNm));
        tv11.setText("");
    }

    /**
     * Water-source variant reading bean10; its id goes to MapDetailActivity under type 水源地.
     */
    public static void setSydData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                  TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                  TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "水源地", StringUtil.setNulltonullstr(data.bean10.id), data);
        onMoreClick(context, layoutDetail, "水源地", StringUtil.setNulltonullstr(data.bean10.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean10.srcNm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean10.addvNm));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean10.rvNm));
        tv9.setText("所在河湖类型：" + StringUtil.setNulltonullstr(data.bean10.fwtypNm));
        tv10.setText("水质目标：" + StringUtil.setNulltonullstr(data.bean10.szmbNm));
        tv11.setText("水源地现状水质类别：" + StringUtil.setNulltonullstr(data.bean10.sydxzszlbNm));
    }

    /**
     * Video-monitoring variant reading bean15. tvDetail is hidden and 视频监测 matches no case in
     * onMoreClick, so taps on layoutDetail do nothing; tvAction is shown instead as a 视频预览 button.
     */
    public static void setVideoData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                    TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                    TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        // tvAction becomes visible here; its text and listener are set at the end of this method.
        tvAction.setVisibility(View.VISIBLE);
        tvDetail.setVisibility(View.GONE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "视频监测", StringUtil.setNulltonullstr(data.bean15.id), data);
        onMoreClick(context, layoutDetail, "视频监测", StringUtil.setNulltonullstr(data.bean15.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean15.name));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        // City and area are concatenated without a separator.
        tv7.setText(StringUtil.setNulltonullstr(data.bean15.city)+StringUtil.setNulltonullstr(data.bean15.area));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean15.rvnm));
        // The last three rows are cleared so that no text from the previously shown record stays
        // in these views.
        tv9.setText("");
        tv10.setText("");
        tv11.setText("");
        tvAction.setText("视频预览");
        // This listener replaces whatever tvAction held from an earlier call; it reads
        // camindexcode from data when tapped, not when bound.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PreviewActivity receives the camera index code as its only extra.
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("camindexcode",StringUtil.setNulltonullstr(data.bean15.camindexcode));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Water-quality station variant reading bean19; the last row holds two readings, the
     * permanganate index and dissolved oxygen, on separate lines.
     */
    public static void setSzczData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "水质测站", StringUtil.setNulltonullstr(data.bean19.stcd), data);
        onMoreClick(context, layoutDetail, "水质测站", StringUtil.setNulltonullstr(data.bean19.stcd), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean19.stnm));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("站址：" + StringUtil.setNulltonullstr(data.bean19.stlc));
        tv8.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean19.xzqh));
        tv9.setText("PH值：" + StringUtil.setNulltonullstr(data.bean19.ph));
        tv10.setText("氨氮（mg/L）：" + StringUtil.setNulltonullstr(data.bean19.nh3n));
        tv11.setText("高锰酸盐指数（mg/L）：" + StringUtil.setNulltonullstr(data.bean19.codmn) + "\n"
                + "溶解氧（mg/L）：" + StringUtil.setNulltonullstr(data.bean19.dox));
    }

    /**
     * 巡河人员数据
     *
     */
    public static void setXhryData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        // Patrol-person variant reading bean20: tvAction is shown as 发起会话 to chat with that
        // person, and detail taps open RiverwayMapListActivity for that person's id.
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd),StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        // The person's id serves as the detail id here and as the chat target below.
        onMoreClick(context, tvDetail, "巡河人员", StringUtil.setNulltonullstr(data.bean20.id), data);
        onMoreClick(context, layoutDetail, "巡河人员", StringUtil.setNulltonullstr(data.bean20.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean20.username));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        // The first row shows the record's datatime text as given, with no label.
        tv7.setText(StringUtil.setNulltonullstr(data.bean20.datatime));
        tv8.setText("巡查河段:"+StringUtil.setNulltonullstr(data.bean20.hdmc));
        tv9.setText("职务："+StringUtil.setNulltonullstr(data.bean20.duty));
        tv10.setText("行政区划："+StringUtil.setNulltonullstr(data.bean20.xzqhname));
        tv11.setText("当前状态："+StringUtil.setNulltonullstr(data.bean20.statusname));
        tvAction.setText("发起会话");
        // Starts a Rong IM private conversation with bean20.id as the target id and the user name
        // as its title; both values are read when the button is tapped.
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startPrivateChat(context,StringUtil.setNulltonullstr(data.bean20.id), StringUtil.setNulltonullstr(data.bean20.username));
            }
        });
    }

    /**
     * Patrol-event variant reading bean21; the detail screen also receives bean21.clfs, read when
     * tapped.
     */
    public static void setXhsjData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd),StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "巡河事件", StringUtil.setNulltonullstr(data.bean21.id), data);
        onMoreClick(context, layoutDetail, "巡河事件", StringUtil.setNulltonullstr(data.bean21.id), data);
        // The title joins the event type and the event name with a hyphen.
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean21.eventtype)+"-"+StringUtil.setNulltonullstr(data.bean21.eventname));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("紧急程度："+StringUtil.setNulltonullstr(data.bean21.eventleavel));
        tv8.setText("问题描述："+StringUtil.setNulltonullstr(data.bean21.eventcontent));
        tv9.setText("河段名称："+StringUtil.setNulltonullstr(data.bean21.hdmc));
        tv10.setText("行政区划："+StringUtil.setNulltonullstr(data.bean21.xzqhname));
        tv11.setText("当前状态："+StringUtil.setNulltonullstr(data.bean21.statusname));
    }

    /**
     * Sand-related notice-board variant reading bean22; unlike setGspData, the detail control is
     * visible and hands the whole bean22 to SslGspDetailActivity.
     */
    public static void setSslGspData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                     TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle, TextView tvFlag,
                                     TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "涉砂类工程公示牌", StringUtil.setNulltonullstr(data.bean22.id), data);
        onMoreClick(context, layoutDetail, "涉砂类工程公示牌", StringUtil.setNulltonullstr(data.bean22.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean22.gcna));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("公示牌编号：" + StringUtil.setNulltonullstr(data.bean22.bh));
        tv8.setText("所在河流：" + StringUtil.setNulltonullstr(data.bean22.rvnm));
        // The sand-mining period is shown as start~end from stime and etime.
        tv9.setText("采砂时限：" + StringUtil.setNulltonullstr(data.bean22.stime) + "~" + StringUtil.setNulltonullstr(data.bean22.etime));
        tv10.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean22.xzqhName));
        tv11.setText("监督举报电话：" + StringUtil.setNulltonullstr(data.bean22.jbdh));
    }

    /**
     * Shoreline-project variant reading bean24; its detail screen receives bean24 together with
     * five values held on the merged record.
     */
    public static void setHhaxData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "黄河岸线项目", StringUtil.setNulltonullstr(data.bean24.id), data);
        onMoreClick(context, layoutDetail, "黄河岸线项目", StringUtil.setNulltonullstr(data.bean24.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean24.xmmc));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("项目分类：" + StringUtil.setNulltonullstr(data.bean24.xmflName));
        tv8.setText("项目类型：" + StringUtil.setNulltonullstr(data.bean24.xmlx));
        tv9.setText("所在河流：" + StringUtil.setNulltonullstr(data.bean24.rvnm));
        tv10.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean24.cityName) + StringUtil.setNulltonullstr(data.bean24.areaName));
        tv11.setText("进展情况：" + StringUtil.setNulltonullstr(data.bean24.zzjzqkName));
    }

    /**
     * Remote-sensing review variant: unlike most setters, the coordinates, the id and the flag
     * text all come from ygfhxxBean, not from the merged record itself.
     */
    public static void setYgfhData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.ygfhxxBean.lgtd), StringUtil.setNulltoIntstr(data.ygfhxxBean.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "遥感复核", StringUtil.setNulltonullstr(data.ygfhxxBean.id), data);
        onMoreClick(context, layoutDetail, "遥感复核", StringUtil.setNulltonullstr(data.ygfhxxBean.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.ygfhxxBean.dwdx));
        tvFlag.setText(StringUtil.setNulltonullstr(data.ygfhxxBean.flagName));
        tv7.setText("序号：" + StringUtil.setNulltonullstr(data.ygfhxxBean.xtbm));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.ygfhxxBean.rvnm));
        tv9.setText("行政区划：" + StringUtil.setNulltonullstr(data.ygfhxxBean.cityname) + StringUtil.setNulltonullstr(data.ygfhxxBean.areaname));
        // Only three rows are used; the last two are cleared.
        tv10.setText("");
        tv11.setText("");
    }

    /**
     * Unannounced-inspection variant: coordinates, id and texts all come from bean31, and the
     * title is its xh value.
     */
    public static void setAhafData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.bean31.lgtd), StringUtil.setNulltoIntstr(data.bean31.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "碍洪暗访", StringUtil.setNulltonullstr(data.bean31.id), data);
        onMoreClick(context, layoutDetail, "碍洪暗访", StringUtil.setNulltonullstr(data.bean31.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean31.xh));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("问题类型：" + StringUtil.setNulltonullstr(data.bean31.wtlx));
        tv8.setText("问题描述：" + StringUtil.setNulltonullstr(data.bean31.wtms));
        tv9.setText("河湖名称：" + StringUtil.setNulltonullstr(data.bean31.hdmc));
        tv10.setText("位置：" + StringUtil.setNulltonullstr(data.bean31.address));
        tv11.setText("");
    }

    /**
     * Cross-river-works variant reading bean32; gsh turns the type code into a label for display,
     * while LhgcDetailActivity receives the raw code.
     */
    public static void setLhgcData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.bean32.lgtd), StringUtil.setNulltoIntstr(data.bean32.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "拦河工程", StringUtil.setNulltonullstr(data.bean32.id), data);
        onMoreClick(context, layoutDetail, "拦河工程", StringUtil.setNulltonullstr(data.bean32.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean32.name));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("工程类型：" + gsh(StringUtil.setNulltonullstr(data.bean32.type)));
        tv8.setText("评估意见：" + StringUtil.setNulltonullstr(data.bean32.pgyjname));
        tv9.setText("河湖名称：" + StringUtil.setNulltonullstr(data.bean32.rvnm));
        // The division is the city, area, town and village names concatenated without separators.
        tv10.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean32.cityname) + StringUtil.setNulltonullstr(data.bean32.areaname) + StringUtil.setNulltonullstr(data.bean32.townname) + StringUtil.setNulltonullstr(data.bean32.villname));
        tv11.setText("");
    }

    /**
     * Maps a works type code to its label: codes "1" to "6" have fixed names, so "3" gives 橡胶坝,
     * and any other string, such as "7" or an empty one, falls to 其他. A null argument throws
     * NullPointerException, because a switch on a String first calls hashCode on it.
     */
    private static String gsh(String type) {
        switch (type) {
            case "1":
                return "水闸";
            case "2":
                return "拦河坝";
            case "3":
                return "橡胶坝";
            case "4":
                return "水库";
            case "5":
                return "桥梁";
            case "6":
                return "管线";
            default:
                return "其他";
        }
    }

    /**
     * Management-boundary variant reading bean23. tvNavigate is hidden, yet onDhClick still binds
     * it, so making the control visible elsewhere would reuse this binding; the detail screen
     * receives the whole bean23.
     */
    public static void setHjData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                 TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                 TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.GONE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "管理范围线", StringUtil.setNulltonullstr(data.bean23.id), data);
        onMoreClick(context, layoutDetail, "管理范围线", StringUtil.setNulltonullstr(data.bean23.id), data);
        // The title joins the river name and the reach name with a hyphen.
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean23.hrvnm) + "-" + StringUtil.setNulltonullstr(data.bean23.hdmc));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText("河湖级别：" + StringUtil.setNulltonullstr(data.bean23.rea_level));
        tv8.setText("河段长度（公里）：" + StringUtil.setNulltonullstr(data.bean23.sllength));
        tv9.setText("岸别：" + StringUtil.setNulltonullstr(data.bean23.hlab));
        tv10.setText("应划界长度（公里）：" + StringUtil.setNulltonullstr(data.bean23.yhjcd));
        tv11.setText("已划界长度（公里）：" + StringUtil.setNulltonullstr(data.bean23.ywchjcd));
    }

    /**
     * Boundary-marker variant reading bean16; its id goes to RiverHistoryRecordDetailActivity
     * under the key jzid.
     */
    public static void setJzData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                 TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                 TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "界桩", StringUtil.setNulltonullstr(data.bean16.id), data);
        onMoreClick(context, layoutDetail, "界桩", StringUtil.setNulltonullstr(data.bean16.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean16.jzbh));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean16.dqwz));
        tv8.setText("所在河流：" + StringUtil.setNulltonullstr(data.bean16.rvnm));
        // The division joins four level names without separators.
        tv9.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean16.city_name) + StringUtil.setNulltonullstr(data.bean16.area_name) + StringUtil.setNulltonullstr(data.bean16.town_name) + StringUtil.setNulltonullstr(data.bean16.vill_name));
        tv10.setText("河湖左右岸：" + StringUtil.setNulltonullstr(data.bean16.hhzya));
        tv11.setText("");
    }

    /**
     * Wetland variant reading bean4. It always shows tvExtra3, hides the action and detail
     * controls, and shows tvExtra4 only for matching roles. 湿地 matches no case in onMoreClick, so
     * taps on layoutDetail open nothing, and this method sets no listener on either extra control.
     */
    public static void setSdData(Context context, final double x, final double y, LinearLayout layoutDetail, final TextView tvAction,
                                 TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                 TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvDetail.setVisibility(View.GONE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.VISIBLE);
        // The role is read from shared preferences through the application context on every call,
        // defaulting to empty. contains is a substring test, so a role value such as "10,50" shows
        // tvExtra4 and an empty value hides it; the final visibility is the one set in this
        // branch.
        String role = (String) SPUtil.get(MyApplication.get(), "role", "");
        if (role.contains("50")) {
            tvExtra4.setVisibility(View.VISIBLE);
        } else {
            tvExtra4.setVisibility(View.GONE);
        }
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "湿地", StringUtil.setNulltonullstr(data.bean4.id), data);
        onMoreClick(context, layoutDetail, "湿地", StringUtil.setNulltonullstr(data.bean4.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean4.sdgy_name));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        tv7.setText(StringUtil.setNulltonullstr(data.bean4.addr));
        tv8.setText("面积：" + StringUtil.setNulltonullstr(data.bean4.area));
        tv9.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean4.xzqhname));
        tv10.setText("管理机构名称：" + StringUtil.setNulltonullstr(data.bean4.gljg_name));
        tv11.setText("湿地类型：" + StringUtil.setNulltonullstr(data.bean4.sdlxname));
    }

    /**
     * River and lake problem variant reading data.bean; the flag shows the literal 河湖问题 instead of
     * flagName, and the detail screen's type comes from bean.tabtype at tap time.
     */
    public static void setHhwtData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        // Coordinates come from data.bean, the same sub-bean as the texts.
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.bean.lgtd), StringUtil.setNulltoIntstr(data.bean.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "河湖问题", StringUtil.setNulltonullstr(data.bean.id), data);
        onMoreClick(context, layoutDetail, "河湖问题", StringUtil.setNulltonullstr(data.bean.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean.wt_descr));
        tvFlag.setText(StringUtil.setNulltonullstr("河湖问题"));
        // The problem-type row and the source row below each concatenate a major-class and a
        // minor-class name without a separator.
        tv7.setText("问题序号：" + StringUtil.setNulltonullstr(data.bean.show_xh) + "\n" +
                "问题类型：" + StringUtil.setNulltonullstr(data.bean.wtlx_dlmc) +
                StringUtil.setNulltonullstr(data.bean.wtlx_xlmc));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean.hdmc));
        tv9.setText("问题来源：" + StringUtil.setNulltonullstr(data.bean.wtly_dlmc) +
                StringUtil.setNulltonullstr(data.bean.wtly_xlmc));
        tv10.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean.xzqh));
        // When appsfss is 不属实 or 未确认, the last row shows only that verdict. Otherwise the verdict
        // is followed by the write-off state: xhzt "0" gives 未销号, "1" gives 已销号, anything else
        // gives --. For example, appsfss 属实 with xhzt "1" gives two lines ending in 已销号.
        if (TextUtils.equals("不属实", StringUtil.setNulltonullstr(data.bean.appsfss))) {
            tv11.setText("是否属实：不属实");
        } else if (TextUtils.equals("未确认", StringUtil.setNulltonullstr(data.bean.appsfss))) {
            tv11.setText("是否属实：未确认");
        } else {
            if (TextUtils.equals("0", StringUtil.setNulltonullstr(data.bean.xhzt))) {
                tv11.setText("是否属实：" + StringUtil.setNulltonullstr(data.bean.appsfss) + "\n" +
                        "销号状态：未销号");
            } else if (TextUtils.equals("1", StringUtil.setNulltonullstr(data.bean.xhzt))) {
                tv11.setText("是否属实：" + StringUtil.setNulltonullstr(data.bean.appsfss) + "\n" +
                        "销号状态：已销号");
            } else {
                tv11.setText("是否属实：" + StringUtil.setNulltonullstr(data.bean.appsfss) + "\n" +
                        "销号状态：--");
            }
        }
    }

    /**
     * City-level problem variant of the same layout; type 地市河湖问题 opens DsDcXzDetailActivity, and
     * the last row shows only the write-off state, without the verdict.
     */
    public static void setDsHhwtData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                     TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                     TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.bean.lgtd), StringUtil.setNulltoIntstr(data.bean.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "地市河湖问题", StringUtil.setNulltonullstr(data.bean.id), data);
        onMoreClick(context, layoutDetail, "地市河湖问题", StringUtil.setNulltonullstr(data.bean.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean.wt_descr));
        tvFlag.setText(StringUtil.setNulltonullstr("河湖问题"));
        tv7.setText("问题序号：" + StringUtil.setNulltonullstr(data.bean.show_xh) + "\n" +
                "问题类型：" + StringUtil.setNulltonullstr(data.bean.wtlx_dlmc) +
                StringUtil.setNulltonullstr(data.bean.wtlx_xlmc));
        tv8.setText("所在河湖：" + StringUtil.setNulltonullstr(data.bean.hdmc));
        tv9.setText("问题来源：" + StringUtil.setNulltonullstr(data.bean.wtly_dlmc) +
                StringUtil.setNulltonullstr(data.bean.wtly_xlmc));
        tv10.setText("行政区划：" + StringUtil.setNulltonullstr(data.bean.xzqh));
        // xhzt "0" maps to 未销号, "1" to 已销号, and any other value to --.
        if (TextUtils.equals("0", StringUtil.setNulltonullstr(data.bean.xhzt))) {
            tv11.setText("销号状态：未销号");
        } else if (TextUtils.equals("1", StringUtil.setNulltonullstr(data.bean.xhzt))) {
            tv11.setText("销号状态：已销号");
        } else {
            tv11.setText("销号状态：--");
        }
    }

    /**
     * River-related project variant reading data.bean; type 涉河项目 shares the MapDetailActivity
     * route with the monitoring layers and passes bean.id.
     */
    public static void setShxmData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                   TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                   TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapjcsjMergeBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.bean.lgtd), StringUtil.setNulltoIntstr(data.bean.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "涉河项目", StringUtil.setNulltonullstr(data.bean.id), data);
        onMoreClick(context, layoutDetail, "涉河项目", StringUtil.setNulltonullstr(data.bean.id), data);
        tvTitle.setText(StringUtil.setNulltonullstr(data.bean.xmname));
        tvFlag.setText(StringUtil.setNulltonullstr("涉河项目"));
        // The approval number, builder and approving body are shown on rows one, three and four
        // without labels.
        tv7.setText(StringUtil.setNulltonullstr(data.bean.spwh));
        tv8.setText("项目类型：" + StringUtil.setNulltonullstr(data.bean.xmlxdlname) +
                StringUtil.setNulltonullstr(data.bean.xmlxxlname));
        tv9.setText(StringUtil.setNulltonullstr(data.bean.jsdwname));
        tv10.setText(StringUtil.setNulltonullstr(data.bean.spjgname));
        tv11.setText("");
    }

    /**
     * Fills the panel from a map search result instead of a merged record, and only navigation
     * acts. onMoreClick receives an empty id and null data, so any case added for 天地图 must not
     * read data.
     */
    public static void setTdtData(Context context, final double x, final double y, LinearLayout layoutDetail, TextView tvAction,
                                  TextView tvDetail, TextView tvNavigate, TextView tvExtra3, TextView tvExtra4, TextView tvTitle,
                                  TextView tvFlag, TextView tv7, TextView tv8, TextView tv9, TextView tv10, TextView tv11, MapSearchResult.ListBean data) {
        tvAction.setVisibility(View.GONE);
        tvDetail.setVisibility(View.GONE);
        tvNavigate.setVisibility(View.VISIBLE);
        tvExtra3.setVisibility(View.GONE);
        tvExtra4.setVisibility(View.GONE);
        // Coordinates come straight from the search result.
        onDhClick(context, x, y, StringUtil.setNulltoIntstr(data.lgtd), StringUtil.setNulltoIntstr(data.lttd), tvNavigate);
        onMoreClick(context, tvDetail, "天地图", "", null);
        onMoreClick(context, layoutDetail, "天地图", "", null);
        tvTitle.setText(StringUtil.setNulltonullstr(data.name));
        tvFlag.setText(StringUtil.setNulltonullstr(data.flagName));
        // Distance is shown as dista followed by km.
        tv7.setText("距离：" + StringUtil.setNulltonullstr(data.dista) + "km");
        tv8.setText("具体位置：" + StringUtil.setNulltonullstr(data.name));
        tv9.setText("");
        tv10.setText("");
        tv11.setText("");
    }

    /**
     * Binds the navigate control. x and y are the device position captured when the panel was
     * filled, not when it is tapped; lgtd and lttd are the destination as strings.
     */
    private static void onDhClick(final Context context, final double x, final double y, final String lgtd, final String lttd, TextView tvNavigate) {
        tvNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wgs2GCJ is called with y first, then x; element 1 of the result is used as the
                // longitude and element 0 as the latitude, the same order showAction uses for the
                // destination. The conversion runs once for each element, with the same input both
                // times.
                double mylgtd = CoordinateConverter.wgs2GCJ(y, x)[1];
                double mylttd = CoordinateConverter.wgs2GCJ(y, x)[0];
                // showAction's parameters are (y, x), so the latitude is passed before the
                // longitude.
                showAction(context, mylttd, mylgtd, lgtd, lttd, "目的地");
            }
        });
    }

    /**
     * Binds a view to open the detail screen for a layer type. The switch runs at tap time on the
     * captured type, and a type with no case, such as 公示牌, 视频监测, 湿地 or 天地图, makes the tap do
     * nothing. Cases that read fields of data use it directly, so those types need a non-null
     * record.
     */
    private static void onMoreClick(final Context context, View view, final String type, final String id, final MapjcsjMergeBean data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "雨情":
                    case "水库水情":
                    case "河道水情":
                    case "水质测站":
                    case "泵站":
                    case "取水口":
                    case "水源地":
                    case "涉河项目":
                    case "水闸":
                    // These monitoring-style layers and 涉河项目 share MapDetailActivity, which gets
                    // the type string and the id; the labels here must match exactly the strings
                    // the setters pass.
                    case "排污口": {
                        Intent intent = new Intent(context, MapDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                        break;
                    }
                    case "管理范围线": {
                        Intent intent = new Intent(context, HjDetailActivity.class);
                        // The whole bean23 goes in as one extra, which requires its class to match
                        // a putExtra overload such as Serializable or Parcelable.
                        intent.putExtra("data", data.bean23);
                        context.startActivity(intent);
                        break;
                    }
                    case "巡河人员": {
                        Intent intent = new Intent(context, RiverwayMapListActivity.class);
                        // The list screen gets ismy set to my and the person's id as userid.
                        intent.putExtra("ismy", "my");
                        intent.putExtra("userid",id);
                        context.startActivity(intent);
                        break;
                    }
                    case "巡河事件": {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("flag", "eventrecord");
                        bundle.putBoolean("showOperate", false);
                        // clfs is read from bean21 at tap time and sent with the fixed flag
                        // eventrecord and with showOperate false.
                        bundle.putCharSequence("clfs", StringUtil.setNulltonullstr(data.bean21.clfs));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    }
                    case "界桩": {
                        Intent intent = new Intent(context, RiverHistoryRecordDetailActivity.class);
                        // The marker id travels under the key jzid, not id.
                        intent.putExtra("jzid", id);
                        context.startActivity(intent);
                        break;
                    }
                    case "涉砂类工程公示牌": {//跳转到公示牌信息页面
                        Intent intent = new Intent(context, SslGspDetailActivity.class);
                        intent.putExtra("data", data.bean22);
                        context.startActivity(intent);
                        break;
                    }
                    case "地市河湖问题": {
                        Intent intent = new Intent(context, DsDcXzDetailActivity.class);
                        intent.putExtra("id", id);
                        // Opens the city problem detail with type "0" and an empty checkType.
                        intent.putExtra("type", "0");
                        intent.putExtra("checkType", "");
                        context.startActivity(intent);
                        break;
                    }
                    case "河湖问题": {
                        // Role and xzcj are read from shared preferences at tap time, so a change
                        // after binding still counts. checkType is "2" only when xzcj is exactly
                        // "1" and role contains "92"; for example, xzcj "1" with role "92" gives
                        // "2", and xzcj "2" gives an empty checkType.
                        String role = (String) SPUtil.get(MyApplication.get(), "role", "");
                        String xzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
                        Intent intent = new Intent(context, EventMergeDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", StringUtil.setNulltonullstr(data.bean.tabtype));
                        if (TextUtils.equals("1", xzcj) && role.contains("92")) {
                            intent.putExtra("checkType", "2");
                        } else {
                            intent.putExtra("checkType", "");
                        }
                        context.startActivity(intent);
                        break;
                    }
                    case "合法项目": {
                        Intent intent = new Intent(context, CheckHfDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", "4");
                        intent.putExtra("checkType", "");
                        context.startActivity(intent);
                        break;
                    }
                    case "黄河岸线项目": {
                        Intent intent = new Intent(context, HhaxDetailActivity.class);
                        // The shoreline detail receives bean24 plus five values from the merged
                        // record under the keys zzjzqk, zmcl, sjxh, sjsh and xjys.
                        intent.putExtra("basicdata", data.bean24);
                        intent.putExtra("zzjzqk", data.jzqk);
                        intent.putExtra("zmcl", data.zmcl);
                        intent.putExtra("sjxh", data.xmysXh);
                        intent.putExtra("sjsh", data.xmysSj);
                        intent.putExtra("xjys", data.xmysXj);
                        context.startActivity(intent);
                        break;
                    }
                    case "遥感复核": {
                        Intent intent = new Intent(context, YgfhDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Only the id is passed, inside a Bundle.
                        bundle.putString("id", id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    }
                    case "碍洪暗访": {
                        Intent intent = new Intent(context, AhpcDetailForAfActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        // The id is passed together with isShow set to true.
                        bundle.putBoolean("isShow", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    }
                    case "拦河工程": {
                        Intent intent = new Intent(context, LhgcDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        // The raw type code is passed on, not the label gsh produces.
                        bundle.putString("type", StringUtil.setNulltonullstr(data.bean32.type));
                        bundle.putBoolean("isShow", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    /**
     * Shows a three-item action sheet and starts navigation from the start point (y latitude, x
     * longitude, already converted by the caller) to the destination given as strings. The
     * destination is converted with wgs2GCJ when an item is picked; lttd and lgtd must parse with
     * Double.valueOf, which otherwise throws NumberFormatException at that moment.
     */
    public static void showAction(Context context, double y, double x, String lgtd, String lttd, String endstr) {
        // The theme is set on the passed context before the sheet is built, so the sheet takes
        // this style; the change stays on that context afterwards.
        context.setTheme(R.style.ActionSheetStyleIOS7);
        final ActionSheet menuView = new ActionSheet(context);
        menuView.setCancelButtonTitle("取消");
        // The order of the items fixes the positions handled below: 0 is 高德, 1 is 百度, 2 is in-app
        // navigation.
        menuView.addItems("高德地图导航", "百度地图导航", "应用内导航");
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
        // Copies for the listener: finalX holds the longitude and finalY the latitude.
        final double finalX = x;
        final double finalY = y;
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // When the map app is not installed, a short toast is shown and no
                        // navigation starts.
                        if (com.cylario.bzhzz.util.MapUtil.isGdMapInstalled()) {
                            // The start is passed as longitude then latitude; the destination as
                            // converted element 0 then element 1, that is latitude then longitude,
                            // followed by the label endstr.
                            com.cylario.bzhzz.util.MapUtil.openGaoDeNavi(context, finalX, finalY, "我的位置", CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[0], CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[1], endstr);
                        } else {
                            Toast.makeText(context, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Same checks and argument order as the 高德 branch, for the 百度 app.
                        if (com.cylario.bzhzz.util.MapUtil.isBaiduMapInstalled()) {
                            com.cylario.bzhzz.util.MapUtil.openBaiDuNavi(context, finalX, finalY, "我的位置", CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[0], CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[1], endstr);
                        } else {
                            Toast.makeText(context, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        // In-app route: NaviLatLng takes latitude then longitude, so the start is
                        // (finalY, finalX) and the end is the converted destination's elements 0
                        // and 1.
                        Intent intent = new Intent(context, RouteNaviActivity.class);
                        intent.putExtra("start", new NaviLatLng(finalY, finalX));
                        intent.putExtra("end", new NaviLatLng(CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[0], CoordinateConverter.wgs2GCJ(Double.valueOf(lttd), Double.valueOf(lgtd))[1]));
                        context.startActivity(intent);
                        break;
                }
            }
        });
    }

    // 设置负责人电话
    public static void setHzZwTel(Context context, final MapjcsjMergeBean data, LinearLayout layoutZr) {
        // Removes the rows from any earlier call, so repeated calls do not stack duplicate
        // entries.
        layoutZr.removeAllViews();
        // hzlist must be non-null; an empty list leaves layoutZr with no rows.
        for (int i = 0; i < data.hzlist.size(); i++) {
            // Each row is inflated with no parent and then added, so layout params declared on the
            // row layout's root are not applied by the inflater.
            View v = LayoutInflater.from(context).inflate(R.layout.item_map_river, null);
            TextView tvZr = v.findViewById(R.id.tv_detail_hz);
            TextView tvTel = v.findViewById(R.id.tv_detail_tel);
            // Each row shows the name followed by the position in parentheses.
            tvZr.setText(StringUtil.setNulltostr(data.hzlist.get(i).name) + "(" + StringUtil.setNulltostr(data.hzlist.get(i).zw) + ")");
            tvTel.setText(StringUtil.setNulltonullstr(data.hzlist.get(i).telephone));
            // The index is copied to a final local so the listener can reach its entry; the phone
            // number is read again from hzlist when tapped.
            final int finalI = i;
            tvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapUtil.JumpToTel(context, StringUtil.setNulltonullstr(data.hzlist.get(finalI).telephone));
                }
            });
            layoutZr.addView(v);
        }
    }
}
