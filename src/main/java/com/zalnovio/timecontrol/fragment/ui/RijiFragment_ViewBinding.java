/*
 * Binds RijiFragment's title-bar views, RecyclerView and SmartRefreshLayout to views under the
 * source view, and sends clicks on the right title button to onViewClicked. Each lookup throws if
 * the id is missing or the view has the wrong type. unbind nulls every field, detaches the
 * listener, and throws if called a second time.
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

public class RijiFragment_ViewBinding implements Unbinder {
  private RijiFragment target;

  private View txtRightView;

  @UiThread
  public RijiFragment_ViewBinding(final RijiFragment target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", DrawableCenterTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // The right button is both a field and a click source, so it is looked up once, cast for the
    // field, and kept in txtRightView for unbind.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    txtRightView = view;
    // The debouncing listener filters out a rapid second tap, so a double tap opens the editor or
    // login screen only once.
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
    RijiFragment target = this.target;
    // Clearing target first makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.txtRight2 = null;
    target.recyclerview = null;
    target.srl = null;

    txtRightView.setOnClickListener(null);
    txtRightView = null;
  }
}
