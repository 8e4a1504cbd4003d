/*
 * Draws a countdown ring behind the TextView's own text. onDraw draws a full ring in outLineColor
 * and then an arc in progressLineColor whose sweep is leftMillis as a fraction of timeMillis.
 * progressChangeTask lowers leftMillis by STEP on the view's message queue, redraws and reports a
 * percentage to the listener until it reaches zero. Call setTimeMillis before start(); reStart()
 * continues from the current leftMillis.
 */
package com.zalnovio.timecontrol.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 倒计时圆环：画一圈底色，再按剩余时间画进度弧，文字居中由调用方设置
 */
public class CircleTextProgressbar extends TextView {
    /**
     * 每次刷新间隔的毫秒数
     */
    private static final long STEP = 1000;

    /**
     * These defaults apply until the matching setter is called; each setter triggers a redraw.
     */
    private int outLineColor = Color.BLACK;
    private int progressLineColor = Color.BLUE;
    private int progressLineWidth = 8;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();

    /**
     * Total and remaining time in milliseconds. timeMillis is expected to be positive, since both
     * the sweep and the reported percentage divide by it.
     */
    private long timeMillis = 3000;
    private long leftMillis = 3000;

    /**
     * Passed back unchanged in onProgress, so one listener can tell several rings apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener mCountdownProgressListener;

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE style draws only the outline, so drawArc gives rings and not filled wedges.
        mPaint.setStyle(Paint.Style.STROKE);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The side is shrunk by the full stroke width so the half of the stroke that lies outside
        // the rectangle stays inside the view. Example: a 200×160 view with width 8 gives size
        // 152, left 24, top 4.
        int size = Math.min(getWidth(), getHeight()) - progressLineWidth;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mArcRect.set(left, top, left + size, top + size);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setColor(outLineColor);
        canvas.drawArc(mArcRect, 0, 360, false, mPaint);
        mPaint.setColor(progressLineColor);
        // Starts at -90 degrees, twelve o'clock, and sweeps clockwise. Example: 3000 total with
        // 2000 left gives 360×2000/3000 = 240 degrees.
        canvas.drawArc(mArcRect, -90, 360f * leftMillis / timeMillis, false, mPaint);
        // Called last so the text is drawn on top of the rings.
        super.onDraw(canvas);
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.mCountdownProgressListener = listener;
    }

    /**
     * 倒计时总时长，同时把进度重置为满圈
     */
    public void setTimeMillis(long timeMillis) {
        // Sets both values, so the ring shows full at once. Any task already posted keeps running
        // and counts down from the new total.
        this.timeMillis = timeMillis;
        this.leftMillis = timeMillis;
        invalidate();
    }

    /**
     * 从满圈开始倒计时
     */
    public void start() {
        // Removing any pending task first stops two tasks from counting down at once.
        stop();
        leftMillis = timeMillis;
        postDelayed(progressChangeTask, STEP);
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    /**
     * 从暂停的位置继续
     */
    public void reStart() {
        // leftMillis is not reset here. If it is already 0, the next tick keeps it at 0, reports 0
        // and posts nothing more.
        stop();
        postDelayed(progressChangeTask, STEP);
    }

    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Each tick subtracts exactly STEP, no matter how late it runs, and is clamped at 0.
            // Example with 3000 total: ticks leave 2000, 1000, 0 and report 66, 33, 0, using
            // integer division.
            leftMillis = Math.max(leftMillis - STEP, 0);
            invalidate();
            if (mCountdownProgressListener != null) {
                mCountdownProgressListener.onProgress(listenerWhat, (int) (leftMillis * 100 / timeMillis));
            }
            // No further post once leftMillis reaches 0, so the listener's last call always
            // carries progress 0.
            if (leftMillis > 0) {
                postDelayed(this, STEP);
            }
        }
    };

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
