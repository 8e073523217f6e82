package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.ServiceFeatureTableManageBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.LogUtil;
import com.cylario.bzhzz.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    Context context;
    @BindView(R.id.mapView)
    MapView mapView;// 地图控件

    private double X, Y;// 用户位置
    /**
     * These flags decide whether the fallback after the last layer searches reservoirs/Hp or
     * rivers only.
     */
    private boolean canSearchSk = true, canSearchHp = true;//记录是否需要查询对应图层
    double lgtd, lttd;
    /**
     * The position in this list is the searchIndex used by searchJcxx, so the order fixes the type
     * code each layer sends.
     */
    List<ServiceFeatureTableManageBean> pubRiverServiceFeatureTables;// 存储地图分层list

    /**
     * Each overlay holds one marker, and its first graphic carries the ID and the symbol that
     * onRedMarkerClick resizes.
     */
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();//点击坐标图层

    /**
     * 查询检测信息
     *
     * @param searchIndex           图层ID
     */
    private void searchJcxx(final int searchIndex, final Point featurePoint,
                            final android.graphics.Point screenPoint, final ServiceFeatureTable pubSkServiceFeatureTable,
                            final ServiceFeatureTable pubRiverServiceFeatureTable, final QueryParameters jcxx_query, final QueryParameters river_query,
                            final QueryParameters hk_query) {
        // Layers are queried one at a time in list order on a worker thread. Each recursive call
        // starts another thread, and the first selected layer that returns a feature ends the
        // chain.
        new Thread() {

            @Override
            public void run() {
                super.run();

                // Past the last layer the chain ends here: if either flag is still set the
                // reservoir/Hp search runs, otherwise only the river search runs.
                if (pubRiverServiceFeatureTables.size() <= searchIndex) {
                    if (canSearchSk || canSearchHp) {
                        searchHpData(pubSkServiceFeatureTable, pubRiverServiceFeatureTable, screenPoint, featurePoint, river_query, hk_query);
                    } else {
                        searchRiverData(pubRiverServiceFeatureTable, river_query, screenPoint, featurePoint);
                    }
                } else {
                    // Unselected layers are skipped without a query, so the chain still advances
                    // to the next index.
                    if (!pubRiverServiceFeatureTables.get(searchIndex).isSelect) {
                        searchJcxx(searchIndex + 1, featurePoint, screenPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable,
                                jcxx_query, river_query, hk_query);
                        return;
                    }
                    // Every layer is queried with the same jcxx_query. LOAD_ALL is used so that
                    // attributes such as STCD, ID, USERID and CAMINDEXCODE are present for the
                    // switch below.
                    final ListenableFuture<FeatureQueryResult> future = pubRiverServiceFeatureTables.get(searchIndex).getServiceFeatureTable()
                            .queryFeaturesAsync(jcxx_query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
                    future.addDoneListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FeatureQueryResult featureSetNew = future.get();
                                Iterator<Feature> it = featureSetNew.iterator();
                                // An empty result passes the tap on to the next layer.
                                if (!it.hasNext()) {
                                    searchJcxx(searchIndex + 1, featurePoint, screenPoint, pubSkServiceFeatureTable, pubRiverServiceFeatureTable,
                                            jcxx_query, river_query, hk_query);
                                } else {
                                    while (it.hasNext()) {
                                        Feature feature = it.next();
                                        Map<String, Object> values = feature.getAttributes();
                                        Set<String> keys = values.keySet();
                                        // Only the last feature of the result is acted on; earlier
                                        // features are iterated past without being used, so with
                                        // several hits the last one decides the detail request and
                                        // the red marker.
                                        if (!it.hasNext()) {
                                            for (String key : keys) {
                                                LogUtil.printV("values", key + ":" + values.get(key));
                                            }

                                            // The map point is rebuilt in the MapView's spatial
                                            // reference before the view moves to it.
                                            mapView.getVisibleArea().getExtent().getYMax();
                                            Point point2 = new Point(featurePoint.getX(), featurePoint.getY(),
                                                    mapView.getSpatialReference());
                                            moveToLocation(point2);
                                            // When lgtd is still 0, both coordinates are derived
                                            // from the user position, with Y passed first and X
                                            // second. Element 0 of the result goes to lgtd and
                                            // element 1 to lttd.
                                            if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
                                                lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
                                                lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

                                            }

                                            // The switch is keyed by position in
                                            // pubRiverServiceFeatureTables, not by the layer
                                            // itself, so reordering that list changes which type
                                            // code and key attribute each layer sends. Index 10
                                            // opens a page instead of requesting details, and
                                            // indexes with no case do nothing beyond moving the
                                            // map.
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
                                                            "8", "" + values.get("ID"), "" + lttd,
                                                            "", "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 7:

                                                    getPresenter().getDetailResult("",
                                                            "9", "" + values.get("ID"), "" + lttd,
                                                            "", "" + lgtd, "getJcsjMergeResult");
                                                    break;
                                                case 8:
                                                    getPresenter().getDetailResult("",
                                                            "18", "" + values.get("ID"),
                                                            "" + lttd, "", "" + lgtd,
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

                                            // Layers 13, 15, 16 and 17 take the marker position
                                            // from the LTTD/LGTD attributes; every other layer
                                            // uses the Y/X attributes.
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
                                // A failed query is only logged; the chain stops here and neither
                                // the next layer nor the fallback searches run.
                                Log.e(getResources().getString(R.string.app_name), "Select feature failed: " + e.getMessage());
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

        // Each overlay is matched through the ID attribute of its first graphic, so every overlay
        // in mapPointlist must hold at least one graphic rendered with a PictureMarkerSymbol, or
        // the cast below fails.
        for (int i = 0; i < mapPointlist.size(); i++) {
            if (TextUtils.equals("" + geoElment.getAttributes().get("ID"), "" + mapPointlist.get(i).getGraphics().get(0).
                    getAttributes().get("ID"))) {
                // The tapped marker grows to 33x50 unless its flag is 1, 2 or 3; every other
                // marker is reset to 21x32, so at most one marker appears enlarged.
                if (!(TextUtils.equals("1", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag")))
                        || TextUtils.equals("2", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag")))
                        || TextUtils.equals("3", StringUtil.setNulltonullstr("" + geoElment.getAttributes().get("flag"))))) {
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(33f);
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(50f);
                }
                // Flag 99 goes to the map search with the current coordinates; every other flag,
                // including a missing one, goes to queryTypeData.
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
     * Enlarges the marker whose ID matches type and shrinks all others, moving the map to x, y
     * when the marker is enlarged.
     */
    private void onRedMarkerBig(String type, String id, double x, double y) {

        for (int i = 0; i < mapPointlist.size(); i++) {
            // Here the type argument is compared against each overlay's ID attribute, and the id
            // argument is checked against 1, 2 and 3.
            if (TextUtils.equals("" + type, "" + mapPointlist.get(i).getGraphics().get(0).
                    getAttributes().get("ID"))) {
                if (!(TextUtils.equals("1", StringUtil.setNulltonullstr(id))
                        || TextUtils.equals("2", StringUtil.setNulltonullstr(id))
                        || TextUtils.equals("3", StringUtil.setNulltonullstr(id)))) {
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setWidth(33f);
                    ((PictureMarkerSymbol) mapPointlist.get(i).getRenderer().getSymbol(mapPointlist.get(i).getGraphics().get(0))).setHeight(50f);
                    // The map only moves when the marker is enlarged; for ids 1, 2 and 3 it stays
                    // where it is.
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
        // Fills lgtd/lttd from the user position when no coordinates are stored yet, as searchJcxx
        // does.
        if (TextUtils.isEmpty("" + lgtd) || lgtd == 0) {
            lgtd = CoordinateConverter.wgs2GCJ(Y, X)[0];
            lttd = CoordinateConverter.wgs2GCJ(Y, X)[1];

        }
        // Clears the map before drawing so the highlighted line replaces any earlier highlight.
        clearMap(false, false, false, true, true, false);

        if (tappedOnSkfeature != null) {
            addGraphicsLineOverlay(tappedOnSkfeature);
            mapView.setViewpointGeometryAsync(tappedOnSkfeature.getGeometry().getExtent(), 800);
            // The detail request is sent in both branches before anything is drawn, so it does not
            // wait for the feature query.
            getPresenter().getDetailResult("", "1",
                    hdbm, "", "" + lttd, "" + lgtd, "getRiverDetailResult");
        } else {
            getPresenter().getDetailResult("", "1",
                    hdbm, "", "" + lttd, "" + lgtd, "getRiverDetailResult");
            final QueryParameters query = new QueryParameters();
            // 转义单引号，避免拼接查询条件出错
            query.setWhereClause("HDBM = '" + (hdbm == null ? null : hdbm.replace("'", "''")) + "'");
            // The river feature is looked up by HDBM only when no tapped feature was passed in.
            final ListenableFuture<FeatureQueryResult> future = pubRiverServiceFeatureTable.queryFeaturesAsync(
                    query);
            future.addDoneListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeatureQueryResult featureSetNew = future.get();
                        Iterator<Feature> it = featureSetNew.iterator();
                        List<String> list = new ArrayList<String>();
                        while (it.hasNext()) {
                            Feature feature = (Feature) it.next();
                            addGraphicsLineOverlay(feature);
                            // Every matching feature is drawn and the view is moved for each one,
                            // so the last match ends up framed. The 800 is padding around the
                            // extent.
                            mapView.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 800);
                        }
                    } catch (Exception e) {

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
        // Clears previous highlights before the polygon is drawn, mirroring showLightRiverline.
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
            // Unlike the tapped branch, this request also passes skname as its first argument.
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
                            Feature feature = (Feature) it.next();
                            // The view moves to each matching polygon in turn, so with several
                            // matches the last one stays in view.
                            mapView.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 800);

                            addGraphicsPolygonOverlay(feature);
                        }
                    } catch (Exception e) {

                    }
                }
            });

        }

    }

}
