/*
 * Looks up the views of a RiverwayInspectionHgyActivity layout and stores them in the activity's
 * fields. Fifteen of these views also get a debouncing click listener that forwards to the
 * activity's single onClick, which must branch on the view it receives. A reference to each
 * clickable view is kept here so that unbind can detach its listener later. unbind nulls every
 * field it filled, and it may run only once per binding. Binding must happen after the layout is
 * in place, or the required lookups fail.
 */
package com.cylario.bzhzz.hgy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cylario.bzhzz.R;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

public class RiverwayInspectionHgyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is cleared in unbind and doubles as the flag that rejects a
   * second unbind.
   */
  private RiverwayInspectionHgyActivity target;

  /**
   * The fifteen views that received listeners. They are kept because the target's own fields are
   * nulled first in unbind, and the listeners still have to be removed afterwards.
   */
  private View tvStartClick;
  private View ivEventReportClick;
  private View ivPhotoReportClick;
  private View tvPausGoonClick;
  private View tvEndClick;
  private View ivLocalClick;
  private View ivBackClick;
  private View ivHeaderClick;
  private View tvAddressClick;
  private View tvNearRiversClick;
  private View tvNotesClick;
  private View tvRecordClick;
  private View tvEventsClick;
  private View noticeClick;
  private View ivKhClick;

  /**
   * Searches the whole window from the decor view down, so every view inflated with setContentView
   * can be found; it must run after setContentView.
   */
  public RiverwayInspectionHgyActivity_ViewBinding(RiverwayInspectionHgyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it to forward clicks.
   */
  public RiverwayInspectionHgyActivity_ViewBinding(final RiverwayInspectionHgyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the error
    // message names the field. The layout must therefore contain every id listed here.
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvZsj = Utils.findRequiredViewAsType(source, R.id.tv_zsj, "field 'tvZsj'", TextView.class);
    target.tvZjl = Utils.findRequiredViewAsType(source, R.id.tv_zjl, "field 'tvZjl'", TextView.class);
    target.linInspInfo = Utils.findRequiredViewAsType(source, R.id.lin_insp_info, "field 'linInspInfo'", LinearLayout.class);
    target.linTap = Utils.findRequiredViewAsType(source, R.id.lin_tap, "field 'linTap'", LinearLayout.class);
    target.tvHlmc = Utils.findRequiredViewAsType(source, R.id.tv_hlmc, "field 'tvHlmc'", TextView.class);
    target.tvHdmc = Utils.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'tvHdmc'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    // Views that are both fields and click sources are found once as plain Views. They are then
    // cast for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartClick = view;
    // DebouncingOnClickListener swallows a rapid repeat click until the current one has been
    // dispatched, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_event_report, "field 'ivEventReport' and method 'onClick'");
    // Cast to TextView, so the view with this id in the layout must be a TextView or a subclass,
    // whatever the field's name suggests.
    target.ivEventReport = Utils.castView(view, R.id.iv_event_report, "field 'ivEventReport'", TextView.class);
    ivEventReportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_report, "field 'ivPhotoReport' and method 'onClick'");
    target.ivPhotoReport = Utils.castView(view, R.id.iv_photo_report, "field 'ivPhotoReport'", ImageView.class);
    ivPhotoReportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paus_goon, "field 'tvPausGoon' and method 'onClick'");
    target.tvPausGoon = Utils.castView(view, R.id.tv_paus_goon, "field 'tvPausGoon'", TextView.class);
    tvPausGoonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linOperate = Utils.findRequiredViewAsType(source, R.id.lin_operate, "field 'linOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_local, "field 'ivLocal' and method 'onClick'");
    target.ivLocal = Utils.castView(view, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    ivLocalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.linGps = Utils.findRequiredViewAsType(source, R.id.lin_gps, "field 'linGps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the reference is stored here; the map view's own lifecycle calls are left to the
    // activity.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ContentListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_near_rivers, "field 'tvNearRivers' and method 'onClick'");
    target.tvNearRivers = Utils.castView(view, R.id.tv_near_rivers, "field 'tvNearRivers'", TextView.class);
    tvNearRiversClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notes, "field 'tvNotes' and method 'onClick'");
    target.tvNotes = Utils.castView(view, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    tvNotesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_events, "field 'tvEvents' and method 'onClick'");
    target.tvEvents = Utils.castView(view, R.id.tv_events, "field 'tvEvents'", TextView.class);
    tvEventsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "field 'notice' and method 'onClick'");
    target.notice = Utils.castView(view, R.id.notice, "field 'notice'", ImageView.class);
    noticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kh, "field 'ivKh' and method 'onClick'");
    target.ivKh = Utils.castView(view, R.id.iv_kh, "field 'ivKh'", ImageView.class);
    ivKhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layTosearch = Utils.findRequiredViewAsType(source, R.id.lay_tosearch, "field 'layTosearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RiverwayInspectionHgyActivity target = this.target;
    // A second call finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a second call hits the check above, even if this call
    // fails partway through.
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object lives on.
    target.tvWeather = null;
    target.tvZsj = null;
    target.tvZjl = null;
    target.linInspInfo = null;
    target.linTap = null;
    target.tvHlmc = null;
    target.tvHdmc = null;
    target.tvLength = null;
    target.linTop = null;
    target.tvStart = null;
    target.ivEventReport = null;
    target.ivPhotoReport = null;
    target.tvPausGoon = null;
    target.tvEnd = null;
    target.linOperate = null;
    target.ivLocal = null;
    target.ivBack = null;
    target.ivHeader = null;
    target.ivGps = null;
    target.linGps = null;
    target.tvAddress = null;
    target.mapView = null;
    target.scrollDownLayout = null;
    target.listView = null;
    target.etSearch = null;
    target.tvNearRivers = null;
    target.tvNotes = null;
    target.tvRecord = null;
    target.tvEvents = null;
    target.notice = null;
    target.ivKh = null;
    target.layTosearch = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous class
    // that captured target. The same fifteen views bound above are released here, one per stored
    // reference.
    tvStartClick.setOnClickListener(null);
    tvStartClick = null;
    ivEventReportClick.setOnClickListener(null);
    ivEventReportClick = null;
    ivPhotoReportClick.setOnClickListener(null);
    ivPhotoReportClick = null;
    tvPausGoonClick.setOnClickListener(null);
    tvPausGoonClick = null;
    tvEndClick.setOnClickListener(null);
    tvEndClick = null;
    ivLocalClick.setOnClickListener(null);
    ivLocalClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivHeaderClick.setOnClickListener(null);
    ivHeaderClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvNearRiversClick.setOnClickListener(null);
    tvNearRiversClick = null;
    tvNotesClick.setOnClickListener(null);
    tvNotesClick = null;
    tvRecordClick.setOnClickListener(null);
    tvRecordClick = null;
    tvEventsClick.setOnClickListener(null);
    tvEventsClick = null;
    noticeClick.setOnClickListener(null);
    noticeClick = null;
    ivKhClick.setOnClickListener(null);
    ivKhClick = null;
  }
}
