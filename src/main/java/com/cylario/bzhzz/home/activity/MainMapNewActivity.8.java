package com.cylario.bzhzz.home.activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.listener.FragmentBackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements  IMapView, FragmentBackListener {
    @BindView(R.id.mapView)
    MapView mapView;
    private ArcGISMap map;
    SublayerList hjMapImageLayer;

    private Callout popwindows;
    private boolean isDragPoint=false;
    List<GraphicsOverlay> riverlinelist = new ArrayList<>();
    List<GraphicsOverlay> sklinelist = new ArrayList<>();
    List<GraphicsOverlay> riverHjlinelist = new ArrayList<>();
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();




    public  void showLightRiverHjline(String code,ServiceFeatureTable serviceFeatureTable){
        clearMap(false,false,false,true,true,true);
        // Every sublayer gets the same filter. Without % or _ in the code, LIKE matches the code
        // exactly.
        if (hjMapImageLayer!=null){
            for (int i=0;i<hjMapImageLayer.size();i++){
                ((ArcGISMapImageSublayer) hjMapImageLayer.get(i)).setDefinitionExpression(" 主体编码 like'"+code+"'");
            }
        }
        // Index 3 is shown only when at least four operational layers exist. The size check keeps
        // this from throwing when fewer layers are loaded.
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
                   // Only the first matching feature is used. The map zooms to its extent with 800
                   // DIPs of padding, and any further matches are ignored.
                   if (iterator .hasNext()) {
                        Feature next = iterator.next();
                        mapView.setViewpointGeometryAsync(next.getGeometry().getExtent(),800);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    PolylineBuilder lineGeometry;
    /**
     * 添加河流线
     * @param feature
     */
    private void addGraphicsLineOverlay(Feature feature) {
        // One builder is reused across calls. replaceGeometry overwrites its previous contents,
        // and toGeometry takes a fresh geometry, so earlier graphics keep their own shapes.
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
        // This runs after each line is added, so it always receives the updated riverlinelist.
        MapUtil.createLineAnm(riverlinelist, sklinelist,false);
    }
    PolylineBuilder lineHjGeometry;
    /**
     * 添加河湖岸线
     * @param feature
     */
    private void addGraphicsHjLineOverlay(Feature feature) {
        // The builder is reused the same way as lineGeometry, with replaceGeometry discarding the
        // previous shape.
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
        PolygonBuilder polygonGeometry = new PolygonBuilder(SpatialReference.create(4490));
        polygonGeometry.replaceGeometry(feature.getGeometry());

        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.parseColor("#70D1F9"),1);
        // The fill is the outline hue at alpha 0x55 (85 of 255, about 33% opacity), so the lake
        // shows the map beneath it.
        SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#5570D1F9"), lineSymbol);
        Graphic polygonGraphic = new Graphic(polygonGeometry.toGeometry());
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
        SimpleRenderer simpleRenderer = new SimpleRenderer(simpleFillSymbol);
        graphicsOverlay.setRenderer(simpleRenderer);
        graphicsOverlay.getGraphics().add(polygonGraphic);
        mapView.getGraphicsOverlays().add(graphicsOverlay);

        // Polygon overlays go into sklinelist, the second list that addGraphicsLineOverlay passes
        // to MapUtil.createLineAnm.
        sklinelist.add(graphicsOverlay);

    }

    private void addGraphicsPointOverlay(String Y,String X,String xcjCount,String shztId,String shztType,String id) {
        // Points with empty or "0" coordinates are skipped. A value such as "0.0" is not caught
        // here, and non-numeric text makes Double.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(Y)||TextUtils.isEmpty(X)||TextUtils.equals("0",Y)||TextUtils.equals("0",X)){
            return;
        }
        // Point takes X first, then Y, while the parameters arrive as Y, X.
        Point point = new Point(Double.valueOf(X).doubleValue(), Double.valueOf(Y).doubleValue(), SpatialReference.create(4490));
        PictureMarkerSymbol symbol = new PictureMarkerSymbol(new BitmapDrawable(drawTextAtBitmap(xcjCount)));
        // The marker is drawn at 21x32 DIPs whatever the size of the generated bitmap.
        symbol.setWidth(21);
        symbol.setHeight(32);
        //将一个点加入到Graphic
        Graphic graphic = new Graphic(point);
        // These attributes are stored on the graphic so it can be identified later.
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
        // The cast requires ic_dw to be a bitmap resource. A vector or other drawable type throws
        // ClassCastException.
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
        // The text is centred horizontally, with integer division on width. For example, with
        // width 63 and len 20, x = 31 - 10 = 21. The baseline sits 6 px above the vertical middle.
        canvas.drawText(id, width/2-len/2, height/2-6, paint);
        return bitmapText;
    }




    GraphicsOverlay redOverlay;
    /**
     * Only one red marker exists at a time, so the previous overlay is removed first. The callout
     * stays open while a point is being dragged.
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
        // Unlike addGraphicsPointOverlay, this method does not check for empty coordinates before
        // parsing.
        Point pointRed = new Point(Double.valueOf(X).doubleValue(), Double.valueOf(Y).doubleValue(), SpatialReference.create(4490));
        PictureMarkerSymbol symbolRed = new PictureMarkerSymbol((BitmapDrawable) ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_dw_bj));
        symbolRed.setWidth(21);
        symbolRed.setHeight(32);
        //将一个点加入到Graphic
        Graphic graphic = new Graphic(pointRed);
        GraphicsOverlay pointGraphicOverlyRed = new GraphicsOverlay(GraphicsOverlay.RenderingMode.STATIC);
        SimpleRenderer simpleRenderer2 = new SimpleRenderer(symbolRed);
        pointGraphicOverlyRed.setRenderer(simpleRenderer2);
        pointGraphicOverlyRed.getGraphics().add(graphic);
        mapView.getGraphicsOverlays().add(pointGraphicOverlyRed);
        redOverlay=pointGraphicOverlyRed;
    }

    GraphicsOverlay locaOverlay;
    private void addGraphicsPointLocaOverlay(String Y,String X) {
        // The location marker is created once. Later calls move graphic 0 to the new point instead
        // of adding another overlay.
        if(locaOverlay!=null){
            locaOverlay.getGraphics().get(0).setGeometry(new Point(Double.valueOf(X).doubleValue(), Double.valueOf(Y).doubleValue(), SpatialReference.create(4490)));
        }else {
            Point pointLoca = new Point(Double.valueOf(X).doubleValue(), Double.valueOf(Y).doubleValue(), SpatialReference.create(4490));
            PictureMarkerSymbol symbolLoca = new PictureMarkerSymbol((BitmapDrawable) ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_map_loca));
            // This marker is 30x30 DIPs, larger than the 21x32 markers used for points.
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

}
