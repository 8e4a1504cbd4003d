/*
 * Connects SelectVoiceTypeActivity to its layout: it looks up the title, right button and radio
 * group and stores them in the activity's fields. It also sends clicks on txt_right and txt_back
 * to onViewClicked. unbind reverses both steps, clearing the fields and removing the two click
 * listeners.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class SelectVoiceTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private SelectVoiceTypeActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296688;

  private View view2131296657;

  @UiThread
  public SelectVoiceTypeActivity_ViewBinding(SelectVoiceTypeActivity target) {
    // Uses the window's decor view as the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVoiceTypeActivity_ViewBinding(final SelectVoiceTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the layout has no view with the id or it has the wrong
    // type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    view2131296688 = view;
    // A debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields and listeners stops the activity's views and the activity from being
   * reachable through this object or the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectVoiceTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.rg = null;

    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
