package com.cylario.bzhzz.home.activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapLayerDataUtil;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nucleus.factory.RequiresPresenter;

/**
 * 首页地图fragment
 */

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView,FragmentBackListener {
    private double X;
    private double Y;
    Context context;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.fra_center)
    FrameLayout fraCenter;
    private Callout popwindows;
    GraphicsOverlay redOverlay;
    private Callout selePointwindows;
    private boolean canSearchRiver=true;
    private boolean canSearchSk=true;
    private boolean canSearchHp=true;
    private boolean isDragPoint=false;
    public boolean isScroll=false;
    private String userXzqh="";
    private String userXzcj="";

    ServiceFeatureTable riverServiceFeatureTableSheng=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/4");
    ServiceFeatureTable riverServiceFeatureTableShi=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/3");
    ServiceFeatureTable riverServiceFeatureTableXian=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/2");
    ServiceFeatureTable riverServiceFeatureTableZhen=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/1");
    ServiceFeatureTable riverServiceFeatureTableCun=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer/0");
    ServiceFeatureTable skServiceFeatureTableSheng=new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_huku/MapServer/6");


    private void onMapClick(){
        // Debounce counter. Each quick release or scale change adds an entry, and a delayed task
        // runs the centre search only if the list size it captured is still current, so only the
        // last event in a burst runs selecPointtoSearch.
        final List A = new ArrayList();
        DefaultMapViewOnTouchListener o = new DefaultMapViewOnTouchListener(context, mapView) {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Marks the gesture as a pan so the scale listener skips its own search. Any open
                // selection callout is closed because the map is moving under it.
                MainMapNewActivity.this.isScroll=true;
                if (selePointwindows != null && selePointwindows.isShowing()) {
                    selePointwindows.dismiss();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onUp(MotionEvent e) {
                // Centre-point search only applies while fraCenter is shown; otherwise the default
                // release handling is kept.
                if (fraCenter.getVisibility()!=View.VISIBLE){
                    return super.onUp(e);
                }
                if (MapUtil.isFastUp()){//快速触屏
                    A.add("1");
                    final int size = A.size();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if((A.size() ==size)){
                                // isScroll stays true for another 500 ms after the search, so
                                // scale changes still settling from the pan are not searched
                                // again.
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
                    // A slow release searches at once, but only if it ended a pan.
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
                    if (MapUtil.isFastClick())
                    super.onSingleTapConfirmed(e);
                ServiceFeatureTable manholeServiceFeatureTable=null;
                ServiceFeatureTable pubSkServiceFeatureTable=skServiceFeatureTableSheng;




                // create a point from where the user clicked
                android.graphics.Point point = new android.graphics.Point((int) e.getX(), (int) e.getY());
                // create a map point from screen point
                com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(point);
                // A larger scale value means zoomed further out, and each band picks a coarser
                // river table: below 10000 Cun, below 75000 Zhen, below 500000 Xian, below 1500000
                // Shi, otherwise Sheng. The bands are half-open, so each scale matches one table;
                // a NaN scale matches none and leaves the table null.
                double curMapScale=mapView.getMapScale();
                if (curMapScale<10000) {
                    manholeServiceFeatureTable=riverServiceFeatureTableCun;
                } else if (curMapScale<75000){
                    manholeServiceFeatureTable=riverServiceFeatureTableZhen;

                } else if (curMapScale<500000){
                    manholeServiceFeatureTable=riverServiceFeatureTableXian;

                } else if (curMapScale<1500000){
                    manholeServiceFeatureTable=riverServiceFeatureTableShi;

                }else if (curMapScale>=1500000){
                    manholeServiceFeatureTable=riverServiceFeatureTableSheng;

                }

                //创建搜索Envlope
                double density = mapView.getUnitsPerDensityIndependentPixel();
                // Tap tolerance is 10 dp in map units. For example, at 0.0001 units per dp the
                // tolerance is 0.001 and the box is 0.002 wide around the tap.
                double tolerance = 10 * density;
                // The tap coordinates are used as they are, tagged with WKID 4490 rather than the
                // map view's own spatial reference.
                com.esri.arcgisruntime.geometry.Envelope searchEnvlope = new com.esri.arcgisruntime.geometry.Envelope(mapPoint.getX() - tolerance, mapPoint.getY() - tolerance,
                        mapPoint.getX() + tolerance, mapPoint.getY() + tolerance, SpatialReference.create(4490));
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
                // Drag-point mode drops a marker and callout at the tap instead of querying
                // features. The mode ends once the callout title is clicked.
                if(isDragPoint){//根据搜索删选点击事件
                    addGraphicsPointRedOverlay(""+mapPoint.getY(),""+mapPoint.getX());
                    View callout_view= getActivity().getLayoutInflater().inflate(R.layout.popwindow_arcgis_click, null);
                    callout_view.findViewById(R.id.tv_map_callout_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (redOverlay!=null){
                                // Relies on the marker just added being the first graphic in
                                // redOverlay.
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
                    // Otherwise graphics overlays are identified first, and feature queries run
                    // only if no attributed graphic is hit.
                    searchRedMarker(point, mapPoint, pubSkServiceFeatureTable, manholeServiceFeatureTable, key_query, line_query, point_query);

                }
                return super.onSingleTapConfirmed(e);
            }
        };
        mapView.setOnTouchListener(o);
        // Zoom changes while panning are skipped because the release handler already searches.
        // Otherwise a zoom with the centre frame shown waits 800 ms for the scale to settle before
        // searching.
        mapView.addMapScaleChangedListener(new MapScaleChangedListener() {
            @Override
            public void mapScaleChanged(MapScaleChangedEvent e) {
               if (!MainMapNewActivity.this.isScroll){
                   if (fraCenter.getVisibility()==View.VISIBLE){
                    if (selePointwindows!=null&&selePointwindows.isShowing()){
                        selePointwindows.dismiss();
                    }
                       // Clearing before adding also cancels pending release tasks. For example,
                       // with three entries queued, the list drops to size 1, so a task waiting
                       // for size 3 skips its search.
                       A.clear();
                       A.add("1");
                       final int size = A.size();
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               // Visibility is checked again because the centre frame may be
                               // hidden during the 800 ms wait.
                               if((A.size() ==size)&&fraCenter.getVisibility()==View.VISIBLE){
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
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    //查询返回的结果
                    FeatureQueryResult result = future.get();
                    //遍历结果
                    Iterator<Feature> iterator = result.iterator();
                    // If there are no results, or both reservoir flags are off, the river query
                    // runs instead.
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
                                // The highlight always queries skServiceFeatureTableSheng,
                                // whichever table was passed in.
                                showLightSkline(mse.get("ID")+"", "", "" + mse.get("FLAG"), skServiceFeatureTableSheng, feature);

                            }
                        }

                    }else {
                        searchRiverData(pubRiverServiceFeatureTable,river_query,mapPoint,clickPoint);

                    }
                } catch (Exception e) {
                    // Failures are only logged, and the river fallback is not attempted.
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
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    //查询返回的结果
                    FeatureQueryResult result = future.get();
                    //遍历结果
                    Iterator<Feature> iterator = result.iterator();
                    // With no results, or river search turned off, nothing is highlighted and no
                    // further search follows.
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
                    // Query failures are only logged, and the tap gives no visible result.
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
        // Identify within 12 dp of the tap, across all graphics overlays, returning up to 5
        // graphics per overlay.
        final ListenableFuture listenableFuture = mapView.identifyGraphicsOverlaysAsync(clickPoint,12,false,5);
        listenableFuture.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IdentifyGraphicsOverlayResult> list = (List<IdentifyGraphicsOverlayResult>) listenableFuture.get();
                    if (list.size()>0){

                        // Any overlay hit recentres the map on the tap, even if no graphic has
                        // attributes.
                        Point p=new Point(mapPoint.getX(),mapPoint.getY(), mapView.getSpatialReference());
                        moveToLocation(p);
                        final Iterator<IdentifyGraphicsOverlayResult> iterator = list.iterator();
                        boolean isHaveKey=false;
                        while (iterator.hasNext()){
                            final List<Graphic> identifiedGraphics = iterator.next().getGraphics();
                            for (GeoElement g:identifiedGraphics){
                                LogUtil.printE("地图点击事件","当前点击的"+g.getAttributes());
                                // Graphics without attributes are still passed to
                                // onRedMarkerClick, but they do not stop the fallback search.
                                if (g.getAttributes().size()>0){
                                    isHaveKey=true;
                                }
                                onRedMarkerClick(g);
                            }
                        }
                        // Falls back to the feature search at index 0 only when no hit graphic
                        // carries attributes.
                        if (!isHaveKey){
                            searchJcxx(0, mapPoint, clickPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable, key_query, line_query, hk_query);

                        }

                    } else {
                        // No overlay was hit, so the feature search starts at index 0.
                        searchJcxx(0, mapPoint, clickPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable, key_query, line_query, hk_query);

                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
