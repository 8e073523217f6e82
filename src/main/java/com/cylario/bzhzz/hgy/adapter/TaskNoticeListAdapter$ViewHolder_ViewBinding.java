/*
 * Fills the six view fields of a TaskNoticeListAdapter row holder from a row view, and clears them
 * on unbind. Each view is found by id and expected type. unbind nulls every field and drops the
 * holder reference, so calling it twice throws.
 */
package com.cylario.bzhzz.hgy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;

public class TaskNoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskNoticeListAdapter.ViewHolder target;

  public TaskNoticeListAdapter$ViewHolder_ViewBinding(TaskNoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.wcqk = Utils.findRequiredViewAsType(source, R.id.wcqk, "field 'wcqk'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // lin_content is looked up as a RelativeLayout here, so the view with that id in the layout
    // must be one.
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskNoticeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvStatus = null;
    target.wcqk = null;
    target.start = null;
    target.number = null;
    target.linContent = null;
  }
}
