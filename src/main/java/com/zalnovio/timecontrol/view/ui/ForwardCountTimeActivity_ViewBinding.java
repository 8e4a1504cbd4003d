/*
 * Connects ForwardCountTimeActivity to its layout. The constructor finds four views by id and
 * stores them in the activity's fields, then attaches debounced click listeners to img_play,
 * img_stop and img_give_up, each calling onViewClicked. unbind reverses all of this exactly once,
 * clearing the fields and listeners.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;

public class ForwardCountTimeActivity_ViewBinding implements Unbinder {
  private ForwardCountTimeActivity target;

  /**
   * These three view fields are kept only so unbind can remove the listener from the same views.
   */
  private View view2131296420;

  private View view2131296421;

  private View view2131296417;

  @UiThread
  public ForwardCountTimeActivity_ViewBinding(ForwardCountTimeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardCountTimeActivity_ViewBinding(final ForwardCountTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'imageBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "method 'onViewClicked'");
    view2131296420 = view;
    // A debounced listener ignores a second click that arrives before the first is handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_stop, "method 'onViewClicked'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_give_up, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardCountTimeActivity target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views that no longer belong to it.
    target.bar = null;
    target.txtTitle = null;
    target.txtTip = null;
    target.imageBg = null;

    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
