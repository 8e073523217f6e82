/*
 * Finds the header and the month, score, grade and content text views by id and assigns them to
 * the detail activity's fields. unbind clears them.
 */
package com.cylario.bzhzz.works.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.widget.XHeader;

public class KhpjDetailActivity_ViewBinding implements Unbinder {
  private KhpjDetailActivity target;

  public KhpjDetailActivity_ViewBinding(KhpjDetailActivity target) {
    // The one-argument form looks the views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public KhpjDetailActivity_ViewBinding(KhpjDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so a layout mismatch fails at
    // bind time.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.tvKhMonth = Utils.findRequiredViewAsType(source, R.id.tv_kh_month, "field 'tvKhMonth'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvKhdf = Utils.findRequiredViewAsType(source, R.id.tv_khdf, "field 'tvKhdf'", TextView.class);
    target.tvKhjg = Utils.findRequiredViewAsType(source, R.id.tv_khjg, "field 'tvKhjg'", TextView.class);

  }

  @Override
  public void unbind() {
    KhpjDetailActivity target = this.target;
    // A second unbind throws. After the first one, the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xheader = null;
    target.tvKhMonth = null;
    target.tvContent = null;
    target.tvKhdf = null;
    target.tvKhjg = null;
  }
}
