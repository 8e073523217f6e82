package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.cylario.bzhzz.Const;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.dc.activity.RiverwayInspectionDcActivity;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.adapter.MapLayerTabAdapter;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.home.vo.MapTabBean;
import com.cylario.bzhzz.home.vo.WeatherCurBean;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.cylario.bzhzz.listener.IMapTabClickListener;
import com.cylario.bzhzz.login.vo.TaskResult;
import com.cylario.bzhzz.util.DialogUtil;
import com.cylario.bzhzz.util.StringUtil;
import com.cylario.bzhzz.widget.MyListView;
import com.cylario.bzhzz.widget.StrokeTextView;
import com.cylario.bzhzz.works.activity.RiverwayInspectionActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {
    private double X;
    private double Y;
    Context context;
    @BindView(R.id.iv_xq)
    ImageView ivXq;
    @BindView(R.id.tv_xq)
    StrokeTextView tvXq;
    @BindView(R.id.tv_task_tip)
    LinearLayout tvTaskTip;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    private ArcGISMap map;
    MapLayerTabAdapter mapLayerTabAdapter;
    SublayerList riverMapImageLayer;
    SublayerList skMapImageLayer;
    SublayerList hjMapImageLayer;
    SublayerList ghMapImageLayer;
    SublayerList gcfwMapImageLayer;
    SublayerList ygfhMapImageLayer;
    SublayerList mlhhMapImageLayer;
    /**
     * All search flags start true. They are turned off only by hiding their tab.
     */
    private boolean canSearchRiver = true;
    private boolean canSearchSk = true;
    private boolean canSearchHp = true;
    private String userXzqh = "";
    /**
     * Both user fields start empty. An empty userXzcj counts as "not 1", so the layer filters use
     * the area SQL.
     */
    private String userXzcj = "";

    @Override
    public void getTask(TaskResult result) {
        dismissProgress();
        // status must be non-null, because equals is called on it. A status other than "-1" or "1"
        // is silently ignored here, unlike the click paths, which show a toast.
        if (result.status.equals("-1")) {
            DialogUtil.showExitDialog(context);
        } else if (result.status.equals("1")) {
            Const.REQUEST_TASK = true;
            Const.saveGlobleTaskParam(context, result);
            // The tip appears only when the saved task has an id. It is never hidden here, so an
            // earlier tip stays visible.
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
            // This reads the taskId that saveGlobleTaskParam just stored.
            if (TextUtils.isEmpty(Const.taskId)) {
                showProgress();
                // This is the same nearby search as in getDcTask. Keep the argument list in step
                // with it.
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
            // This flag is set only on the Dc path. getTask and getClickTask leave it alone.
            Const.isRefreshInspState = true;
            // The task parameters are saved before this check, so taskId reflects this response.
            // With no active task the flow starts a nearby search instead of opening a page.
            if (TextUtils.isEmpty(Const.taskId)) {
                showProgress();
                // X and Y are sent as Double.toString text. For example, 0.0 is sent as "0.0" if
                // they were never set.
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
                // Only xhtype "4" adds "pagetype". Any other type leaves the key out of the
                // bundle.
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
        // The temperature text always ends in ℃.
        tvXq.setText(StringUtil.setNulltonullstr(bean.tem) + "℃");
        ivXq.setBackgroundResource(getWeather(StringUtil.setNulltonullstr(bean.wea)));
    }

    @Override
    public void getMapTab(MapTabBean bean) {
        // Any status other than "1" leaves the list and its adapter unchanged.
        if (TextUtils.equals("1", bean.status)) {
            // The issel flags must be set before the adapter is built, so that the initial tick
            // state reaches the list.
            initLayVisOrHide(bean);
            mapLayerTabAdapter = new MapLayerTabAdapter(context, bean.list, new IMapTabClickListener() {
                @Override
                public void onTabClick(String tabId, boolean isShow) {
                    // toggles the map layers that belong to the clicked tab
                    switch (tabId) {
                        case "060101":
                            if (riverMapImageLayer != null) {
                                // Only size > 0 is checked, but indices up to 6 are used, so this
                                // service must expose at least seven sublayers. Index 5 is never
                                // touched by this tab.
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
                                        // Sublayer 4 shows only for userXzcj "1". Sublayer 6 stays
                                        // hidden whenever the tab is shown.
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
                        case "060102":
                            if (skMapImageLayer != null) {
                                if (skMapImageLayer.size() > 0) {
                                    if (!isShow) {
                                        clearMap(false, false, false, false, true, false);
                                        skMapImageLayer.get(0).setVisible(false);
                                        // Tab 060102 drives canSearchHp and tab 060103 drives
                                        // canSearchSk, even though both use skMapImageLayer.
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
                        case "060201":
                            if (!isShow) {
                                // Operational layer 3 is addressed by position. The size guard
                                // skips the toggle when the map holds three or fewer layers.
                                if (map.getOperationalLayers().size() > 3) {
                                    map.getOperationalLayers().get(3).setVisible(false);
                                }
                            } else {
                                if (hjMapImageLayer != null) {
                                    // The definition expression is set on every hj sublayer before
                                    // layer 3 is made visible. This way the filter is in place
                                    // when the layer shows.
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
                        case "060203":
                            // The index pairs passed to setMaLayerShow do not follow the tab id
                            // order (060401 uses 4, 0). Take them from this table, not from the
                            // id.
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
                                    // Tabs 060505 to 060508 map to mlhh sublayers 0 to 3. Each is
                                    // guarded by size > index, so a shorter list makes the extra
                                    // tabs do nothing.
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
                        // Unknown tab ids are ignored.
                        default:
                            break;
                    }
                }
            });
            mylistview.setAdapter(mapLayerTabAdapter);
        }
    }

    private int getWeather(String wea) {
        // Only the text before the first "转" is used. For example, "小雨转晴" becomes "小雨" and shows
        // the rain icon. "转晴" gives "", which falls through to the cloudy icon.
        if (wea.contains("转")) {
            wea = wea.split("转")[0];
        }
        // The checks run in order, so a segment naming both clear and rain gets the clear icon.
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

    private void initLayVisOrHide(MapTabBean bean) {
        if (bean.list == null) {
            return;
        }
        boolean isSearch = false;
        // children of every group must be non-null. A null list skips everything, including the
        // layer 3 hide below.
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
                    // This is a substring test, so "192" or "920" also match.
                    if (role.contains("92")) {
                        bean.list.get(i).children.get(j).issel = true;
                        isSearch = true;
                    }
                }
            }
        }
        // isSearch is set only by the 060201 branch. When that tab is not preselected, layer 3 is
        // hidden so the map matches the unticked tab.
        if (!isSearch) {
            if (map.getOperationalLayers().size() > 3) {
                if (map.getOperationalLayers().get(3).isVisible()) {
                    map.getOperationalLayers().get(3).setVisible(false);
                }
            }
        }
    }
}
