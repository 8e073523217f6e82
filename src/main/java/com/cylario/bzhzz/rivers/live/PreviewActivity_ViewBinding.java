/*
 * Connects a PreviewActivity to its layout. Each annotated field is looked up by id in a source
 * view and assigned, and the clickable views also get a debouncing listener that forwards to the
 * single onViewClicked method. The clickable views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after the activity's fields are cleared.
 * Construction must come after the activity's content view is set, since every lookup is required
 * and fails when an id is absent.
 */
package com.cylario.bzhzz.rivers.live;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.bzhzz.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the 26 annotated views and routes the clicks of the 17 @OnClick ids to
 * target.onViewClicked. unbind undoes both.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private PreviewActivity target;
  /**
   * Each xxxClick field keeps the view whose listener was set, apart from the activity's own
   * field. unbind uses these to detach listeners after it has nulled the activity's references.
   */
  private View centerClick;
  private View fullscreenClick;
  private View liveCaptureBtnClick;
  private View liveRecordBtnClick;
  private View liveAudioBtnClick;
  private View farClick;
  private View leftClick;
  private View rightClick;
  private View topClick;
  private View bottomClick;
  private View topLeftClick;
  private View leftBottomClick;
  private View nearClick;
  private View rightBottomClick;
  private View topRightClick;
  private View farFocusClick;
  private View nearFocusClick;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids. The binding order does not change the
   * result; it only decides which missing id is reported first.
   */
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, then stored both in the activity field and in the matching
    // xxxClick field.
    View view;
    // Required lookup: a missing id, or a view of another class, throws IllegalStateException
    // naming the field, so layout changes fail at bind time instead of later.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // findRequiredView checks only that the view is present. The description names both the field
    // and the method, so the error also points at the click binding.
    view = Utils.findRequiredView(source, R.id.Left, "field 'Left' and method 'onViewClicked'");
    // castView then checks that the found view is a Button before assigning it.
    target.Left = Utils.castView(view, R.id.Left, "field 'Left'", Button.class);
    leftClick = view;
    // Debouncing listeners share one enabled flag. After a click, further clicks on any of these
    // views are dropped until the next frame, so a fast double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same method with itself as the argument, so onViewClicked
        // has to tell them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Right, "field 'Right' and method 'onViewClicked'");
    target.Right = Utils.castView(view, R.id.Right, "field 'Right'", Button.class);
    rightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "field 'top' and method 'onViewClicked'");
    target.top = Utils.castView(view, R.id.top, "field 'top'", Button.class);
    topClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Bottom, "field 'Bottom' and method 'onViewClicked'");
    target.Bottom = Utils.castView(view, R.id.Bottom, "field 'Bottom'", Button.class);
    bottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TopLeft, "field 'TopLeft' and method 'onViewClicked'");
    target.TopLeft = Utils.castView(view, R.id.TopLeft, "field 'TopLeft'", Button.class);
    topLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.LeftBottom, "field 'LeftBottom' and method 'onViewClicked'");
    target.LeftBottom = Utils.castView(view, R.id.LeftBottom, "field 'LeftBottom'", Button.class);
    leftBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Center, "field 'Center' and method 'onViewClicked'");
    target.Center = Utils.castView(view, R.id.Center, "field 'Center'", Button.class);
    centerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.RightBottom, "field 'RightBottom' and method 'onViewClicked'");
    target.RightBottom = Utils.castView(view, R.id.RightBottom, "field 'RightBottom'", Button.class);
    rightBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TopRight, "field 'TopRight' and method 'onViewClicked'");
    target.TopRight = Utils.castView(view, R.id.TopRight, "field 'TopRight'", Button.class);
    topRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.far, "field 'far' and method 'onViewClicked'");
    target.far = Utils.castView(view, R.id.far, "field 'far'", Button.class);
    farClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cloudArea is bound without a click listener.
    target.cloudArea = Utils.findRequiredViewAsType(source, R.id.cloud_area, "field 'cloudArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onViewClicked'");
    // fullscreen is an ImageView, the only clickable view here that is not a Button.
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    fullscreenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.near, "field 'near' and method 'onViewClicked'");
    target.near = Utils.castView(view, R.id.near, "field 'near'", Button.class);
    nearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // frameLayout, textInputLayout and textureView are plain lookups with no listener.
    // textInputLayout requires the Material components class in the layout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.liveCaptureBtn, "field 'liveCaptureBtn' and method 'onViewClicked'");
    target.liveCaptureBtn = Utils.castView(view, R.id.liveCaptureBtn, "field 'liveCaptureBtn'", Button.class);
    liveCaptureBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // progressBar and resultHintText are bound for display only.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.resultHintText = Utils.findRequiredViewAsType(source, R.id.result_hint_text, "field 'resultHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liveRecordBtn, "field 'liveRecordBtn' and method 'onViewClicked'");
    target.liveRecordBtn = Utils.castView(view, R.id.liveRecordBtn, "field 'liveRecordBtn'", Button.class);
    liveRecordBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAudioBtn, "field 'liveAudioBtn' and method 'onViewClicked'");
    target.liveAudioBtn = Utils.castView(view, R.id.liveAudioBtn, "field 'liveAudioBtn'", Button.class);
    liveAudioBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids far_focus and near_focus differ from the camelCase field names; the description
    // strings carry the field names for error messages.
    view = Utils.findRequiredView(source, R.id.far_focus, "field 'farFocus' and method 'onViewClicked'");
    target.farFocus = Utils.castView(view, R.id.far_focus, "field 'farFocus'", Button.class);
    farFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.near_focus, "field 'nearFocus' and method 'onViewClicked'");
    target.nearFocus = Utils.castView(view, R.id.near_focus, "field 'nearFocus'", Button.class);
    nearFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // playBack is bound as a Button field but gets no listener, so its clicks never reach
    // onViewClicked through this binding. ControlLayout is likewise a plain lookup.
    target.playBack = Utils.findRequiredViewAsType(source, R.id.playBack, "field 'playBack'", Button.class);
    target.ControlLayout = Utils.findRequiredViewAsType(source, R.id.ControlLayout, "field 'ControlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still null
    // the activity's views.
    PreviewActivity target = this.target;
    // A second unbind throws instead of passing silently, so a double cleanup shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the check above trips on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any later use of them
    // in the activity throws NullPointerException.
    target.content = null;
    target.Left = null;
    target.Right = null;
    target.top = null;
    target.Bottom = null;
    target.TopLeft = null;
    target.LeftBottom = null;
    target.Center = null;
    target.RightBottom = null;
    target.TopRight = null;
    target.far = null;
    target.cloudArea = null;
    target.fullscreen = null;
    target.near = null;
    target.frameLayout = null;
    target.textInputLayout = null;
    target.textureView = null;
    target.liveCaptureBtn = null;
    target.progressBar = null;
    target.resultHintText = null;
    target.liveRecordBtn = null;
    target.liveAudioBtn = null;
    target.farFocus = null;
    target.nearFocus = null;
    target.playBack = null;
    target.ControlLayout = null;

    // Listeners are removed through the saved views because the activity fields are already null.
    // The removal order differs from the binding order and has no effect.
    centerClick.setOnClickListener(null);
    centerClick = null;
    fullscreenClick.setOnClickListener(null);
    fullscreenClick = null;
    liveCaptureBtnClick.setOnClickListener(null);
    liveCaptureBtnClick = null;
    liveRecordBtnClick.setOnClickListener(null);
    liveRecordBtnClick = null;
    liveAudioBtnClick.setOnClickListener(null);
    liveAudioBtnClick = null;
    farClick.setOnClickListener(null);
    farClick = null;
    leftClick.setOnClickListener(null);
    leftClick = null;
    rightClick.setOnClickListener(null);
    rightClick = null;
    topClick.setOnClickListener(null);
    topClick = null;
    bottomClick.setOnClickListener(null);
    bottomClick = null;
    topLeftClick.setOnClickListener(null);
    topLeftClick = null;
    leftBottomClick.setOnClickListener(null);
    leftBottomClick = null;
    nearClick.setOnClickListener(null);
    nearClick = null;
    rightBottomClick.setOnClickListener(null);
    rightBottomClick = null;
    topRightClick.setOnClickListener(null);
    topRightClick = null;
    farFocusClick.setOnClickListener(null);
    farFocusClick = null;
    nearFocusClick.setOnClickListener(null);
    nearFocusClick = null;
  }
}
