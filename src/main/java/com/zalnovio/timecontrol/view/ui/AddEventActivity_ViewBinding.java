/*
 * Wires AddEventActivity to its layout with ButterKnife. The constructor looks up each required
 * view under a root, casts it into the activity's field and sends every click to
 * target.onViewClicked(View), which must tell the views apart by id. The ten View fields keep the
 * clickable views so unbind() can detach their listeners. Bind after the content view is set and
 * call unbind() exactly once; a second call throws.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;

/**
 * Binds AddEventActivity's fields and click handlers to views in its layout. unbind() releases
 * them all.
 */
public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private AddEventActivity target;

  /**
   * Each of these fields holds one clickable view found in the constructor, only so unbind() can
   * clear its listener afterwards.
   */
  private View view2131296685;

  private View view2131296704;

  private View view2131296686;

  private View view2131296706;

  private View view2131296458;

  private View view2131296691;

  private View view2131296667;

  private View view2131296663;

  private View view2131296657;

  private View view2131296688;

  /**
   * Searches from the window's decor view, so views are found anywhere in the activity's window.
   * The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public AddEventActivity_ViewBinding(AddEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes this description if the id is not in
    // the layout, so a layout change that drops the view is caught at bind time rather than as a
    // null later.
    view = Utils.findRequiredView(source, R.id.txt_pick_notify_type, "field 'txtPickNotifyType' and method 'onViewClicked'");
    // castView checks the type; a view that is not a TextView fails here with the field name in
    // the message.
    target.txtPickNotifyType = Utils.castView(view, R.id.txt_pick_notify_type, "field 'txtPickNotifyType'", TextView.class);
    view2131296685 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and turns it
    // back on with a post. A second tap, on this or any other debounced view, before the main
    // thread gets back to its loop is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_unit, "field 'txtUnit' and method 'onViewClicked'");
    target.txtUnit = Utils.castView(view, R.id.txt_unit, "field 'txtUnit'", TextView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pick_time, "field 'txtPickTime' and method 'onViewClicked'");
    target.txtPickTime = Utils.castView(view, R.id.txt_pick_time, "field 'txtPickTime'", TextView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a click listener use findRequiredViewAsType, which finds and casts in
    // one step; the binding keeps no reference to them, because unbind() has no listener to
    // remove.
    target.llNotifyTime = Utils.findRequiredViewAsType(source, R.id.ll_notify_time, "field 'llNotifyTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_voice, "field 'txtVoice' and method 'onViewClicked'");
    target.txtVoice = Utils.castView(view, R.id.txt_voice, "field 'txtVoice'", TextView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vision, "field 'llVision' and method 'onViewClicked'");
    target.llVision = Utils.castView(view, R.id.ll_vision, "field 'llVision'", LinearLayout.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_start_date, "field 'txtStartDate' and method 'onViewClicked'");
    target.txtStartDate = Utils.castView(view, R.id.txt_start_date, "field 'txtStartDate'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate' and method 'onViewClicked'");
    target.txtEndDate = Utils.castView(view, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity must declare a field with exactly this snake_case name, txt_count_type.
    view = Utils.findRequiredView(source, R.id.txt_count_type, "field 'txt_count_type' and method 'onViewClicked'");
    target.txt_count_type = Utils.castView(view, R.id.txt_count_type, "field 'txt_count_type'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // txt_back and txt_right are bound for clicks only, with no field in the activity; the
    // binding's own View fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'onViewClicked'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEventActivity target = this.target;
    // Any call after the first finds target null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call is caught by the check above even if a step below throws.
    this.target = null;

    // Nulling each field the constructor set removes the activity's references to the views.
    target.txtPickNotifyType = null;
    target.txtUnit = null;
    target.txtPickTime = null;
    target.llNotifyTime = null;
    target.txtVoice = null;
    target.llVision = null;
    target.txtTitle = null;
    target.etTitle = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.txt_count_type = null;
    target.img = null;

    // Clearing each listener drops the view's link back to the activity through the anonymous
    // listener, and then the stored view reference is dropped too.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
