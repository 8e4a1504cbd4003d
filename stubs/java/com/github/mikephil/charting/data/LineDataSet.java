// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), which no Maven
// registry serves: one line's points, label and look. LineChart draws straight segments in either
// mode and no value texts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public int circleColor = color;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public boolean drawCircleHole = true;
    public boolean drawFilled;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /**
     * Ignored here, like setFormLineWidth and setFormSize; in MPAndroidChart these size the value
     * labels and this set's legend form.
     */
    public void setValueTextSize(float size) {
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
