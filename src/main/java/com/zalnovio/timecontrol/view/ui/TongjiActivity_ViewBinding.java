/*
 * Binds TongjiActivity's title, right-slot and fragment container fields to views in a layout and
 * attaches a debounced back-button listener that calls onViewClicked. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. A missing or
 * wrongly typed view makes the lookup throw.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class TongjiActivity_ViewBinding implements Unbinder {
  private TongjiActivity target;

  private View txtBackView;

  @UiThread
  public TongjiActivity_ViewBinding(TongjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongjiActivity_ViewBinding(final TongjiActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // txt_back has no field, so this view is kept only to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeated call throws. It then nulls the three fields and removes the
   * back listener, so the view stops calling into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    TongjiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.fragmentContainer = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
