/*
 * Connects CountDownTimeActivity to its layout. The four annotated fields are looked up by id in a
 * source view, throwing if a view is missing or of the wrong type. The play, stop and give-up
 * views each route clicks to onViewClicked through a DebouncingOnClickListener. unbind clears
 * those fields and listeners and may run only once.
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
import com.zalnovio.timecontrol.util.CircleTextProgressbar;

public class CountDownTimeActivity_ViewBinding implements Unbinder {
  private CountDownTimeActivity target;

  /**
   * The three click targets are kept so that unbind can remove their listeners.
   */
  private View view7f0901a4;

  private View view7f0901a5;

  private View view7f0901a1;

  @UiThread
  public CountDownTimeActivity_ViewBinding(CountDownTimeActivity target) {
    // Uses the window's decor view as the source, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownTimeActivity_ViewBinding(final CountDownTimeActivity target, View source) {
    this.target = target;

    View view;
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", CircleTextProgressbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'imageBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "method 'onViewClicked'");
    view7f0901a4 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an accepted one, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_stop, "method 'onViewClicked'");
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_give_up, "method 'onViewClicked'");
    view7f0901a1 = view;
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
    CountDownTimeActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.txtTitle = null;
    target.txtTip = null;
    target.imageBg = null;

    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
  }
}
