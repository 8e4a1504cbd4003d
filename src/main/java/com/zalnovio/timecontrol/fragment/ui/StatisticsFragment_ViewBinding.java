/*
 * Connects StatisticsFragment's annotated fields and click method to views of its layout. The
 * constructor looks up each required view by id and stores it in the fragment's field. Clicks on
 * the start date, month, end date and OK views go through a DebouncingOnClickListener to
 * onViewClicked. Those four views are kept here so that unbind can remove their listeners, and
 * unbind may run only once.
 */
package com.zalnovio.timecontrol.fragment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.github.mikephil.charting.charts.LineChart;

import org.angmarch.views.NiceSpinner;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks bindings that are already
   * cleared.
   */
  private StatisticsFragment target;

  private View txtDateView;

  private View txtMonthView;

  private View txtEndDateView;

  private View btnOkView;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised if the view is missing from the
    // layout.
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_date, "field 'txtDate' and method 'onViewClicked'");
    target.txtDate = Utils.castView(view, R.id.txt_date, "field 'txtDate'", TextView.class);
    txtDateView = view;
    // The debounced listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_month, "field 'txtMonth' and method 'onViewClicked'");
    target.txtMonth = Utils.castView(view, R.id.txt_month, "field 'txtMonth'", TextView.class);
    txtMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_date, "field 'txtEndDate' and method 'onViewClicked'");
    target.txtEndDate = Utils.castView(view, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    txtEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_one = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txt_one'", TextView.class);
    target.txt_two = Utils.findRequiredViewAsType(source, R.id.txt_two, "field 'txt_two'", TextView.class);
    target.txt_three = Utils.findRequiredViewAsType(source, R.id.txt_three, "field 'txt_three'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    // btn_ok has no field in the fragment, only the click method, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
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
    StatisticsFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields go back to null so the fragment holds no views of the destroyed layout.
    target.niceSpinner = null;
    target.txtDate = null;
    target.txtMonth = null;
    target.txtEndDate = null;
    target.txt_one = null;
    target.txt_two = null;
    target.txt_three = null;
    target.lineChart = null;

    // The listeners are removed too, since each one keeps a reference to the fragment.
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    txtMonthView.setOnClickListener(null);
    txtMonthView = null;
    txtEndDateView.setOnClickListener(null);
    txtEndDateView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
