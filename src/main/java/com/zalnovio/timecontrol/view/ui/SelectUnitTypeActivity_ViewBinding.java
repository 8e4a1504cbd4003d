/*
 * Binds SelectUnitTypeActivity's title, right button, seven radio buttons and radio group from the
 * layout, and sends clicks on the right and back buttons to onViewClicked. txt_right is looked up
 * once and used both as a field and as a click target; txt_back is only a click target. The two
 * clickable views are stored so unbind can detach their listeners. unbind then nulls every field
 * it assigned and refuses a second call.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class SelectUnitTypeActivity_ViewBinding implements Unbinder {
  private SelectUnitTypeActivity target;

  private View view2131296688;

  private View view2131296657;

  @UiThread
  public SelectUnitTypeActivity_ViewBinding(SelectUnitTypeActivity target) {
    // The decor view is the search root for every lookup, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUnitTypeActivity_ViewBinding(final SelectUnitTypeActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The single lookup is shared between the field cast below and the click listener, so both
    // refer to the same view. A view of the wrong type throws naming 'txtRight'.
    view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
    view2131296688 = view;
    // Repeat taps that come too quickly are filtered out before reaching onViewClicked, so confirm
    // does not run twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
    target.rbFive = Utils.findRequiredViewAsType(source, R.id.rb_five, "field 'rbFive'", RadioButton.class);
    target.rbSix = Utils.findRequiredViewAsType(source, R.id.rb_six, "field 'rbSix'", RadioButton.class);
    // rbSeven is the extra option compared with the reminder picker. If the layout lacks rb_seven,
    // the binding fails here.
    target.rbSeven = Utils.findRequiredViewAsType(source, R.id.rb_seven, "field 'rbSeven'", RadioButton.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rgCheck'", RadioGroup.class);
    // Back is bound only for its click, with no activity field assigned.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    view2131296657 = view;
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
    SelectUnitTypeActivity target = this.target;
    // Nulling the target first makes unbind one-shot: a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtRight = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;
    target.rbFive = null;
    target.rbSix = null;
    target.rbSeven = null;
    target.rgCheck = null;

    // The listeners are removed so that the views no longer hold the activity through the
    // anonymous listener classes.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
