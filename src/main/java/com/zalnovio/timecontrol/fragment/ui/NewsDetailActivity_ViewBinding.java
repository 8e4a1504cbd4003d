/*
 * Connects NewsDetailActivity's annotated fields to views and routes clicks on txt_back to
 * onViewClicked. The activity constructor uses the window's decor view as the search root. unbind
 * nulls the fields and removes the listener, and it throws if called twice.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View txtBackView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // When only the activity is given, the whole window's decor view serves as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.titleOne = Utils.findRequiredViewAsType(source, R.id.titleOne, "field 'titleOne'", TextView.class);
    target.readDataV = Utils.findRequiredViewAsType(source, R.id.read_data_v, "field 'readDataV'", TextView.class);
    target.readSmallTitle = Utils.findRequiredViewAsType(source, R.id.read_small_title, "field 'readSmallTitle'", TextView.class);
    target.readImg = Utils.findRequiredViewAsType(source, R.id.read_img, "field 'readImg'", ImageView.class);
    target.readContent = Utils.findRequiredViewAsType(source, R.id.read_content, "field 'readContent'", TextView.class);
    View view;
    // txt_back has no field, only a click method. The view is kept in txtBackView solely so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    txtBackView = view;
    // The debouncing listener ignores rapid repeat taps on back.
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
    NewsDetailActivity target = this.target;
    // Calling unbind a second time throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.titleOne = null;
    target.readDataV = null;
    target.readSmallTitle = null;
    target.readImg = null;
    target.readContent = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
