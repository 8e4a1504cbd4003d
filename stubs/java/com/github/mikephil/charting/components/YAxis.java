// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), which no Maven
// registry serves. LineChart draws the left one (labels and grid) when it is enabled.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
