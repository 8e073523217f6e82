package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.ahpc.activity.RiverwayInspectionAhpcActivity;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.beautiful.activity.BeautifulListActivity;
import com.cylario.bzhzz.dc.activity.DcReportActivity;
import com.cylario.bzhzz.dc.activity.RiverwayInspectionDcActivity;
import com.cylario.bzhzz.dsdc.activity.DsRiverwayInspectionDcActivity;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.adapter.MapMenuAdapter;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.listener.IMapEventListener;
import com.cylario.bzhzz.listener.IMapEventOnclickListener;
import com.cylario.bzhzz.pcreport.activity.PcLxListActivity;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import nucleus.factory.RequiresPresenter;

/**
 * Map home screen with a menu grid that starts patrol, inspection and search flows, a list of
 * nearby results, and an ArcGIS map. Each presenter request carries a string tag as its last
 * argument, and results come back through IMapView.
 */
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    @BindView(R.id.mapView)
    MapView mapView;

    private ArcGISMap map;

    /**
     * Sublayers toggled by menu items 204 and 205. They stay null until assigned, and both toggles
     * check for that.
     */
    SublayerList hjMapImageLayer;
    SublayerList ghMapImageLayer;

    @BindView(R.id.gridview_menu)
    GridView gridviewMenu;

    @BindView(R.id.scroll_down_layout_menu)
    ScrollLayout scrollDownLayoutMenu;

    EditText search;
    MapMenuAdapter mapMenuAdapter;
    MapNearEventAdapter mapNearEventAdapter;

    @BindView(R.id.list_view)
    ContentListView listView;
    private double X;
    private double Y;
    /**
     * The cached converted position. 0 is read as "not set yet" and triggers a fresh conversion
     * before searches use it.
     */
    double lgtd;
    double lttd;
    private String dxzqh = "";
    private String userXzqh = "";  //用户行政区划
    private String userXzcj = "";  //用户行政级别
    private String userrole = "";
    Context context;
    private String MenuTag = "";//点击该入口存储次Tag，在点击地图中的对象时，会走流程
    HomeMenuBean homeMenuBean = null;

    private void initData() {
        // Clears the search state kept in shared preferences, so a new map screen starts with
        // empty search fields and index 0.
        SPUtil.putAndApply(context, "Search_key", "");
        SPUtil.putAndApply(context, "Search_flag", "");
        SPUtil.putAndApply(context, "Search_index", 0);
        SPUtil.putAndApply(context, "Search_List", "");
        SPUtil.putAndApply(context, "Search_status", "");
        //设置路径
        MapUtil.createLineAnm(null, null, true);

        mapMenuAdapter = new MapMenuAdapter(this.context, null, new IMapEventListener() {
            @Override
            public void onClick(String data) {
                // The panel is opened before any branch runs, including branches that only toggle
                // layers or show a toast.
                scrollDownLayoutMenu.scrollToOpen();

                // A double always prints as at least "0.0", so the string test never fires; the
                // position is recomputed from (Y, X) only when lgtd is exactly 0. Element 0 of the
                // conversion goes to lgtd and element 1 goes to lttd.
                if (TextUtils.isEmpty(lgtd + "")||lgtd==0) {
                    lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                    lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                }
                // Cleared before the switch so an item that does not set MenuTag never inherits
                // the previous click's tag.
                MenuTag="";
                switch (data) {
                    // Request code 3 marks the result of this edit screen. homeMenuBean starts
                    // null and is passed as it stands at click time.
                    case "0":
                        Intent intent = new Intent(context, EditActivity.class);
                        intent.putExtra("data", homeMenuBean);
                        startActivityForResult(intent, 3);
                        break;
                    case "201":
                        //日常巡查
                        MenuTag = "201";
                        // Until Const.REQUEST_TASK is true, a click only asks the presenter for
                        // the current task and returns, so none of the task checks below run on
                        // that click. KillTime and KillLength are read under keys prefixed with
                        // the stored account name.
                        if (!Const.REQUEST_TASK) {
                            String taskUser = (String) SPUtil.get(context, "USERACCOUNT", "");
                            String killTime = (String) SPUtil.get(context, taskUser + "KillTime", "");
                            String killLength = (String) SPUtil.get(context, taskUser + "KillLength", "");
                            showProgress();
                            getPresenter().getClickTask(killTime, killLength, "getClickTask");
                            return;
                        }
                        // An empty Const.taskId means no task is running, so nearby objects of
                        // types "1,2,3,4" are searched instead of opening a page. A running task
                        // of another kind only shows a toast. Any taskXjLx value not listed falls
                        // through and opens the page with the river fields held in Const.
                        if (TextUtils.isEmpty(Const.taskId)) {
                            showProgress();
                            getPresenter().search("", lttd + "", lgtd + "", "", "1,2,3,4", dxzqh, "5", "getNearResult");
                        } else if (TextUtils.equals("2", Const.taskXjLx)) {
                            showToast("当前有正在进行的督查任务");
                        } else if (TextUtils.equals("4", Const.taskXjLx)) {
                            showToast("当前有正在进行的排查任务");
                        }else if (TextUtils.equals("5", Const.taskXjLx)) {
                            showToast("当前有正在进行的碍洪排查任务");
                        } else {
                            Intent intent1 = new Intent(context, RiverwayInspectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", Const.rvName);
                            bundle.putString("hdmc", Const.rvReachName);
                            bundle.putString("rvcode", Const.rvCode);
                            bundle.putString("hdbm", Const.rvReachCode);
                            bundle.putString("rvlength", Const.rvLength);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                        break;
                        //督查

                    case "202":
                        MenuTag = "202";
                        // This is the same gate as item 201, but it goes through getTaskDcResult.
                        // The reply is still tagged "getClickTask".
                        if (!Const.REQUEST_TASK) {
                            String taskUser = (String) SPUtil.get(context, "USERACCOUNT", "");
                            String killTime = (String) SPUtil.get(context, taskUser + "KillTime", "");
                            String killLength = (String) SPUtil.get(context, taskUser + "KillLength", "");
                            showProgress();
                            getPresenter().getTaskDcResult(killTime, killLength, "getClickTask");
                            return;
                        }
                        if (TextUtils.isEmpty(Const.taskId)) {
                            showProgress();
                            getPresenter().search("", lttd + "", lgtd + "", "", "1,2,3,4", dxzqh, "5", "getNearResult");
                        } else if (TextUtils.equals("1", Const.taskXjLx)) {
                            showToast("当前有正在进行的巡河任务");
                        } else if (TextUtils.equals("4", Const.taskXjLx)) {
                            showToast("当前有正在进行的排查任务");
                        }else if (TextUtils.equals("5", Const.taskXjLx)) {
                            showToast("当前有正在进行的碍洪排查任务");
                        } else {
                            Intent intent1 = new Intent(context, DsRiverwayInspectionDcActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", Const.rvName);
                            bundle.putString("hdmc", Const.rvReachName);
                            bundle.putString("rvcode", Const.rvCode);
                            bundle.putString("hdbm", Const.rvReachCode);
                            bundle.putString("rvxzcj", Const.rvXzcj);
                            bundle.putString("rvlength", Const.rvLength);
                            bundle.putString("cityid", Const.CITYID);
                            bundle.putString("areaid", Const.AREAID);
                            bundle.putString("townid", Const.TOWNID);
                            bundle.putString("villid", Const.VILLID);
                            bundle.putString("riverlx", Const.RVLX);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                        break;
                    case "203":
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "100", dxzqh, "5", "getNearResult");
                        break;
                    case "204":
                        //河湖
                        if (map.getOperationalLayers().size() > 3 && map.getOperationalLayers().get(3).isVisible()) {
                            //关闭
                            map.getOperationalLayers().get(3).setVisible(false);
                        } else {
                            //打开
                            if (hjMapImageLayer != null) {
                                for (int i = 0; i < hjMapImageLayer.size(); i++) {
                                    // The filter is set again on every opening, before the layer
                                    // is made visible. Users whose level is not "1" see only their
                                    // own area through getAreaSQL(userXzqh). Level "1" gets " 1
                                    // ='1'", which matches every row.
                                    if (!TextUtils.equals("1", userXzcj)) {
                                        ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getAreaSQL(userXzqh));
                                    } else {
                                        ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(" 1 ='1'");
                                    }
                                }
                            }
                            if (map.getOperationalLayers().size() > 3) {
                                map.getOperationalLayers().get(3).setVisible(true);
                                moveToAllMap();
                            }
                        }
                        break;
                    case "205":
                        //规划区
                        if (ghMapImageLayer != null && ghMapImageLayer.size() > 0 && ghMapImageLayer.get(0).isVisible()) {
                            //关闭
                            for (int i = 0; i < ghMapImageLayer.size(); i++) {
                                ghMapImageLayer.get(i).setVisible(false);
                            }
                        } else {
                            if (ghMapImageLayer != null) {
                                for (int i = 0; i < ghMapImageLayer.size(); i++) {
                                    ghMapImageLayer.get(i).setVisible(true);
                                }
                                //打开
                                moveToAllMap();
                            }
                        }
                        break;
                    case "206":
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "16", dxzqh, "5", "getNearResult");
                        break;
                    case "207":
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "17", dxzqh, "5", "getNearResult");
                        break;
                    case "208":
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "11", dxzqh, "5", "getNearResult");
                        break;
                    case "209":
                        showProgress();
                        getPresenter().searchMyRiver(lttd + "", lgtd + "", "", "", "", "", "getMyriver");
                        break;
                    case "210":
                        openActivity(PcLxListActivity.class, null);
                        break;
                    case "211":
                        Intent intent5 = new Intent(context, DcReportActivity.class);
                        intent5.putExtra("type", "Map");
                        intent5.putExtra("lx", "39");
                        startActivity(intent5);
                        break;
                    case "212":
                        // This is the same fallback as at the top of the handler, so it only runs
                        // again if the first conversion itself produced 0.
                        if (TextUtils.isEmpty(lgtd + "")||lgtd==0) {
                            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                        }
                        Intent intent2 = new Intent(context, BeautifulListActivity.class);
                        intent2.putExtra("lgtd", Const.take6number(lttd + ""));
                        intent2.putExtra("lttd", Const.take6number(lgtd +""));
                        intent2.putExtra("gd_lgtd", Const.take6number(lttd +""));
                        intent2.putExtra("gd_lttd", Const.take6number(lgtd +""));
                        startActivity(intent2);
                        break;
                    case "213"://排查
                        // Menu item 213 stores MenuTag "203", and 214 stores "204", while menu
                        // item 203 itself leaves MenuTag empty. Code that reads MenuTag must match
                        // these stored values, not the menu codes.
                        MenuTag = "203";
                        if (!Const.REQUEST_TASK) {
                            String taskUser = (String) SPUtil.get(context, "USERACCOUNT", "");
                            String killTime = (String) SPUtil.get(context, taskUser + "KillTime", "");
                            String killLength = (String) SPUtil.get(context, taskUser + "KillLength", "");
                            showProgress();
                            getPresenter().getTaskDcResult(killTime, killLength, "getClickTask");
                            return;
                        }
                        if (TextUtils.isEmpty(Const.taskId)) {
                            showProgress();
                            getPresenter().search("", lttd + "", lgtd + "", "", "1,2,3,4", dxzqh, "5", "getNearResult");
                        } else if (TextUtils.equals("1", Const.taskXjLx)) {
                            showToast("当前有正在进行的巡河任务");
                        } else if (TextUtils.equals("2", Const.taskXjLx)) {
                            showToast("当前有正在进行的督查任务");
                        } else if (TextUtils.equals("5", Const.taskXjLx)) {
                            showToast("当前有正在进行的碍洪排查任务");
                        } else {
                            Intent intent3 = new Intent(context, RiverwayInspectionDcActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", Const.rvName);
                            bundle.putString("hdmc", Const.rvReachName);
                            bundle.putString("rvcode", Const.rvCode);
                            bundle.putString("hdbm", Const.rvReachCode);
                            bundle.putString("rvxzcj", Const.rvXzcj);
                            bundle.putString("rvlength", Const.rvLength);
                            bundle.putString("cityid", Const.CITYID);
                            bundle.putString("areaid", Const.AREAID);
                            bundle.putString("townid", Const.TOWNID);
                            bundle.putString("villid", Const.VILLID);
                            bundle.putString("riverlx", Const.RVLX);
                            bundle.putString("pagetype","排查");
                            intent3.putExtras(bundle);
                            startActivity(intent3);
                        }
                        break;
                    case "214"://碍洪排查
                        MenuTag = "204";
                        if (!Const.REQUEST_TASK) {
                            String taskUser = (String) SPUtil.get(context, "USERACCOUNT", "");
                            String killTime = (String) SPUtil.get(context, taskUser + "KillTime", "");
                            String killLength = (String) SPUtil.get(context, taskUser + "KillLength", "");
                            showProgress();
                            getPresenter().getTaskDcResult(killTime, killLength, "getClickTask");
                            return;
                        }
                        if (TextUtils.isEmpty(Const.taskId)) {
                            showProgress();
                            getPresenter().search("", lttd + "", lgtd + "", "", "1,2,3,4", dxzqh, "5", "getNearResult");
                        } else if (TextUtils.equals("1", Const.taskXjLx)) {
                            showToast("当前有正在进行的巡河任务");
                        } else if (TextUtils.equals("2", Const.taskXjLx)) {
                            showToast("当前有正在进行的督查任务");
                        } else if (TextUtils.equals("4", Const.taskXjLx)) {
                            showToast("当前有正在进行的排查任务");
                        } else {
                            Intent intent3 = new Intent(context, RiverwayInspectionAhpcActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", Const.rvName);
                            bundle.putString("hdmc", Const.rvReachName);
                            bundle.putString("rvcode", Const.rvCode);
                            bundle.putString("hdbm", Const.rvReachCode);
                            bundle.putString("rvxzcj", Const.rvXzcj);
                            bundle.putString("rvlength", Const.rvLength);
                            bundle.putString("cityid", Const.CITYID);
                            bundle.putString("areaid", Const.AREAID);
                            bundle.putString("townid", Const.TOWNID);
                            bundle.putString("villid", Const.VILLID);
                            bundle.putString("riverlx", Const.RVLX);
                            intent3.putExtras(bundle);
                            startActivity(intent3);
                        }
                        break;
                    case "215":
                        showProgress();
                        // These three searches pass empty area, type and count arguments; only the
                        // callback tag tells their results apart.
                        getPresenter().search("", lttd + "", lgtd + "", "", "", "", "", "getYgfhResult");
                        break;
                    case "216":
                        // contains is a substring test, so any userrole text holding "94"
                        // anywhere, such as "194", turns the tag on.
                        if (userrole.contains("94")) {
                            MenuTag = "216";
                        } else {
                            MenuTag = "";
                        }
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "", "", "", "getAhafResult");
                        break;
                    case "217":
                        if (userrole.contains("94")) {
                            MenuTag = "217";
                        } else {
                            MenuTag = "";
                        }
                        showProgress();
                        getPresenter().search("", lttd + "", lgtd + "", "", "", "", "", "getLhgcResult");
                        break;
                    // Any menu code not handled above shows the "not yet open" toast.
                    default:
                        showToast("开发中，暂未开放");
                        break;
                }
            }
        });
        mapNearEventAdapter = new MapNearEventAdapter(this.context, null, new IMapEventOnclickListener() {
            @Override
            public void onClick(MapSearchResult.ListBean data) {
                // The Handler binds to the calling thread's looper. The map is centred one second
                // after the click, and only when the item's longitude is neither empty nor "0";
                // the latitude is not checked.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(data.lgtd) && !TextUtils.equals("0", data.lgtd)) {
                            // Double.valueOf throws NumberFormatException on non-numeric text. The
                            // point uses WKID 4490, with x = lgtd and y = lttd.
                            Point point = new Point(Double.valueOf(StringUtil.setNulltoIntstr(data.lgtd)), Double.valueOf(StringUtil.setNulltoIntstr(data.lttd)), SpatialReference.create(4490));
                            mapView.setViewpointCenterAsync(point);
                        }
                    }
                }, 1000);

                //移动至中心点
                if (TextUtils.equals("99", StringUtil.setNulltonullstr(data.flag))) {
                    if (TextUtils.isEmpty(lgtd + "")||lgtd==0) {
                        lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                        lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                    }
                    getPresenter().searchTdtData(lttd + "", lgtd + "", StringUtil.setNulltonullstr(data.name), "99", "", "5", "searchPoint");
                    onRedMarkerBig(StringUtil.setNulltonullstr(data.name), StringUtil.setNulltonullstr(data.flag), Double.valueOf(StringUtil.setNulltoIntstr(data.lgtd)), Double.valueOf(StringUtil.setNulltoIntstr(data.lttd)));
                } else {
                    queryTypeData(StringUtil.setNulltonullstr(data.id), StringUtil.setNulltonullstr(data.flag), StringUtil.setNulltonullstr(data.rea_level));
                    onRedMarkerBig(StringUtil.setNulltonullstr(data.id), StringUtil.setNulltonullstr(data.flag), Double.valueOf(StringUtil.setNulltoIntstr(data.lgtd)), Double.valueOf(StringUtil.setNulltoIntstr(data.lttd)));
                }

            }
        });
        //赋值菜单
        gridviewMenu.setAdapter(mapMenuAdapter);
        //赋值列表
        listView.setAdapter(mapNearEventAdapter);
        //添加搜索框
        addListSearchView();

        // The menu data is requested last, after both adapters are attached and the search view is
        // added.
        addJcsjData();

        //请求菜单数据
        reQuestMenuData();

    }

}
