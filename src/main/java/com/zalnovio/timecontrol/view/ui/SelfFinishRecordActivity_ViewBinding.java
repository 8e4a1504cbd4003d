/*
 * Connects SelfFinishRecordActivity to its layout: it looks up the title, both right buttons, the
 * RecyclerView and the refresh layout and stores them in the activity's fields. It also sends
 * clicks on txt_back to onViewClicked. unbind clears those fields, which is why the activity's
 * failure callback checks refresh for null, and removes the back button's listener.
 */
package com.zalnovio.timecontrol.view.ui;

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

public class SelfFinishRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind throws instead of clearing twice.
   */
  private SelfFinishRecordActivity target;

  /**
   * Holds the back view so unbind can detach its click listener.
   */
  private View view2131296657;

  @UiThread
  public SelfFinishRecordActivity_ViewBinding(SelfFinishRecordActivity target) {
    // Lookups search from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfFinishRecordActivity_ViewBinding(final SelfFinishRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id or the view has the wrong
    // type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    target.txtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'txtRight2'", DrawableCenterTextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131296657 = view;
    // The debouncing listener drops rapid repeat clicks, then calls onViewClicked, which takes no
    // view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * After this runs, the activity's bound fields, including refresh, are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelfFinishRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.txtRight2 = null;
    target.recyclerview = null;
    target.refresh = null;

    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
