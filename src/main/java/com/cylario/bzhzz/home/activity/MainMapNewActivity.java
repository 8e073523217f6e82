/*
 * Drives the main map screen of the app: it builds an ArcGIS map from tiled basemaps plus nine map
 * image layers, filters them by the user's region code and level read from SharedPreferences, and
 * reacts to taps, searches and menu picks. A single tap first looks for drawn graphics, then walks
 * the selected monitoring feature tables in list order, then the lake and reservoir table, then a
 * river table picked by map scale. Each hit becomes a MapPresent request, and the presenter
 * answers through the IMapView callbacks, which fill the sliding bottom panels and draw highlight
 * overlays. Position comes from the map's LocationDisplay and, as a fallback, an AMap location
 * client, and is shared through the X/Y and lgtd/lttd fields. onCreateView must add the layers in
 * a fixed order, because several methods reach the reach-and-lake layer as operational layer 3.
 */
package com.cylario.bzhzz.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.adapter.MapLayerTabAdapter;
import com.cylario.bzhzz.home.adapter.MapMenuAdapter;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.HomeMenuBean;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.ServiceFeatureTableManageBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.LogUtil;
import com.cylario.bzhzz.widget.MyListView;
import com.cylario.bzhzz.widget.StrokeTextView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.MapUtil.ScrollLayoutUtil;
import android.content.Intent;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.cylario.bzhzz.ahpc.activity.RiverwayInspectionAhpcActivity;
import com.cylario.bzhzz.beautiful.activity.BeautifulListActivity;
import com.cylario.bzhzz.dc.activity.DcReportActivity;
import com.cylario.bzhzz.dc.activity.RiverwayInspectionDcActivity;
import com.cylario.bzhzz.dsdc.activity.DsRiverwayInspectionDcActivity;
import com.cylario.bzhzz.listener.IMapEventListener;
import com.cylario.bzhzz.listener.IMapEventOnclickListener;
import com.cylario.bzhzz.pcreport.activity.PcLxListActivity;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.cylario.bzhzz.rivers.tdt.TianDiTuMethodsClass;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import java.util.Iterator;
import android.util.Log;
import android.view.MotionEvent;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.cylario.bzhzz.home.MapUtil.MapLayerDataUtil;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import android.view.Gravity;
import butterknife.OnClick;
import com.cylario.bzhzz.dsdc.activity.DsDcReportActivity;
import com.cylario.bzhzz.listener.IReportTipDialogListener;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.works.activity.RiverwayReportActivity;
import com.cylario.bzhzz.home.MapUtil.MapCityCenterPoint;
import com.cylario.bzhzz.home.vo.MapTabBean;
import com.cylario.bzhzz.home.vo.WeatherCurBean;
import com.cylario.bzhzz.listener.IMapTabClickListener;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.home.vo.MapjcsjMergeBean;
import com.cylario.bzhzz.beautiful.activity.BeautifulPlanActivity;
import com.cylario.bzhzz.listener.ITipdelDialogListener;
import com.cylario.bzhzz.rivers.activity.RiverInfoActivity;

