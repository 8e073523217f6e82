package com.cylario.bzhzz.home.activity;

import android.text.TextUtils;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.listener.FragmentBackListener;
import java.util.Iterator;

import nucleus.factory.RequiresPresenter;

/**
 * Map fragment whose show* methods each add one map service layer and filter its sublayers to the
 * user's region once the layer loads. All of them need map to be set first.
 */
@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent>implements IMapView, FragmentBackListener {
    private ArcGISMap map;
    /**
     * Each SublayerList stays null until its layer's done-loading listener has run, so any code
     * that reads these fields must allow for null.
     */
    SublayerList hjMapImageLayer;
    SublayerList ghMapImageLayer;
    SublayerList gcfwMapImageLayer;
    SublayerList mlhhMapImageLayer;
    SublayerList ygfhMapImageLayer;
    SublayerList jcsjMapImageLayer;
    SublayerList skMapImageLayer;
    SublayerList riverMapImageLayer;
    SublayerList borderMapImageLayer;
    /**
     * These are read inside the done-loading listeners, not when show* is called, so they must
     * hold the user's values before the layers finish loading. With userXzcj "1" no region filter
     * is set. With "" or another unlisted code the layers are still filtered, but showBorder draws
     * no border.
     */
    private String userXzqh = "";
    private String userXzcj = "";
    /**
     * These are layers /2, /1 and /0 of the service used in showBorder, so each table matches the
     * border sublayer with the same index.
     */
    ServiceFeatureTable borderServiceFeatureTableShi = new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/2");
    ServiceFeatureTable borderServiceFeatureTableXian = new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/1");
    ServiceFeatureTable borderServiceFeatureTableZhen = new ServiceFeatureTable("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer/0");
    /**
     * Set from the query's done listener rather than the UI thread. A later query that fails or
     * finds nothing leaves the previous value in place.
     */
    Feature borderFeature;

    private void showRiver(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/sd_rivertzx/MapServer");
        // The listener is registered before the layer is added to the map, which is what starts
        // loading.
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                riverMapImageLayer = mainMapImageLayer.getSublayers();
                // Only emptiness is checked, but fixed indexes up to 6 are used, so the service
                // must expose at least seven sublayers in this order.
                if(riverMapImageLayer!=null && riverMapImageLayer.size()!=0){
                    if (!TextUtils.equals("1",userXzcj)){
                        // For filtered users, sublayers 4 and 6 are hidden outright. The rest keep
                        // the service's default visibility.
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
                // Indexes 0 to 5 are used below, so at least six sublayers are required.
                if(skMapImageLayer!=null && skMapImageLayer.size()!=0){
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

    private void showJcsj(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/HZZ_APP/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                jcsjMapImageLayer = mainMapImageLayer.getSublayers();
                if(jcsjMapImageLayer!=null){
                    for (int i = 0; i < jcsjMapImageLayer.size(); i++) {
                        // Every sublayer starts hidden. The filter is still set so it takes effect
                        // once a sublayer is turned on.
                        jcsjMapImageLayer.get(i).setVisible(false);
                        if (!TextUtils.equals("1",userXzcj)){
                            ((ArcGISMapImageSublayer) jcsjMapImageLayer.get(i)).setDefinitionExpression(MapUtil.getTownSQL(userXzqh));
                        }
                    }
                }

            }
        });
        // PNG32 keeps an alpha channel, so areas without data stay transparent over the layers
        // below.
        mainMapImageLayer.setImageFormat(ArcGISMapImageLayer.ImageFormat.PNG32);
        //设置图层脏刷新间隔, 60 * 1000 毫秒 = 60 秒
        mainMapImageLayer.setRefreshInterval(60000);
        map.getOperationalLayers().add(mainMapImageLayer);
    }

    private void showBorder() {
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_xzqhApp/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                borderMapImageLayer = mainMapImageLayer.getSublayers();
                if(borderMapImageLayer!=null && borderMapImageLayer.size()!=0){
                    if(borderMapImageLayer!=null){
                        // All levels are hidden first so that at most one border level shows.
                        for (int i = 0; i < borderMapImageLayer.size(); i++) {
                            ((ArcGISMapImageSublayer) borderMapImageLayer.get(i)).setVisible(false);
                        }
                    }
                    // The level code picks a sublayer, a code field and the matching table: "2"
                    // uses sublayer 2 with 地市代码, "3" uses 1 with 县区代码, "4" uses 0 with 乡镇代码. Any
                    // other code leaves every border sublayer hidden and runs no query.
                    if (TextUtils.equals("2",userXzcj))
                    {
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(2)).setVisible(true);
                        ((ArcGISMapImageSublayer) borderMapImageLayer.get(2)).setDefinitionExpression(" 地市代码 = '"+userXzqh+"'");
                        // This is the same clause as the definition expression, so the queried
                        // feature is the one drawn.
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
     * Stores the first feature matching queryParameters in borderFeature. The thread only issues
     * the async call and then ends; the result arrives later in the done listener.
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

    private void showHjGh(){
        final ArcGISMapImageLayer mainMapImageLayer = new ArcGISMapImageLayer("http://203.0.113.71:8005/arcgis/rest/services/370000/hzz_hhhjfj/MapServer");
        mainMapImageLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                hjMapImageLayer = mainMapImageLayer.getSublayers();
                // Unlike the other services, these sublayers are not hidden and keep their default
                // visibility.
                if(hjMapImageLayer!=null){
                    for (int i = 0; i < hjMapImageLayer.size(); i++) {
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
                        // Sublayers start hidden. For filtered users each keeps the area filter,
                        // ready for when it is shown.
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
}
