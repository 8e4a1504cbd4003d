/*
 * Binds the views of the diary-entry screen to fields of an AddDiaryActivity and routes their
 * clicks back to it. The constructor looks up each view by id under a root view, assigns the
 * activity's fields and attaches debounced click listeners to three of them. All three listeners
 * call the same onViewClicked, passing the clicked view. unbind reverses this by clearing the
 * fields and listeners, and may run only once.
 */
package com.zalnovio.timecontrol.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

public class AddDiaryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here marks the bindings as already released.
     */
    private AddDiaryActivity target;

    /**
     * Clickable views are kept here only so unbind can detach their listeners.
     */
    private View txtRightView;
    private View btnOkView;
    private View txtBackView;

    @UiThread
    public AddDiaryActivity_ViewBinding(AddDiaryActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDiaryActivity_ViewBinding(final AddDiaryActivity target, View source) {
        this.target = target;

        View view;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        // Looked up once as a plain View so the same reference serves both the typed field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onViewClicked'");
        target.txtRight = Utils.castView(view, R.id.txt_right, "field 'txtRight'", DrawableCenterTextView.class);
        txtRightView = view;
        // Debounced listener that ignores rapid repeat clicks; onViewClicked must tell the three
        // views apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'txtRight2'", DrawableCenterTextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back view gets a listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
        txtBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDiaryActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtTime = null;
        target.txtRight = null;
        target.txtRight2 = null;
        target.etTitle = null;
        target.etContent = null;
        target.btnOk = null;

        // Removing listeners drops the anonymous classes that still hold the activity.
        txtRightView.setOnClickListener(null);
        txtRightView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        txtBackView.setOnClickListener(null);
        txtBackView = null;
    }
}
