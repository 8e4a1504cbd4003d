/*
 * Binds SetVisionStyleActivity's annotated fields to views in a layout and routes clicks on
 * txt_right and txt_back to its onViewClicked. unbind undoes both. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Each lookup
 * throws if the id is missing or the view has another type, so the layout must contain every bound
 * id.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class SetVisionStyleActivity_ViewBinding implements Unbinder {
  private SetVisionStyleActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners later; txt_back has no
   * field in the activity, so this is its only reference.
   */
  private View txtRightView;
  private View txtBackView;

  @UiThread
  public SetVisionStyleActivity_ViewBinding(SetVisionStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVisionStyleActivity_ViewBinding(final SetVisionStyleActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // One lookup serves both the txtRight field and the click listener, and the description names
    // both so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    txtRightView = view;
    // DebouncingOnClickListener drops clicks that come before its reset, which is posted to the
    // main thread, has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rgStyle = Utils.findRequiredViewAsType(source, R.id.rg_style, "field 'rgStyle'", RadioGroup.class);
    target.recyFontColor = Utils.findRequiredViewAsType(source, R.id.recy_font_color, "field 'recyFontColor'", RecyclerView.class);
    target.recyBgImg = Utils.findRequiredViewAsType(source, R.id.recy_bg_img, "field 'recyBgImg'", RecyclerView.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txtOne'", TextView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txt_two, "field 'txtTwo'", TextView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txt_three, "field 'txtThree'", TextView.class);
    target.txtFour = Utils.findRequiredViewAsType(source, R.id.txt_four, "field 'txtFour'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // txt_back is wired to a listener but not stored in any activity field.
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
   * target is cleared first, so a second call throws instead of running twice. Every field is then
   * nulled and both listeners are detached, so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetVisionStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rgStyle = null;
    target.recyFontColor = null;
    target.recyBgImg = null;
    target.txtOne = null;
    target.txtTwo = null;
    target.txtThree = null;
    target.txtFour = null;
    target.llBg = null;

    txtRightView.setOnClickListener(null);
    txtRightView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
