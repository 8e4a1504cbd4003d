/*
 * Binds QuestionActivity's title text, question RecyclerView and SmartRefreshLayout fields to
 * views in a layout, and sends clicks on the back text to the activity's onViewClicked. The
 * constructor fills the fields and installs the listener. unbind clears both and can run only once
 * per binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View txtBackView;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listQuestion = Utils.findRequiredViewAsType(source, R.id.list_question, "field 'listQuestion'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    // The back view gets only a listener and no field. It is kept in txtBackView so unbind can
    // detach the listener, which holds the activity.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.listQuestion = null;
    target.refresh = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
