/*
 * Can be built from the activity alone, in which case the window's decor view becomes the search
 * root, or from an explicit root view. The constructor fills the activity's view fields; each
 * lookup throws, naming the field, if its id is absent or the view has the wrong type. The
 * activity and the clickable view are kept so that unbind can clear both, and unbind may run only
 * once.
 */
package com.cylario.bzhzz.works.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.widget.XHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the five annotated views and routes the year selector's clicks to target.onClick. unbind
 * undoes both.
 */
public class KhpjTjListActivity_ViewBinding implements Unbinder {
  private KhpjTjListActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvTimeSelectClick;

  public KhpjTjListActivity_ViewBinding(KhpjTjListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KhpjTjListActivity_ViewBinding(final KhpjTjListActivity target, View source) {
    this.target = target;

    View view;
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    // Looked up first as a plain View, because both the tvTimeSelect field and the click listener
    // need it.
    view = Utils.findRequiredView(source, R.id.tv_time_select, "field 'tvTimeSelect' and method 'onClick'");
    target.tvTimeSelect = Utils.castView(view, R.id.tv_time_select, "field 'tvTimeSelect'", TextView.class);
    tvTimeSelectClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    KhpjTjListActivity target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    target.xheader = null;
    target.listView = null;
    target.storeHousePtrFrame = null;
    target.tvTimeSelect = null;
    target.multiview = null;

    // Detaching the listener drops the anonymous class that holds target, so the view no longer
    // keeps the activity alive.
    tvTimeSelectClick.setOnClickListener(null);
    tvTimeSelectClick = null;
  }
}
