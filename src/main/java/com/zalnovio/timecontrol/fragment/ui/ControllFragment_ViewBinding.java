/*
 * Connects ControllFragment's annotated fields to views in the inflated layout and sends clicks on
 * txt_right to onViewClicked. The constructor looks up every view at once, failing if one is
 * missing or of another type; unbind clears the fields and the click listener and may run only
 * once.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ControllFragment_ViewBinding implements Unbinder {
  private ControllFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View txtRightView;

  @UiThread
  public ControllFragment_ViewBinding(final ControllFragment target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", DrawableCenterTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    txtRightView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts a single add flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'txtRight2'", DrawableCenterTextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.txtRight2 = null;
    target.recyclerview = null;
    target.srl = null;

    // Detaching the listener stops the view holding a reference back to the fragment.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
  }
}
