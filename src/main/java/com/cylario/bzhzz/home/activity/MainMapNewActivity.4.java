package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.home.vo.ServiceFeatureTableManageBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.rivers.tdt.TianDiTuMethodsClass;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.LogUtil;
import com.yinglan.scrolllayout.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {
    private double X;
    private double Y;
    Context context;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.scroll_down_layout_menu)
    ScrollLayout scrollDownLayoutMenu;
    double lttd;
    double lgtd;
    View searchView;
    EditText search;
    private Callout popwindows;
    private ArcGISMap map;
    Animation riverSlideInAnimation;
    Animation riverSlideOutAnimation;
    MapNearEventAdapter mapNearEventAdapter;
    MapSearchResult nearListBean = null;
    List<ServiceFeatureTableManageBean> pubRiverServiceFeatureTables;
    /**
     * Each table is bound to one layer index of the HZZ_APP service. Field order does not follow
     * layer order: for example, gsp is layer 0 and bz is layer 1.
     */
    ServiceFeatureTable yqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/7");
    ServiceFeatureTable hdsqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/8");
    ServiceFeatureTable sksqServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/9");
    ServiceFeatureTable szServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/10");
    ServiceFeatureTable gspServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/0");
    ServiceFeatureTable pwkServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/4");
    ServiceFeatureTable shuizhaServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/2");
    ServiceFeatureTable bzServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/1");
    ServiceFeatureTable qskServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/3");
    ServiceFeatureTable videoServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/6");
    ServiceFeatureTable qjServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/11");
    ServiceFeatureTable jzServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/12");
    ServiceFeatureTable hhwtServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/13");
    ServiceFeatureTable xhryServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/14");
    ServiceFeatureTable xhsjServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/15");
    ServiceFeatureTable hfxmServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/16");
    ServiceFeatureTable sslGspServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/17");
    ServiceFeatureTable hhaxServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/HZZ_APP/MapServer/18");

    /**
     * Layers 0 to 3 of the mlhhtb service, one per year label given in addJcsjData.
     */
    ServiceFeatureTable mlhh20ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/mlhhtb/MapServer/0");
    ServiceFeatureTable mlhh21ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/mlhhtb/MapServer/1");
    ServiceFeatureTable mlhh22ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/mlhhtb/MapServer/2");
    ServiceFeatureTable mlhh23ServiceFeatureTable = new ServiceFeatureTable("http://203.0.113.1:8005/arcgis/rest/services/370000/mlhhtb/MapServer/3");

    private void addListSearchView() {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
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
                // The filter does nothing until nearListBean has been loaded. After that, an empty
                // box restores the full list.
                if (nearListBean != null) {
                    if (TextUtils.isEmpty(search.getText().toString())) {
                        mapNearEventAdapter.setList(nearListBean.list);
                    } else {
                        // Matches go into a fresh list, so nearListBean.list is never changed and
                        // can always be restored. The match is a plain case-sensitive substring
                        // test on name.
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
     * The list is rebuilt from scratch on every call, so flags set on earlier entries are lost.
     * Every entry starts with the flag false, and the order here is the insertion order used by
     * anything that reads the list.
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


        // These four entries use the tables from the mlhhtb service, not HZZ_APP.
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh20ServiceFeatureTable, false, "2020美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh21ServiceFeatureTable, false, "2021美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh22ServiceFeatureTable, false, "2022美丽河湖"));
        pubRiverServiceFeatureTables.add(new ServiceFeatureTableManageBean(mlhh23ServiceFeatureTable, false, "2023美丽河湖"));
    }

    private void reQuestMenuData() {
        //获取菜单
        getPresenter().getMapTabData("getMapTabData");
        // Requests are staggered rather than fired together: tab data at once, then menu at 500
        // ms, task at 1000 ms and weather at 2000 ms. Each Handler posts to the looper of the
        // thread that calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getMenuResult("getMenuResult");
            }
        }, 500);

        //获取任务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tasks are only requested while Const.REQUEST_TASK is false.
                if (!Const.REQUEST_TASK) {
                    // Both kill values are stored under keys prefixed with the current account
                    // name. With no account saved, the prefix is "", and missing values come back
                    // as "".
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
                getPresenter().getWeatherResult("getWeatherResult");
            }
        }, 2000);
    }

    private void initAnim() {
        //菜单的动画
        riverSlideInAnimation = AnimationUtils.loadAnimation(context, R.anim.pp_bottom_in);
        // FillAfter keeps the menu at its end position after the animation finishes, instead of
        // snapping back.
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
                // When the slide-out finishes, scrollDownLayout is set to exit. This is a
                // different layout from the menu that the animation runs on.
                scrollDownLayout.setToExit();
            }
        });

        // The slide-in is played only when the menu is hidden or exited, so calling this while it
        // is already open does not replay it.
        if (scrollDownLayoutMenu.getVisibility() != View.VISIBLE || scrollDownLayoutMenu.getCurrentStatus() == ScrollLayout.Status.EXIT) {
            scrollDownLayoutMenu.startAnimation(riverSlideInAnimation);
            scrollDownLayoutMenu.setVisibility(View.VISIBLE);
            scrollDownLayoutMenu.setToOpen();
        }
    }

    private void initMap() {
        // create new map
        map = new ArcGISMap();

        // set the map to be displayed in this view
        mapView.setMap(map);
        mapView.setBackgroundColor(Color.WHITE);

        // create a gray background grid
        BackgroundGrid backgroundGrid = new BackgroundGrid();
        // The grid shows wherever no tile has been drawn yet: a light fill with slightly darker
        // half-width lines.
        int lightGrayColor = Color.rgb(248, 248, 248);
        backgroundGrid.setColor(lightGrayColor);
        int darkGrayColor = Color.rgb(209, 209, 209);
        backgroundGrid.setGridLineColor(darkGrayColor);
        float lineWidth = 0.5f;
        backgroundGrid.setGridLineWidth(lineWidth);
        mapView.setBackgroundGrid(backgroundGrid);

        WebTiledLayer mapLayer_img = TianDiTuMethodsClass.CreateTianDiTuTiledLayer
                (TianDiTuMethodsClass.LayerType.TIANDITU_IMAGE_2000);
        WebTiledLayer mapAnoLayer_img = TianDiTuMethodsClass.CreateTianDiTuTiledLayer
                (TianDiTuMethodsClass.LayerType.TIANDITU_VECTOR_2000);
        // Loading starts before the layers join the basemap, so tiles can be fetched while the
        // rest of the map is set up.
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

        // Visibility is set by index, so it depends on the order the layers were added above: 0
        // and 1 are the two 2000 layers, 2 to 4 are the three 7_18 layers. Adding, removing or
        // reordering any add call shifts which layer each line hides or shows.
        mapView.getMap().getBasemap().getBaseLayers().get(0).setVisible(true);
        // Of the two 2000 layers, only the one at index 0 stays visible.
        mapView.getMap().getBasemap().getBaseLayers().get(1).setVisible(false);
        mapView.getMap().getBasemap().getBaseLayers().get(2).setVisible(true);
        mapView.getMap().getBasemap().getBaseLayers().get(3).setVisible(true);
        // Of the three 7_18 layers, the third one added starts hidden.
        mapView.getMap().getBasemap().getBaseLayers().get(4).setVisible(false);


        final LocationDisplay locationDisplay = mapView.getLocationDisplay();

        locationDisplay.startAsync();

        locationDisplay.addLocationChangedListener(new LocationDisplay.LocationChangedListener() {
            @Override
            public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
                X = event.getLocation().getPosition().getX();
                Y = event.getLocation().getPosition().getY();
                // The converter takes (Y, X). Element 0 of the result is stored as lgtd and
                // element 1 as lttd. X and Y themselves stay unconverted, and those raw values are
                // what the delayed move below uses.
                lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

                // These flags are read by the 2-second check below. Until a first fix arrives,
                // isGetXY keeps whatever value it had before.
                isGetXY = true;
                isNormal = true;
                LogUtil.printV("EEEE", event.getLocation().getPosition().getX() + "");
            }
        });
        // Both branches call startLocation. The map only recenters (with "5") if a location event
        // has set isGetXY within 2000 ms; otherwise X and Y are still unset.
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

        // Both callout references below share these animation options.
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

        popwindows = mapView.getCallout();
        popwindows.setShowOptions(showOptions);
        popwindows.setStyle(style);
        // Both popwindows and selePointwindows come from mapView.getCallout(), so they are given
        // identical show options and style.
        selePointwindows = mapView.getCallout();
        selePointwindows.setShowOptions(showOptions);
        selePointwindows.setStyle(style);
    }
}
