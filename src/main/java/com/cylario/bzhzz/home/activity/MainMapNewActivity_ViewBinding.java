/*
 * Looks up every view the map fragment uses in the given root view and stores each one in the
 * fragment's matching field. For eleven of those views it installs a debouncing click listener
 * that forwards the clicked view to target.onViewClicked. The binder keeps the target and those
 * eleven views so that unbind can null the fragment's fields and detach the listeners.
 * Construction binds once; unbind may then run once, and a second call throws. Every id and cast
 * type here must match the layout, so a layout change needs the same change here.
 */
package com.cylario.bzhzz.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.widget.MyListView;
import com.cylario.bzhzz.widget.StrokeTextView;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

/**
 * Binds the map fragment's layout views onto its fields and routes the clicks of its toolbar,
 * task tip and panel back button to target.onViewClicked. unbind undoes both.
 */
public class MainMapNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already undone.
   */
  private MainMapNewActivity target;

  /**
   * The eleven clickable views, kept only so unbind can remove their listeners. Each one is the
   * same object that is stored in the matching target field.
   */
  private View mapSelectClick;
  private View ivQuanlanClick;
  private View ivMapYingxiangClick;
  private View ivMapShiliangClick;
  private View tvSearchClick;
  private View tvTaskTipClick;
  private View ivDwClick;
  private View ivRiverClick;
  private View ivReportClick;
  private View ivNearClick;
  private View popBackClick;

  /**
   * Every lookup is required. A missing id, or a view whose type differs from the cast, throws and
   * the whole binding fails.
   */
  public MainMapNewActivity_ViewBinding(final MainMapNewActivity target, View source) {
    // Stored first so unbind can reach the fields later. If any lookup below throws, construction
    // fails and no binder is returned.
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text only names the field in
    // the error raised when the id is missing or the view has the wrong type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.fraCenter = Utils.findRequiredViewAsType(source, R.id.fra_center, "field 'fraCenter'", FrameLayout.class);
    // Clickable views are found untyped first, so the same View both fills the field and receives
    // the listener. The message names both the field and the method if the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_map_shiliang, "field 'ivMapShiliang' and method 'onViewClicked'");
    target.ivMapShiliang = Utils.castView(view, R.id.iv_map_shiliang, "field 'ivMapShiliang'", ImageView.class);
    ivMapShiliangClick = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on any bound view until the
    // main thread has run the re-enable it posts after an accepted click. A fast double tap
    // therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked has to tell the buttons apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for ivDw: the field, the kept view and the listener all share one View.
    view = Utils.findRequiredView(source, R.id.iv_dw, "field 'ivDw' and method 'onViewClicked'");
    target.ivDw = Utils.castView(view, R.id.iv_dw, "field 'ivDw'", ImageView.class);
    ivDwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCenter and ivXq only get fields; clicks on them are not routed through this binder.
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.ivXq = Utils.findRequiredViewAsType(source, R.id.iv_xq, "field 'ivXq'", ImageView.class);
    // ivMapYingxiang and ivMapShiliang are both ImageViews with the same handler, so only their
    // ids tell them apart in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_map_yingxiang, "field 'ivMapYingxiang' and method 'onViewClicked'");
    target.ivMapYingxiang = Utils.castView(view, R.id.iv_map_yingxiang, "field 'ivMapYingxiang'", ImageView.class);
    ivMapYingxiangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_river, "field 'ivRiver' and method 'onViewClicked'");
    // Cast to TextView, as iv_near and iv_report are below. Those layout elements must be a
    // TextView or a subclass, or castView throws.
    target.ivRiver = Utils.castView(view, R.id.iv_river, "field 'ivRiver'", TextView.class);
    ivRiverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_near, "field 'ivNear' and method 'onViewClicked'");
    target.ivNear = Utils.castView(view, R.id.iv_near, "field 'ivNear'", TextView.class);
    ivNearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", TextView.class);
    ivReportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quanlan, "field 'ivQuanlan' and method 'onViewClicked'");
    target.ivQuanlan = Utils.castView(view, R.id.iv_quanlan, "field 'ivQuanlan'", ImageView.class);
    ivQuanlanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The run that starts here is plain lookups with no clicks. Each id must exist in source, or
    // construction stops at the first one that is missing.
    target.linContentHz = Utils.findRequiredViewAsType(source, R.id.lin_content_hz, "field 'linContentHz'", LinearLayout.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailMore = Utils.findRequiredViewAsType(source, R.id.tv_detail_more, "field 'tvDetailMore'", TextView.class);
    target.tvDetailType = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tvDetailType'", TextView.class);
    target.tvDetailLength = Utils.findRequiredViewAsType(source, R.id.tv_detail_length, "field 'tvDetailLength'", TextView.class);
    target.tvDetailWz = Utils.findRequiredViewAsType(source, R.id.tv_detail_wz, "field 'tvDetailWz'", TextView.class);
    target.tvDetailQd = Utils.findRequiredViewAsType(source, R.id.tv_detail_qd, "field 'tvDetailQd'", TextView.class);
    target.tvDetailZd = Utils.findRequiredViewAsType(source, R.id.tv_detail_zd, "field 'tvDetailZd'", TextView.class);
    target.linCaozuo = Utils.findRequiredViewAsType(source, R.id.lin_caozuo, "field 'linCaozuo'", LinearLayout.class);
    target.tvCaozuoBeautiful = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_beautiful, "field 'tvCaozuoBeautiful'", TextView.class);
    target.tvCaozuoNear = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_near, "field 'tvCaozuoNear'", TextView.class);
    target.tvCaozuoVideo = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_video, "field 'tvCaozuoVideo'", TextView.class);
    target.tvCaozuoDh = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_dh, "field 'tvCaozuoDh'", TextView.class);
    target.tvCaozuoDc = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_dc, "field 'tvCaozuoDc'", TextView.class);
    target.tvCaozuoPc = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_pc, "field 'tvCaozuoPc'", TextView.class);
    target.tvCaozuoXh = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_xh, "field 'tvCaozuoXh'", TextView.class);
    target.tvCaozuoAhpc = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_ahpc, "field 'tvCaozuoAhpc'", TextView.class);
    target.tvCaozuoMore = Utils.findRequiredViewAsType(source, R.id.tv_caozuo_more, "field 'tvCaozuoMore'", TextView.class);
    target.tvDetailDis = Utils.findRequiredViewAsType(source, R.id.tv_detail_dis, "field 'tvDetailDis'", TextView.class);
    target.tvDetailDh = Utils.findRequiredViewAsType(source, R.id.tv_detail_dh, "field 'tvDetailDh'", TextView.class);
    target.linRiverContent = Utils.findRequiredViewAsType(source, R.id.lin_river_content, "field 'linRiverContent'", LinearLayout.class);
    // scroll_down_layout and scroll_down_layout_menu are both ScrollLayout sheets. If their ids
    // were swapped, each field would bind to the other sheet with no error, because both casts
    // succeed.
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
    target.tvJcsjTab1 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_tab1, "field 'tvJcsjTab1'", TextView.class);
    target.tvJcsjTab2 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_tab2, "field 'tvJcsjTab2'", TextView.class);
    target.tvJcsjTab3 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_tab3, "field 'tvJcsjTab3'", TextView.class);
    target.tvJcsjTab4 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_tab4, "field 'tvJcsjTab4'", TextView.class);
    target.tvJcsjTab5 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_tab5, "field 'tvJcsjTab5'", TextView.class);
    // listView and listViewContent are typed as ContentListView from the same scroll layout
    // library, so the layout must declare that class for them.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ContentListView.class);
    target.scrollDownLayoutMenu = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout_menu, "field 'scrollDownLayoutMenu'", ScrollLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.linJcsjContent = Utils.findRequiredViewAsType(source, R.id.lin_jcsj_content, "field 'linJcsjContent'", LinearLayout.class);
    target.tvJcsjLable = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_lable, "field 'tvJcsjLable'", TextView.class);
    target.tvJcsjType = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_type, "field 'tvJcsjType'", TextView.class);
    target.tvJcsjVideo = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_video, "field 'tvJcsjVideo'", TextView.class);
    target.tvJcsjDh = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_dh, "field 'tvJcsjDh'", TextView.class);
    target.tvJcsjMore = Utils.findRequiredViewAsType(source, R.id.tv_jcsj_more, "field 'tvJcsjMore'", TextView.class);
    target.listViewContent = Utils.findRequiredViewAsType(source, R.id.list_view_content, "field 'listViewContent'", ContentListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.tvDistance1 = Utils.findRequiredViewAsType(source, R.id.tv_distance1, "field 'tvDistance1'", TextView.class);
    // mylistview must be the app's MyListView or a subclass; a plain ListView in the layout fails
    // the cast.
    target.mylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mylistview'", MyListView.class);
    target.tvDistance2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'tvDistance2'", TextView.class);
    target.linEventContent = Utils.findRequiredViewAsType(source, R.id.lin_event_content, "field 'linEventContent'", LinearLayout.class);
    target.gridviewMenu = Utils.findRequiredViewAsType(source, R.id.gridview_menu, "field 'gridviewMenu'", GridView.class);
    target.tvSlt = Utils.findRequiredViewAsType(source, R.id.tv_slt, "field 'tvSlt'", TextView.class);
    target.tvWxt = Utils.findRequiredViewAsType(source, R.id.tv_wxt, "field 'tvWxt'", TextView.class);
    // map_select sits among the plain lookups but still gets the shared click routing.
    view = Utils.findRequiredView(source, R.id.map_select, "field 'mapSelect' and method 'onViewClicked'");
    target.mapSelect = Utils.castView(view, R.id.map_select, "field 'mapSelect'", TextView.class);
    mapSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvXq must be a StrokeTextView, not just any TextView, for the cast to pass.
    target.tvXq = Utils.findRequiredViewAsType(source, R.id.tv_xq, "field 'tvXq'", StrokeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_tip, "field 'tvTaskTip' and method 'onViewClicked'");
    // tv_task_tip is bound as a LinearLayout, so the whole container is the click target.
    target.tvTaskTip = Utils.castView(view, R.id.tv_task_tip, "field 'tvTaskTip'", LinearLayout.class);
    tvTaskTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view. Its field and listener are set only if every lookup above
    // succeeded.
    view = Utils.findRequiredView(source, R.id.pop_back, "field 'popBack' and method 'onViewClicked'");
    target.popBack = Utils.castView(view, R.id.pop_back, "field 'popBack'", ImageView.class);
    popBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the check and the clearing work on the same
    // reference.
    MainMapNewActivity target = this.target;
    // A second unbind fails loudly instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the fragment from this point on.
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbind. Code that reads these
    // fields afterwards gets null.
    target.drawerLayout = null;
    target.mapView = null;
    target.fraCenter = null;
    target.ivMapShiliang = null;
    target.ivDw = null;
    target.ivCenter = null;
    target.ivXq = null;
    target.ivMapYingxiang = null;
    target.ivRiver = null;
    target.ivNear = null;
    target.ivReport = null;
    target.ivQuanlan = null;
    target.linContentHz = null;
    target.tvDetailName = null;
    target.tvDetailMore = null;
    target.tvDetailType = null;
    target.tvDetailLength = null;
    target.tvDetailWz = null;
    target.tvDetailQd = null;
    target.tvDetailZd = null;
    target.linCaozuo = null;
    target.tvCaozuoBeautiful = null;
    target.tvCaozuoNear = null;
    target.tvCaozuoVideo = null;
    target.tvCaozuoDh = null;
    target.tvCaozuoDc = null;
    target.tvCaozuoPc = null;
    target.tvCaozuoXh = null;
    target.tvCaozuoAhpc = null;
    target.tvCaozuoMore = null;
    target.tvDetailDis = null;
    target.tvDetailDh = null;
    target.linRiverContent = null;
    target.scrollDownLayout = null;
    target.tvJcsjTab1 = null;
    target.tvJcsjTab2 = null;
    target.tvJcsjTab3 = null;
    target.tvJcsjTab4 = null;
    target.tvJcsjTab5 = null;
    target.listView = null;
    target.scrollDownLayoutMenu = null;
    target.activityMain = null;
    target.linJcsjContent = null;
    target.tvJcsjLable = null;
    target.tvJcsjType = null;
    target.tvJcsjVideo = null;
    target.tvJcsjDh = null;
    target.tvJcsjMore = null;
    target.listViewContent = null;
    target.nodata = null;
    target.tvDistance1 = null;
    target.mylistview = null;
    target.tvDistance2 = null;
    target.linEventContent = null;
    target.gridviewMenu = null;
    target.tvSlt = null;
    target.tvWxt = null;
    target.mapSelect = null;
    target.tvXq = null;
    target.tvTaskTip = null;
    target.tvSearch = null;
    target.popBack = null;

    // Detaching the listeners stops clicks from reaching a fragment whose fields are already null;
    // then the kept views are dropped from the binder too. The order differs from the binding
    // order, which does not matter because each view is handled on its own.
    mapSelectClick.setOnClickListener(null);
    mapSelectClick = null;
    ivQuanlanClick.setOnClickListener(null);
    ivQuanlanClick = null;
    ivMapYingxiangClick.setOnClickListener(null);
    ivMapYingxiangClick = null;
    ivMapShiliangClick.setOnClickListener(null);
    ivMapShiliangClick = null;
    tvSearchClick.setOnClickListener(null);
    tvSearchClick = null;
    tvTaskTipClick.setOnClickListener(null);
    tvTaskTipClick = null;
    ivDwClick.setOnClickListener(null);
    ivDwClick = null;
    ivRiverClick.setOnClickListener(null);
    ivRiverClick = null;
    ivReportClick.setOnClickListener(null);
    ivReportClick = null;
    ivNearClick.setOnClickListener(null);
    ivNearClick = null;
    popBackClick.setOnClickListener(null);
    popBackClick = null;
  }
}
