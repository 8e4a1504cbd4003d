/*
 * Binds SettingFragment's avatar image and its VIP and name text views to views under the source
 * view. It also sends clicks on four views (VIP, name, news, exit) to the single onViewClicked,
 * which receives the clicked view. Each clickable view is kept so unbind can detach its listener.
 * unbind also nulls the three fields and throws if called twice.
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

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View txtVipView;

  private View txtNameView;

  private View txtNewsView;

  private View txtExitView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    View view;
    // txt_vip and txt_name are both fields and click sources, so each is looked up once and then
    // cast. txt_news and txt_exit only take clicks and get no field.
    view = Utils.findRequiredView(source, R.id.txt_vip, "field 'txtVip' and method 'onViewClicked'");
    target.txtVip = Utils.castView(view, R.id.txt_vip, "field 'txtVip'", TextView.class);
    txtVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0 through, since onViewClicked branches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name, "field 'txtName' and method 'onViewClicked'");
    target.txtName = Utils.castView(view, R.id.txt_name, "field 'txtName'", TextView.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_news, "method 'onViewClicked'");
    txtNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_exit, "method 'onViewClicked'");
    txtExitView = view;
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
    SettingFragment target = this.target;
    // Clearing target before the rest means a repeat call throws here, before it touches any
    // listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtVip = null;
    target.txtName = null;

    // Each of the four clickable views has its listener removed, so it no longer holds the
    // fragment.
    txtVipView.setOnClickListener(null);
    txtVipView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    txtNewsView.setOnClickListener(null);
    txtNewsView = null;
    txtExitView.setOnClickListener(null);
    txtExitView = null;
  }
}
