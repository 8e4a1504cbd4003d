/*
 * Extends the platform RadioGroup with only the XML constructor and adds no behaviour of its own.
 */
package com.zalnovio.timecontrol.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * MainActivity 底部的导航栏
 */
public class InterceptorRadioGroup extends RadioGroup {

    public InterceptorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
