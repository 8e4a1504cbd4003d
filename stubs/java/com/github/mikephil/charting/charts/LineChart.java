// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no Maven
// registry serves. A plain View that keeps its LineData and draws, without animation or touch: the
// left axis labels and grid, each data set's line (filled below when asked) with its circles, the x
// labels the x axis formatter gives for each entry, the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private LineData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    //绘图区和数值范围, onDraw 里算
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    public void setDescription(Description desc) {
        description = desc;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float text = 10 * dp;
        left = 36 * dp;
        top = 12 * dp;
        right = getWidth() - 12 * dp;
        bottom = getHeight() - text - legend.textSize * dp - 16 * dp;
        // Both ranges start at the axis's axisMinimum, which is 0 unless set, and grow to the
        // largest entry, at least one unit wide so px and py never divide by zero; MPAndroidChart
        // instead fits both ends to the data unless a minimum or maximum is set.
        xMin = xAxis.axisMinimum;
        xMax = xMin + 1;
        yMin = axisLeft.axisMinimum;
        yMax = yMin + 1;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.entries) {
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // 纵轴分四格, 取整
        yMax = yMin + 4 * (float) Math.ceil((yMax - yMin) / 4);
        paint.setTextSize(text);
        paint.setStyle(Paint.Style.FILL);
        // 左侧Y轴: 五条刻度线
        for (int i = 0; i <= 4 && axisLeft.enabled; i++) {
            float value = yMin + (yMax - yMin) * i / 4, y = py(value);
            paint.setColor(Color.GRAY);
            paint.setPathEffect(null);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.label(value), left - 4 * dp, y + text / 3, paint);
            if (axisLeft.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(axisLeft.gridDash);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setPathEffect(null);
        paint.setColor(Color.GRAY);
        // axisRight is never read, so no right axis is drawn, and the x labels always sit below
        // the plot, whereas MPAndroidChart draws a right axis and puts x labels on top by default.
        canvas.drawLine(left, bottom, right, bottom, paint);
        float legendX = left;
        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float x = px(e.getX());
                if (i == 0) {
                    line.moveTo(x, py(e.getY()));
                } else {
                    line.lineTo(x, py(e.getY()));
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.label(e.getX()), x, bottom + text + 4 * dp, paint);
            }
            paint.setColor(set.color);
            if (set.drawFilled && !set.entries.isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.entries.get(set.entries.size() - 1).getX()), bottom);
                fill.lineTo(px(set.entries.get(0).getX()), bottom);
                fill.close();
                paint.setAlpha(60);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * dp);
            canvas.drawPath(line, paint);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.entries) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.circleRadius * dp, paint);
                if (set.drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), set.circleRadius * dp / 2, paint);
                }
            }
            // 图例: 圆点 + 名称
            float legendY = getHeight() - 6 * dp - legend.textSize * dp / 3;
            paint.setColor(set.color);
            canvas.drawCircle(legendX + 4 * dp, legendY - legend.textSize * dp / 3, 4 * dp, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(legend.textSize * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.label, legendX + 12 * dp, legendY, paint);
            legendX += 24 * dp + paint.measureText(set.label);
            paint.setTextSize(text);
        }
        if (description.enabled) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(description.textSize * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, right, getHeight() - 6 * dp, paint);
        }
    }

    private float px(float x) {
        return left + (right - left) * (x - xMin) / (xMax - xMin);
    }

    private float py(float y) {
        return bottom - (bottom - top) * (y - yMin) / (yMax - yMin);
    }
}
