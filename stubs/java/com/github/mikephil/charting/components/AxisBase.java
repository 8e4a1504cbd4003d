// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which no Maven
// registry serves: the axis settings LineChart's drawing reads.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    public boolean enabled = true;
    public boolean drawGridLines = true;
    public float axisMinimum;
    public float granularity = 1f;
    public DashPathEffect gridDash;
    public IAxisValueFormatter formatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The label for value: the formatter's text, or the value itself. */
    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