/**
 * Nucleus creates the MapPresent that getPresenter() returns. The IMapView methods below receive
 * its results on the tags passed with each request, such as "getNearResult", "getJcsjMergeResult"
 * and "getRiverDetailResult". onbackForward is the FragmentBackListener hook that onAttach hands
 * to MainActivity.
 */
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * This single MapView holds the ArcGISMap built in initMap, every GraphicsOverlay this class
     * draws, and the two callouts. Every coordinate given to it in this class is built with
     * spatial reference WKID 4490.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * fraCenter is the centre pin for point-select mode. Its visibility is the switch: onUp, the
     * scale listener and selecPointtoSearch act only while it is VISIBLE, and moveToLocation hides
     * it again.
     */
    @BindView(R.id.fra_center)
    FrameLayout fraCenter;
    @BindView(R.id.iv_map_shiliang)
    ImageView ivMapShiliang;

    @BindView(R.id.iv_dw)
    ImageView ivDw;//定位
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_xq)
    ImageView ivXq;//详情
    @BindView(R.id.iv_map_yingxiang)
    ImageView ivMapYingxiang;//影像切换

    @BindView(R.id.iv_river)
    TextView ivRiver;//河道切换
    @BindView(R.id.iv_near)
    TextView ivNear;//附近
    @BindView(R.id.iv_report)
    TextView ivReport;//上报
    @BindView(R.id.iv_quanlan)
    ImageView ivQuanlan;//全览
    /**
     * This container goes to MapLayerDataUtil.setHzZwTel for river, lake and reservoir details
     * (flags 1, 2 and 3) in getDetailData.
     */
    @BindView(R.id.lin_content_hz)
    LinearLayout linContentHz;//河流详情
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_more)
    TextView tvDetailMore;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_detail_length)
    TextView tvDetailLength;
    @BindView(R.id.tv_detail_wz)
    TextView tvDetailWz;
    @BindView(R.id.tv_detail_qd)
    TextView tvDetailQd;
    @BindView(R.id.tv_detail_zd)
    TextView tvDetailZd;
    /**
     * linCaozuo is the action row under a detail panel. The EXIT branch of the panel listener
     * hides it, and MapUtil.setScollLayoutShow and setScollLayoutHide receive it on every call in
     * this class.
     */
    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;//河流详情 操作
    @BindView(R.id.tv_caozuo_beautiful)
    TextView tvCaozuoBeautiful;//美丽河湖
    @BindView(R.id.tv_caozuo_near)
    TextView tvCaozuoNear;//附近
    @BindView(R.id.tv_caozuo_video)
    TextView tvCaozuoVideo;//视频
    @BindView(R.id.tv_caozuo_dh)
    TextView tvCaozuoDh;//导航
    @BindView(R.id.tv_caozuo_dc)
    TextView tvCaozuoDc;
    @BindView(R.id.tv_caozuo_pc)
    TextView tvCaozuoPc;//普查
    @BindView(R.id.tv_caozuo_xh)
    TextView tvCaozuoXh;//巡河
    @BindView(R.id.tv_caozuo_ahpc)
    TextView tvCaozuoAhpc;//暗河普查
    @BindView(R.id.tv_caozuo_more)
    TextView tvCaozuoMore;
    @BindView(R.id.tv_detail_dis)
    TextView tvDetailDis;
    @BindView(R.id.tv_detail_dh)
    TextView tvDetailDh;
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;
    /**
     * scrollDownLayout is the sliding bottom sheet that shows, one at a time, the nearby list,
     * river details, monitoring details or an error text. Its onScrollFinished callback in
     * initView clears map overlays whenever the sheet reaches EXIT.
     */
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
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
    /**
     * listView shows nearby or search results through mapNearEventAdapter. The search box inflated
     * in addListSearchView is added to it as a header only after the sheet first reaches CLOSED.
     */
    @BindView(R.id.list_view)
    ContentListView listView;

    /**
     * scrollDownLayoutMenu holds gridviewMenu. onCreateView sets its minimum offset, and initAnim
     * slides it in and opens it when it is hidden or has exited.
     */
    @BindView(R.id.scroll_down_layout_menu)
    ScrollLayout scrollDownLayoutMenu;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.lin_jcsj_content)
    LinearLayout linJcsjContent;//监测数据 列表
    @BindView(R.id.tv_jcsj_lable)
    TextView tvJcsjLable;
    @BindView(R.id.tv_jcsj_type)
    TextView tvJcsjType;
    @BindView(R.id.tv_jcsj_video)
    TextView tvJcsjVideo;
    @BindView(R.id.tv_jcsj_dh)
    TextView tvJcsjDh;
    @BindView(R.id.tv_jcsj_more)
    TextView tvJcsjMore;

    @BindView(R.id.list_view_content)
    ContentListView listViewContent;//附近 事件列表
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.tv_distance1)
    TextView tvDistance1;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    @BindView(R.id.tv_distance2)
    TextView tvDistance2;
    @BindView(R.id.lin_event_content)
    LinearLayout linEventContent;

    @BindView(R.id.gridview_menu)
    GridView gridviewMenu;//菜单

    @BindView(R.id.tv_slt)
    TextView tvSlt;
    @BindView(R.id.tv_wxt)
    TextView tvWxt;
    /**
     * Tapping mapSelect toggles point-select mode, which means its own selected state together
     * with fraCenter's visibility. See the map_select case in onViewClicked.
     */
    @BindView(R.id.map_select)
    TextView mapSelect;
    @BindView(R.id.tv_xq)
    StrokeTextView tvXq;
    /**
     * tvTaskTip is shown whenever Const.taskId is non-empty, which is checked in onResume and
     * getTask. Tapping it reopens the running task's inspection screen, chosen by Const.taskXjLx.
     */
    @BindView(R.id.tv_task_tip)
    LinearLayout tvTaskTip;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * popBack shows when a detail is open while numbered result markers are still on the map.
     * Pressing it, or the back key, returns to the list or clears the markers.
     */
    @BindView(R.id.pop_back)
    ImageView popBack;

    /**
     * mapLayerTabAdapter is rebuilt on each successful getMapTab. Its tab callback turns layers on
     * and off and sets the canSearch flags and table selections that the tap search reads.
     */
    MapLayerTabAdapter mapLayerTabAdapter;
    MapMenuAdapter mapMenuAdapter;
    /**
     * mapNearEventAdapter's list is replaced wholesale by setList. The search box filter hands it
     * a filtered copy and never changes nearListBean.list itself.
     */
    MapNearEventAdapter mapNearEventAdapter;//附近事件数据

    Context context;
    EditText search;
    View searchView;
    /**
     * X is the horizontal (longitude) value and Y the vertical one, in the frame used by the map.
     * They are set by either location listener, stay 0 until a fix arrives, and are passed as
     * Point(X, Y) to moveToMyLocation.
     */
    private double X;//定位 x
    private double Y;//定位 y
    /**
     * lgtd receives the first element of CoordinateConverter.wgs2GCJ(Y, X) and lttd the second,
     * and presenter calls pass lttd before lgtd. Every fallback here tests lgtd == 0, because the
     * string of a double such as "0.0" is never empty.
     */
    double lgtd;
    double lttd;
    /**
     * These two timestamps implement the double-press exit in onbackForward. A second back press
     * within 2000 ms of the recorded one finishes the activity.
     */
    private long lastBackTime = 0L;
    private long currentBackTime = 0L;

    /**
     * isIMGstyle is true while the image basemap set (base layers 0, 2 and 3) is visible and false
     * while the vector set (1 and 4) is visible. Both basemap buttons check it, so pressing the
     * button for the current mode does nothing.
     */
    private boolean isIMGstyle = true;//是影像地图 true
    private String selectXzcj = "";

    /**
     * These flags are set by the 060101, 060102 and 060103 layer tabs. searchJcxx and searchHpData
     * read them, so a hidden layer type is also skipped when a tap searches the map.
     */
    private boolean canSearchRiver = true;
    private boolean canSearchSk = true;
    private boolean canSearchHp = true;

    /**
     * isGetXY turns true on the first fix from either location source. isNormal turns true only
     * from the map's LocationDisplay; after that the AMap listener stops its client and removes
     * its own marker.
     */
    private boolean isGetXY = false;
    private boolean isNormal = false;
    /**
     * dxzqh holds the region code that Const.get17CityCode derives from the AMap fix's adcode. It
     * is empty until such a fix arrives, and the menu's nearby searches send it.
     */
    private String dxzqh = "";
    /**
     * While isDragPoint is true, a single tap drops a red marker with a navigate callout instead
     * of querying layers. The navigation dialog's cancel sets it, and confirming, navigating or
     * onResume clears it.
     */
    private boolean isDragPoint = false;
    /**
     * isScroll is set by onScroll and cleared 500 ms after a finger-up. selecPointtoSearch and the
     * scale listener skip their work while it is true, so a drag does not trigger a point search
     * part-way through.
     */
    public boolean isScroll = false;
    /**
     * userXzcj is the user's region level. "1" applies no region filter, while "2", "3" and "4"
     * select the city, county and town border sublayers in showBorder. userXzqh is the code
     * inserted into the MapUtil SQL filters and border queries.
     */
    private String userXzqh = "";
    private String userXzcj = "";
    private String role = "";
    private String userrole = "";
    private String userFlag = "";
    /**
     * MenuTag is cleared on every menu click and set only by the task menus and by 216 and 217 for
     * role 94. getSearchResult passes it to mapNearEventAdapter.setTag, so the list knows which
     * menu opened it.
     */
    private String MenuTag = "";
    /**
     * hkhdbm is set from a chosen result's hdbm when its flag is 2 or 3. queryTypeData passes it
     * to showLightSkline as the name argument and then resets it to empty, so it lasts for one
     * lookup only.
     */
    private String hkhdbm = "";
    /**
     * homeMenuBean is the last successful menu response, including the appended "更多" entry. Menu
     * item "0" sends it to EditActivity, whose result (request 3) reloads the menu.
     */
    HomeMenuBean homeMenuBean = null;
    /**
     * nearListBean is the current result list behind listView. The search box filters it,
     * drawSearchPointList numbers its markers, and the rerfesh methods edit its items in place.
     */
    MapSearchResult nearListBean = null;
    MapSearchResult.ListBean nearBean = null;
    MapSearchResult.ListBean searchBean = null;

    /**
     * borderFeature is the user's first region boundary feature found by queryBorder. moveToAllMap
     * zooms to its extent and otherwise falls back to a fixed city centre.
     */
    Feature borderFeature;
    /**
     * Each SublayerList is null until its ArcGISMapImageLayer finishes loading, and the code
     * reaches entries by position. For example, the 060101 tab uses riverMapImageLayer positions 0
     * to 4 and 6, so the service must expose at least seven sublayers.
     */
    SublayerList borderMapImageLayer;
    SublayerList gcfwMapImageLayer;
    SublayerList ghMapImageLayer;
    SublayerList hjMapImageLayer;
    SublayerList jcsjMapImageLayer;
    SublayerList mlhhMapImageLayer;
    SublayerList riverMapImageLayer;
    SublayerList skMapImageLayer;
    SublayerList ygfhMapImageLayer;
    /**
     * These builders are created once with WKID 4490 and reused. Each call replaces their geometry
     * and copies it out with toGeometry(), so older graphics keep their own shapes.
     */
    PolylineBuilder lineGeometry;
    PolylineBuilder lineHjGeometry;
    /**
     * Both fields are read from mapView.getCallout(). popwindows holds the destination callout in
     * drag mode, and selePointwindows holds the coordinates callout in point-select mode.
     */
    private Callout popwindows;
    private Callout selePointwindows;
    /**
     * The order of this list is a contract: searchJcxx's switch reads feature IDs by index and
     * each tab passes a fixed index to setMaLayerShow. Only entries whose isSelect is true are
     * queried on a tap.
     */
    List<ServiceFeatureTableManageBean> pubRiverServiceFeatureTables;
    Animation riverSlideInAnimation;
    Animation riverSlideOutAnimation;

    /**
     * The six river tables differ only by layer number. On a tap, onSingleTapConfirmed picks Cun,
     * Zhen, Xian, Shi or Sheng by map scale, while queryTypeData picks by rea_level "1" to "5" and
     * uses ALL for any other level.
     */
    ServiceFeatureTable riverServiceFeatureTableALL = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/5");
    ServiceFeatureTable riverServiceFeatureTableSheng = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/4");
    ServiceFeatureTable riverServiceFeatureTableShi = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/3");
    ServiceFeatureTable riverServiceFeatureTableXian = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/2");
    ServiceFeatureTable riverServiceFeatureTableZhen = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/1");
    ServiceFeatureTable riverServiceFeatureTableCun = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/0");
    ServiceFeatureTable riverServiceFeatureTableHj0 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/0");
    ServiceFeatureTable riverServiceFeatureTableHj1 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/1");
    ServiceFeatureTable riverServiceFeatureTableHj2 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/2");
    ServiceFeatureTable riverServiceFeatureTableHj3 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/3");
    ServiceFeatureTable riverServiceFeatureTableHj4 = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer/4");
    /**
     * This lake and reservoir table is the one queried for every hk_query, and the one
     * showLightSkline searches by ID when no tapped feature is given.
     */
    ServiceFeatureTable skServiceFeatureTableSheng = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_huku/MapServer/6");
    /**
     * Only the table matching userXzcj ("2" city, "3" county, "4" town) is queried, once, in
     * showBorder. Its first feature becomes borderFeature.
     */
    ServiceFeatureTable borderServiceFeatureTableShi = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/2");
    ServiceFeatureTable borderServiceFeatureTableXian = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/1");
    ServiceFeatureTable borderServiceFeatureTableZhen = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/0");
    /**
     * These tables back the tap search, wrapped in pubRiverServiceFeatureTables by addJcsjData.
     * The number at the end of each service path matches the HZZ_APP sublayer index that
     * setMaLayerShow shows for the same entry.
     */
    ServiceFeatureTable yqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/7");
    ServiceFeatureTable hdsqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/8");
    ServiceFeatureTable sksqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/9");
    ServiceFeatureTable szServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/10");
    ServiceFeatureTable gspServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/0");
    ServiceFeatureTable pwkServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/4");
    ServiceFeatureTable shuizhaServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/2");
    ServiceFeatureTable bzServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/1");
    ServiceFeatureTable qskServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/3");
    ServiceFeatureTable videoServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/6");
    ServiceFeatureTable qjServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/11");
    ServiceFeatureTable jzServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/12");
    ServiceFeatureTable hhwtServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/13");
    ServiceFeatureTable xhryServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/14");
    ServiceFeatureTable xhsjServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/15");
    ServiceFeatureTable hfxmServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/16");
    ServiceFeatureTable sslGspServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/17");
    ServiceFeatureTable ygfhServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.11:8008/arcgis/rest/services/370000/SLB_YGTB/MapServer/0");
    ServiceFeatureTable hhaxServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/18");
    ServiceFeatureTable mlhh20ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/0");
    ServiceFeatureTable mlhh21ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/1");
    ServiceFeatureTable mlhh22ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/2");
    ServiceFeatureTable mlhh23ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/3");
    /**
     * Each list holds the overlays drawn for one kind of highlight, with one overlay per graphic.
     * clearMap removes them from mapView and empties the list according to its flags.
     */
    List<GraphicsOverlay> riverlinelist = new ArrayList<>();
    List<GraphicsOverlay> sklinelist = new ArrayList<>();
    List<GraphicsOverlay> riverHjlinelist = new ArrayList<>();
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();

    /**
     * The AMap client is created at most once, in startLocation, using this option object. The
     * listener below is its only callback.
     */
    public AMapLocationClientOption myLocationOption = new AMapLocationClientOption();
    public AMapLocationClient myLocationClient = null;
    //定位回调：GCJ-02 转 WGS84 后更新位置
    public AMapLocationListener myLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or a non-zero error code changes nothing apart from the logged
            // error. The previous X, Y, lgtd and lttd stay as they were.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // The AMap fix is converted with gcj2WGS. Element 1 of the result goes to X
                    // and element 0 to Y, matching the Point(X, Y) order used by moveToMyLocation
                    // and addGraphicsPointLocaOverlay.
                    MainMapNewActivity.this.X = CoordinateConverter.gcj2WGS(location.getLatitude(),
                            location.getLongitude())[1];
                    MainMapNewActivity.this.Y = CoordinateConverter.gcj2WGS(location.getLatitude(),
                            location.getLongitude())[0];
                    // lgtd gets the raw latitude and lttd the raw longitude, each trimmed by
                    // Const.take6number and parsed back, so these two stay in the AMap frame that
                    // the presenter calls send.
                    MainMapNewActivity.this.lgtd = Double.valueOf(Const.take6number("" + location.getLatitude()));
                    MainMapNewActivity.this.lttd = Double.valueOf(Const.take6number("" + location.getLongitude()));
                    MainMapNewActivity.this.dxzqh = Const.get17CityCode(location.getAdCode());
                    // The fallback marker is drawn only while LocationDisplay has not reported
                    // (isNormal false). Once it reports, the block below removes the marker
                    // instead.
                    if (!MainMapNewActivity.this.isNormal) {
                        MainMapNewActivity.this.addGraphicsPointLocaOverlay("" + MainMapNewActivity.this.Y,
                                "" + MainMapNewActivity.this.X);
                    }
                    LogUtil.printD("\u5b9e\u65f6\u4f4d\u7f6e",
                            MainMapNewActivity.this.X + "," + MainMapNewActivity.this.Y);
                    LogUtil.printD("\u5b9e\u65f6\u4f4d\u7f6e\u8f6c\u5316\u524d",
                            location.getLatitude() + "," + location.getLongitude());
                    // The first fix from either source moves the map once to scale 8000 (level "5"
                    // in moveToMyLocation). Later fixes only move the marker.
                    if (!MainMapNewActivity.this.isGetXY) {
                        MainMapNewActivity.this.isGetXY = true;
                        MainMapNewActivity.this.moveToMyLocation(MainMapNewActivity.this.X, MainMapNewActivity.this.Y, "5");
                    }
                    // After LocationDisplay has taken over, each AMap callback stops the client
                    // and calls clearMap with only isClearLoc set, so just the fallback marker
                    // goes.
                    if (MainMapNewActivity.this.isNormal) {
                        if (MainMapNewActivity.this.myLocationClient != null) {
                            MainMapNewActivity.this.myLocationClient.stopLocation();
                        }
                        MainMapNewActivity.this.clearMap(false, true, false, false, false, false);
                    }
                } else {
                    LogUtil.printE("AmapError",
                            "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };


    /**
     * Returns a plain instance. All setup happens in onCreateView, so the result must be attached
     * before any other method is called.
     */
    public static MainMapNewActivity newInstance() {
        return new MainMapNewActivity();
    }

    /**
     * locaOverlay is the single fallback-location overlay, created once and then moved. redOverlay
     * is the single red selection marker, replaced on every addGraphicsPointRedOverlay.
     */
    GraphicsOverlay locaOverlay;
    GraphicsOverlay redOverlay;
    private ArcGISMap map;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setBackListener(this);
            mainActivity.setInterception(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the host window's hardware acceleration flag and pan-on-keyboard mode before any
        // view exists. The existing comments give the intent of each call.
        super.onCreate(savedInstanceState);
        //开启硬件加速
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //软键盘弹出时平移界面
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order below matters. Views are bound before anything touches them, the user values
        // are read before the layer methods use them in SQL filters, initMap creates map before
        // show* adds layers, and the show* calls fix operational indices 0 to 8.
        View view = inflater.inflate(R.layout.activity_map_gis_new, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // These SharedPreferences values are read once per view creation. A changed region or role
        // shows up only after the view is rebuilt, except that showHjGh, initLayVisOrHide and
        // setJump read "role" again directly.
        userXzqh = (String) SPUtil.get(MyApplication.get(), "xzqh", "");
        userXzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
        role = (String) SPUtil.get(MyApplication.get(), "role", "");
        userrole = (String) SPUtil.get(MyApplication.get(), "userrole", "");
        userFlag = (String) SPUtil.get(MyApplication.get(), "flag", "");

        // The menu sheet's minimum offset is the screen height minus 412 px. For a 2000 px screen
        // the offset is 1588, so the menu can show 412 px at most.
        scrollDownLayoutMenu.setMinOffset(ScrollLayoutUtil.getScreenHeight(context)-412);
        // The license is set before any map objects are created in initMap.
        initLicense();
        initView();
        initMap();
        // showRiver adds indices 0 and 1, showJcsj index 2, showHjGh 3 and 4, then showGcFwx 5,
        // showMlhh 6, showYgfh 7 and showBorder 8. Index 3 is the reach-and-lake layer used
        // throughout.
        showRiver();
        showJcsj();
        showHjGh();
        showGcFwx();
        showMlhh();
        showYgfh();
        showBorder();
        // onMapClick installs the touch and scale listeners. It must follow initMap because the
        // tap handlers use the callouts created there.
        onMapClick();
        initData();

        return view;
    }
    private void initLicense() {
        String license = "ARCGIS_RUNTIME_LICENSE_PLACEHOLDER";
        ArcGISRuntimeEnvironment.setLicense(license);

    }
    /**
     * Binds the layout-level state: it shows the hidden-river button, selects the image tab,
     * prepares the sheet animations and installs the listener that clears map overlays when the
     * bottom sheet exits.
     */
    private void initView() {
        tvCaozuoAhpc.setVisibility(View.VISIBLE);
        tvWxt.setSelected(true);
        initAnim();
        // A user whose "flag" preference is "50" gets no report button. Other report paths (menu
        // 211 and the detail panel) are not affected here.
        if (TextUtils.equals(userFlag, "50")) {
            ivReport.setVisibility(View.GONE);

        }

        ScrollLayoutUtil.setScrollDownLayout1(scrollDownLayoutMenu, gridviewMenu);
        // Only onScrollFinished does work. onChildScroll and onScrollProgressChanged are empty.
        scrollDownLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {

            }
            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Reaching EXIT means the sheet was dismissed, so the action row hides and
                // highlights are cleared. Which overlays survive depends on what the sheet was
                // showing, as the branches below set out.
                if(currentStatus == ScrollLayout.Status.EXIT){
                    linCaozuo.setVisibility(View.GONE);
                    // Dismissing the list itself clears the red marker, the numbered markers and
                    // the river and lake highlights, while keeping the location marker and layer
                    // 3.
                    if(listView.getVisibility() == View.VISIBLE){
                        clearMap(true, false, true, true, true,false);
                    }else if (mapPointlist != null && mapPointlist.size()>0){
                        popBack.setVisibility(View.GONE);
                        clearMap(true, false, false, true, true,false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MapUtil.setScollLayoutShow(scrollDownLayout,riverSlideInAnimation,riverSlideOutAnimation, listView,linEventContent,linRiverContent,linJcsjContent, linCaozuo,listViewContent,"list");
                            }
                        }, 200);
                    }else {
                        clearMap(true, false, true, true, true,false);
                    }
                    // The search header is hidden by collapsing it with negative top padding equal
                    // to its height as well as GONE, and the query text is cleared so the next
                    // list opens unfiltered.
                    if(searchView.getVisibility() == View.VISIBLE && listView.getVisibility() == View.VISIBLE){
                        searchView.setVisibility(View.GONE);
                        searchView.setPadding(16,-searchView.getHeight(),16,0);
                    }
                    search.setText("");
                }else if(currentStatus == ScrollLayout.Status.CLOSED && listView.getVisibility() == View.VISIBLE){
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setPadding(16,0,16,0);
                    if(listView.getHeaderViewsCount() == 0){
                        listView.addHeaderView(searchView);
                    }
                }else {
                    // Any other settled state clears the query, which triggers afterTextChanged
                    // and restores the full list, and hides the header while the list is visible.
                    search.setText("");
                    if(searchView.getVisibility() == View.VISIBLE && listView.getVisibility() == View.VISIBLE){
                        searchView.setVisibility(View.GONE);
                        searchView.setPadding(16,-searchView.getHeight(),16,0);
                    }


                }
            }

            @Override
            public void onScrollProgressChanged(float currentProgress) {
            }
        });

    }

    /**
     * Resets the search state stored under the "Search_*" preference keys, wires both adapters,
     * and then starts the menu, tab, task and weather requests.
     */
    private void initData() {
        SPUtil.putAndApply(context, "Search_key", "");
        SPUtil.putAndApply(context, "Search_flag", "");
        SPUtil.putAndApply(context, "Search_index", 0);
        SPUtil.putAndApply(context, "Search_List", "");
        SPUtil.putAndApply(context, "Search_status", "");
        //设置路径
        MapUtil.createLineAnm(null, null, true);

        // The menu adapter reports an item's function code as a string. Codes "201", "202", "213"
        // and "214" start or resume a task, codes that end in a presenter search show a progress
        // dialog first, and unknown codes show a not-yet-open toast.
        mapMenuAdapter = new MapMenuAdapter(this.context, null, new IMapEventListener() {
            @Override
            public void onClick(String data) {
                // Any menu pick first opens the menu sheet.
                scrollDownLayoutMenu.scrollToOpen();

                // With no AMap fix yet, lgtd and lttd are derived from X and Y by wgs2GCJ. Only
                // lgtd == 0 triggers this, as the string form of a double is never empty.
                if (TextUtils.isEmpty(lgtd + "")||lgtd==0) {
                    lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                    lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                }
                MenuTag="";
                switch (data) {
                    // Code "0" is the "更多" entry that getResult appends. It opens the menu editor
                    // with request code 3, and onActivityResult then reloads the menu.
                    case "0":
                        Intent intent = new Intent(context, EditActivity.class);
                        intent.putExtra("data", homeMenuBean);
                        startActivityForResult(intent, 3);
                        break;
                    // Code 201, like 202, 213 and 214, first asks the server for task state if it
                    // has not been fetched. It returns at once, and getClickTask continues later,
                    // after setting Const.REQUEST_TASK.
                    case "201":
                        //日常巡查
                        MenuTag = "201";
                        if (!Const.REQUEST_TASK) {
                            String taskUser = (String) SPUtil.get(context, "USERACCOUNT", "");
                            String killTime = (String) SPUtil.get(context, taskUser + "KillTime", "");
                            String killLength = (String) SPUtil.get(context, taskUser + "KillLength", "");
                            showProgress();
                            getPresenter().getClickTask(killTime, killLength, "getClickTask");
                            return;
                        }
                        // With no running task, a nearby search for types "1,2,3,4" opens the
                        // list, and the result carries MenuTag "201". A running task of another
                        // kind ("2" inspection check, "4" survey, "5" flood-obstacle survey) is
                        // refused with a toast, and any other kind is resumed.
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
                            Intent inspectionIntent = new Intent(context, RiverwayInspectionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", Const.rvName);
                            bundle.putString("hdmc", Const.rvReachName);
                            bundle.putString("rvcode", Const.rvCode);
                            bundle.putString("hdbm", Const.rvReachCode);
                            bundle.putString("rvlength", Const.rvLength);
                            inspectionIntent.putExtras(bundle);
                            startActivity(inspectionIntent);
                        }
                        break;
                        //督查

                    case "202":
                        MenuTag = "202";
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
                            Intent inspectionIntent = new Intent(context, DsRiverwayInspectionDcActivity.class);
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
                            inspectionIntent.putExtras(bundle);
                            startActivity(inspectionIntent);
                        }
                        break;
                    // Codes 203, 206, 207 and 208 only run a nearby search with a fixed type
                    // string ("100", "16", "17", "11"), and getSearchResult shows the result as a
                    // numbered list.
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
                                // Resetting the definition expression here undoes any single-code
                                // filter that showLightRiverHjline applied, so all of the user's
                                // reaches show again. Level "1" users get the always-true
                                // expression.
                                for (int i = 0; i < hjMapImageLayer.size(); i++) {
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
                        // Code 209 asks for the user's own rivers near the current position, with
                        // only the coordinates filled in and the result tag "getMyriver".
                        getPresenter().searchMyRiver(lttd + "", lgtd + "", "", "", "", "", "getMyriver");
                        break;
                    case "210":
                        openActivity(PcLxListActivity.class, null);
                        break;
                    case "211":
                        Intent reportIntent = new Intent(context, DcReportActivity.class);
                        reportIntent.putExtra("type", "Map");
                        reportIntent.putExtra("lx", "39");
                        startActivity(reportIntent);
                        break;
                    case "212":
                        // The same zero fallback as above, repeated because this case uses the
                        // coordinates directly in extras.
                        if (TextUtils.isEmpty(lgtd + "")||lgtd==0) {
                            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                        }
                        Intent beautifulIntent = new Intent(context, BeautifulListActivity.class);
                        // The extras named "lgtd" and "gd_lgtd" receive lttd, and "lttd" and
                        // "gd_lttd" receive lgtd, each trimmed to six decimals by
                        // Const.take6number.
                        beautifulIntent.putExtra("lgtd", Const.take6number(lttd + ""));
                        beautifulIntent.putExtra("lttd", Const.take6number(lgtd +""));
                        beautifulIntent.putExtra("gd_lgtd", Const.take6number(lttd +""));
                        beautifulIntent.putExtra("gd_lttd", Const.take6number(lgtd +""));
                        startActivity(beautifulIntent);
                        break;
                    case "213"://排查
                        // Code 213 tags the list "203" and fetches task state through
                        // getTaskDcResult. It refuses running kinds "1", "2" and "5", and
                        // otherwise resumes the survey screen with pagetype "排查".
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
                            Intent inspectionIntent = new Intent(context, RiverwayInspectionDcActivity.class);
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
                            inspectionIntent.putExtras(bundle);
                            startActivity(inspectionIntent);
                        }
                        break;
                    case "214"://碍洪排查
                        // Code 214 tags the list "204". It refuses running kinds "1", "2" and "4",
                        // and otherwise resumes RiverwayInspectionAhpcActivity.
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
                            Intent inspectionIntent = new Intent(context, RiverwayInspectionAhpcActivity.class);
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
                            inspectionIntent.putExtras(bundle);
                            startActivity(inspectionIntent);
                        }
                        break;
                    case "215":
                        showProgress();
                        // Codes 215 to 217 send empty region and radius arguments, so the list
                        // covers whatever the presenter returns for that tag.
                        getPresenter().search("", lttd + "", lgtd + "", "", "", "", "", "getYgfhResult");
                        break;
                    case "216":
                        // The list tag is set only for roles containing "94". For other users
                        // MenuTag stays empty, so the adapter receives no special tag.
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
                    default:
                        showToast("开发中，暂未开放");
                        break;
                }
            }
        });
        // Clicking a list item pans to it after 1 s, skipping items with an empty or "0" lgtd. At
        // once it also requests the item's detail and enlarges its numbered marker.
        mapNearEventAdapter = new MapNearEventAdapter(this.context, null, new IMapEventOnclickListener() {
            @Override
            public void onClick(MapSearchResult.ListBean data) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(data.lgtd) && !TextUtils.equals("0", data.lgtd)) {
                            // The point is built as (lgtd, lttd) with WKID 4490, the same order
                            // that drawSearchPointList uses for the markers.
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

        // The monitoring table list must exist before any tab callback calls setMaLayerShow, and
        // before any tap reaches searchJcxx.
        addJcsjData();

        //请求菜单数据
        reQuestMenuData();

    }

    /**
     * Builds the search header and filters the current nearby list on every edit. An empty box
     * restores the whole list, and otherwise items whose name contains the text are kept. For
     * example, typing "湖" keeps only names containing it. Nothing happens before nearListBean is
     * first set.
     */
    private void addListSearchView() {
        searchView = LayoutInflater.from(context).inflate(R.layout.item_searchview, null);
        search = searchView.findViewById(R.id.et_searchview);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nearListBean != null) {
                    if (TextUtils.isEmpty(search.getText().toString())) {
                        mapNearEventAdapter.setList(nearListBean.list);
                    } else {
                        List<MapSearchResult.ListBean> list = new ArrayList<>();
                        for (int i = 0; i < nearListBean.list.size(); i++) {
                            if (nearListBean.list.get(i).name.contains(search.getText().toString()))
                                list.add(nearListBean.list.get(i));
                        }
                        mapNearEventAdapter.setList(list);
                    }
                }
            }
        });
    }

    /**
     * Fills the tap-search table list in a fixed order: indices 0 to 17 are the HZZ_APP tables and
     * 18 to 21 the yearly mlhh tables. Every entry starts unselected, so no monitoring table is
     * queried until a layer tab selects it.
     */
    private void addJcsjData() {
        pubRiverServiceFeatureTables = new ArrayList<>();
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(yqServiceFeatureTable, false, "雨情"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(hdsqServiceFeatureTable, false, "河道水情"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(sksqServiceFeatureTable, false, "水库水情"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(szServiceFeatureTable, false, "水质"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(gspServiceFeatureTable, false, "公示牌"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(pwkServiceFeatureTable, false, "排污口"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(shuizhaServiceFeatureTable, false, "水闸"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(bzServiceFeatureTable, false, "泵站"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(qskServiceFeatureTable, false, "取水口"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(videoServiceFeatureTable, false, "视频监控"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(qjServiceFeatureTable, false, "全景"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(jzServiceFeatureTable, false, "界桩"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(hhwtServiceFeatureTable, false, "河湖问题"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(xhryServiceFeatureTable, false, "巡河人员"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(xhsjServiceFeatureTable, false, "巡河事件"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(hfxmServiceFeatureTable, false, "合法项目"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(sslGspServiceFeatureTable, false, "涉砂类工程公示牌"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(hhaxServiceFeatureTable, false, "黄河岸线项目"));


        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh20ServiceFeatureTable, false, "2020美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh21ServiceFeatureTable, false, "2021美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh22ServiceFeatureTable, false, "2022美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh23ServiceFeatureTable, false, "2023美丽河湖"));
    }

    /**
     * Staggers the startup requests. The map tabs load at once, the menu after 500 ms, task state
     * after 1000 ms and weather after 2000 ms. Each delayed step checks isAdded() so a detached
     * fragment sends nothing.
     */
    private void reQuestMenuData() {
        //获取菜单
        getPresenter().getMapTabData("getMapTabData");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getPresenter().getMenuResult("getMenuResult");
                }
            }
        }, 500);

        //获取任务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tasks are only requested while Const.REQUEST_TASK is false and the fragment is
                // still attached.
                if (!Const.REQUEST_TASK && isAdded()) {
                    String name = (String) SPUtil.get(context, "USERACCOUNT", "");
                    String killTime = (String) SPUtil.get(context, name + "KillTime", "");
                    String killLength = (String) SPUtil.get(context, name + "KillLength", "");
                    getPresenter().getTask(killTime, killLength, "getTask");
                }
            }
        }, 1000);
        //获取天气
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getPresenter().getWeatherResult("getWeatherResult");
                }
            }
        }, 2000);
    }

    private void initAnim() {
        //菜单的动画
        riverSlideInAnimation = AnimationUtils.loadAnimation(context, R.anim.pp_bottom_in);
        riverSlideInAnimation.setFillAfter(true);
        riverSlideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        riverSlideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.pp_bottom_out);
        riverSlideOutAnimation.setFillAfter(true);
        riverSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollDownLayout.setToExit();
            }
        });

        // The menu sheet slides in and opens only if it is hidden or has exited, so a view that is
        // already open does not replay the animation.
        if (scrollDownLayoutMenu.getVisibility() != View.VISIBLE || scrollDownLayoutMenu.getCurrentStatus() == ScrollLayout.Status.EXIT) {
            scrollDownLayoutMenu.startAnimation(riverSlideInAnimation);
            scrollDownLayoutMenu.setVisibility(View.VISIBLE);
            scrollDownLayoutMenu.setToOpen();
        }
    }

    /**
     * Builds an empty ArcGISMap on a light grid and adds five tiled basemap layers whose positions
     * the basemap buttons depend on. It also starts the map's own location display and prepares
     * the callout style.
     */
    private void initMap() {
        // create new map
        map = new ArcGISMap();

        // set the map to be displayed in this view
        mapView.setMap(map);
        mapView.setBackgroundColor(Color.WHITE);

        // create a gray background grid
        BackgroundGrid backgroundGrid = new BackgroundGrid();
        // A grid of light grey (248, 248, 248) with darker lines (209, 209, 209) 0.5 wide shows
        // behind the tiles while they load.
        int lightGrayColor = Color.rgb(248, 248, 248);
        backgroundGrid.setColor(lightGrayColor);
        int darkGrayColor = Color.rgb(209, 209, 209);
        backgroundGrid.setGridLineColor(darkGrayColor);
        float lineWidth = 0.5f;
        backgroundGrid.setGridLineWidth(lineWidth);
        mapView.setBackgroundGrid(backgroundGrid);

        // Base layers 0 and 1 come from TianDiTuMethodsClass, as image and vector types, and are
        // loaded at once. Layers 2, 3 and 4 come from MapUtil.
        WebTiledLayer mapLayer_img = TianDiTuMethodsClass.CreateTianDiTuTiledLayer
                (TianDiTuMethodsClass.LayerType.TIANDITU_IMAGE_2000);
        WebTiledLayer mapAnoLayer_img = TianDiTuMethodsClass.CreateTianDiTuTiledLayer
                (TianDiTuMethodsClass.LayerType.TIANDITU_VECTOR_2000);
        mapLayer_img.loadAsync();
        mapAnoLayer_img.loadAsync();
        Basemap basemap = new Basemap();
        basemap.getBaseLayers().add(mapLayer_img);
        basemap.getBaseLayers().add(mapAnoLayer_img);

        mapView.getMap().setBasemap(basemap);

        WebTiledLayer mapLayerTDT7_18 = MapUtil.CreateTianDiTuTiledLayer
                (MapUtil.LayerType.TIANDITU_IMG_7_18);
        WebTiledLayer mapLayer2 = MapUtil.CreateTianDiTuTiledLayer
                (MapUtil.LayerType.URL_IMG_7_18_CHINA);
        WebTiledLayer mapAnoLayerTDT7_18 = MapUtil.CreateTianDiTuTiledLayer
                (MapUtil.LayerType.TIANDITU_VECTOR_7_18);
        map.getBasemap().getBaseLayers().add(mapLayerTDT7_18);
        map.getBasemap().getBaseLayers().add(mapLayer2);
        map.getBasemap().getBaseLayers().add(mapAnoLayerTDT7_18);

        // Image mode shows base layers 0, 2 and 3 and hides 1 and 4. The vector branch of
        // onViewClicked inverts exactly this set, so adding a base layer would shift every index
        // used there.
        mapView.getMap().getBasemap().getBaseLayers().get(0).setVisible(true);
        mapView.getMap().getBasemap().getBaseLayers().get(1).setVisible(false);
        mapView.getMap().getBasemap().getBaseLayers().get(2).setVisible(true);
        mapView.getMap().getBasemap().getBaseLayers().get(3).setVisible(true);
        mapView.getMap().getBasemap().getBaseLayers().get(4).setVisible(false);


        // LocationDisplay fixes set X and Y directly, derive lgtd and lttd with wgs2GCJ, and set
        // isNormal. Later AMap callbacks then stop their client.
        final LocationDisplay locationDisplay = mapView.getLocationDisplay();

        locationDisplay.startAsync();

        locationDisplay.addLocationChangedListener(new LocationDisplay.LocationChangedListener() {
            @Override
            public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
                X = event.getLocation().getPosition().getX();
                Y = event.getLocation().getPosition().getY();
                lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

                isGetXY = true;
                isNormal = true;
                LogUtil.printV("EEEE", event.getLocation().getPosition().getX() + "");
            }
        });
        // After 2 s the AMap client is started whether or not a fix exists. If LocationDisplay
        // already reported, the map also centres on it at scale 8000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isGetXY) {
                    startLocation();
                } else {
                    //移动到我的位置去
                    startLocation();
                    moveToMyLocation(X, Y, "5");
                }
            }
        }, 2000);

        // The callout animates both its appearance and the recentring. Its transparent, borderless
        // style lets each inflated layout draw its own background.
        Callout.ShowOptions showOptions = new Callout.ShowOptions();
        //添加动画
        showOptions.setAnimateCallout(true);
        showOptions.setAnimateRecenter(true);
        //设置气泡样式
        Callout.Style style = new Callout.Style(context);

        //气泡外框宽度
        style.setBorderWidth(0);
        //气泡边角角度
        style.setCornerRadius(0);
        //气泡箭头位置
        style.setLeaderPosition(Callout.Style.LeaderPosition.LOWER_MIDDLE);
        //气泡外框颜色
        style.setBorderColor(Color.TRANSPARENT);
        //气泡框背景色
        style.setBackgroundColor(Color.TRANSPARENT);

        // Both callout fields are assigned the view's callout and given the same options and
        // style.
        popwindows = mapView.getCallout();
        popwindows.setShowOptions(showOptions);
        popwindows.setStyle(style);
        selePointwindows = mapView.getCallout();
        selePointwindows.setShowOptions(showOptions);
        selePointwindows.setStyle(style);
    }

    /**
     * Adds the river layer as operational index 0 and the lake and reservoir layer as index 1.
     * Once each loads, users below level "1" get per-sublayer region filters.
     */
    private void showRiver(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                riverMapImageLayer = mainMapImageLayer.getSublayers();
                if(riverMapImageLayer!=null && riverMapImageLayer.size()!=0){
                    // For users below level "1", river sublayers 4 and 6 are hidden. Sublayers 0
                    // and 1 get the town filter, 2 the county filter and 3 the city filter,
                    // matching the scale bands that onSingleTapConfirmed uses for line_query.
                    if (!TextUtils.equals("1",userXzcj)){
                        riverMapImageLayer.get(4).setVisible(false);
                        riverMapImageLayer.get(6).setVisible(false);
                        ((ArcGISMapImageSublayer) riverMapImageLayer.get(0)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        ((ArcGISMapImageSublayer) riverMapImageLayer.get(1)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        ((ArcGISMapImageSublayer) riverMapImageLayer.get(2)).setDefinitionExpression(MapUtil.getAreaSQL(userXzqh));
                        ((ArcGISMapImageSublayer) riverMapImageLayer.get(3)).setDefinitionExpression(MapUtil.getCitySQL(userXzqh));
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer);
        final ArcGISMapImageLayer mainSkMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_huku/MapServer");
        mainSkMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                skMapImageLayer = mainSkMapImageLayer.getSublayers();
                if(skMapImageLayer!=null && skMapImageLayer.size()!=0){
                    // Lake and reservoir sublayers 0 to 5 all get MapUtil.getHkSQL with both flags
                    // true, regardless of the current canSearchHp and canSearchSk values.
                    if (!TextUtils.equals("1",userXzcj))
                    {
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(0)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(1)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(2)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(3)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(4)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                        ((ArcGISMapImageSublayer) skMapImageLayer.get(5)).setDefinitionExpression(MapUtil.getHkSQL(userXzqh,true,true));
                    }
                }

            }
        });
        map.getOperationalLayers().add(mainSkMapImageLayer);
    }

    /**
     * Adds the monitoring layer as operational index 2. Every sublayer starts hidden and is
     * revealed only through setMaLayerShow, so the drawn layers and the queried tables are
     * switched together.
     */
    private void showJcsj(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/HZZ_APP/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                jcsjMapImageLayer = mainMapImageLayer.getSublayers();
                if(jcsjMapImageLayer!=null){
                    for (int i = 0; i < jcsjMapImageLayer.size(); i++) {
                        jcsjMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) jcsjMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        }
                    }
                }

            }
        });
        mainMapImageLayer.setImageFormat(ArcGISMapImageLayer.ImageFormat.PNG32);
        //设置图层脏刷新间隔, 60 * 1000 毫秒 = 60 秒
        mainMapImageLayer.setRefreshInterval(60000);
        map.getOperationalLayers().add(mainMapImageLayer);
    }

    /**
     * Adds the border layer as index 8. After load, it hides every sublayer and then shows only
     * the one for the user's level, filtered to the user's own code: level "2" shows sublayer 2,
     * "3" shows 1 and "4" shows 0.
     */
    private void showBorder() {
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                borderMapImageLayer = mainMapImageLayer.getSublayers();
                if(borderMapImageLayer!=null && borderMapImageLayer.size()!=0){
                    if(borderMapImageLayer!=null){
                        for (int i = 0; i < borderMapImageLayer.size(); i++) {
                            ((ArcGISMapImageSublayer) borderMapImageLayer.get(i)).setVisible(false);
                        }
                    }
                    if (TextUtils.equals("2",userXzcj))
                    {
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(2)).setVisible(true);
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(2)).setDefinitionExpression(" 地市代码 = '"+userXzqh+"'");
                        QueryParameters query = new QueryParameters();
                        query.setWhereClause(" 地市代码 = '"+userXzqh+"'");
                        queryBorder(query,borderServiceFeatureTableShi);
                    }else if (TextUtils.equals("3",userXzcj)){
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(1)).setVisible(true);
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(1)).setDefinitionExpression(" 县区代码 = '"+userXzqh+"'");
                        QueryParameters query = new QueryParameters();
                        query.setWhereClause(" 县区代码 = '"+userXzqh+"'");
                        queryBorder(query,borderServiceFeatureTableXian);
                    }else  if (TextUtils.equals("4",userXzcj))
                    {
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(0)).setVisible(true);
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(0)).setDefinitionExpression(" 乡镇代码 = '"+userXzqh+"'");
                        QueryParameters query = new QueryParameters();
                        query.setWhereClause(" 乡镇代码 = '"+userXzqh+"'");
                        queryBorder(query,borderServiceFeatureTableZhen);
                    }
                }

            }
        });
        map.getOperationalLayers().add(mainMapImageLayer);
    }

    /**
     * Starts the border query on a new thread and stores the first returned feature in
     * borderFeature. Any failure is caught and ignored, which leaves borderFeature null so
     * moveToAllMap uses the city centre instead.
     */
    private void queryBorder(final QueryParameters queryParameters, final ServiceFeatureTable borderServiceFeatureTable) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                final ListenableFuture<FeatureQueryResult> future = borderServiceFeatureTable.queryFeaturesAsync(queryParameters);
                //添加完成监听事件，用于处理返回结果
                future.addDoneListener(new Runnable() {
                    @Override public void run() {
                        try {
                            //调用get()获取查询结果
                            FeatureQueryResult result = future.get();
                            //取第一个要素作为边界
                            Iterator<Feature> iterator = result.iterator();
                            Feature feature = null;
                            if (iterator.hasNext()) {
                                feature = iterator.next();
                                borderFeature = feature;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Adds the reach-and-lake layer as operational index 3 and the plan layer as index 4. The
     * reach layer starts visible only for roles containing "92", and the plan sublayers all start
     * hidden.
     */
    private void showHjGh(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                hjMapImageLayer = mainMapImageLayer.getSublayers();
                if(hjMapImageLayer!=null){
                    for (int i = 0; i < hjMapImageLayer.size(); i++) {
                        // Level "1" users get the expression 1 ='1', which every row satisfies.
                        // Others are limited to their county by MapUtil.getAreaSQL.
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getAreaSQL(userXzqh));
                        }else {
                            ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(" 1 ='1'");
                        }
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer);
        //仅角色包含92时显示第4个业务图层
        if (((String) SPUtil.get(MyApplication.get(), "role", "")).contains("92")) {
            // This check runs right after the add, when rivers, reservoirs, monitoring and this
            // layer make four, so index 3 is the layer just added.
            if (map.getOperationalLayers().size() > 3) {
                map.getOperationalLayers().get(3).setVisible(true);
            }
        } else if (map.getOperationalLayers().size() > 3) {
            map.getOperationalLayers().get(3).setVisible(false);
        }
        final ArcGISMapImageLayer mainMapImageLayer2 = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/axgh/MapServer");
        mainMapImageLayer2.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                ghMapImageLayer = mainMapImageLayer2.getSublayers();
                if(ghMapImageLayer!=null){
                    for (int i = 0; i < ghMapImageLayer.size(); i++) {
                        ghMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) ghMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getAreaSQL(userXzqh));
                        }
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer2);
    }

    /**
     * Adds the project-range layer as operational index 5, with every sublayer hidden and
     * town-filtered. Tab 060207 shows or hides all of them together.
     */
    private void showGcFwx(){
        final ArcGISMapImageLayer mainMapImageLayer2 = new ArcGISMapImageLayer("http://203.0.113.75:8008/arcgis/rest/services//370000/slgcfwx/MapServer");
        mainMapImageLayer2.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                gcfwMapImageLayer = mainMapImageLayer2.getSublayers();
                if(gcfwMapImageLayer!=null){
                    for (int i = 0; i < gcfwMapImageLayer.size(); i++) {
                        gcfwMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) gcfwMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        }
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer2);
    }

    /**
     * Adds the yearly mlhh layer as index 6, with all sublayers hidden. Tabs 060505 to 060508 each
     * switch one sublayer, positions 0 to 3, and skip it when the list is shorter.
     */
    private void showMlhh(){
        final ArcGISMapImageLayer mainMapImageLayer2 = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/mlhhtb/MapServer");
        mainMapImageLayer2.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                mlhhMapImageLayer = mainMapImageLayer2.getSublayers();
                if(mlhhMapImageLayer!=null){
                    for (int i = 0; i < mlhhMapImageLayer.size(); i++) {
                        mlhhMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) mlhhMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        }
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer2);
    }

    /**
     * Adds the ygfh layer as index 7, hidden and town-filtered. Tab 060208 switches only its
     * sublayer 0.
     */
    private void showYgfh(){
        final ArcGISMapImageLayer mainMapImageLayer2 = new ArcGISMapImageLayer("http://203.0.113.75:8008/arcgis/rest/services/370000/SLB_YGTB/MapServer");
        mainMapImageLayer2.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                ygfhMapImageLayer = mainMapImageLayer2.getSublayers();
                if(ygfhMapImageLayer!=null){
                    for (int i = 0; i < ygfhMapImageLayer.size(); i++) {
                        ygfhMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) ygfhMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        }
                    }
                }
            }
        });
        map.getOperationalLayers().add(mainMapImageLayer2);
    }


    /**
     * Installs the map's touch and scale listeners. searchTriggers is a debounce counter: each
     * event adds an entry and remembers the size, and the delayed check runs selecPointtoSearch
     * only if no newer entry arrived. For example, two fast lifts 300 ms apart leave the first
     * check seeing size 2, not 1, so it skips.
     */
    private void onMapClick(){
        final List<String> searchTriggers = new ArrayList<>();
        DefaultMapViewOnTouchListener touchListener = new DefaultMapViewOnTouchListener(context, mapView) {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Any drag marks isScroll and closes the point-select callout, so the callout
                // never trails a moving map.
                MainMapNewActivity.this.isScroll=true;
                if (selePointwindows != null && selePointwindows.isShowing()) {
                    selePointwindows.dismiss();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onUp(MotionEvent e) {
                // Outside point-select mode a finger lift does nothing extra.
                if (fraCenter.getVisibility()!=View.VISIBLE){
                    return super.onUp(e);
                }
                // For a lift that MapUtil.isFastUp() accepts, the search waits 800 ms and runs
                // only if no later lift was counted. isScroll is then cleared 500 ms later so the
                // delayed selecPointtoSearch sees the map as settled.
                if (MapUtil.isFastUp()){//快速触屏
                    searchTriggers.add("1");
                    final int size = searchTriggers.size();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if((searchTriggers.size() ==size)){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isScroll=false;
                                    }
                                }, 500);
                                selecPointtoSearch();
                            }
                        }
                    }, 800);
                }else {
                    // For other lifts the search runs only after a drag. selecPointtoSearch itself
                    // waits 800 ms, by which time the 500 ms reset of isScroll has run.
                    if (isScroll) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isScroll=false;
                            }
                        }, 500);
                        selecPointtoSearch();
                    }
                }
                return super.onUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Taps that MapUtil.isFastClick() reports are passed straight to the default
                    // handler.
                    if (MapUtil.isFastClick())
                    return super.onSingleTapConfirmed(e);
                ServiceFeatureTable riverServiceFeatureTable=null;
                ServiceFeatureTable pubSkServiceFeatureTable=skServiceFeatureTableSheng;




                // create a point from where the user clicked
                android.graphics.Point point = new android.graphics.Point((int) e.getX(), (int) e.getY());
                // create a map point from screen point
                com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(point);
                // The river table follows the map scale. Below 10000 it is the village table,
                // below 75000 the town table, below 500000 the county table and below 1500000 the
                // city table, with the province table above. A scale of 60000 therefore queries
                // the town table.
                double curMapScale=mapView.getMapScale();
                if (curMapScale<10000) {
                    riverServiceFeatureTable=riverServiceFeatureTableCun;
                } else if (curMapScale<75000){
                    riverServiceFeatureTable=riverServiceFeatureTableZhen;

                } else if (curMapScale<500000){
                    riverServiceFeatureTable=riverServiceFeatureTableXian;

                } else if (curMapScale<1500000){
                    riverServiceFeatureTable=riverServiceFeatureTableShi;

                }else if (curMapScale>=1500000){
                    riverServiceFeatureTable=riverServiceFeatureTableSheng;

                }

                //创建搜索Envlope
                double density = mapView.getUnitsPerDensityIndependentPixel();
                double tolerance = 10 * density;
                com.esri.arcgisruntime.geometry.Envelope searchEnvlope = new com.esri.arcgisruntime.geometry.Envelope(mapPoint.getX() - tolerance, mapPoint.getY() - tolerance,
                        mapPoint.getX() + tolerance, mapPoint.getY() + tolerance, SpatialReference.create(4490));
                // key_query uses the square box with the default relationship and serves the
                // monitoring tables. line_query uses the same box with CROSSES for river lines.
                // point_query uses a zero-size box at the tap with INTERSECTS for lake and
                // reservoir areas.
                QueryParameters key_query = new QueryParameters();
                key_query.setGeometry(searchEnvlope);
                //创建穿线搜索Envlope
                com.esri.arcgisruntime.geometry.Envelope searchLineEnvlope = new com.esri.arcgisruntime.geometry.Envelope(mapPoint.getX() - tolerance, mapPoint.getY() - tolerance,
                        mapPoint.getX() + tolerance, mapPoint.getY() + tolerance, SpatialReference.create(4490));
                QueryParameters line_query = new QueryParameters();
                line_query.setGeometry(searchLineEnvlope);
                line_query.setSpatialRelationship(QueryParameters.SpatialRelationship.CROSSES);
                //创建穿点搜索Envlope
                com.esri.arcgisruntime.geometry.Envelope searchpointEnvlope = new com.esri.arcgisruntime.geometry.Envelope(mapPoint.getX(), mapPoint.getY(), mapPoint.getX(), mapPoint.getY(), SpatialReference.create(4490));
                QueryParameters point_query = new QueryParameters();
                point_query.setSpatialRelationship(QueryParameters.SpatialRelationship.INTERSECTS);
                point_query.setGeometry(searchpointEnvlope);

                //添加点选条件
                if (!TextUtils.equals("1",userXzcj)) {
                    key_query.setWhereClause(MapUtil.getTownSQL(userXzqh));
                    point_query.setWhereClause(MapUtil.getHkSQL(userXzqh,canSearchHp,canSearchSk));
                    if (curMapScale<10000) {
                        line_query.setWhereClause(MapUtil.getTownSQL(userXzqh));
                    } else if (curMapScale<75000){
                        line_query.setWhereClause(MapUtil.getTownSQL(userXzqh));

                    } else if (curMapScale<500000){
                        line_query.setWhereClause(MapUtil.getAreaSQL(userXzqh));

                    } else if (curMapScale<1500000){
                        line_query.setWhereClause(MapUtil.getCitySQL(userXzqh));

                    }else if (curMapScale>=1500000){
                        line_query.setWhereClause(MapUtil.getProveSQL(userXzqh));

                    }
                }
                // In drag mode the tap becomes a navigation destination: the red marker moves to
                // the tap and a callout offers navigation from the current position. No layer is
                // queried.
                if(isDragPoint){//根据搜索删选点击事件
                    addGraphicsPointRedOverlay(""+mapPoint.getY(),""+mapPoint.getX());
                    View callout_view= getActivity().getLayoutInflater().inflate(R.layout.popwindow_arcgis_click, null);
                    callout_view.findViewById(R.id.tv_map_callout_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The route runs from the current position converted by wgs2GCJ to the
                            // red marker's centre as stored, and then drag mode ends.
                            if (redOverlay!=null){
                                String mb_xe=""+redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getX();
                                String mb_yp=""+redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getY();
                                MapLayerDataUtil.showAction(context, CoordinateConverter.wgs2GCJ(Y, X)[0],CoordinateConverter.wgs2GCJ(Y, X)[1],mb_xe,mb_yp,"目的地");
                            }
                            isDragPoint=false;
                        }
                    });
                    popwindows.setLocation(mapPoint);
                    popwindows.setContent(callout_view);
                    popwindows.show();
                }else {
                    // Normal mode starts the tap search chain: searchRedMarker, then searchJcxx,
                    // then searchHpData or searchRiverData.
                    searchRedMarker(point, mapPoint, pubSkServiceFeatureTable, riverServiceFeatureTable, key_query, line_query, point_query);

                }
                return super.onSingleTapConfirmed(e);
            }
        };
        mapView.setOnTouchListener(touchListener);
        mapView.addMapScaleChangedListener(new MapScaleChangedListener() {
            @Override
            public void mapScaleChanged(MapScaleChangedEvent e) {
               // Zoom changes in point-select mode also debounce a search after 800 ms, as long as
               // no drag is in progress. Clearing the list first means a zoom cancels any
               // lift-triggered search that is still pending.
               if (!MainMapNewActivity.this.isScroll){
                   if (fraCenter.getVisibility()==View.VISIBLE){
                    if (selePointwindows!=null&&selePointwindows.isShowing()){
                        selePointwindows.dismiss();
                    }
                       searchTriggers.clear();
                       searchTriggers.add("1");
                       final int size = searchTriggers.size();
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               if((searchTriggers.size() ==size)&&fraCenter.getVisibility()==View.VISIBLE){
                                       selecPointtoSearch();

                               }
                           }
                       }, 800);
                }
               }
            }
        });
    }




    /**
     * 水库点击查询
     * @param pubSkServiceFeatureTable
     * @param pubRiverServiceFeatureTable
     * @param mapPoint
     * @param clickPoint
     * @param river_query
     * @param hk_query
     */
    private void searchHpData(final ServiceFeatureTable pubSkServiceFeatureTable, final ServiceFeatureTable pubRiverServiceFeatureTable,
                              final android.graphics.Point mapPoint, final com.esri.arcgisruntime.geometry.Point clickPoint, final QueryParameters river_query, final QueryParameters hk_query) {
        //请求查询
        final ListenableFuture<FeatureQueryResult> future = pubSkServiceFeatureTable.queryFeaturesAsync(hk_query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        // If the lake and reservoir query returns rows and either flag is on, the last row is
        // highlighted and its detail requested. With no rows the search falls through to the river
        // table.
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    //查询返回的结果
                    FeatureQueryResult result = future.get();
                    //遍历结果
                    Iterator<Feature> iterator = result.iterator();
                    if (iterator.hasNext()&&(canSearchSk||canSearchHp)) {
                        while (iterator.hasNext()) {
                            Feature feature = iterator.next();
                            Map<String, Object> mse = feature.getAttributes();
                            Set<String> set = mse.keySet();
                            //提取数据
                            if (!iterator.hasNext()) {
                                for (String key : set) {
                                    LogUtil.printV("values", key + ":" + mse.get(key));
                                }
                                // The detail type passed on is the feature's FLAG attribute as
                                // text, and the ID attribute becomes the lookup id.
                                showLightSkline(mse.get("ID")+"", "", "" + mse.get("FLAG"), skServiceFeatureTableSheng, feature);

                            }
                        }

                    }else {
                        searchRiverData(pubRiverServiceFeatureTable,river_query,mapPoint,clickPoint);

                    }
                } catch (Exception e) {
                    // A failed query only logs. The chain stops here, and no river query follows.
                    Log.e(getResources().getString(R.string.app_name),"Select feature failed: " + e.getMessage());
                }
            }
        });

    }

    /***
     * 河道点击查询
     * @param pubRiverServiceFeatureTable
     * @param river_query
     * @param mapPoint
     * @param clickPoint
     */
    private void searchRiverData(final ServiceFeatureTable pubRiverServiceFeatureTable, final QueryParameters river_query,
                                 final android.graphics.Point mapPoint,final com.esri.arcgisruntime.geometry.Point clickPoint) {
        //请求查询
        final ListenableFuture<FeatureQueryResult> future = pubRiverServiceFeatureTable.queryFeaturesAsync(river_query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        // The river query is the last step of the chain. A hit with canSearchRiver on highlights
        // the last returned feature by its HDBM code, and no hit leaves the map unchanged.
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    //查询返回的结果
                    FeatureQueryResult result = future.get();
                    //遍历结果
                    Iterator<Feature> iterator = result.iterator();
                    if (iterator.hasNext()&&canSearchRiver) {
                        while (iterator.hasNext()) {
                            Feature feature = iterator.next();
                            Map<String, Object> mse = feature.getAttributes();
                            Set<String> set = mse.keySet();
                            //提取数据
                            if (!iterator.hasNext()) {
                                showLightRiverline(mse.get("HDBM") + "", pubRiverServiceFeatureTable, feature);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(getResources().getString(R.string.app_name),"Select feature failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 标记点击搜索
     * @param clickPoint
     * @param mapPoint
     * @param pubSkServiceFeatureTable
     * @param pubRiverServiceFeatureTable
     * @param key_query
     * @param line_query
     * @param hk_query
     */
    private void searchRedMarker(final android.graphics.Point clickPoint, final com.esri.arcgisruntime.geometry.Point mapPoint,
                                 final ServiceFeatureTable pubSkServiceFeatureTable, final ServiceFeatureTable pubRiverServiceFeatureTable, final QueryParameters key_query, final QueryParameters line_query, final QueryParameters hk_query) {
        // Identifies graphics within 12 px of the tap, at most 5 per overlay, ignoring popups.
        // When any identified graphic carries attributes, only onRedMarkerClick handles the tap.
        // Otherwise the layer search starts at table 0.
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> listenableFuture = mapView.identifyGraphicsOverlaysAsync(clickPoint,12,false,5);
        listenableFuture.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IdentifyGraphicsOverlayResult> list = listenableFuture.get();
                    if (list.size()>0){

                        // The map recentres on the tap, and moveToLocation also leaves
                        // point-select mode, before the graphics are examined.
                        Point p=new Point(mapPoint.getX(),mapPoint.getY(), mapView.getSpatialReference());
                        moveToLocation(p);
                        final Iterator<IdentifyGraphicsOverlayResult> iterator = list.iterator();
                        boolean isHaveKey=false;
                        while (iterator.hasNext()){
                            final List<Graphic> identifiedGraphics = iterator.next().getGraphics();
                            for (GeoElement g:identifiedGraphics){
                                LogUtil.printE("地图点击事件","当前点击的"+g.getAttributes());
                                // Only the numbered result markers from addGraphicsPointOverlay
                                // carry attributes. The red and location markers have none, so
                                // tapping them still starts a layer search.
                                if (g.getAttributes().size()>0){
                                    isHaveKey=true;
                                }
                                onRedMarkerClick(g);
                            }
                        }
                        if (!isHaveKey){
                            searchJcxx(0, mapPoint, clickPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable, key_query, line_query, hk_query);

                        }

                    } else {
                        searchJcxx(0, mapPoint, clickPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable, key_query, line_query, hk_query);

                    }

                } catch (InterruptedException e) {
                    // Errors from the identify call are only printed, and no layer search is
                    // started.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 查询检测信息
     *
     * @param searchIndex           图层ID
     */
    private void searchJcxx(final int searchIndex, final Point featurePoint,
                            final android.graphics.Point screenPoint, final ServiceFeatureTable pubSkServiceFeatureTable,
                            final ServiceFeatureTable pubRiverServiceFeatureTable, final QueryParameters jcxx_query, final QueryParameters river_query,
                            final QueryParameters hk_query) {
        // Each step runs on a new thread. A step skips unselected tables by recursing with the
        // next index, and a selected table's empty result or ExecutionException also moves on.
        // Past the last index it hands over to the lake, reservoir and river queries. The first
        // hit ends the chain.
        new Thread() {

            @Override
            public void run() {
                super.run();

                // Running past the end of the list checks lakes and reservoirs first when either
                // of their tabs is on, and otherwise goes straight to rivers.
                if (pubRiverServiceFeatureTables.size() <= searchIndex) {
                    if (canSearchSk || canSearchHp) {
                        searchHpData(pubSkServiceFeatureTable, pubRiverServiceFeatureTable, screenPoint, featurePoint, river_query, hk_query);
                    } else {
                        searchRiverData(pubRiverServiceFeatureTable, river_query, screenPoint, featurePoint);
                    }
                } else {
                    if (!pubRiverServiceFeatureTables.get(searchIndex).isSelect) {
                        searchJcxx(searchIndex + 1, featurePoint, screenPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable,
                                jcxx_query, river_query, hk_query);
                        return;
                    }
                    final ListenableFuture<FeatureQueryResult> future = pubRiverServiceFeatureTables.get(searchIndex).getServiceFeatureTable()
                            .queryFeaturesAsync(jcxx_query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
                    future.addDoneListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FeatureQueryResult featureSetNew = future.get();
                                Iterator<Feature> it = featureSetNew.iterator();
                                if (!it.hasNext()) {
                                    searchJcxx(searchIndex + 1, featurePoint, screenPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable,
                                            jcxx_query, river_query, hk_query);
                                } else {
                                    while (it.hasNext()) {
                                        Feature feature = it.next();
                                        Map<String, Object> values = feature.getAttributes();
                                        Set<String> keys = values.keySet();
                                        // As in the other queries, only the final feature of the
                                        // result is acted on.
                                        if (!it.hasNext()) {
                                            for (String key : keys) {
                                                LogUtil.printV("values", key + ":" + values.get(key));
                                            }

                                            mapView.getVisibleArea().getExtent().getYMax();
                                            Point mapPoint = new Point(featurePoint.getX(), featurePoint.getY(),
                                                    mapView.getSpatialReference());
                                            // The map recentres on the tap, not on the feature.
                                            moveToLocation(mapPoint);
                                            if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
                                                lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                                                lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

                                            }

                                            // The index picks the detail type and the attribute
                                            // that serves as key. Indices 0 to 3 send STCD, 9
                                            // sends CAMINDEXCODE, 13 sends USERID and most others
                                            // send ID. For example, index 4 sends type "11" with
                                            // the ID value, and index 10 opens a page built from
                                            // TE_DESC and TE_FNAME.
                                            switch (searchIndex) {
                                                case 0:

                                                    getPresenter().getDetailResult("",
                                                            "12", "" + values.get("STCD"), "",
                                                            "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");
                                                    break;
                                                case 1:

                                                    getPresenter().getDetailResult("",
                                                            "13", "" + values.get("STCD"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 2:

                                                    getPresenter().getDetailResult("",
                                                            "14", "" + values.get("STCD"), "",
                                                            "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");


                                                    break;
                                                case 3:

                                                    getPresenter().getDetailResult("",
                                                            "19", "" + values.get("STCD"), "",
                                                            "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");
                                                    break;
                                                case 4:

                                                    getPresenter().getDetailResult("",
                                                            "11", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");
                                                    break;
                                                case 5:
                                                    getPresenter().getDetailResult("",
                                                            "7", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 6:

                                                    getPresenter().getDetailResult("",
                                                            "8", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 7:

                                                    getPresenter().getDetailResult("",
                                                            "9", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 8:
                                                    getPresenter().getDetailResult("",
                                                            "18", "" + values.get("ID"),
                                                            "", "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");
                                                    break;
                                                case 9:

                                                    getPresenter().getDetailResult("",
                                                            "15", "" + values.get("CAMINDEXCODE"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 10:
                                                    Intent theme_intent = new Intent(context, QjHtmlActivity.class);
                                                    theme_intent.putExtra("title", "" + values.get("TE_DESC"));
                                                    theme_intent.putExtra("url", "" + values.get("TE_FNAME"));
                                                    startActivity(theme_intent);
                                                    break;
                                                case 11:
                                                    getPresenter().getDetailResult("",
                                                            "16", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 12:

                                                    getPresenter().getDetailResult("",
                                                            "5", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 13:

                                                    getPresenter().getDetailResult("",
                                                            "20", "" + values.get("USERID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 14:

                                                    getPresenter().getDetailResult("",
                                                            "21", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 15:
                                                    getPresenter().getDetailResult("",
                                                            "6", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd,
                                                            "getJcsjMergeResult");
                                                    break;
                                                case 16:

                                                    getPresenter().getDetailResult("",
                                                            "22", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 17:

                                                    getPresenter().getDetailResult("",
                                                            "24", "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 100:
                                                    getPresenter().getDetailResult("", "100",
                                                            "" + values.get("ID"), "",
                                                            "" + lttd, "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                default:
                                                    break;

                                            }

                                            // Indices 13, 15, 16 and 17 place the red marker from
                                            // their LTTD and LGTD attributes, through
                                            // setTypeRedPointData with type "20". All other hits
                                            // use their Y and X attributes.
                                            if (TextUtils.equals("13", "" + searchIndex)
                                                    || TextUtils.equals("15", "" + searchIndex)
                                                    || TextUtils.equals("16", "" + searchIndex)
                                                    || TextUtils.equals("17", "" + searchIndex)) {
                                                setTypeRedPointData("" + values.get("LTTD"), "" + values.get("LGTD"),
                                                        "20");
                                            } else {
                                                addGraphicsPointRedOverlay("" + values.get("Y"), "" + values.get("X"));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure is logged; a failed query passes the tap on to the next
                                // layer, as an empty result does.
                                Log.e(getResources().getString(R.string.app_name), "Select feature failed: " + e.getMessage());
                                if (e instanceof ExecutionException) {
                                    searchJcxx(searchIndex + 1, featurePoint, screenPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable,
                                            jcxx_query, river_query, hk_query);
                                }
                            }
                        }

                    });
                }
            }
        }.start();
    }

    /**
     * 点击点标记
     *
     * @param geoElment 点击要素
     */
    private void onRedMarkerClick(GeoElement geoElment) {

        // Every numbered marker is resized. The one whose ID matches the tapped graphic grows to
        // 33×50, unless its flag is "1", "2" or "3", and the rest return to 21×32. This relies on
        // each overlay in mapPointlist holding exactly one graphic.
        for (int i = 0; i < mapPointlist.size(); i++) {
            if (TextUtils.equals("" + geoElment.getAttributes().get("ID"), "" + mapPointlist.get(i).getGraphics().get(0).
                    getAttributes().get("ID"))) {
                if (!(TextUtils.equals("1", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag")))
                        || TextUtils.equals("2", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag")))
                        || TextUtils.equals("3", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag"))))) {
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(33f);
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(50f);
                }
                // A matched flag "99" marker asks for its place detail by the ID attribute, which
                // drawSearchPointList filled with the name. Other flags go to queryTypeData, whose
                // third argument is the "xzcj" attribute holding the item's rea_level.
                if (TextUtils.equals("99", "" + geoElment.getAttributes().get("flag"))) {
                    if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
                        lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                        lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

                    }
                    getPresenter().searchTdtData("" + lttd, "" + lgtd, StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("ID")), "99", "", "5", "searchPoint");
                } else {
                    queryTypeData(StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("ID")),
                            StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag")),
                            StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("xzcj")));
                }
            } else {
                ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(21f);
                ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(32f);
            }
        }
    }

    /**
     * Works like onRedMarkerClick, but by value. The first argument is compared with each marker's
     * ID and the second is the flag. An enlarged marker also recentres the map on (x, y) at scale
     * 8000.
     */
    private void onRedMarkerBig(String type, String id, double x, double y) {

        for (int i = 0; i < mapPointlist.size(); i++) {
            if (TextUtils.equals("" + type, "" + mapPointlist.get(i).getGraphics().get(0).
                    getAttributes().get("ID"))) {
                if (!(TextUtils.equals("1", StringUtil.setNulltonullstr(id))
                        || TextUtils.equals("2", StringUtil.setNulltonullstr(id))
                        || TextUtils.equals("3", StringUtil.setNulltonullstr(id)))) {
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(33f);
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(50f);
                    moveToMyLocation(x, y, "5");
                }
            } else {
                ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(21f);
                ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(32f);
            }
        }
    }

    /**
     * 显示河流线图
     */
    public void showLightRiverline(String hdbm, ServiceFeatureTable pubRiverServiceFeatureTable,
                                   Feature tappedOnSkfeature) {
        // Clears the river and lake highlights, then draws this river's line. With a tapped
        // feature it draws and zooms to that feature; without one it queries the table by HDBM and
        // draws every match. Both paths request detail type "1" under the tag
        // "getRiverDetailResult".
        if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

        }
        clearMap(false, false, false, true, true, false);

        if (tappedOnSkfeature != null) {
            addGraphicsLineOverlay(tappedOnSkfeature);
            mapView.setViewpointGeometryAsync(tappedOnSkfeature.getGeometry().getExtent(), 800);
            getPresenter().getDetailResult("", "1",
                    hdbm, "", "" + lttd, "" + lgtd, "getRiverDetailResult");
        } else {
            getPresenter().getDetailResult("", "1",
                    hdbm, "", "" + lttd, "" + lgtd, "getRiverDetailResult");
            final QueryParameters query = new QueryParameters();
            // 转义单引号，避免拼接查询条件出错
            query.setWhereClause("HDBM = '" + (hdbm == null ? null : hdbm.replace("'", "''")) + "'");
            final ListenableFuture<FeatureQueryResult> future = pubRiverServiceFeatureTable.queryFeaturesAsync(
                    query);
            future.addDoneListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeatureQueryResult featureSetNew = future.get();
                        Iterator<Feature> it = featureSetNew.iterator();
                        List<String> list = new ArrayList<String>();
                        // Every matching feature is drawn, and the viewpoint moves to each in
                        // turn, so the final one decides the view.
                        while (it.hasNext()) {
                            Feature feature = it.next();
                            addGraphicsLineOverlay(feature);
                            mapView.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 800);
                        }
                    } catch (Exception e) {
                        Log.e(getResources().getString(R.string.app_name), "Select feature failed: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 显示水库面图
     */
    public void showLightSkline(String id, String skname, String type,
                                ServiceFeatureTable pubSkServiceFeatureTable, Feature tappedOnSkfeature) {
        // Clears the river and lake highlights, then draws the lake or reservoir area and requests
        // its detail with the given type. Without a tapped feature it first finds the area by ID,
        // with single quotes doubled as in showLightRiverline.
        clearMap(false, false, false, true, true, false);
        if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
        }
        if (tappedOnSkfeature != null) {

            getPresenter().getDetailResult("", type,
                    id,
                    skname, "" + lttd, "" + lgtd, "getRiverDetailResult");
            addGraphicsPolygonOverlay(tappedOnSkfeature);
            mapView.setViewpointGeometryAsync(tappedOnSkfeature.getGeometry().getExtent(), 800);
        } else {
            // Without a tapped feature, skname (from hkhdbm in queryTypeData) is sent both as the
            // first argument and as the name argument. The tapped path leaves the first argument
            // empty.
            getPresenter().getDetailResult(skname, type,
                    id,
                    skname, "" + lttd, "" + lgtd, "getRiverDetailResult");
            final QueryParameters query = new QueryParameters();
            // 转义单引号，避免拼接查询条件出错
            query.setWhereClause("ID = '" + (id == null ? null : id.replace("'", "''")) + "'");
            final ListenableFuture<FeatureQueryResult> future = pubSkServiceFeatureTable.queryFeaturesAsync(
                    query);
            future.addDoneListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeatureQueryResult featureSetNew = future.get();
                        Iterator<Feature> it = featureSetNew.iterator();
                        List<String> list = new ArrayList<String>();
                        while (it.hasNext()) {
                            Feature feature = it.next();
                            mapView.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 800);

                            addGraphicsPolygonOverlay(feature);
                        }
                    } catch (Exception e) {
                        Log.e(getResources().getString(R.string.app_name), "Select feature failed: " + e.getMessage());
                    }
                }
            });

        }

    }




    /**
     * Highlights one reach or lake. clearMap's last flag hides layer 3, after which the layer is
     * filtered to the given code and shown again, and the map zooms to the first matching feature.
     * The filter stays until menu 204 or tab 060201 resets it.
     */
    public  void showLightRiverHjline(String code,ServiceFeatureTable serviceFeatureTable){
        clearMap(false,false,false,true,true,true);
        if (hjMapImageLayer!=null){
            for (int i=0;i<hjMapImageLayer.size();i++){
                ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(" 主体编码 like'"+code+"'");
            }
        }
        if (map.getOperationalLayers().size()>3){
           map.getOperationalLayers().get(3).setVisible(true);
        }
        QueryParameters query = new QueryParameters();
        query.setWhereClause(" 主体编码 like'"+code+"'");
       final ListenableFuture<FeatureQueryResult> future = serviceFeatureTable.queryFeaturesAsync(query);
        future.addDoneListener(new Runnable() {
            @Override
            public void run()
            {
                try {
                    FeatureQueryResult result = future.get();
                    Iterator<Feature> iterator = result.iterator();
                    List<Graphic> list = new ArrayList<>();
                   if (iterator .hasNext()) {
                        Feature next = iterator.next();
                        mapView.setViewpointGeometryAsync(next.getGeometry().getExtent(),800);
                    }
                } catch (Exception e) {
                    Log.e(getResources().getString(R.string.app_name), "Select feature failed: " + e.getMessage());
                }
            }
        });
    }
    /**
     * 添加河流线
     * @param feature
     */
    private void addGraphicsLineOverlay(Feature feature) {
        // Draws one river line in light blue, width 3, on a new overlay kept in riverlinelist,
        // then hands both highlight lists to MapUtil.createLineAnm.
        if(lineGeometry==null){
            lineGeometry = new PolylineBuilder(SpatialReference.create(4490));
        }
        lineGeometry.replaceGeometry(feature.getGeometry());
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.parseColor("#70D1F9"),3);
        Graphic lineGraphic = new Graphic(lineGeometry.toGeometry());
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        SimpleRenderer simpleRenderer = new SimpleRenderer(lineSymbol);
        graphicsOverlay.setRenderer(simpleRenderer);
        graphicsOverlay.getGraphics().add(lineGraphic);
        riverlinelist .add(graphicsOverlay);
        mapView.getGraphicsOverlays().add(graphicsOverlay);
        MapUtil.createLineAnm(riverlinelist, sklinelist,false);
    }
    /**
     * 添加河湖岸线
     * @param feature
     */
    private void addGraphicsHjLineOverlay(Feature feature) {
        // Same as addGraphicsLineOverlay but in orange and kept in riverHjlinelist, with no
        // animation call. clearMap has no flag for this list.
        if(lineHjGeometry==null){
            lineHjGeometry = new PolylineBuilder(SpatialReference.create(4490));
        }
        lineHjGeometry.replaceGeometry(feature.getGeometry());
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.parseColor("#F33907"),3);
        Graphic lineGraphic = new Graphic(lineHjGeometry.toGeometry());
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        SimpleRenderer simpleRenderer = new SimpleRenderer(lineSymbol);
        graphicsOverlay.setRenderer(simpleRenderer);
        graphicsOverlay.getGraphics().add(lineGraphic);
        riverHjlinelist .add(graphicsOverlay);
        mapView.getGraphicsOverlays().add(graphicsOverlay);

    }
    /**
     * 添加湖面
     * @param feature
     */
    private void addGraphicsPolygonOverlay(Feature feature) {
        // The fill colour #5570D1F9 is the outline colour with alpha 0x55, about one third opaque,
        // so the map stays visible under the area. Each call adds an overlay to sklinelist.
        PolygonBuilder polygonGeometry = new PolygonBuilder(SpatialReference.create(4490));
        polygonGeometry.replaceGeometry(feature.getGeometry());

        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.parseColor("#70D1F9"),1);
        SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#5570D1F9"), lineSymbol);
        Graphic polygonGraphic = new Graphic(polygonGeometry.toGeometry());
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        SimpleRenderer simpleRenderer = new SimpleRenderer(simpleFillSymbol);
        graphicsOverlay.setRenderer(simpleRenderer);
        graphicsOverlay.getGraphics().add(polygonGraphic);
        mapView.getGraphicsOverlays().add(graphicsOverlay);

        sklinelist.add(graphicsOverlay);

    }

    /**
     * Adds one numbered marker per call, on its own STATIC overlay, and skips items with an empty
     * or "0" coordinate. The graphic stores ID, flag and xzcj attributes, which onRedMarkerClick
     * and onRedMarkerBig later match on. Y is the vertical value: Point(X, Y).
     */
    private void addGraphicsPointOverlay(String Y,String X,String xcjCount,String shztId,String shztType,String id) {
        if(TextUtils.isEmpty(Y)||TextUtils.isEmpty(X)||TextUtils.equals("0",Y)||TextUtils.equals("0",X)){
            return;
        }
        Point point = new Point(Double.valueOf(X), Double.valueOf(Y), SpatialReference.create(4490));
        // The marker image is the ic_dw icon with the list number drawn on it. It starts at 21×32
        // and is resized in place when selected.
        PictureMarkerSymbol symbol = new PictureMarkerSymbol(new BitmapDrawable(drawTextAtBitmap(xcjCount)));
        symbol.setWidth(21);
        symbol.setHeight(32);
        //将一个点加入到Graphic
        Graphic graphic = new Graphic(point);
        graphic.getAttributes().put("ID",shztId);
        graphic.getAttributes().put("flag",shztType);
        graphic.getAttributes().put("xzcj",id);
        GraphicsOverlay pointGraphicOverly = new GraphicsOverlay(GraphicsOverlay.RenderingMode.STATIC);
        SimpleRenderer simpleRenderer = new SimpleRenderer(symbol);
        pointGraphicOverly.setRenderer(simpleRenderer);
        pointGraphicOverly.getGraphics().add(graphic);
        mapView.getGraphicsOverlays().add(pointGraphicOverly);
        mapPointlist.add(pointGraphicOverly);
    }


    /**
     * 画文字到位图上
     * @return
     */
    private Bitmap drawTextAtBitmap(String id) {
        // Copies the ic_dw bitmap into a new ARGB_8888 bitmap of the same size and draws the text
        // on it in white at size 30. The cast assumes the drawable is a BitmapDrawable.
        Drawable drawable = ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_dw);
        Bitmap .Config config =  Bitmap.Config.ARGB_8888;
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        int width= bitmap.getWidth();
        int height = bitmap.getHeight();

        android.graphics.Bitmap bitmapText = Bitmap.createBitmap(width, height, config);
        Canvas canvas =new Canvas(bitmapText);
        Paint paint = new Paint();
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        canvas.drawBitmap(bitmap,0,0,paint);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        float len=paint.measureText(id);
        // The text is centred horizontally, with its baseline 6 px above the middle. For a 60 px
        // wide icon and text 20 px wide, x is 60/2 − 20/2 = 20.
        canvas.drawText(id, width/2-len/2, height/2-6, paint);
        return bitmapText;
    }
    /**
     * At most one red marker exists: any earlier one is removed first. Outside drag mode the
     * destination callout is closed too, because it belonged to the old marker. The parameters
     * come as (Y, X) and the point is built as (X, Y).
     */
    private void addGraphicsPointRedOverlay(String Y,String X) {
        if(redOverlay!=null){
            mapView.getGraphicsOverlays().remove(redOverlay);
            redOverlay=null;
            if(!isDragPoint){
                if (popwindows!=null&&popwindows.isShowing()){
                    popwindows.dismiss();
                }
            }

        }
        Point pointRed = new Point(Double.valueOf(X), Double.valueOf(Y), SpatialReference.create(4490));
        PictureMarkerSymbol symbolRed = new PictureMarkerSymbol((BitmapDrawable) ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_dw_bj));
        symbolRed.setWidth(21);
        symbolRed.setHeight(32);
        //将一个点加入到Graphic
        Graphic graphic = new Graphic(pointRed);
        GraphicsOverlay pointGraphicOverlyRed = new GraphicsOverlay(GraphicsOverlay.RenderingMode.STATIC);
        SimpleRenderer simpleRendererRed = new SimpleRenderer(symbolRed);
        pointGraphicOverlyRed.setRenderer(simpleRendererRed);
        pointGraphicOverlyRed.getGraphics().add(graphic);
        mapView.getGraphicsOverlays().add(pointGraphicOverlyRed);
        redOverlay=pointGraphicOverlyRed;
    }
    /**
     * The fallback location marker is created once and then moved by replacing the geometry of its
     * only graphic, so repeated fixes never add overlays.
     */
    private void addGraphicsPointLocaOverlay(String Y,String X) {
        if(locaOverlay!=null){
            locaOverlay.getGraphics().get(0).setGeometry(new Point(Double.valueOf(X), Double.valueOf(Y), SpatialReference.create(4490)));
        }else {
            Point pointLoca = new Point(Double.valueOf(X), Double.valueOf(Y), SpatialReference.create(4490));
            PictureMarkerSymbol symbolLoca = new PictureMarkerSymbol((BitmapDrawable) ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_map_loca));
            symbolLoca.setWidth(30);
            symbolLoca.setHeight(30);
            //将一个点加入到Graphic
            Graphic graphic = new Graphic(pointLoca);
            GraphicsOverlay pointGraphicOverlyLoca = new GraphicsOverlay(GraphicsOverlay.RenderingMode.STATIC);
            SimpleRenderer simpleRendererLoca = new SimpleRenderer(symbolLoca);
            pointGraphicOverlyLoca.setRenderer(simpleRendererLoca);
            pointGraphicOverlyLoca.getGraphics().add(graphic);
            mapView.getGraphicsOverlays().add(pointGraphicOverlyLoca);
            locaOverlay=pointGraphicOverlyLoca;

        }



    }


    /**
     * Handles the toolbar buttons. The cases differ: some move the map, some switch basemaps, some
     * open other screens for a result, and some change the bottom sheet.
     */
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
                // Switching to image mode shows base layers 0, 2 and 3 and hides 1 and 4, the same
                // set initMap starts with. It runs only when vector mode is active.
                if (!isIMGstyle) {//切换影像图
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
                // Switching to vector mode shows base layers 1 and 4 and hides 0, 2 and 3.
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
                // Before any fix this starts the AMap client, which does nothing if the client
                // already exists. After a fix it recentres at scale 8000.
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

                // From the list, pressing popBack hides the sheet and removes every numbered
                // marker. From a detail, it brings the list back instead.
                if (listView.getVisibility() == View.VISIBLE) {
                    MapUtil.setScollLayoutHide(scrollDownLayout, riverSlideOutAnimation, linCaozuo);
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
                // The nearby screen answers with request code 1 and result codes 11 (one item) or
                // 12 (a list), which onActivityResult handles. The search screen uses request code
                // 2 with result codes 21 and 22.
                Intent intent = new Intent(context, MapNearNewActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.tv_search:
                Intent searchIntent = new Intent(context, MapSearchNewActivity.class);
                startActivityForResult(searchIntent, 2);
                break;
            case R.id.tv_task_tip:

                // Reopens the running task's screen according to Const.taskXjLx: "2" opens the Ds
                // check screen, "4" the survey screen with pagetype "排查", "5" the flood-obstacle
                // survey screen, and anything else the patrol screen. Each takes its fields from
                // Const.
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
                // Toggles point-select mode. Turning it off closes the coordinates callout.
                // Turning it on clears isScroll so the search started by selecPointtoSearch is not
                // skipped.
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
    void setMaLayerShow(boolean isShow, int tableIndex, int layerIndex) {
        // isShow sets visibility and selection together. tableIndex indexes pubRiverServiceFeatureTables and
        // layerIndex indexes jcsjMapImageLayer, and an index out of range is skipped. jcsjMapImageLayer may
        // be null, but pubRiverServiceFeatureTables must be set before this is called.
        if (!isShow) {
            if (jcsjMapImageLayer != null && jcsjMapImageLayer.size() > layerIndex) {
                jcsjMapImageLayer.get(layerIndex).setVisible(false);
            }
            if (pubRiverServiceFeatureTables.size() > tableIndex) {
                pubRiverServiceFeatureTables.get(tableIndex).setSelect(false);
            }
        } else {
            if (jcsjMapImageLayer != null && jcsjMapImageLayer.size() > layerIndex) {
                jcsjMapImageLayer.get(layerIndex).setVisible(true);
            }
            if (pubRiverServiceFeatureTables.size() > tableIndex) {
                pubRiverServiceFeatureTables.get(tableIndex).setSelect(true);
            }
        }
    }

    @Override
    public void showProgress() {
        // The progress dialog is shared. Each showProgress is expected to be matched by a
        // dismissProgress in the result or error callback.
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
        // Status "-1" shows the exit dialog. Status "1" appends a "更多" entry with code 0, which
        // the menu handles as case "0". Any other status leaves the menu as it is.
        if (bean.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("1", bean.status)) {
            List<HomeMenuBean.MylistBean> mylist = new ArrayList<>();
            homeMenuBean = bean;
            HomeMenuBean.MylistBean mylistBean = new HomeMenuBean.MylistBean();
            mylistBean.funcright_code = 0;
            mylistBean.funcright_name = "更多";
            // mylist is bean.mylist itself, so the appended entry is also inside homeMenuBean when
            // it goes to EditActivity.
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
        dismissProgress();
        // Handles the nearby searches started from the menu and getClickTask. An empty list shows
        // the error panel and leaves the previous nearListBean in place.
        if (nearbySearchResult.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (TextUtils.equals("1", nearbySearchResult.status)) {

            if (nearbySearchResult.list == null || nearbySearchResult.list.size() == 0) {
                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                        linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
                return;
            }
            this.nearListBean = nearbySearchResult;



            // Before listing, the map recentres on the user at scale 8000, the default for an
            // empty level.
            moveToMyLocation(X, Y, "");

            mapNearEventAdapter.setList(this.nearListBean.list);
            mapNearEventAdapter.setTag(MenuTag);
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                    listView, linJcsjContent, linRiverContent, linEventContent, linCaozuo, listViewContent, "list");
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }
            listView.setStackFromBottom(false);
            // Old markers and highlights are cleared before the new numbered markers are drawn, so
            // list numbers and marker numbers stay in step.
            clearMap(true,false,true,true,true,false);


            drawSearchPointList(this.nearListBean.list);

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored for every request code, including the menu editor (3).
        if (data != null) {
            switch (requestCode) {
                case 1: //点击周边
                    if (data.hasExtra("datalist")) {
                        nearListBean = (MapSearchResult) data.getSerializableExtra("datalist");
                    }
                    if (data.hasExtra("data")) {
                        nearBean = (MapSearchResult.ListBean) data.getSerializableExtra("data");
                    }
                    // Result 11 shows one chosen nearby item. It clears highlights, requests the
                    // detail, recentres using the item's rea_level as the zoom level and places
                    // the red marker for the flags that setTypeRedPointData covers.
                    switch (resultCode) {
                        case 11://清除点位
                            popBack.setVisibility(View.GONE);
                            clearMap(true,false,true,true,true,false);

                            // For lakes and reservoirs (flags 2 and 3) the item's hdbm is kept in
                            // hkhdbm, which queryTypeData forwards once and then clears.
                            String type = StringUtil.setNulltonullstr(nearBean.flag);
                            if (TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
                                hkhdbm = StringUtil.setNulltonullstr(nearBean.hdbm);
                            } else {
                                hkhdbm = "";
                            }

                            queryTypeData(StringUtil.setNulltonullstr(nearBean.id),
                                    StringUtil.setNulltonullstr(nearBean.flag),
                                    StringUtil.setNulltonullstr(nearBean.rea_level));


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
                            // Result 12 lists the nearby screen's items. An empty list only
                            // reopens the list panel. Otherwise the map centres on the returned
                            // point at scale 70000 (level "4"), with the extra named Y passed as
                            // the x argument.
                            if (nearListBean.list == null || nearListBean.list.size() == 0) {
                                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation,
                                        linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "list");
                                return;
                            }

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
                    // Results 21 and 22 repeat the 11 and 12 handling for the search screen,
                    // except that 22 does not recentre the map. Result 21 also keeps searchBean,
                    // which queryTypeData's flag "99" case reads.
                    switch (resultCode) {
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
                case 3:
                    // Returning from the menu editor reloads the menu, tabs, task and weather
                    // through the same staggered requests as at startup.
                    reQuestMenuData();
                    break;

            }
        }
    }


    /**
     * Numbers markers from 1 in list order. Flag "99" items use their name as the marker ID,
     * because onRedMarkerClick and the list click look place names up by that value. Others use
     * their id.
     */
    private void drawSearchPointList(List<MapSearchResult.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals("99", StringUtil.setNulltonullstr(list.get(i).flag))) {
                addGraphicsPointOverlay(StringUtil.setNulltoIntstr(list.get(i).lttd), StringUtil.setNulltoIntstr(list.get(i).lgtd), i + 1 + "", StringUtil.setNulltoIntstr(list.get(i).name), StringUtil.setNulltonullstr(list.get(i).flag), StringUtil.setNulltonullstr(list.get(i).rea_level));
            } else
                addGraphicsPointOverlay(StringUtil.setNulltoIntstr(list.get(i).lttd), StringUtil.setNulltoIntstr(list.get(i).lgtd), i + 1 + "", StringUtil.setNulltoIntstr(list.get(i).id), StringUtil.setNulltonullstr(list.get(i).flag), StringUtil.setNulltonullstr(list.get(i).rea_level));
        }
    }

    /**
     * Centres the map 100 ms later at a scale chosen by level: "1" is 6000000, "2" 1300000, "3"
     * 450000, "4" 70000, and "5" or anything else 8000. For example, a result with rea_level "3"
     * is framed at 450000.
     */
    void moveToMyLocation(final double x, final double y, final String xzcj) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Point wgsPoint=new Point(x, y, SpatialReference.create(4490));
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


    /**
     * Leaves point-select mode on the UI thread, because tap searches call this from query
     * callbacks, and recentres without changing the scale.
     */
    void moveToLocation(Point point) {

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
    /**
     * Zooms to the user's region. The stored border feature's extent is used when it exists, and
     * otherwise the MapCityCenterPoint centre is used at 1300000, or at 6000000 for level "1"
     * users.
     */
    void moveToAllMap() {

        if (borderFeature != null) {
            mapView.setViewpointGeometryAsync(borderFeature.getGeometry().getExtent(), 0);
        } else {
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
     * Changes only the scale, 1000 ms after the call, keeping the current centre.
     */
    void setScaleMove(final double scale) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.setViewpointScaleAsync(scale);
            }
        }, 1000);
    }

    /**
     * Dispatches a result by its flag. Rivers (1) and lakes or reservoirs (2, 3) are also
     * highlighted on the map. Flag 23 also highlights its reach. Flag 99 fills the panel locally
     * from searchBean. Other listed flags only request detail under "getDetailResult", and
     * unlisted flags do nothing.
     */
    void queryTypeData(String id, String type, String rea_level) {
        if (TextUtils.isEmpty(lgtd + "") || lgtd == 0) {
            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
        }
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
                // hkhdbm is used once and then cleared, so a later lookup does not inherit an old
                // code.
                showLightSkline(id, hkhdbm, type, skServiceFeatureTableSheng, null);
                hkhdbm = "";
                break;
            case "4":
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
            case "99":
                // Flag 99 is filled from searchBean, the last item returned by the search screen,
                // with no server call. Distances and the extra actions are hidden for it.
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
     * Places the red marker for flags 5 to 25, 31, 32 and 99, passing the first argument as Y and
     * the second as X. Flags 1 to 4 are left out because setJump places their marker when their
     * detail arrives.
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


    @Override
    public void showError(String message) {
        // Errors only close the progress dialog. The sheet and map keep their current state.
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task hint follows Const.taskId each time the screen returns, since a task may have
        // started or ended on another screen.
        if (!TextUtils.isEmpty(Const.taskId)) {
            tvTaskTip.setVisibility(View.VISIBLE);
        } else {
            tvTaskTip.setVisibility(View.GONE);
        }
        // Returning to the screen closes any destination callout and ends drag mode, so a tap made
        // later never reuses a stale choice.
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


    @Override
    public void onbackForward() {
        // With the sheet visible, back first returns from a detail to the list, or from the list
        // to the map with markers removed. Without popBack it just hides the sheet. With no sheet,
        // two presses within 2000 ms exit: presses at 0 and 1500 ms exit, while presses at 0 and
        // 2500 ms show the toast again.
        if (scrollDownLayout.getVisibility() == View.VISIBLE) {  //退出scollLayout
            if (popBack.getVisibility() == View.VISIBLE) {
                if (listView.getVisibility() == View.VISIBLE) {
                    popBack.setVisibility(View.GONE);
                    MapUtil.setScollLayoutHide(scrollDownLayout, riverSlideOutAnimation, linCaozuo);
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
            // A running patrol (taskStatus "1") shows a notice, but the double-press logic below
            // still runs.
            if (Const.taskStatus.equals("1")) {
                DialogUtil.showNoticeDialog(context, "", "当前有正在巡河的任务，请先暂停或结束后再退出哦", null);
            }
            currentBackTime = System.currentTimeMillis();
            if (currentBackTime - lastBackTime > 2 * 1000) {
                showToast("再按一次返回键退出");
                lastBackTime = currentBackTime;
            } else {
                getActivity().finish();
            }
        }

    }

    @Override
    public void getTask(TaskResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, result);
            if (!TextUtils.isEmpty(Const.taskId)) {
                tvTaskTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getClickTask(TaskResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, result);
            if (TextUtils.isEmpty(Const.taskId)) {
                showProgress();
                getPresenter().search("", X + "", Y + "", "", "1,2,3,4", "", "5", "getNearResult");
            } else {
                Intent intent = new Intent(context, RiverwayInspectionActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("title", Const.rvName);
                bundle.putString("hdmc", Const.rvReachName);
                bundle.putString("rvcode", Const.rvCode);
                bundle.putString("hdbm", Const.rvReachCode);
                bundle.putString("rvlength", Const.rvLength);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            showToast("无法开启巡河，请联系管理员处理");
        }
    }

    @Override
    public void getDcTask(TaskResult result) {
        dismissProgress();
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, result);
            Const.isRefreshInspState = true;
            if (TextUtils.isEmpty(Const.taskId)) {
                showProgress();
                getPresenter().search("", X + "", Y + "", "", "1,2,3,4", "", "5", "getNearResult");
            } else {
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
                if (TextUtils.equals("4", result.taskBean.xhtype)) {//巡河类型4是排查，页面进行区分
                    bundle.putString("pagetype", "排查");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            showToast("无法开启巡河，请联系管理员处理");
        }
    }

    @Override
    public void getCurWeather(WeatherCurBean bean) {
        // Shows the temperature with a degree sign and picks the icon from the weather text
        // through getWeather.
        tvXq.setText(StringUtil.setNulltonullstr(bean.tem) + "℃");
        ivXq.setBackgroundResource(getWeather(StringUtil.setNulltonullstr(bean.wea)));
    }

    @Override
    public void getMapTab(MapTabBean bean) {
        if (TextUtils.equals("1", bean.status)) {
            // initLayVisOrHide must run before the adapter is built, because it sets the issel
            // flags the adapter shows as preselected.
            initLayVisOrHide(bean);
            mapLayerTabAdapter = new MapLayerTabAdapter(context, bean.list, new IMapTabClickListener() {
                @Override
                public void onTabClick(String tabId, boolean isShow) {
                    // toggles the map layers that belong to the clicked tab
                    switch (tabId) {
                        // Tab 060101 switches the river sublayers together and also turns river
                        // tap searches on or off. Hiding them also clears any river highlight.
                        // Showing them keeps sublayer 6 hidden, and sublayer 4 hidden below level
                        // "1".
                        case "060101":
                            if (riverMapImageLayer != null) {
                                if (riverMapImageLayer.size() > 0) {
                                    if (!isShow) {
                                        clearMap(false, false, false, true, false, false);
                                        riverMapImageLayer.get(0).setVisible(false);
                                        riverMapImageLayer.get(1).setVisible(false);
                                        riverMapImageLayer.get(2).setVisible(false);
                                        riverMapImageLayer.get(3).setVisible(false);
                                        riverMapImageLayer.get(4).setVisible(false);
                                        riverMapImageLayer.get(6).setVisible(false);
                                        canSearchRiver = false;
                                    } else {
                                        if (!TextUtils.equals("1", userXzcj)) {
                                            riverMapImageLayer.get(4).setVisible(false);
                                            riverMapImageLayer.get(6).setVisible(false);
                                        } else {
                                            riverMapImageLayer.get(4).setVisible(true);
                                            riverMapImageLayer.get(6).setVisible(false);
                                        }
                                        riverMapImageLayer.get(0).setVisible(true);
                                        riverMapImageLayer.get(1).setVisible(true);
                                        riverMapImageLayer.get(2).setVisible(true);
                                        riverMapImageLayer.get(3).setVisible(true);
                                        canSearchRiver = true;
                                    }
                                }
                            }
                            break;
                        // Tab 060102 switches lake sublayer 0 and canSearchHp. Tab 060103 switches
                        // reservoir sublayers 1 to 6 and canSearchSk. Hiding either clears area
                        // highlights.
                        case "060102":
                            if (skMapImageLayer != null) {
                                if (skMapImageLayer.size() > 0) {
                                    if (!isShow) {
                                        clearMap(false, false, false, false, true, false);
                                        skMapImageLayer.get(0).setVisible(false);
                                        canSearchHp = false;
                                    } else {
                                        skMapImageLayer.get(0).setVisible(true);
                                        canSearchHp = true;
                                    }
                                }
                            }
                            break;
                        case "060103":
                            if (skMapImageLayer != null) {
                                if (skMapImageLayer.size() > 0) {
                                    if (!isShow) {
                                        clearMap(false, false, false, false, true, false);
                                        skMapImageLayer.get(1).setVisible(false);
                                        skMapImageLayer.get(2).setVisible(false);
                                        skMapImageLayer.get(3).setVisible(false);
                                        skMapImageLayer.get(4).setVisible(false);
                                        skMapImageLayer.get(5).setVisible(false);
                                        skMapImageLayer.get(6).setVisible(false);
                                        canSearchSk = false;
                                    } else {
                                        skMapImageLayer.get(1).setVisible(true);
                                        skMapImageLayer.get(2).setVisible(true);
                                        skMapImageLayer.get(3).setVisible(true);
                                        skMapImageLayer.get(4).setVisible(true);
                                        skMapImageLayer.get(5).setVisible(true);
                                        skMapImageLayer.get(6).setVisible(true);
                                        canSearchSk = true;
                                    }
                                }
                            }
                            break;
                        // Tab 060201 switches operational layer 3. Showing it resets the reach
                        // filters, undoing any single-code filter from showLightRiverHjline.
                        case "060201":
                            if (!isShow) {
                                if (map.getOperationalLayers().size() > 3) {
                                    map.getOperationalLayers().get(3).setVisible(false);
                                }
                            } else {
                                if (hjMapImageLayer != null) {
                                    for (int i = 0; i < hjMapImageLayer.size(); i++) {
                                        if (TextUtils.equals("1", userXzcj)) {
                                            ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(" 1 ='1'");
                                        } else {
                                            ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getAreaSQL(userXzqh));
                                        }
                                    }
                                }
                                if (map.getOperationalLayers().size() > 3) {
                                    map.getOperationalLayers().get(3).setVisible(true);
                                }
                            }
                            break;
                        case "060202":
                            if (!isShow) {
                                if (ghMapImageLayer != null) {
                                    for (int i = 0; i < ghMapImageLayer.size(); i++) {
                                        ghMapImageLayer.get(i).setVisible(false);
                                    }
                                }
                            } else {
                                if (ghMapImageLayer != null) {
                                    for (int i = 0; i < ghMapImageLayer.size(); i++) {
                                        ghMapImageLayer.get(i).setVisible(true);
                                    }
                                }
                            }
                            break;
                        // For each monitoring tab, the first number is the position in
                        // pubRiverServiceFeatureTables and the second the HZZ_APP sublayer index.
                        // For example, 060301 pairs table 0 with sublayer 7, the layer its service
                        // path ends in, so drawn and queried layers match.
                        case "060203":
                            setMaLayerShow(isShow, 11, 12);
                            break;
                        case "060204":
                            setMaLayerShow(isShow, 12, 13);
                            break;
                        case "060205":
                            setMaLayerShow(isShow, 15, 16);
                            break;
                        case "060206":
                            setMaLayerShow(isShow, 17, 18);
                            break;
                        case "060207":
                            if (!isShow) {
                                if (gcfwMapImageLayer != null) {
                                    for (int i = 0; i < gcfwMapImageLayer.size(); i++) {
                                        gcfwMapImageLayer.get(i).setVisible(false);
                                    }
                                }
                            } else {
                                if (gcfwMapImageLayer != null) {
                                    for (int i = 0; i < gcfwMapImageLayer.size(); i++) {
                                        gcfwMapImageLayer.get(i).setVisible(true);
                                    }
                                }
                            }
                            break;
                        case "060208":
                            if (!isShow) {
                                if (ygfhMapImageLayer != null) {
                                    if (ygfhMapImageLayer.size() > 0) {
                                        ygfhMapImageLayer.get(0).setVisible(false);
                                    }
                                }
                            } else {
                                if (ygfhMapImageLayer != null) {
                                    if (ygfhMapImageLayer.size() > 0) {
                                        ygfhMapImageLayer.get(0).setVisible(true);
                                    }
                                }
                            }
                            break;
                        case "060301":
                            setMaLayerShow(isShow, 0, 7);
                            break;
                        case "060302":
                            setMaLayerShow(isShow, 1, 8);
                            break;
                        case "060303":
                            setMaLayerShow(isShow, 2, 9);
                            break;
                        case "060304":
                            setMaLayerShow(isShow, 3, 10);
                            break;
                        case "060401":
                            setMaLayerShow(isShow, 4, 0);
                            break;
                        case "060402":
                            setMaLayerShow(isShow, 5, 4);
                            break;
                        case "060403":
                            setMaLayerShow(isShow, 6, 2);
                            break;
                        case "060404":
                            setMaLayerShow(isShow, 7, 1);
                            break;
                        case "060405":
                            setMaLayerShow(isShow, 8, 3);
                            break;
                        case "060406":
                            setMaLayerShow(isShow, 16, 17);
                            break;
                        case "060501":
                            setMaLayerShow(isShow, 9, 6);
                            break;
                        case "060502":
                            setMaLayerShow(isShow, 10, 11);
                            break;
                        case "060503":
                            setMaLayerShow(isShow, 13, 14);
                            break;
                        case "060504":
                            setMaLayerShow(isShow, 14, 15);
                            break;
                        case "060505":
                            if (!isShow) {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 0) {
                                        mlhhMapImageLayer.get(0).setVisible(false);
                                    }
                                }
                            } else {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 0) {
                                        mlhhMapImageLayer.get(0).setVisible(true);
                                    }
                                }
                            }
                            break;
                        case "060506":
                            if (!isShow) {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 1) {
                                        mlhhMapImageLayer.get(1).setVisible(false);
                                    }
                                }
                            } else {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 1) {
                                        mlhhMapImageLayer.get(1).setVisible(true);
                                    }
                                }
                            }
                            break;
                        case "060507":
                            if (!isShow) {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 2) {
                                        mlhhMapImageLayer.get(2).setVisible(false);
                                    }
                                }
                            } else {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 2) {
                                        mlhhMapImageLayer.get(2).setVisible(true);
                                    }
                                }
                            }
                            break;
                        case "060508":
                            if (!isShow) {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 3) {
                                        mlhhMapImageLayer.get(3).setVisible(false);
                                    }
                                }
                            } else {
                                if (mlhhMapImageLayer != null) {
                                    if (mlhhMapImageLayer.size() > 3) {
                                        mlhhMapImageLayer.get(3).setVisible(true);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mylistview.setAdapter(mapLayerTabAdapter);
        }
    }

    private int getWeather(String wea) {
        // Only the part before "转" counts, and the checks run in order: sun, then rain, then snow,
        // with cloudy as the default. For example, "小雨转晴" becomes "小雨" and gets the rain icon, not
        // the sun icon.
        if (wea.contains("转")) {
            wea = wea.split("转")[0];
        }
        if (wea.contains("晴")) {
            return R.drawable.wea_ic_qing;
        } else if (wea.contains("雨")) {
            return R.drawable.wea_ic_zhy;
        } else if (wea.contains("雪")) {
            return R.drawable.wea_ic_xiaoxue;
        } else {
            return R.drawable.wea_ic_duoyun;
        }
    }

    /**
     * Preselects the river, lake and reservoir tabs, and the reach tab for roles containing "92".
     * Without such a role, layer 3 is hidden. Every group's children list is read without a null
     * check.
     */
    private void initLayVisOrHide(MapTabBean bean) {
        if (bean.list == null) {
            return;
        }
        boolean isSearch = false;
        for (int i = 0; i < bean.list.size(); i++) {
            for (int j = 0; j < bean.list.get(i).children.size(); j++) {
                if (TextUtils.equals("060101", bean.list.get(i).children.get(j).id)) {//河道
                    bean.list.get(i).children.get(j).issel = true;
                } else if (TextUtils.equals("060102", bean.list.get(i).children.get(j).id)) {
                    bean.list.get(i).children.get(j).issel = true;
                } else if (TextUtils.equals("060103", bean.list.get(i).children.get(j).id)) {
                    bean.list.get(i).children.get(j).issel = true;
                } else if (TextUtils.equals("060201", bean.list.get(i).children.get(j).id)) {
                    // preselected only for users whose role contains "92"
                    String role = (String) SPUtil.get(MyApplication.get(), "role", "");
                    if (role.contains("92")) {
                        bean.list.get(i).children.get(j).issel = true;
                        isSearch = true;
                    }
                }
            }
        }
        if (!isSearch) {
            if (map.getOperationalLayers().size() > 3) {
                if (map.getOperationalLayers().get(3).isVisible()) {
                    map.getOperationalLayers().get(3).setVisible(false);
                }
            }
        }
    }


    @Override
    public void getDetailData(MapjcsjMergeBean bean) {

        // The survey, hidden-river and beautiful-river actions start hidden for every detail.
        // setJump and the flag-specific code below show the ones that apply.
        tvCaozuoBeautiful.setVisibility(View.GONE);
        tvCaozuoPc.setVisibility(View.GONE);
        tvCaozuoAhpc.setVisibility(View.GONE);

        // Status "0" means the query failed and "-2" means no data, and both show the error panel
        // with their own text. Status "1" fills a panel by flag. Any other status shows the
        // server's message.
        if (bean.status.equals("-1")){
            DialogUtil.showExitDialog(context);
        }else if (TextUtils.equals("0", bean.status)) {
            nodata.setText("查询失败");
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
        } else if (TextUtils.equals("-2", bean.status)) {
            nodata.setText("暂无查询数据");
            MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linEventContent, linRiverContent, listView, linJcsjContent, linCaozuo, listViewContent, "error");
        } else if (TextUtils.equals("1", bean.status)) {

            // An empty distance hides both distance labels. Otherwise both show "距您" + distance +
            // "km".
            if(TextUtils.isEmpty(bean.dista)){
                tvDistance1.setVisibility(View.GONE);
                tvDistance2.setVisibility(View.GONE);

            }else {
                tvDistance1.setVisibility(View.VISIBLE);
                tvDistance2.setVisibility(View.VISIBLE);
                tvDistance1.setText("距您" + StringUtil.setNulltostr(bean.dista) + "km");
                tvDistance2.setText("距您" + StringUtil.setNulltostr(bean.dista) + "km");
            }
            // popBack appears only when numbered result markers are on the map, offering a way
            // back to that list.
            if (mapPointlist != null && mapPointlist.size() > 0) {
                popBack.setVisibility(View.VISIBLE);
            }
            String xzqh = StringUtil.setNulltonullstr(bean.dxzqh);

            String name="";
            String tel ="";
            switch (bean.flag) {
                // Rivers, lakes and reservoirs fill the river panel directly and call setJump with
                // the bean's coordinates. For rivers and lakes, a role containing "92" then swaps
                // patrol for survey.
                case "1"://河道
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        tvDetailName.setText("--");
                        tvDetailLength.setText("总长度：--km");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("起点：--");
                        tvDetailZd.setText("讫点：--");
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean1.hdmc));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("总长度：" + StringUtil.setNulltostr(bean.bean1.length) + "km");
                        tvDetailQd.setText("起点：" + StringUtil.setNulltostr(bean.bean1.startpos));
                        tvDetailZd.setText("讫点：" + StringUtil.setNulltostr(bean.bean1.endpos));
                        MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                    tvCaozuoVideo.setVisibility(View.GONE);
                    if (TextUtils.equals("1", bean.isHh)) {
                        tvCaozuoBeautiful.setVisibility(View.VISIBLE);
                    }
                    String role = (String) SPUtil.get(MyApplication.get(), "role", "");
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    if (role.contains("92")) {
                        tvCaozuoPc.setVisibility(View.VISIBLE);
                        tvCaozuoXh.setVisibility(View.GONE);
                    } else {
                        tvCaozuoPc.setVisibility(View.GONE);
                    }
                    name=tvDetailName.getText().toString();
                    break;
                case "2"://湖泊
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        tvDetailName.setText("--");
                        tvDetailLength.setText("--");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("--");
                        tvDetailZd.setText("--");
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean2.lknm));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("湖泊等级：" + StringUtil.setNulltostr(bean.bean2.flag));
                     MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                        tvDetailQd.setText("所跨行政区划：" + StringUtil.setNulltostr(bean.bean2.ljqy));
                        tvDetailZd.setText("水面面积（k㎡）：" + StringUtil.setNulltostr(bean.bean2.wsar));

                    tvCaozuoVideo.setVisibility(View.GONE);
                    if (TextUtils.equals("1", bean.isHh)) {
                        tvCaozuoBeautiful.setVisibility(View.VISIBLE);
                    }
                     role = (String) SPUtil.get(MyApplication.get(), "role", "");
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    if (role.contains("92")) {
                        tvCaozuoPc.setVisibility(View.VISIBLE);
                        tvCaozuoXh.setVisibility(View.GONE);
                    } else {
                        tvCaozuoPc.setVisibility(View.GONE);
                    }
                    name=tvDetailName.getText().toString();
                    break;
                case "3"://水库
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linRiverContent, listView, linEventContent, linJcsjContent, linCaozuo, listViewContent, null);
                        tvDetailName.setText("--");
                        tvDetailLength.setText("--");
                        tvDetailWz.setText("--");
                        tvDetailQd.setText("--");
                        tvDetailZd.setText("--");
                        tvDetailName.setText(StringUtil.setNulltostr(bean.bean3.resNm));
                        tvDetailType.setText(StringUtil.setNulltostr(bean.flagName));
                        tvDetailLength.setText("所在河流：" + StringUtil.setNulltostr(bean.bean3.rvNm));
                       MapLayerDataUtil.setHzZwTel(context,bean,linContentHz);
                        tvDetailWz.setText("行政区划：" + StringUtil.setNulltostr(bean.bean3.addvNm));
                        tvDetailQd.setText("总库容(万m³)：" + StringUtil.setNulltostr(bean.bean3.tcp));
                        tvDetailZd.setText("工程等别：" + StringUtil.setNulltostr(bean.bean3.enclNm)
                                + "\n\n" + "水库管理单位名称：" + StringUtil.setNulltostr(bean.bean3.scgldwmc)
                                + "\n\n" + "水库等级：" + StringUtil.setNulltostr(bean.bean3.skjb));

                    tvCaozuoVideo.setVisibility(View.GONE);
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    name=tvDetailName.getText().toString();

                    break;
                // Flag 4 calls setJump and fills the monitoring panel. The later flags only fill
                // the monitoring panel through MapLayerDataUtil, and each takes the name for
                // setJumptoNear from the panel label.
                case "4":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    setJump(bean,
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lttd)),
                            Double.valueOf(StringUtil.setNulltoIntstr(bean.lgtd)));
                    MapLayerDataUtil.setSdData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();

                    break;
                case "5":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHhwtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    // For flags 5 and 100 the coordinates live in the nested bean, so they are
                    // copied up before setJumptoNear reads bean.lgtd and bean.lttd.
                    bean.lgtd = bean.bean.lgtd;
                    bean.lttd = bean.bean.lttd;

                    break;
                case "6":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHfxmData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "7":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setPwkData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "8":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setShuiZhaData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "9":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setBzData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                   name=tvJcsjLable.getText().toString();
                    break;
                case "10":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSydData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "11":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setGspData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "12":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setYqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "13":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHdsqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "14":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSksqData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;

                case "15":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setVideoData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;
                case "16":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setJzData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "17":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setShxmData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "18":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setQskData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "19":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSzczData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "20":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setXhryData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                     // Flag 20 also keeps the person's phone number, which turns the nearby button
                     // into a call button.
                     tel=StringUtil.setNulltonullstr(bean.bean20.telphone);
                    break;
                case "21":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setXhsjData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "22":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setSslGspData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "23":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHjData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;

                case "24":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setHhaxData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "25":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setYgfhData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                     name=tvJcsjLable.getText().toString();
                    break;

                case "31":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setAhafData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;
                case "32":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setLhgcData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    break;


                case "100":
                    MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                    MapLayerDataUtil.setDsHhwtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, bean);
                    name=tvJcsjLable.getText().toString();
                    bean.lgtd = bean.bean.lgtd;
                    bean.lttd = bean.bean.lttd;
                    break;

            }

            // Every successful detail rewires the nearby button with the item's position, name,
            // region and flag.
            setJumptoNear(bean.lgtd, bean.lttd,name,xzqh,bean.flag,tel);

        }else {
            showToast(bean.message);
        }

    }

    @Override
    public void getSearchTdtData(MapSearchResult result) {
        dismissProgress();
        // Uses only the first place result. An empty or failed result leaves the panel unchanged,
        // apart from closing the progress dialog.
        if(TextUtils.equals("1",result.status)){

            if(result.list.size()>0){
                MapUtil.setScollLayoutShow(scrollDownLayout, riverSlideInAnimation, riverSlideOutAnimation, linJcsjContent, listView, linRiverContent, linEventContent, linCaozuo, listViewContent, null);
                MapLayerDataUtil. setTdtData(context, X, Y, linJcsjContent, tvCaozuoVideo, tvCaozuoMore, tvCaozuoDh, tvCaozuoXh, tvCaozuoDc, tvJcsjLable, tvJcsjType, tvJcsjTab1, tvJcsjTab2, tvJcsjTab3, tvJcsjTab4, tvJcsjTab5, result.list.get(0));
                setJumptoNear(result.list.get(0).lgtd,result.list.get(0).lttd,result.list.get(0).name,
                        result.list.get(0).dxzqh,result.list.get(0).flag,"");

                tvDistance1.setVisibility(View.GONE);
                tvDistance2.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Sets up the detail action row for this bean. A role containing "50" shows check instead of
     * patrol, and a userrole containing "93" shows the hidden-river survey. Outside drag mode it
     * places the red marker at (x, y) as (Y, X). Each click listener keeps its bean until the next
     * call replaces it.
     */
    void setJump(final MapjcsjMergeBean  data,double x,double y) {
        tvCaozuoMore.setVisibility(View.VISIBLE);
        tvCaozuoXh.setVisibility(View.VISIBLE);
        if (((String) SPUtil.get(MyApplication.get(), "role", "")).contains("50")) {
            tvCaozuoDc.setVisibility(View.VISIBLE);
            tvCaozuoXh.setVisibility(View.GONE);
        } else {
            tvCaozuoDc.setVisibility(View.GONE);
            tvCaozuoXh.setVisibility(View.VISIBLE);
        }
        if(userrole.contains("93")){
            tvCaozuoAhpc.setVisibility(View.VISIBLE);
        }else{
            tvCaozuoAhpc.setVisibility(View.GONE);
        }
        if (!isDragPoint){
            addGraphicsPointRedOverlay(x+"",y+"");
        }

        tvCaozuoBeautiful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BeautifulPlanActivity.class);
                // The beautiful-river page takes code, level and region from bean1 for rivers
                // (flag 1) and bean2 for lakes (flag 2). Other flags send only the coordinates.
                intent.putExtra("lttd", StringUtil.setNulltonullstr(data.lttd));
                intent.putExtra("lgtd", StringUtil.setNulltonullstr(data.lgtd));
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("rvcd", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("xzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                    intent.putExtra("xzqh", StringUtil.setNulltonullstr(data.bean1.xzqh));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("rvcd", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("xzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                    intent.putExtra("xzqh", StringUtil.setNulltonullstr(data.bean2.xzqh));
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
            }
        });
        tvCaozuoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RiverInfoActivity.class);
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean1.hdmc));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean2.lknm));
                    intent.putExtra("type", "2");
                }
                if (TextUtils.equals("3", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean3.resCd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean3.resNm));
                    intent.putExtra("type", "3");
                }
                startActivity(intent);
            }
        });
        linRiverContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RiverInfoActivity.class);
                if (TextUtils.equals("1", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean1.hdmc));
                    intent.putExtra("type", "1");
                }
                if (TextUtils.equals("2", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean2.lknm));
                    intent.putExtra("type", "2");
                }
                if (TextUtils.equals("3", data.flag)) {
                    intent.putExtra("riverCode", StringUtil.setNulltonullstr(data.bean3.resCd));
                    intent.putExtra("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                    intent.putExtra("rivername", StringUtil.setNulltonullstr(data.bean3.resNm));
                    intent.putExtra("type", "3");
                }
                startActivity(intent);
            }
        });
        tvCaozuoDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside drag mode, navigate recentres on the item and asks how to proceed.
                // Confirming routes from the current position to the item, and cancelling turns on
                // drag mode so the next map tap picks the destination. In drag mode the route goes
                // to the red marker.
                if (!isDragPoint){
                    moveToMyLocation(y,x,"");

                    DialogUtil.showDhTipDialog(context, new ITipdelDialogListener() {
                        @Override
                        public void confirm(String paramString) {
                            MapLayerDataUtil.showAction(context, CoordinateConverter.wgs2GCJ(Y, X)[0],  CoordinateConverter.wgs2GCJ(Y, X)[1], StringUtil.setNulltoIntstr(data.lgtd),  StringUtil.setNulltoIntstr(data.lttd), "目的地");
                            isDragPoint = false ;
                        }

                        @Override
                        public void cancle(View view) {
                            isDragPoint = true ;
                        }
                    });
                }else{
                    if (redOverlay !=null){
                        String markerX = redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getX()+"";
                        String markerY = redOverlay.getGraphics().get(0).getGeometry().getExtent().getCenter().getY()+"";
                        MapLayerDataUtil.showAction(context, CoordinateConverter.wgs2GCJ(Y, X)[0],  CoordinateConverter.wgs2GCJ(Y, X)[1], StringUtil.setNulltoIntstr(markerX),  StringUtil.setNulltoIntstr(markerY), "目的地");
                    }
                    isDragPoint = false ;
                }

            }
        });
        tvCaozuoXh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no task running, a new patrol starts for this item, with its fields taken
                // from the bean that matches its flag. A running check, survey or flood-obstacle
                // task blocks it, and a running patrol is resumed from Const instead.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    Intent intent = new Intent(context, RiverwayInspectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        tvCaozuoDc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check follows the same rule as patrol. It sends the region ids and a river type
                // equal to the flag. A running patrol, survey or flood-obstacle task blocks it,
                // and a running check is resumed.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, DsRiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean1.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean1.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean1.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean1.vill_id));
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean2.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean2.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean2.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean2.vill_id));
                        bundle.putString("riverlx", "2");
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean3.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean3.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean3.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean3.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean3.vill_id));
                        bundle.putString("riverlx", "3");
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean4.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean4.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean4.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean4.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean4.vill_id));
                        bundle.putString("riverlx", "4");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    Intent intent = new Intent(context, DsRiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvxzcj", Const.rvXzcj);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("cityid", Const.CITYID);
                    bundle.putString("areaid", Const.AREAID);
                    bundle.putString("townid", Const.TOWNID);
                    bundle.putString("villid", Const.VILLID);
                    bundle.putString("riverlx", Const.RVLX);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        tvCaozuoPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Survey fills fields only for rivers and lakes, because getDetailData shows this
                // button only for flags 1 and 2. A running patrol, check or flood-obstacle task
                // blocks it, and a running survey is resumed.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean1.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean1.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean1.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean1.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean1.vill_id));
                        bundle.putString("pagetype", "排查");
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvxzcj", StringUtil.setNulltonullstr(data.bean2.xzcj));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("cityid", StringUtil.setNulltonullstr(data.bean2.city_id));
                        bundle.putString("areaid", StringUtil.setNulltonullstr(data.bean2.area_id));
                        bundle.putString("townid", StringUtil.setNulltonullstr(data.bean2.town_id));
                        bundle.putString("villid", StringUtil.setNulltonullstr(data.bean2.vill_id));
                        bundle.putString("pagetype", "排查");
                        bundle.putString("riverlx", "2");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("5", Const.taskXjLx)) {
                        showToast("当前有正在进行的碍洪巡查任务");
                        return;
                    }

                    Intent intent = new Intent(context, RiverwayInspectionDcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvxzcj", Const.rvXzcj);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("cityid", Const.CITYID);
                    bundle.putString("areaid", Const.AREAID);
                    bundle.putString("townid", Const.TOWNID);
                    bundle.putString("villid", Const.VILLID);
                    bundle.putString("riverlx", Const.RVLX);
                    bundle.putString("pagetype", "排查");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });

        tvCaozuoAhpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hidden-river survey fills fields for flags 1 to 4. A running patrol, check
                // or survey blocks it, and a running one of its own kind is resumed.
                if (TextUtils.isEmpty(Const.taskId)) {
                    Intent intent = new Intent(context, RiverwayInspectionAhpcActivity.class);
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("1", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean1.rvnm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean1.hdmc));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean1.rvcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean1.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean1.length));
                        bundle.putString("riverlx", "1");
                    } else if (TextUtils.equals("2", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean2.lknm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean2.lkcd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean2.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean2.length));
                        bundle.putString("riverlx", "2");
                    } else if (TextUtils.equals("3", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean3.resNm));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean3.resCd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean3.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(data.bean3.length));
                        bundle.putString("riverlx", "3");
                    } else if (TextUtils.equals("4", data.flag)) {
                        bundle.putString("title", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("hdmc", StringUtil.setNulltonullstr(data.bean4.sdgy_name));
                        bundle.putString("rvcode", StringUtil.setNulltonullstr(data.bean4.sdgy_cd));
                        bundle.putString("hdbm", StringUtil.setNulltonullstr(data.bean4.hdbm));
                        bundle.putString("rvlength", StringUtil.setNulltonullstr(""));
                        bundle.putString("riverlx", "4");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (TextUtils.equals("1", Const.taskXjLx)) {
                        showToast("当前有正在进行的巡河任务");
                        return;
                    }
                    if (TextUtils.equals("2", Const.taskXjLx)) {
                        showToast("当前有正在进行的督查任务");
                        return;
                    }
                    if (TextUtils.equals("4", Const.taskXjLx)) {
                        showToast("当前有正在进行的排查任务");
                        return;
                    }

                    Intent intent = new Intent(context, RiverwayInspectionAhpcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", Const.rvName);
                    bundle.putString("hdmc", Const.rvReachName);
                    bundle.putString("rvcode", Const.rvCode);
                    bundle.putString("hdbm", Const.rvReachCode);
                    bundle.putString("rvlength", Const.rvLength);
                    bundle.putString("riverlx", Const.RVLX);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });
    }

    /**
     * Flag "20" turns the button into a call to tel. For other flags it opens the nearby screen
     * around the item with request code 1 and zbType "1", and is hidden when either coordinate is
     * empty.
     */
    public void setJumptoNear(String lgtd, String lttd, String name, String dxzqh, String type, String tel) {
        if (TextUtils.equals("20", type)) {
            tvCaozuoNear.setText("拨打电话");
            tvCaozuoNear.setVisibility(View.VISIBLE);
            tvCaozuoNear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapUtil.JumpToTel(context, StringUtil.setNulltonullstr(tel));
                }
            });
        } else {
            tvCaozuoNear.setText("附近");
            if (!TextUtils.isEmpty(lgtd) && !TextUtils.isEmpty(lttd)) {
                tvCaozuoNear.setVisibility(View.VISIBLE);
            } else {
                tvCaozuoNear.setVisibility(View.GONE);
            }
            tvCaozuoNear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(lgtd) && !TextUtils.isEmpty(lttd)) {
                        Intent intent = new Intent(context, MapNearNewActivity.class);
                        intent.putExtra("lgtd", lgtd);
                        intent.putExtra("lttd", lttd);
                        intent.putExtra("addr", name);
                        intent.putExtra("xzqh", StringUtil.setNulltonullstr(dxzqh));
                        intent.putExtra("zbType", "1");
                        startActivityForResult(intent, 1);
                    } else {
                        showToast("无法获取位置信息");
                    }
                }
            });
        }
    }

    //开启定位
    private void startLocation() {
        // The client is created and started at most once. Later calls, from the locate button or
        // the 2 s startup check, do nothing while it exists. Fixes arrive at most every 5000 ms in
        // high-accuracy mode with address data.
        if (myLocationClient == null) {
            LogUtil.printE("后台定位", "开启定位");
            myLocationClient = new AMapLocationClient(context);
            //设置定位监听
            myLocationClient.setLocationListener(myLocationListener);
            myLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            myLocationOption.setSensorEnable(true);
            myLocationOption.setNeedAddress(true);
            myLocationOption.setInterval(5000);
            myLocationClient.setLocationOption(myLocationOption);
            //启动定位
            myLocationClient.startLocation();
        }
    }

    //地图上元素的清除
    public void clearMap(boolean isClearRed, boolean isClearLoc, boolean isClearMap, boolean isClearRiver, boolean isClearSk, boolean isHideRightCheck) {
        // Each flag clears one kind of drawing: the red marker, the location marker, the numbered
        // markers, river lines, lake and reservoir areas, and layer 3's visibility. For example,
        // clearMap(true, false, true, true, true, false) keeps only the location marker and layer
        // 3.
        if (redOverlay != null && isClearRed) {
            mapView.getGraphicsOverlays().remove(redOverlay);
            redOverlay = null;
        }
        if (locaOverlay != null && isClearLoc) {
            mapView.getGraphicsOverlays().remove(locaOverlay);
            locaOverlay = null;
        }
        if (mapPointlist.size() > 0 && isClearMap) {
            mapView.getGraphicsOverlays().removeAll(mapPointlist);
            mapPointlist.clear();
        }
        if (riverlinelist.size() > 0 && isClearRiver) {
            mapView.getGraphicsOverlays().removeAll(riverlinelist);
            riverlinelist.clear();
        }
        if (sklinelist.size() > 0 && isClearSk) {
            mapView.getGraphicsOverlays().removeAll(sklinelist);
            sklinelist.clear();
        }
        if (isHideRightCheck && map.getOperationalLayers().size() > 3 && map.getOperationalLayers().get(3).isVisible()) {
            map.getOperationalLayers().get(3).setVisible(false);
        }
        // In drag mode any clear also closes the destination callout, because the marker it points
        // at may just have been removed.
        if (isDragPoint) {
            if (null != popwindows && popwindows.isShowing()) {
                popwindows.dismiss();
            }
        }
    }


    //延时取中心标记所在的地图点，并弹出可查询该点的信息窗
    private void selecPointtoSearch() {
        // Runs after 800 ms, and only if scrolling has not restarted, the center marker is still
        // visible and the fragment is still attached by then. A drag that resumes within the delay
        // therefore shows no callout.
        // The Handler is bound to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The coordinates callout is anchored at the map point under the screen position
                // of fraCenter's top-left corner. Its title shows that point to six decimals.
                if (!isScroll && fraCenter.getVisibility() == View.VISIBLE && isAdded()) {
                    View pointView = fraCenter;
                    final int[] location = new int[2];
                    pointView.getLocationOnScreen(location);
                    android.graphics.Point popPoint = new android.graphics.Point(location[0], location[1]);
                    //将该像素点转换为地图上的点
                    final Point clickPoint = mapView.screenToLocation(popPoint);
                    LogUtil.printE("onScrollUp", "X:" + clickPoint.getX() + "Y:" + clickPoint.getY());
                    View popwindous = getActivity().getLayoutInflater().inflate(R.layout.popwindow_arcgis_selpoint_click, null);

                    ((TextView) popwindous.findViewById(R.id.tv_map_callout_title)).setText("（" + Const.take6number(clickPoint.getX() + "") + "," +
                            Const.take6number(clickPoint.getY() + "") + "）");
                    // Searching from the callout sends the point as "x,y" text with type "99". The
                    // answer arrives through getSearchTdtData.
                    popwindous.findViewById(R.id.tv_map_callout_search).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress();//用户自己查询信息
                            if (TextUtils.isEmpty(lgtd + "") || lgtd == 0) {
                                lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                                lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];
                            }
                            getPresenter().searchTdtData(lttd + "", lgtd + "", Const.take6number(clickPoint.getX() + "") + "," + Const.take6number(clickPoint.getY() + ""), "99", "", "5", "searchPoint");
                        }
                    });
                    //显示popWindow
                    selePointwindows.setLocation(clickPoint);
                    selePointwindows.setContent(popwindous);
                    selePointwindows.show();
                }
            }
        }, 800);
    }

    //重新获取事件信息
    public void rerfeshNotice(final String id) {
        // Requests the detail again as type "25" under the usual tag, using the stored
        // coordinates, so getDetailData refreshes the open panel.
        getPresenter().getDetailResult("", "25", id, "", lttd + "", lgtd + "", "getDetailResult");
    }

    //将列表中对应的项标记为已暗访
    public void rerfeshAhafNotice(String id) {
        // Marks every list item whose id matches as "已暗访" and refreshes the adapter. Nothing
        // happens while there is no list. rerfeshLhgcNotice below does the same.
        if (null != nearListBean && nearListBean.list != null) {
            for (int i = 0; i < nearListBean.list.size(); i++) {
                if (TextUtils.equals(id, nearListBean.list.get(i).id)) {
                    nearListBean.list.get(i).flagName = "已暗访";
                    mapNearEventAdapter.notifyDataSetChanged();
                }
            }
        }

        linCaozuo.getVisibility();
    }

    //将列表中对应的项标记为已暗访
    public void rerfeshLhgcNotice(String id) {
        if (null != nearListBean && nearListBean.list != null) {
            for (int i = 0; i < nearListBean.list.size(); i++) {
                if (TextUtils.equals(id, nearListBean.list.get(i).id)) {
                    nearListBean.list.get(i).flagName = "已暗访";
                    mapNearEventAdapter.notifyDataSetChanged();
                }
            }
        }

        linCaozuo.getVisibility();
    }

}
