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

/**
 * Despite its name this is a fragment. nucleus reads this annotation to create the presenter, so
 * the class named here must match the type argument of BasePresentFragment.
 */
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    /**
     * These views are bound by ButterKnife and are null until binding runs, so field initialisers
     * and onAttach must not touch them.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.mapView)
    MapView mapView;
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
    @BindView(R.id.list_view)
    ContentListView listView;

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
    @BindView(R.id.map_select)
    TextView mapSelect;
    @BindView(R.id.tv_xq)
    StrokeTextView tvXq;
    @BindView(R.id.tv_task_tip)
    LinearLayout tvTaskTip;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.pop_back)
    ImageView popBack;

    MapLayerTabAdapter mapLayerTabAdapter;
    MapMenuAdapter mapMenuAdapter;
    MapNearEventAdapter mapNearEventAdapter;//附近事件数据

    Context context;
    EditText search;
    View searchView;
    /**
     * X and Y hold the latest converted fix. Both stay 0.0 until the first successful fix.
     */
    private double X;//定位 x
    private double Y;//定位 y
    /**
     * lgtd and lttd hold the provider's unconverted values after Const.take6number, unlike X and
     * Y, which are converted to WGS84.
     */
    double lgtd;
    double lttd;
    private long lastBackTime = 0L;
    private long currentBackTime = 0L;

    private boolean isIMGstyle = true;//是影像地图 true
    private String selectXzcj = "";

    private boolean canSearchRiver = true;
    private boolean canSearchSk = true;
    private boolean canSearchHp = true;

    /**
     * Set on the first successful fix and never reset in this class.
     */
    private boolean isGetXY = false;
    /**
     * When true, location stops after the next successful fix and no location marker is drawn.
     */
    private boolean isNormal = false;
    private String dxzqh = "";
    private boolean isDragPoint = false;
    public boolean isScroll = false;
    private String userXzqh = "";
    private String userXzcj = "";
    private String role = "";
    private String userrole = "";
    private String userFlag = "";
    private String MenuTag = "";
    private String hkhdbm = "";
    HomeMenuBean homeMenuBean = null;
    MapSearchResult nearListBean = null;
    MapSearchResult.ListBean nearBean = null;
    MapSearchResult.ListBean searchBean = null;

    Feature borderFeature;
    SublayerList borderMapImageLayer;
    SublayerList gcfwMapImageLayer;
    SublayerList ghMapImageLayer;
    SublayerList hjMapImageLayer;
    SublayerList jcsjMapImageLayer;
    SublayerList mlhhMapImageLayer;
    SublayerList riverMapImageLayer;
    SublayerList skMapImageLayer;
    SublayerList ygfhMapImageLayer;
    PolylineBuilder lineGeometry;
    PolylineBuilder lineHjGeometry;
    private Callout popwindows;
    private Callout selePointwindows;
    List<ServiceFeatureTableManageBean> pubRiverServiceFeatureTables;
    Animation riverSlideInAnimation;
    Animation riverSlideOutAnimation;

    /**
     * Each table targets one sub-layer, chosen by the trailing index of its URL; the river tables
     * run from index 5 (ALL) down to 0 (Cun). Constructing a ServiceFeatureTable does not contact
     * the server; the request happens when the table is loaded.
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
    ServiceFeatureTable skServiceFeatureTableSheng = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/sd_huku/MapServer/6");
    ServiceFeatureTable borderServiceFeatureTableShi = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/2");
    ServiceFeatureTable borderServiceFeatureTableXian = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/1");
    ServiceFeatureTable borderServiceFeatureTableZhen = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/0");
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
    /**
     * This table uses a different host and port from all the others.
     */
    ServiceFeatureTable ygfhServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.11:8008/arcgis/rest/services/370000/SLB_YGTB/MapServer/0");
    ServiceFeatureTable hhaxServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/18");
    ServiceFeatureTable mlhh20ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/0");
    ServiceFeatureTable mlhh21ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/1");
    ServiceFeatureTable mlhh22ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/2");
    ServiceFeatureTable mlhh23ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.10:8005/arcgis/rest/services/370000/mlhhtb/MapServer/3");
    /**
     * These overlay lists start empty and non-null, so they can be iterated or cleared before
     * anything has been drawn.
     */
    List<GraphicsOverlay> riverlinelist = new ArrayList<>();
    List<GraphicsOverlay> sklinelist = new ArrayList<>();
    List<GraphicsOverlay> riverHjlinelist = new ArrayList<>();
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();

    /**
     * The option is created eagerly, but the client stays null until it is created elsewhere, so
     * every use must check for null, as the listener does.
     */
    public AMapLocationClientOption myLocationOption = new AMapLocationClientOption();
    public AMapLocationClient myLocationClient = null;
    //定位回调：GCJ-02 转 WGS84 后更新位置
    public AMapLocationListener myLocationListener = new AMapLocationListener() {
        // Runs for every fix, failed or successful; a null fix is ignored entirely.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // A non-zero error code means no usable position. It is only logged, so X, Y,
                // lgtd, lttd and dxzqh keep their previous values, which are 0.0 and "" before any
                // successful fix.
                if (location.getErrorCode() == 0) {
                    // X takes element 1 and Y element 0 of the converted pair, and the marker call
                    // below passes them back as Y then X. Swapping either side transposes the
                    // point on the map.
                    MainMapNewActivity.this.X = CoordinateConverter.gcj2WGS(location.getLatitude(),
                            location.getLongitude())[1];
                    MainMapNewActivity.this.Y = CoordinateConverter.gcj2WGS(location.getLatitude(),
                            location.getLongitude())[0];
                    // The coordinate goes through a string and Double.valueOf. If
                    // Const.take6number returns anything non-numeric, this throws
                    // NumberFormatException inside the location callback.
                    MainMapNewActivity.this.lgtd = Double.valueOf(Const.take6number("" + location.getLatitude()));
                    MainMapNewActivity.this.lttd = Double.valueOf(Const.take6number("" + location.getLongitude()));
                    MainMapNewActivity.this.dxzqh = Const.get17CityCode(location.getAdCode());
                    // The location marker is redrawn on every fix only when not in normal mode; in
                    // normal mode no marker is added here at all.
                    if (!MainMapNewActivity.this.isNormal) {
                        MainMapNewActivity.this.addGraphicsPointLocaOverlay("" + MainMapNewActivity.this.Y,
                                "" + MainMapNewActivity.this.X);
                    }
                    LogUtil.printD("\u5b9e\u65f6\u4f4d\u7f6e",
                            MainMapNewActivity.this.X + "," + MainMapNewActivity.this.Y);
                    LogUtil.printD("\u5b9e\u65f6\u4f4d\u7f6e\u8f6c\u5316\u524d",
                            location.getLatitude() + "," + location.getLongitude());
                    // The flag is set before the move, so only the first successful fix recentres
                    // the map. Later fixes update the marker and fields but never move the camera.
                    if (!MainMapNewActivity.this.isGetXY) {
                        MainMapNewActivity.this.isGetXY = true;
                        MainMapNewActivity activity = MainMapNewActivity.this;
                        activity.moveToMyLocation(activity.X, MainMapNewActivity.this.Y, "5");
                    }
                    // In normal mode the first successful fix also ends location updates. The null
                    // check covers a client that was never created.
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
     * Returns a fragment with no arguments bundle; its state comes only from field defaults and
     * the presenter.
     */
    public static MainMapNewActivity newInstance() {
        return new MainMapNewActivity();
    }

    GraphicsOverlay locaOverlay;
    GraphicsOverlay redOverlay;
    private ArcGISMap map;

    /**
     * Back presses are routed here only when the host is a MainActivity. With any other host, back
     * is not intercepted.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            MainActivity activity1 = (MainActivity) activity;
            activity1.setBackListener(this);
            activity1.setInterception(true);
        }
    }

    @Override
    public void onDetach() {
        // Reverses what onAttach set, so a detached fragment neither receives back presses nor
        // leaves interception switched on.
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启硬件加速
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //软键盘弹出时平移界面
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

    }

}
