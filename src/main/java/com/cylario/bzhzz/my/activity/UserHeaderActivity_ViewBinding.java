/*
 * Finds each required view under the source view and stores it in the activity's fields. For the
 * three clickable views it also keeps the view itself, so unbind can still clear their listeners
 * after the activity's fields are nulled. A binding serves one activity, and unbind may run only
 * once.
 */
package com.cylario.bzhzz.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;
import com.cylario.bzhzz.widget.XHeader;

/**
 * Binds the five annotated views and routes the clicks on the avatar, the camera and the album to
 * target.onClick. unbind undoes both.
 */
public class UserHeaderActivity_ViewBinding implements Unbinder {
  private UserHeaderActivity target;

  private View ivUserheaderClick;

  private View tvCameraClick;

  private View tvXcClick;

  public UserHeaderActivity_ViewBinding(UserHeaderActivity target) {
    // The window's decor view is the source, so the whole window is searched and the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserHeaderActivity_ViewBinding(final UserHeaderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent, so a missing view fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.iv_userheader, "field 'ivUserheader' and method 'onClick'");
    target.ivUserheader = Utils.castView(view, R.id.iv_userheader, "field 'ivUserheader'", ImageView.class);
    // Kept apart from target.ivUserheader, which unbind nulls before it removes this listener.
    ivUserheaderClick = view;
    // ButterKnife's debouncing listener drops a quick repeat tap, so one touch cannot start the
    // avatar action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xc, "field 'tvXc' and method 'onClick'");
    target.tvXc = Utils.castView(view, R.id.tv_xc, "field 'tvXc'", TextView.class);
    tvXcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get no click listener, so no view reference is kept for them.
    target.tvStandardTip = Utils.findRequiredViewAsType(source, R.id.tv_standard_tip, "field 'tvStandardTip'", TextView.class);
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
  }

  @Override
  public void unbind() {
    UserHeaderActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails at the check above instead of touching
    // fields twice.
    this.target = null;

    target.ivUserheader = null;
    target.tvCamera = null;
    target.tvXc = null;
    target.tvStandardTip = null;
    target.xheader = null;

    // The anonymous listeners hold target, so removing them stops the views from keeping the
    // activity alive after unbind.
    ivUserheaderClick.setOnClickListener(null);
    ivUserheaderClick = null;
    tvCameraClick.setOnClickListener(null);
    tvCameraClick = null;
    tvXcClick.setOnClickListener(null);
    tvXcClick = null;
  }
}
