package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.ahpc.activity.RiverwayInspectionAhpcActivity;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.dc.activity.RiverwayInspectionDcActivity;
import com.cylario.bzhzz.dsdc.activity.DsDcReportActivity;
import com.cylario.bzhzz.dsdc.activity.DsRiverwayInspectionDcActivity;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.adapter.MapMenuAdapter;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.ServiceFeatureTableManageBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.listener.IReportTipDialogListener;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;
import com.cylario.bzhzz.works.activity.RiverwayReportActivity;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

// Map screen: toolbar clicks, basemap style switching, menu and search results,
// and results returned from the near and search screens.
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    /**
     * Overlays drawn for search points, kept here so pop_back can remove exactly these.
     */
    List<GraphicsOverlay> mapPointlist=new ArrayList<>();//搜索点位图层
    /**
     * Starts true, so the layout must open in imagery mode. Each style button only acts when the
     * style actually changes, so tapping the current style again does nothing.
     */
    private boolean isIMGstyle = true;//地图样式 true 影像   false 矢量

    private double X, Y;//经纬度
    private boolean isGetXY = false;//是否获取到经纬度
    public boolean isScroll = false;
    MapSearchResult.ListBean searchBean= null;//搜索点位
    MapSearchResult.ListBean nearBean=null ;//周边事件bean
    HomeMenuBean homeMenuBean = null;//首页菜单
    MapSearchResult nearListBean=null;
    @BindView(R.id.list_view)
    ContentListView listView;//事件list
    @BindView(R.id.lin_event_content)
    LinearLayout linEventContent;//事件list内容父布局
    @BindView(R.id.list_view_content)
    ContentListView listViewContent;//显示内容list
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;//滑动视图
    @BindView(R.id.iv_map_yingxiang)
    ImageView ivMapYingxiang;//卫星图
    @BindView(R.id.iv_map_shiliang)
    ImageView ivMapShiliang;//矢量图
    @BindView(R.id.tv_wxt)
    TextView tvWxt;
    @BindView(R.id.tv_slt)
    TextView tvSlt;
    @BindView(R.id.lin_jcsj_content)
    LinearLayout linJcsjContent;//基础数据父布局
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;//河道监管数据父布局
    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;//操作按钮父布局
    @BindView(R.id.mapView)
    MapView mapView;//地图view
    @BindView(R.id.pop_back)
    ImageView popBack;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout; //河道侧边栏
    @BindView(R.id.map_select)
    TextView mapSelect;//地图点位搜索按钮
    @BindView(R.id.fra_center)
    FrameLayout fraCenter;//地图点位搜索布局
    Context context;
    private String userXzcj = "";
    private String role = "";
    private String userFlag = "";
    private String MenuTag = "";
    private String hkhdbm = "";


    MapNearEventAdapter mapNearEventAdapter;//事件列表adapter

    MapMenuAdapter mapMenuAdapter;//地图工具栏adapter

    List<ServiceFeatureTableManageBean> pubRiverServiceFeatureTables;

    Animation riverSlideOutAnimation;
    Animation riverSlideInAnimation;

    private Callout selePointwindows;//地图选点气泡

     /**
      * May be null; setMaLayerShow checks for that before using it.
      */
     SublayerList jcsjMapImageLayer ;


    @OnClick({R.id.map_select,R.id.iv_quanlan,R.id.iv_map_yingxiang, R.id.iv_map_shiliang, R.id.tv_search, R.id.tv_task_tip,
            R.id.iv_dw, R.id.iv_river, R.id.iv_report, R.id.iv_near,
            R.id.pop_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_quanlan: {
                moveToAllMap();
                break;
            }
            case R.id.iv_map_yingxiang: {
                if (!isIMGstyle) {//切换影像图
                    // Base layers are addressed by index and at least five must exist. Imagery
                    // mode shows 0, 2 and 3 and hides 1 and 4; the vector branch below is the
                    // exact inverse, so a change to one list must be mirrored in the other.
                    mapView.getMap().getBasemap().getBaseLayers().get(0).setVisible(true);//底图
                    mapView.getMap().getBasemap().getBaseLayers().get(1).setVisible(false);//底图
                    mapView.getMap().getBasemap().getBaseLayers().get(2).setVisible(true);//注记影像图
                    mapView.getMap().getBasemap().getBaseLayers().get(3).setVisible(true);//注记矢量图
                    mapView.getMap().getBasemap().getBaseLayers().get(4).setVisible(false);//底图
                    isIMGstyle = true;
                    ivMapYingxiang.setBackgroundResource(R.drawable.bg_yx_yes);
                    ivMapShiliang.setBackgroundResource(R.drawable.bg_sl_no);
                    tvWxt.setSelected(true);
                    tvSlt.setSelected(false);
                }
                break;
            }
            case R.id.iv_map_shiliang: {
                if (isIMGstyle) {//切换矢量图
                    mapView.getMap().getBasemap().getBaseLayers().get(0).setVisible(false);//底图
                    mapView.getMap().getBasemap().getBaseLayers().get(1).setVisible(true);//底图
                    mapView.getMap().getBasemap().getBaseLayers().get(2).setVisible(false);//注记影像图
                    mapView.getMap().getBasemap().getBaseLayers().get(3).setVisible(false);//注记矢量图
                    mapView.getMap().getBasemap().getBaseLayers().get(4).setVisible(true);//底图
                    isIMGstyle = false;
                    ivMapYingxiang.setBackgroundResource(R.drawable.bg_yx_no);
                    ivMapShiliang.setBackgroundResource(R.drawable.bg_sl_yes);
                    tvWxt.setSelected(false);
                    tvSlt.setSelected(true);
                }
                break;
            }

            case R.id.iv_dw: {//定位
                // Without a location fix, a tap starts locating again instead of moving the map.
                if (!isGetXY) {
                    startLocation();//未获取到位置信息 重新查询
                } else {
                    moveToMyLocation(X, Y, "5");
                }
                break;
            }

            case R.id.iv_river: {//河道菜单栏
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }
            case R.id.iv_report: {//上报类型
                // Every report path passes type "Map". The dc path sends an empty lx, while rcsj
                // forwards the lx chosen in the dialog.
                DialogUtil.showReportTipDialog(context, userXzcj, role, userFlag, new IReportTipDialogListener() {
                    @Override
                    public void xh(View view) {

                        Bundle bundle=new Bundle();
                        bundle.putString("type","Map");
                        openActivity(RiverwayReportActivity.class,bundle);
                    }

                    @Override
                    public void dc(View view) {
                        Intent intent = new Intent(context, DsDcReportActivity.class);
                        intent.putExtra("type","Map");
                        intent.putExtra("lx","");
                        startActivity(intent);
                    }

                    @Override
                    public void rcsj(View view,String lx) {
                        Intent intent = new Intent(context, DsDcReportActivity.class);
                        intent.putExtra("type","Map");
                        intent.putExtra("lx",lx);
                        startActivity(intent);

                    }
                });
                break;

            }

            case R.id.pop_back: {//清除数据点位,并还原事件列表
                popBack.setVisibility(View.GONE);

                // pop_back toggles: with the event list visible it hides the panel and drops the
                // search points, otherwise it shows the list again.
                if (listView.getVisibility() == View.VISIBLE) {
                    MapUtil.setScollLayoutHide(scrollDownLayout, riverSlideOutAnimation, linCaozuo);
                    // The overlays are removed from the map and then the list is cleared, so a
                    // later removal never acts on overlays that are already gone.
                    if (mapPointlist.size()>0){
                        mapView.getGraphicsOverlays().removeAll(mapPointlist);
                        mapPointlist.clear();
                    }
                } else {
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                            listView, linEventContent, linRiverContent, linJcsjContent, linCaozuo, listViewContent, "list");
                }
                break;
            }

            case R.id.iv_near: {//周边
                Intent intent = new Intent(context, MapNearNewActivity.class);
                // Request code 1 is handled as the near result in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.tv_search:
                Intent intent2 = new Intent(context, MapSearchNewActivity.class);
                // Request code 2 is handled as the search result in onActivityResult.
                startActivityForResult(intent2, 2);
                break;
            case R.id.tv_task_tip:

                // Const.taskXjLx selects the inspection screen: "2", "4" and "5" have their own
                // screens and any other value falls back to the default one. The extras differ:
                // "4" adds pagetype, "5" omits rvxzcj, and the default passes only the five river
                // fields.
                if (TextUtils.equals("2", Const.taskXjLx)) {
                    Intent intent = new Intent(context, DsRiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    //通过Bundle对象存储需要传递的数据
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
                    //把bundle对象assign给Intent
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.equals("4", Const.taskXjLx)) {
                    Intent intent = new Intent(context, RiverwayInspectionDcActivity.class);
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
                    //把bundle对象assign给Intent
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.equals("5", Const.taskXjLx)) {
                    Intent intent = new Intent(context, RiverwayInspectionAhpcActivity.class);
                    Bundle bundle = new Bundle();
                    //通过Bundle对象存储需要传递的数据
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("riverlx", Const.RVLX);
                    bundle.putString("cityid", Const.CITYID);
                    bundle.putString("areaid", Const.AREAID);
                    bundle.putString("townid", Const.TOWNID);
                    bundle.putString("villid", Const.VILLID);
                    //把bundle对象assign给Intent
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    //通过Bundle对象存储需要传递的数据
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    //把bundle对象assign给Intent
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                break;
            case R.id.map_select://地图选点搜索
                // Toggles point-select mode. Leaving it also closes the callout if it is showing,
                // and entering it resets isScroll first.
                if (fraCenter.getVisibility() == View.VISIBLE) {
                    mapSelect.setSelected(false);
                    fraCenter.setVisibility(View.GONE);
                    if (selePointwindows != null && selePointwindows.isShowing()) {
                        selePointwindows.dismiss();
                    }
                } else {
                    mapSelect.setSelected(true);
                    fraCenter.setVisibility(View.VISIBLE);
                    isScroll = false;
                    selecPointtoSearch();

                }
                break;

        }
    }

    /**
     * 设置图层显隐及选中状态
     */
    void setMaLayerShow(boolean z, int i, int i1) {
        // z sets visibility and selection together. i indexes pubRiverServiceFeatureTables and i1
        // indexes jcsjMapImageLayer, and an index out of range is skipped. jcsjMapImageLayer may
        // be null, but pubRiverServiceFeatureTables must be set before this is called.
        if (!z) {
            if (jcsjMapImageLayer != null && jcsjMapImageLayer.size() > i1) {
                jcsjMapImageLayer.get(i1).setVisible(false);
            }
            if (pubRiverServiceFeatureTables.size() > i) {
                pubRiverServiceFeatureTables.get(i).setSelect(false);
            }
        } else {
            if (jcsjMapImageLayer != null && jcsjMapImageLayer.size() > i1) {
                jcsjMapImageLayer.get(i1).setVisible(true);
            }
            if (pubRiverServiceFeatureTables.size() > i) {
                pubRiverServiceFeatureTables.get(i).setSelect(true);
            }
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    /**
     * 获取工具栏返回数据
     */
    @Override
    public void getResult(HomeMenuBean bean) {
        // Status "-1" shows the exit dialog and "1" fills the menu; any other status is ignored.
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("1", bean.status)) {
            List<HomeMenuBean.MylistBean> mylist = new ArrayList<>();
            homeMenuBean = bean;
            HomeMenuBean.MylistBean mylistBean = new HomeMenuBean.MylistBean();
            mylistBean.funcright_code = 0;
            mylistBean.funcright_name = "更多";
            // mylist is replaced by the bean's own list, so the extra "更多" entry (code 0) is
            // appended to bean.mylist itself. homeMenuBean, which holds the same bean, sees it
            // too.
            mylist = bean.mylist;
            mylist.add(mylistBean);
            mapMenuAdapter.setList(mylist);
        }

    }
    /**
     * 获取附近事件返回数据
     *
     * @param nearbySearchResult
     */
    @Override
    public void getSearchResult(MapSearchResult nearbySearchResult) {
        // The progress dialog is closed first, so it goes away on every path, including the exit
        // and empty cases.
        dismissProgress();
        if (nearbySearchResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("1", nearbySearchResult.status)) {

            // An empty result shows the "error" state and keeps the previous nearListBean.
            if (nearbySearchResult.list == null || nearbySearchResult.list.size() == 0) {
                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                        linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
                return;
            }
            this.nearListBean = nearbySearchResult;



            moveToMyLocation(X, Y, "");

            mapNearEventAdapter.setList(this.nearListBean.list);
            mapNearEventAdapter.setTag(MenuTag);
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                    listView, linJcsjContent, linRiverContent, linEventContent, linCaozuo, listViewContent, "list");
            // setStackFromBottom only relayouts when the value changes. Setting true and then
            // false always forces a fresh layout that ends with stacking from the top.
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }
            listView.setStackFromBottom(false);
            // Uses the same clearMap flags as the result handlers, so old points are cleared
            // before the new ones are drawn.
            clearMap(true,false,true,true,true,false);


            drawSearchPointList(this.nearListBean.list);

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored entirely, whatever the result code.
        if (data != null) {
            switch (requestCode) {
                case 1: //点击周边
                    // Extras overwrite the stored beans only when present. Otherwise the value
                    // from an earlier result is reused, or stays null if none was ever returned.
                    if (data.hasExtra("datalist")) {
                        nearListBean = (MapSearchResult) data.getSerializableExtra("datalist");
                    }
                    if (data.hasExtra("data")) {
                        nearBean = (MapSearchResult.ListBean) data.getSerializableExtra("data");
                    }
                    switch (resultCode) {
                        case 11://清除点位
                            popBack.setVisibility(View.GONE);
                            clearMap(true,false,true,true,true,false);

                            // Only flags "2" and "3" keep the reach code in hkhdbm; any other flag
                            // clears it.
                            String type = StringUtil.setNulltonullstr(nearBean.flag);
                            if (TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
                                hkhdbm = StringUtil.setNulltonullstr(nearBean.hdbm);
                            } else {
                                hkhdbm = "";
                            }

                            queryTypeData(StringUtil.setNulltonullstr(nearBean.id),
                                    StringUtil.setNulltonullstr(nearBean.flag),
                                    StringUtil.setNulltonullstr(nearBean.rea_level));


                            // Only lttd is checked for emptiness; lgtd is converted without its
                            // own check. moveToMyLocation takes longitude first, while
                            // setTypeRedPointData below takes latitude first.
                            if (!TextUtils.isEmpty(nearBean.lttd)) {
                                moveToMyLocation(
                                        Double.valueOf(StringUtil.setNulltoIntstr(nearBean.lgtd)),//经度
                                        Double.valueOf(StringUtil.setNulltoIntstr(nearBean.lttd)),//纬度
                                        StringUtil.setNulltonullstr(nearBean.rea_level));
                                setTypeRedPointData(
                                        StringUtil.setNulltoIntstr(nearBean.lttd),
                                        StringUtil.setNulltoIntstr(nearBean.lgtd),
                                        StringUtil.setNulltonullstr(nearBean.flag)
                                );
                            }


                            break;
                        case 12://刷新列表
                            // An empty list returns early with the "list" state and leaves the map
                            // points and adapter as they were. getSearchResult shows "error" in
                            // the same case.
                            if (nearListBean.list == null || nearListBean.list.size() == 0) {
                                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                                        linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "list");
                                return;
                            }

                            // Longitude goes first, as at the other call sites; here the "Y" extra
                            // fills that slot. Both extras must be numeric strings, or
                            // Double.valueOf throws.
                            moveToMyLocation(

                                    Double.valueOf(data.getStringExtra("Y")),
                                    Double.valueOf(data.getStringExtra("X")),
                                    "4");
                            mapNearEventAdapter.setList(nearListBean.list);
                            mapNearEventAdapter.setTag("");
                            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                                    listView, linJcsjContent, linRiverContent, linEventContent, linCaozuo, listViewContent, "list");
                            clearMap(true,false,true,true,true,false);

                            drawSearchPointList(nearListBean.list);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    if (data.hasExtra("data")) {
                        searchBean = (MapSearchResult.ListBean) data.getSerializableExtra("data");
                    }
                    switch (resultCode) {
                        // Mirrors result code 11, using the bean returned by the search screen.
                        case 21:
                            popBack.setVisibility(View.GONE);
                            clearMap(true,false,true,true,true,false);

                            String type = StringUtil.setNulltonullstr(searchBean.flag);
                            if (TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
                                hkhdbm = StringUtil.setNulltonullstr(searchBean.hdbm);
                            } else {
                                hkhdbm = "";
                            }

                            queryTypeData(StringUtil.setNulltonullstr(searchBean.id),
                                    StringUtil.setNulltonullstr(searchBean.flag),
                                    StringUtil.setNulltonullstr(searchBean.rea_level));


                            if (!TextUtils.isEmpty(searchBean.lttd)) {
                                moveToMyLocation(
                                        Double.valueOf(StringUtil.setNulltoIntstr(searchBean.lgtd)),//经度
                                        Double.valueOf(StringUtil.setNulltoIntstr(searchBean.lttd)),//纬度
                                        StringUtil.setNulltonullstr(searchBean.rea_level));
                                setTypeRedPointData(
                                        StringUtil.setNulltoIntstr(searchBean.lttd),
                                        StringUtil.setNulltoIntstr(searchBean.lgtd),
                                        StringUtil.setNulltonullstr(searchBean.flag)
                                );
                            }
                            break;
                        // Unlike code 12, this path does not move the map before drawing the list
                        // points.
                        case 22:
                            if (data.hasExtra("datalist")) {
                                nearListBean = (MapSearchResult) data.getSerializableExtra("datalist");
                            }
                            if (nearListBean.list == null || nearListBean.list.size() == 0) {
                                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                                        linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "list");
                                return;
                            }

                            mapNearEventAdapter.setList(nearListBean.list);
                            mapNearEventAdapter.setTag("");
                            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                                    listView, linJcsjContent, linRiverContent, linEventContent, linCaozuo, listViewContent, "list");
                            clearMap(true,false,true,true,true,false);
                            drawSearchPointList(nearListBean.list);
                            break;
                        default:
                            break;
                    }
                    break;
                // Request code 3 only reloads the menu data, and only when data is returned.
                case 3:
                    reQuestMenuData();
                    break;

            }
        }
    }

}
