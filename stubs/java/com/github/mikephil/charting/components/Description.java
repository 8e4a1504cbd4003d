// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which no Maven
// registry serves: the text LineChart draws at its bottom right.
package com.github.mikephil.charting.components;

public class Description {

    public boolean enabled = true;
    public String text = "";
    public float textSize = 8f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
