/*
 * Fills the five view fields of a RiverListAdapter row holder from a row view, and clears them
 * again on unbind. The constructor looks up each view by id and expected type. unbind nulls every
 * field and drops the holder reference, so calling it a second time throws.
 */
package com.cylario.bzhzz.hgy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;

public class RiverListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RiverListAdapter.ViewHolder target;

  public RiverListAdapter$ViewHolder_ViewBinding(RiverListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so the row
    // layout must contain all five ids.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvRvType = Utils.findRequiredViewAsType(source, R.id.tv_rv_type, "field 'tvRvType'", TextView.class);
    target.tvHdmc = Utils.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'tvHdmc'", TextView.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RiverListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.tvRvType = null;
    target.tvHdmc = null;
    target.tvTab = null;
    target.linContent = null;
  }
}
