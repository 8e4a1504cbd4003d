/*
 * A plain Dialog whose content is built in code. It is a vertical white panel holding an optional
 * title, the message, and a row of one or two equal-width text buttons. Every spacing derives from
 * one padding unit of 20dp. The buttons only forward clicks and the dialog never dismisses itself,
 * so listeners must close it. ZDYTipDialog passes a null title and a null left button to get a
 * single-button form.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义提示框: 标题, 内容, 左右两个按钮; 按钮只调用传入的监听, 由监听自己 dismiss.
 * title 或 leftText 为 null 时不显示对应部分(ZDYTipDialog 用).
 */
public class ZDYDialog extends Dialog {

    public ZDYDialog(Context context, String title, String message, String leftText, View.OnClickListener leftListener,
                     String rightText, View.OnClickListener rightListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20dp to pixels. At density 2.0, pad is 40, the title gets a 20px bottom gap,
        // and each button gets 20px above and 30px below.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // The bottom padding is zero so the button row sits at the panel's bottom edge and relies
        // on its own padding.
        root.setPadding(pad, pad, pad, 0);
        if (title != null) {
            TextView titleView = text(context, title, 18, 0xFF333333);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView);
        }
        // The message is always added; only the title and the left button are optional.
        root.addView(text(context, message, 15, 0xFF666666));
        LinearLayout buttons = new LinearLayout(context);
        // The left button is added first so it sits left of the right one. Without it, the right
        // button alone fills the row.
        if (leftText != null) {
            addButton(buttons, text(context, leftText, 16, 0xFF999999), leftListener, pad);
        }
        addButton(buttons, text(context, rightText, 16, 0xFF3F8BF8), rightListener, pad);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static void addButton(LinearLayout buttons, TextView button, View.OnClickListener listener, int pad) {
        // Uses integer division. With pad 40 this gives 20 on top and 20 + 10 = 30 below.
        button.setPadding(0, pad / 2, 0, pad / 2 + pad / 4);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally among however many buttons were added.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
