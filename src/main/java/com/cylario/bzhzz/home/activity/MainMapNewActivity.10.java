package com.cylario.bzhzz.home.activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapCityCenterPoint;
import com.cylario.bzhzz.home.MapUtil.MapLayerDataUtil;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {


    /**
     * Dismissed and drag mode reset on every resume.
     */
    private Callout popwindows;
    /**
     * Dismissed whenever the map recentres through moveToLocation.
     */
    private Callout selePointwindows;


    private void drawSearchPointList(List<MapSearchResult.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Entries flagged "99" are keyed by name and all others by id. The label is the
            // 1-based position, so the third entry gets "3".
            if (TextUtils.equals("99", StringUtil.setNulltonullstr(list.get(i).flag))) {
                addGraphicsPointOverlay(StringUtil.setNulltoIntstr(list.get(i).lttd), StringUtil.setNulltoIntstr(list.get(i).lgtd), i + 1 + "", StringUtil.setNulltoIntstr(list.get(i).name), StringUtil.setNulltonullstr(list.get(i).flag), StringUtil.setNulltonullstr(list.get(i).rea_level));
            } else
                addGraphicsPointOverlay(StringUtil.setNulltoIntstr(list.get(i).lttd), StringUtil.setNulltoIntstr(list.get(i).lgtd), i + 1 + "", StringUtil.setNulltoIntstr(list.get(i).id), StringUtil.setNulltonullstr(list.get(i).flag), StringUtil.setNulltonullstr(list.get(i).rea_level));
        }
    }


    @BindView(R.id.map_select)
    TextView mapSelect;
    @BindView(R.id.fra_center)
    FrameLayout fraCenter;

    void moveToMyLocation(final double x, final double y, final String xzcj) {

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // WKID 4490 is the CGCS2000 geographic system, so x is longitude and y is
                // latitude.
                Point wgsPoint=new Point(x, y, SpatialReference.create(4490));
                // Levels "1" to "5" zoom from 1:6,000,000 in to 1:8,000. Null or unknown levels
                // get the closest scale, 1:8,000.
                switch (StringUtil.setNulltonullstr(xzcj)) {
                    case "1":
                        mapView.setViewpointCenterAsync(wgsPoint, 6000000);
                        break;
                    case "2":
                        mapView.setViewpointCenterAsync(wgsPoint, 1300000);
                        break;
                    case "3":
                        mapView.setViewpointCenterAsync(wgsPoint, 450000);
                        break;
                    case "4":
                        mapView.setViewpointCenterAsync(wgsPoint, 70000);
                        break;
                    case "5":
                        mapView.setViewpointCenterAsync(wgsPoint, 8000);
                        break;
                    default:
                        mapView.setViewpointCenterAsync(wgsPoint, 8000);
                        break;
                }
            }
        }, 100);

    }


    void moveToLocation(Point point) {

        // The UI reset is queued on the map view and runs on a later pass. The viewpoint change
        // below therefore starts first and keeps the current scale.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mapSelect.setSelected(false);
                fraCenter.setVisibility(View.GONE);
                if (selePointwindows != null && selePointwindows.isShowing()) {
                    selePointwindows.dismiss();
                }
            }
        });
        mapView.setViewpointCenterAsync(point);
    }

    private double  X, Y;
    private String userXzqh = "", userXzcj = "";
    void moveToAllMap() {

        // With a border feature the view fits its extent with no padding. Otherwise it centres on
        // the city point from userXzcj and userXzqh.
        if (borderFeature != null) {
            mapView.setViewpointGeometryAsync(borderFeature.getGeometry().getExtent(), 0);
        } else {
            // Level "1" uses 1:6,000,000. Every other value, including the empty default, uses
            // 1:1,300,000. The value is held in a final local so the Runnable can capture it.
            final double finalScale = (!TextUtils.equals("1", userXzcj)) ? 1300000 : 6000000;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    double[] point = MapCityCenterPoint.getCityPoint(userXzcj, userXzqh);
                    Point wgsPoint=new Point(point[0], point[1], SpatialReference.create(4490));
                    mapView.setViewpointCenterAsync(wgsPoint, finalScale);

                }
            }, 100);
        }
    }


    /**
     * Only the scale changes, one second later; the centre stays where it is.
     */
    void setScaleMove(final double scale) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.setViewpointScaleAsync(scale);
            }
        }, 1000);
    }


    Feature borderFeature;
    /**
     * The river tables by level; layer 5 covers all levels and is the fallback.
     */
    ServiceFeatureTable riverServiceFeatureTableALL = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/5");
    ServiceFeatureTable riverServiceFeatureTableSheng = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/4");
    ServiceFeatureTable riverServiceFeatureTableShi = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/3");
    ServiceFeatureTable riverServiceFeatureTableXian = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/2");
    ServiceFeatureTable riverServiceFeatureTableZhen = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/1");
    ServiceFeatureTable riverServiceFeatureTableCun = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/0");
    ServiceFeatureTable riverServiceFeatureTableHj4 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/4");
    ServiceFeatureTable skServiceFeatureTableSheng = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_huku/MapServer/6");

    MapSearchResult.ListBean searchBean=null;
    private long lastBackTime = 0;
    private long currentBackTime = 0;
    private String hkhdbm = "";
    double lgtd;
    double lttd;

    void queryTypeData(String id, String type, String rea_level) {
        // lgtd and lttd persist between calls. Only while lgtd is still 0 are both filled from the
        // stored Y, X pair converted by CoordinateConverter.wgs2GCJ, with element 0 as longitude
        // and element 1 as latitude. Once set, later calls reuse them.
        if (TextUtils.isEmpty(lgtd + "") || lgtd == 0) {
            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
        }
        // Type "1" highlights a river line chosen by level. Types "2" and "3" share the reservoir
        // table. Types 4–25, 31 and 32 request details with the type passed through unchanged. Any
        // other value, including null, does nothing.
        switch (StringUtil.setNulltonullstr(type)) {
            case "1":
                // 按级别选择对应的河道图层
                if (TextUtils.equals("1", StringUtil.setNulltonullstr(rea_level))) {
                    showLightRiverline(id, riverServiceFeatureTableSheng, null);
                } else if (TextUtils.equals("2", StringUtil.setNulltonullstr(rea_level))) {
                    showLightRiverline(id, riverServiceFeatureTableShi, null);
                } else if (TextUtils.equals("3", StringUtil.setNulltonullstr(rea_level))) {
                    showLightRiverline(id, riverServiceFeatureTableXian, null);
                } else if (TextUtils.equals("4", StringUtil.setNulltonullstr(rea_level))) {
                    showLightRiverline(id, riverServiceFeatureTableZhen, null);
                } else if (TextUtils.equals("5", StringUtil.setNulltonullstr(rea_level))) {
                    showLightRiverline(id, riverServiceFeatureTableCun, null);
                } else {
                    showLightRiverline(id, riverServiceFeatureTableALL, null);
                }
                break;
            case "2":
            case "3":
                showLightSkline(id, hkhdbm, type, skServiceFeatureTableSheng, null);
                // hkhdbm is cleared right after use, so a later type 2 or 3 query does not carry
                // over the previous code.
                hkhdbm = "";
                break;
            case "4":
                // Detail requests pass latitude before longitude, both as strings.
                getPresenter().getDetailResult("", "4", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "5":
                getPresenter().getDetailResult("", "5", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "6":
                getPresenter().getDetailResult("", "6", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "7":
                getPresenter().getDetailResult("", "7", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "8":
                getPresenter().getDetailResult("", "8", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "9":
                getPresenter().getDetailResult("", "9", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "10":
                getPresenter().getDetailResult("", "10", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "11":
                getPresenter().getDetailResult("", "11", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "12":
                getPresenter().getDetailResult("", "12", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "13":
                getPresenter().getDetailResult("", "13", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "14":
                getPresenter().getDetailResult("", "14", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "15":
                getPresenter().getDetailResult("", "15", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "16":
                getPresenter().getDetailResult("", "16", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "17":
                getPresenter().getDetailResult("", "17", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "18":
                getPresenter().getDetailResult("", "18", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "19":
                getPresenter().getDetailResult("", "19", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "20":
                getPresenter().getDetailResult("", "20", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "21":
                getPresenter().getDetailResult("", "21", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "22":
                getPresenter().getDetailResult("", "22", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "23":
                // Type "23" highlights the matching line in the Hj4 table and also requests the
                // detail record.
                showLightRiverHjline(id, riverServiceFeatureTableHj4);
                getPresenter().getDetailResult("", "23", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "24":
                getPresenter().getDetailResult("", "24", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "25":
                getPresenter().getDetailResult("", "25", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case "31":
                getPresenter().getDetailResult("", "31", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            case  "32":
                getPresenter().getDetailResult("", "32", id, "", lttd + "", lgtd + "", "getDetailResult");
                break;
            // Type "99" reads searchBean directly, so searchBean must be set before this branch
            // runs.
            case "99":
                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                MapLayerDataUtil.setTdtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, searchBean);
                setJumptoNear(searchBean.lgtd, searchBean.lttd, searchBean.name, searchBean.dxzqh, searchBean.flag, "");
                tvCaozuoBeautiful.setVisibility(View.GONE);
                tvCaozuoPc.setVisibility(View.GONE);
                tvDistance1.setVisibility(View.GONE);
                tvDistance2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Types 5–25, 31, 32 and 99 get a red marker at lgtd, lttd. Types 1–4 and unknown types get
     * none.
     */
    void setTypeRedPointData(String lgtd, String lttd, String type) {
        switch (StringUtil.setNulltonullstr(type)) {
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
            case "12":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "18":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "31":
            case  "32":
            case "99":
                addGraphicsPointRedOverlay(lgtd, lttd);
                break;
            default:
                break;
        }
    }


    /**
     * The message is not shown; only the progress indicator is closed.
     */
    @Override
    public void showError(String message) {
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is rechecked on every resume, so the tip follows Const.taskId as it changes while
        // the fragment is paused.
        if (!TextUtils.isEmpty(Const.taskId)) {
            tvTaskTip.setVisibility(View.VISIBLE);
        } else {
            tvTaskTip.setVisibility(View.GONE);
        }
        // Whenever the popup exists, drag mode is reset, even if the popup was not showing.
        if (popwindows!=null){
            if (popwindows.isShowing()){
                popwindows.dismiss();
            }
            isDragPoint=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapUtil.desAnm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    Context context;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.list_view)
    ContentListView listView;
    @BindView(R.id.list_view_content)
    ContentListView listViewContent;
    @BindView(R.id.pop_back)
    ImageView popBack;
    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;
    @BindView(R.id.lin_event_content)
    LinearLayout linEventContent;
    @BindView(R.id.lin_jcsj_content)
    LinearLayout linJcsjContent;
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;
    @BindView(R.id.tv_caozuo_beautiful)
    TextView tvCaozuoBeautiful;
    @BindView(R.id.tv_caozuo_dc)
    TextView tvCaozuoDc;
    @BindView(R.id.tv_caozuo_dh)
    TextView tvCaozuoDh;
    @BindView(R.id.tv_caozuo_more)
    TextView tvCaozuoMore;
    @BindView(R.id.tv_caozuo_pc)
    TextView tvCaozuoPc;
    @BindView(R.id.tv_caozuo_video)
    TextView tvCaozuoVideo;
    @BindView(R.id.tv_caozuo_xh)
    TextView tvCaozuoXh;
    @BindView(R.id.tv_distance1)
    TextView tvDistance1;
    @BindView(R.id.tv_distance2)
    TextView tvDistance2;
    @BindView(R.id.tv_jcsj_lable)
    TextView tvJcsjLable;
    @BindView(R.id.tv_jcsj_tab1)
    TextView tvJcsjTab1;
    @BindView(R.id.tv_jcsj_tab2)
    TextView tvJcsjTab2;
    @BindView(R.id.tv_jcsj_tab3)
    TextView tvJcsjTab3;
    @BindView(R.id.tv_jcsj_tab4)
    TextView tvJcsjTab4;
    @BindView(R.id.tv_jcsj_tab5)
    TextView tvJcsjTab5;
    @BindView(R.id.tv_jcsj_type)
    TextView tvJcsjType;

    Animation riverSlideInAnimation;
    Animation riverSlideOutAnimation;
    @BindView(R.id.tv_task_tip)
    LinearLayout tvTaskTip;


    @Override
    public void onbackForward() {
        // With the panel open there are three cases. List on top: close the panel and drop the
        // search markers. A detail view behind the back button: return to the list. No back
        // button: just close the panel.
        if (scrollDownLayout.getVisibility() == View.VISIBLE) {  //退出scollLayout
            if (popBack.getVisibility() == View.VISIBLE) {
                if (listView.getVisibility() == View.VISIBLE) {
                    popBack.setVisibility(View.GONE);
                    MapUtil.setScollLayoutHide(scrollDownLayout, riverSlideOutAnimation, linCaozuo);
                    // The overlays are removed from the map and the list emptied together, so the
                    // two stay in step.
                    if (mapPointlist.size() > 0) {
                        mapView.getGraphicsOverlays().removeAll(mapPointlist);
                        mapPointlist.clear();
                    }
                } else {
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, listView, linEventContent, linRiverContent, linJcsjContent, linCaozuo, listViewContent, "list");
                }
            } else {
                MapUtil.setScollLayoutHide(scrollDownLayout, riverSlideOutAnimation, linCaozuo);
            }
        } else {
            // Const.taskStatus must not be null here. The notice does not stop the exit sequence
            // below.
            if (Const.taskStatus.equals("1")) {
                DialogUtil.showNoticeDialog(context, "", "当前有正在巡河的任务，请先暂停或结束后再退出哦", null);
            }
            currentBackTime = System.currentTimeMillis();
            // The second press must come within 2000 ms. lastBackTime starts at 0, so the first
            // press always shows the toast. For example, presses at t and t+1500 finish the
            // activity, while t+2500 shows the toast again and restarts the window.
            if (currentBackTime - lastBackTime > 2 * 1000) {
                showToast("再按一次返回键退出");
                lastBackTime = currentBackTime;
            } else {
                getActivity().finish();
            }
        }

    }

    private boolean isDragPoint = false;
    /**
     * These overlays hold the numbered search markers and are removed when the result list closes.
     */
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();


}
