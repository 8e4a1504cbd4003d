/*
 * Binds VipChargeActivity's title and two right-slot fields to views in a layout and routes clicks
 * on txt_back and btn_ok to its onViewClicked. unbind releases all of this. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Every lookup throws if its id is missing or the view has the wrong type, so the layout must
 * provide all five ids.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class VipChargeActivity_ViewBinding implements Unbinder {
  private VipChargeActivity target;

  private View txtBackView;

  /**
   * btn_ok has no field in the activity; this reference exists only so unbind can remove its
   * listener.
   */
  private View okView;

  @UiThread
  public VipChargeActivity_ViewBinding(VipChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipChargeActivity_ViewBinding(final VipChargeActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    target.txtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'txtRight2'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both clickable views share one handler, which tells them apart by view id, and each click is
    // debounced so a quick double tap starts the payment screen only once.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws. It then nulls the three fields
   * and detaches both listeners so neither view can call onViewClicked afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.txtRight2 = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
