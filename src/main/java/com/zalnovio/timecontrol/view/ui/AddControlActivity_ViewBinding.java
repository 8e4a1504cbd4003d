/*
 * Butter Knife binding for AddControlActivity. The constructor looks up each required view in the
 * source tree, stores it in the activity's fields, and attaches click listeners that all forward
 * to the single onViewClicked(View) method. unbind clears those fields and detaches the listeners,
 * and it can run only once per binding. A missing view or a wrong type fails at bind time through
 * Utils, with the field named in the message.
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

public class AddControlActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddControlActivity target;

  /**
   * One such field exists for each clickable view, eleven in all, kept only so unbind can remove
   * their listeners.
   */
  private View view2131296661;

  private View view2131296704;

  private View view2131296656;

  private View view2131296662;

  private View view2131296685;

  private View view2131296691;

  private View view2131296667;

  private View view2131296458;

  private View view2131296686;

  private View view2131296657;

  private View view2131296688;

  @UiThread
  public AddControlActivity_ViewBinding(AddControlActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddControlActivity_ViewBinding(final AddControlActivity target, View source) {
    this.target = target;

    View view;
    // Fields without a click handler are looked up and type-checked in one call.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.llControlNotify = Utils.findRequiredViewAsType(source, R.id.ll_control_notify, "field 'llControlNotify'", LinearLayout.class);
    // Clickable views are found first and cast separately, so the error text can name both the
    // field and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.txt_control_type, "field 'txtControlType' and method 'onViewClicked'");
    target.txtControlType = Utils.castView(view, R.id.txt_control_type, "field 'txtControlType'", TextView.class);
    // Stored before the listener is attached, so unbind can reach this view.
    view2131296661 = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a fast double tap
    // fires onViewClicked only once across all these views.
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
    view = Utils.findRequiredView(source, R.id.txt_aim, "field 'txtAim' and method 'onViewClicked'");
    target.txtAim = Utils.castView(view, R.id.txt_aim, "field 'txtAim'", TextView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image view is bound for direct use only and gets no listener.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_count, "field 'txtCount' and method 'onViewClicked'");
    target.txtCount = Utils.castView(view, R.id.txt_count, "field 'txtCount'", TextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pick_notify_type, "field 'txtPickNotifyType' and method 'onViewClicked'");
    target.txtPickNotifyType = Utils.castView(view, R.id.txt_pick_notify_type, "field 'txtPickNotifyType'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // llNotifyTime is bound without a listener, unlike llVision below, which is clickable.
    target.llNotifyTime = Utils.findRequiredViewAsType(source, R.id.ll_notify_time, "field 'llNotifyTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vision, "field 'llVision' and method 'onViewClicked'");
    target.llVision = Utils.castView(view, R.id.ll_vision, "field 'llVision'", LinearLayout.class);
    view2131296458 = view;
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
    // txt_back and txt_right have no activity field; they are bound only for clicks, and
    // onViewClicked receives the view so it can branch on its id.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last binding; after it, all eleven listened views deliver clicks to the
    // activity.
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
    AddControlActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    // Nulling the fields drops the activity's references to the views of a destroyed layout.
    target.txtTitle = null;
    target.llComplete = null;
    target.llStartTime = null;
    target.etTitle = null;
    target.llEndTime = null;
    target.llControlNotify = null;
    target.txtControlType = null;
    target.txtUnit = null;
    target.txtAim = null;
    target.img = null;
    target.txtCount = null;
    target.txtPickNotifyType = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.llNotifyTime = null;
    target.llVision = null;
    target.txtPickTime = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
