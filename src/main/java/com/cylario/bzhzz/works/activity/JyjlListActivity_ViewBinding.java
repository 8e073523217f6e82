/*
 * Finds the header, list, pull-to-refresh frame and multi-state view by id and assigns them to the
 * list activity's fields. unbind clears those fields again.
 */
package com.cylario.bzhzz.works.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.bzhzz.R;
import com.cylario.bzhzz.widget.XHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class JyjlListActivity_ViewBinding implements Unbinder {
  private JyjlListActivity target;

  public JyjlListActivity_ViewBinding(JyjlListActivity target) {
    // The one-argument form looks the views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JyjlListActivity_ViewBinding(JyjlListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so a layout
    // mismatch fails at bind time.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    JyjlListActivity target = this.target;
    // A second unbind throws instead of passing silently. After the first one, the activity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xheader = null;
    target.listview = null;
    target.ptr = null;
    target.multiview = null;
  }
}
