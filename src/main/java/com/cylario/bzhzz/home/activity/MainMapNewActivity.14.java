package com.cylario.bzhzz.home.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.adapter.MapNearEventAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapSearchResult;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.util.CoordinateConverter;
import com.cylario.bzhzz.util.LogUtil;
import com.cylario.bzhzz.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.fra_center)
    FrameLayout fraCenter;
    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;
    @BindView(R.id.tv_caozuo_near)
    TextView tvCaozuoNear;
    Context context;
    GraphicsOverlay redOverlay, locaOverlay;
    MapNearEventAdapter mapNearEventAdapter;
    private Callout popwindows;
    double lttd;
    double lgtd;
    private Callout selePointwindows;

    private boolean isDragPoint = false;
    public boolean isScroll = false;
    private double X, Y;

    MapSearchResult nearListBean = null;
    List<GraphicsOverlay> riverlinelist = new ArrayList<>();
    List<GraphicsOverlay> sklinelist = new ArrayList<>();
    List<GraphicsOverlay> mapPointlist = new ArrayList<>();
    private ArcGISMap map;

    public void setJumptoNear(String lgtd, String lttd, String name, String dxzqh, String type, String tel) {
        // Type "20" turns the button into a call action. Any other type shows the nearby button,
        // which is hidden unless both coordinates are non-empty.
        if (TextUtils.equals("20", type)) {
            tvCaozuoNear.setText("拨打电话");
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
                    // The coordinates are checked again on click, because the listener is set
                    // whatever the visibility. The nearby screen is opened with request code 1.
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

    public AMapLocationClientOption myLocationOption = new AMapLocationClientOption();
    public AMapLocationClient myLocationClient = null;

    //开启定位
    private void startLocation() {
        // The client is created and started once. Later calls do nothing while it exists, so the
        // 5000 ms interval and the other options apply only on the first call.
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
        // Each overlay field is set to null, and each list is cleared, after removal. Later calls
        // then see nothing left to remove and never remove the same overlays twice.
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
        // Layer index 3 is touched only when at least four operational layers exist, so a smaller
        // map never hits an out-of-range index.
        if (isHideRightCheck && map.getOperationalLayers().size() > 3 && map.getOperationalLayers().get(3).isVisible()) {
            map.getOperationalLayers().get(3).setVisible(false);
        }
        // The info callout is dismissed here only in drag-point mode. Otherwise it stays open.
        if (isDragPoint) {
            if (null != popwindows && popwindows.isShowing()) {
                popwindows.dismiss();
            }
        }
    }


    //延时取中心标记所在的地图点，并弹出可查询该点的信息窗
    private void selecPointtoSearch() {
        // Runs after 800 ms, and only if scrolling has not restarted and the center marker is
        // still visible by then. A drag that resumes within the delay therefore shows no callout.
        // The Handler is bound to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isScroll && fraCenter.getVisibility() == View.VISIBLE) {
                    View pointView = fraCenter;
                    final int[] location = new int[2];
                    // The top-left screen pixel of fraCenter is the point converted to map
                    // coordinates and used as the callout anchor.
                    pointView.getLocationOnScreen(location);
                    android.graphics.Point popPoint = new android.graphics.Point(location[0], location[1]);
                    //将该像素点转换为地图上的点
                    final Point clickPoint = mapView.screenToLocation(popPoint);
                    LogUtil.printE("onScrollUp", "X:" + clickPoint.getX() + "Y:" + clickPoint.getY());
                    View popwindous = getActivity().getLayoutInflater().inflate(R.layout.popwindow_arcgis_selpoint_click, null);

                    ((TextView) popwindous.findViewById(R.id.tv_map_callout_title)).setText("（" + Const.take6number(clickPoint.getX() + "") + "," +
                            Const.take6number(clickPoint.getY() + "") + "）");
                    ((TextView) popwindous.findViewById(R.id.tv_map_callout_search)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress();//用户自己查询信息
                            // A longitude of 0 is taken to mean no location fix yet. The fallback
                            // converts the last Y, X pair with wgs2GCJ: index 0 becomes lgtd and
                            // index 1 becomes lttd, and the result is kept in the fields for later
                            // calls.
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
        // Coordinates are passed as strings and read "0.0" while no location has been obtained.
        getPresenter().getDetailResult("", "25", id, "", lttd + "", lgtd + "", "getDetailResult");
    }

    //将列表中对应的项标记为已暗访
    public void rerfeshAhafNotice(String id) {
        if (null != nearListBean && nearListBean.list != null) {
            for (int i = 0; i < nearListBean.list.size(); i++) {
                // The loop keeps going after a match, so every entry with a duplicate id is marked
                // and the adapter is notified once per match.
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
