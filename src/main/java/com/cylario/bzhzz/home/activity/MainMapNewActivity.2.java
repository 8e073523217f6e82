package com.cylario.bzhzz.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.android.mylibrary.utils.SPUtil;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.cylario.bzhzz.MyApplication;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.base.BasePresentFragment;
import com.cylario.bzhzz.home.MapUtil.MapUtil;
import com.cylario.bzhzz.home.MapUtil.ScrollLayoutUtil;
import com.cylario.bzhzz.home.i.IMapView;
import com.cylario.bzhzz.home.presenter.MapPresent;
import com.cylario.bzhzz.listener.FragmentBackListener;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MapPresent.class)
public class MainMapNewActivity extends BasePresentFragment<MapPresent> implements IMapView, FragmentBackListener {


    @BindView(R.id.iv_report)
    TextView ivReport;


    Context context;


    private String userXzqh = "";
    private String userXzcj = "";
    private String role = "";
    private String userrole = "";

    private String userFlag = "";
    @BindView(R.id.tv_caozuo_ahpc)
    TextView tvCaozuoAhpc;

    @BindView(R.id.tv_wxt)
    TextView tvWxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_map_gis_new, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // A missing key returns the "" default, so these fields are never null and
        // TextUtils.equals works without null checks.
        userXzqh = (String) SPUtil.get(MyApplication.get(), "xzqh", "");
        userXzcj = (String) SPUtil.get(MyApplication.get(), "xzcj", "");
        role = (String) SPUtil.get(MyApplication.get(), "role", "");
        userrole = (String) SPUtil.get(MyApplication.get(), "userrole", "");
        userFlag = (String) SPUtil.get(MyApplication.get(), "flag", "");

        // The menu's minimum offset is the screen height minus 412 px, so on a 1920 px tall screen
        // it is 1508. The view must already be bound by ButterKnife here, or the field is still
        // null.
        scrollDownLayoutMenu.setMinOffset(ScrollLayoutUtil.getScreenHeight(context)-412);
        // The license is set before initMap and the layer calls that follow, so the map view is
        // created after the runtime has it.
        initLicense();
        initView();
        initMap();
        showRiver();
        showJcsj();
        showHjGh();
        showGcFwx();
        showMlhh();
        showYgfh();
        showBorder();
        onMapClick();
        initData();

        return view;
    }
    private void initLicense() {
        String license = "ARCGIS_RUNTIME_LICENSE_PLACEHOLDER";
        ArcGISRuntimeEnvironment.setLicense(license);

    }
    private void initView() {
        tvCaozuoAhpc.setVisibility(View.VISIBLE);
        tvWxt.setSelected(true);
        initAnim();
        if (TextUtils.equals(userFlag, "50")) {
            ivReport.setVisibility(View.GONE);

        }

        ScrollLayoutUtil.setScrollDownLayout1(scrollDownLayoutMenu, gridviewMenu);
        scrollDownLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {

            }
            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Leaving the panel clears the map. When point overlays exist and no list is
                // shown, the list is then reopened.
                if(currentStatus == ScrollLayout.Status.EXIT){
                    linCaozuo.setVisibility(View.GONE);
                    if(listView.getVisibility() == View.VISIBLE){
                        clearMap(true, false, true, true, true,false);
                    }else if (mapPointlist != null && mapPointlist.size()>0){
                        popBack.setVisibility(View.GONE);
                        clearMap(true, false, false, true, true,false);
                        // The list panel reopens 200 ms after the exit finishes. The no-argument
                        // Handler posts to this thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MapUtil.setScollLayoutShow(scrollDownLayout,riverSlideInAnimation,riverSlideOutAnimation, listView,linEventContent,linRiverContent,linJcsjContent, linCaozuo,listViewContent,"list");
                            }
                        }, 200);
                    }else {
                        clearMap(true, false, true, true, true,false);
                    }
                    if(searchView.getVisibility() == View.VISIBLE && listView.getVisibility() == View.VISIBLE){
                        searchView.setVisibility(View.GONE);
                        // A negative top padding equal to the view's height moves the search
                        // header out of view, along with GONE.
                        searchView.setPadding(16,-searchView.getHeight(),16,0);
                    }
                    search.setText("");
                }else if(currentStatus == ScrollLayout.Status.CLOSED && listView.getVisibility() == View.VISIBLE){
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setPadding(16,0,16,0);
                    // This check adds the search header only once, even when the panel closes
                    // again.
                    if(listView.getHeaderViewsCount() == 0){
                        listView.addHeaderView(searchView);
                    }
                }else {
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
     * This list starts empty, never null, so size() alone decides the reopen branch.
     */
    List<GraphicsOverlay> mapPointlist = new ArrayList<GraphicsOverlay>();


    @BindView(R.id.gridview_menu)
    GridView gridviewMenu;
    @BindView(R.id.lin_caozuo)
    LinearLayout linCaozuo;
    /**
     * These views are not bound by ButterKnife. They must be assigned before the first scroll
     * callback, or these calls throw.
     */
    EditText search;
    View searchView;


    @BindView(R.id.pop_back)
    ImageView popBack;


    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.list_view)
    ContentListView listView;
    @BindView(R.id.lin_event_content)
    LinearLayout linEventContent;
    @BindView(R.id.lin_river_content)
    LinearLayout linRiverContent;
    @BindView(R.id.lin_jcsj_content)
    LinearLayout linJcsjContent;

    Animation riverSlideInAnimation;
    @BindView(R.id.scroll_down_layout_menu)
    ScrollLayout scrollDownLayoutMenu;
    Animation riverSlideOutAnimation;
    @BindView(R.id.list_view_content)
    ContentListView listViewContent;
}
