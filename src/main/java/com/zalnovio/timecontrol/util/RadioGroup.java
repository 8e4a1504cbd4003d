/*
 * Makes RadioButtons anywhere under this LinearLayout, at any depth, behave as one single-choice
 * group. onFinishInflate walks the tree once, records the initially checked id and attaches one
 * shared listener. That listener unchecks the previous button and reports the new id. Buttons
 * added after inflation are not bound.
 */
package com.zalnovio.timecontrol.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以分行摆放的单选组：RadioButton 可以放在任意一层子布局里，选中一个时取消其余的，并报告选中的 id
 */
public class RadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or -1 when none is checked yet.
     */
    private int mCheckedId = -1;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons(this);
    }

    /**
     * Depth-first walk. If several buttons start out checked, the last one found wins, and the
     * others stay checked until they are clicked or replaced.
     */
    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    mCheckedId = child.getId();
                }
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignores unchecking events, including the one caused by setChecked(false) below, and
            // a repeated check of the current button.
            if (!isChecked || buttonView.getId() == mCheckedId) {
                return;
            }
            // With no previous selection the id is -1 and findViewById finds nothing, so nothing
            // is unchecked. The id is updated before the old button is unchecked.
            View old = findViewById(mCheckedId);
            mCheckedId = buttonView.getId();
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(RadioGroup.this, mCheckedId);
            }
        }
    };

    /**
     * Only one listener is kept; setting another replaces it. It receives this class, not the
     * platform RadioGroup.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
