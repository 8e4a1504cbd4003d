/*
 * A single-button tip. Passing null title and null left text makes ZDYDialog draw only the message
 * and the right-hand button, and that button calls listener.
 */
package com.common.dialog;

import android.content.Context;
import android.view.View;

/**
 * 只有内容和一个按钮的提示框, 按钮调用传入的监听.
 */
public class ZDYTipDialog extends ZDYDialog {

    public ZDYTipDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        super(context, null, message, null, null, buttonText, listener);
    }
}
