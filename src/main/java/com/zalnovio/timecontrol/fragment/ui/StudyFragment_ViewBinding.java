/*
 * Connects StudyFragment's recyclerView field and its onViewClicked method to views found by id in
 * the given layout. The constructor stores the rect_lock list and sends debounced clicks from four
 * views (txt_add_lock, txt_lock_now, txt_study and test) to onViewClicked. These four views are
 * kept only in this binder, not in fragment fields. unbind may run once; it clears the field and
 * removes the four listeners.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;

public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a second call.
   */
  private StudyFragment target;

  private View txtAddLockView;

  private View txtLockNowView;

  private View txtStudyView;

  private View testView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    // rect_lock must exist in the layout, or the lookup fails with a message naming recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rect_lock, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Each clickable view is held in its own field only so that unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.txt_add_lock, "method 'onViewClicked'");
    txtAddLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_lock_now, "method 'onViewClicked'");
    txtLockNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_study, "method 'onViewClicked'");
    txtStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test, "method 'onViewClicked'");
    testView = view;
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
    StudyFragment target = this.target;
    // A second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching each listener drops its hold on the fragment, which it reaches through target.
    txtAddLockView.setOnClickListener(null);
    txtAddLockView = null;
    txtLockNowView.setOnClickListener(null);
    txtLockNowView = null;
    txtStudyView.setOnClickListener(null);
    txtStudyView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
