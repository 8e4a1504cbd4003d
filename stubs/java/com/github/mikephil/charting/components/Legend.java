// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which no Maven
// registry serves. LineChart always draws it below the chart at the left, one circle and label per
// data set, so only the text size is kept.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { CIRCLE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public float textSize = 10f;

    public void setForm(LegendForm form) {
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }
}
