/*
 * Centers an icon and its text together inside the padded width by setting the gravity to one side
 * and then shifting the canvas by half of the spare width.
 */
package com.zalnovio.timecontrol.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左（或右）侧图标和文字作为一个整体居中显示的 TextView，用于标题栏的返回和右侧按钮
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The left drawable takes precedence when both a left and a right one are set; with
        // neither, the text is drawn as usual.
        Drawable drawable = drawables[0] != null ? drawables[0] : drawables[2];
        if (drawable != null) {
            // Example: text 60 wide, icon 24, padding 6 gives a body of 90. In a 200-wide view
            // with 10 padding on each side, offset = (180 − 90) / 2 = 45. If the body is wider
            // than the space, the offset is negative.
            float bodyWidth = getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // 图标在左时整体靠左画再右移，图标在右时整体靠右画再左移
            if (drawables[0] != null) {
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                canvas.translate(offset, 0);
            } else {
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                canvas.translate(-offset, 0);
            }
        }
        super.onDraw(canvas);
    }
}
