// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), which no Maven
// registry serves. LineChart always draws the x labels at the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition pos) {
    }
}
